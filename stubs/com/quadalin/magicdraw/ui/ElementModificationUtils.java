/* Stand-in for the host's element modification notifications (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.quadalin.magicdraw.ui.notification.Notification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ElementModificationUtils {
    @FunctionalInterface
    public interface ReasonBuilder<T> {
        String getReason(T item, Element element, String elementName);
    }

    /** A notification listing why each given item was not modified; null when there is none. */
    public static <T> Notification createNotification(Stream<T> items, String title, Function<T, Element> elementGetter,
                                                      ReasonBuilder<T> reasonBuilder, Function<Integer, String> totalText) {
        List<String> reasons = new ArrayList<>();
        items.forEach(item -> {
            Element element = elementGetter.apply(item);
            reasons.add(reasonBuilder.getReason(item, element, element != null ? element.getHumanName() : ""));
        });
        if (reasons.isEmpty()) return null;
        return new Notification(title, title, totalText.apply(reasons.size()) + "\n" + reasons.stream().collect(Collectors.joining("\n")));
    }
}
