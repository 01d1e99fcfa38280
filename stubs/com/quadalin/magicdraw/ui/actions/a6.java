/* Stand-in for the host's action UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.actions;

import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import java.util.ArrayList;
import java.util.List;

/** Copy participants of diagram windows that show no symbols; the copy action asks them in turn. */
public class a6 {
    /** Takes part in the copy action of diagram windows that show no symbols. */
    public interface CopyParticipant {
        /** The window's selection as text for the clipboard; null when the participant does not handle the diagram. */
        String getSelectionText(DiagramPresentationElement diagram);
    }

    private static final List<CopyParticipant> PARTICIPANTS = new ArrayList<>();

    public static void a(CopyParticipant participant) { PARTICIPANTS.add(participant); }

    /** The text the copy action puts on the clipboard for the diagram: the first participant's answer, or null. */
    public static String getSelectionText(DiagramPresentationElement diagram) {
        for (CopyParticipant p : PARTICIPANTS) {
            String text = p.getSelectionText(diagram);
            if (text != null) return text;
        }
        return null;
    }
}
