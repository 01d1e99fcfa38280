/* Stand-in for the host's refresh manager (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.quadalin.magicdraw.core.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the refresh participants and calls them when the user refreshes a project. */
public class RefreshManager {
    public interface RefreshParticipant {
        void refresh(Project project);
    }

    private static final RefreshManager INSTANCE = new RefreshManager();
    private final List<RefreshParticipant> participants = new CopyOnWriteArrayList<>();

    public static RefreshManager getInstance() { return INSTANCE; }

    public void addRefreshParticipant(RefreshParticipant participant) { participants.add(participant); }

    public void refresh(Project project) { participants.forEach(p -> p.refresh(project)); }
}
