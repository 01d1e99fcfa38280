/* Stand-in for the host's domain-specific customization support (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dsl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.CopyOnWriteArrayList;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.synchronizer.TransactionBasedSynchronizer;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

/**
 * Customizations of a project; none are defined here, so every element shows its plain metaclass. After a session
 * that changed a derived property (see n), the listeners get "updateState" while the session is still open.
 */
public class DSLManager {
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

    public DSLManager(Project project) {
        new TransactionBasedSynchronizer(project) {
            @Override
            public Runnable transactionCommited(Collection<PropertyChangeEvent> events) {
                PropertyChangeEvent update = new PropertyChangeEvent(DSLManager.this, "updateState", null, null);
                return events.stream().anyMatch(e -> n.isDerivedProperty(e.getSource())) ? () -> listeners.forEach(l -> l.propertyChange(update)) : null;
            }
        }.registerToProject();
    }

    public void addListener(PropertyChangeListener listener) { listeners.add(listener); }

    public static Collection<Object> getAssignedDSLStereotypes(Element element) { return Collections.emptyList(); }
    /** Declared possible owners of a customized stereotype, or null when none are declared. */
    public static List<Object> getPossibleOwners(Stereotype stereotype) { return null; }
    public static boolean hideMeta(Element element) { return false; }
    public static boolean isCustomized(Classifier classifier) { return false; }
}
