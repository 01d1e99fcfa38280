/*
 * Records, when a transaction commits, the owning classifier of each newly created instance table
 * diagram as that diagram's table classifier. transactionCommited keeps only INSTANCE_CREATED
 * events whose source is a Diagram accepted by isDiagramValid and whose owner is a Classifier
 * accepted by isClassifierValid. The matching diagram-to-owner pairs go into a lazily created map,
 * and the returned Runnable saves them. The static skip list, filled through addDiagramTypeToSkip,
 * is shared by all instances. It excludes the listed diagram types and any type whose settings are
 * an instance of a listed type's settings class. register adds the constructor as a synchronizer
 * factory.
 */
package com.quadalin.instancetable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.TableSettings;
import com.quadalin.diagramtableimpl.TableSettingsRegistry;
import com.quadalin.instancetable.InstanceTableHelper;
import com.quadalin.instancetable.InstanceTableSaveLoadManager;
import com.quadalin.instancetable.InstanceTableSettings;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.uml.DiagramType;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.synchronizer.ModelSynchronizerManager;
import com.quadalin.uml2.synchronizer.TransactionBasedSynchronizer;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * When an instance table diagram is created inside a compatible classifier, stores that owning classifier as the
 * table classifier of the diagram ({@link #transactionCommited(Collection)}).
 *
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableClassifiersSetter extends TransactionBasedSynchronizer {

    /**
     * Static, so types added through addDiagramTypeToSkip apply to every instance of this
     * synchronizer in any project; the shown code only ever adds entries.
     */
    private static List<String> diagramTypesToSkip = new ArrayList<>();

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceTableClassifiersSetter(Project project) {
        super(project);
    }

    @Override
    public Runnable transactionCommited(Collection<PropertyChangeEvent> collection) {
        // Stays null unless some event qualifies, which lets the method return null instead of a
        // Runnable when nothing relevant was created.
        Map<Diagram, Classifier> toSave = null;

        for (PropertyChangeEvent event : collection) {
            // Only diagram creation events count; the || short-circuit runs the instanceof test
            // before the cast passed to isDiagramValid.
            if (!"INSTANCE_CREATED".equals(event.getPropertyName()) ||
                    !(event.getSource() instanceof Diagram) ||
                    !isDiagramValid((Diagram) event.getSource())) {
                continue;
            }

            Diagram diagram = (Diagram) event.getSource();
            if (diagram.getOwner() instanceof Classifier) {
                if (isClassifierValid(diagram, (Classifier) diagram.getOwner())) {
                    // If the same diagram appears in several qualifying events, the map keeps one
                    // entry with the last owner seen.
                    toSave = addClassifier(toSave, diagram, (Classifier) diagram.getOwner());
                }
            }
        }

        if (toSave != null) {
            //noinspection Convert2Lambda
            final Map<Diagram, Classifier> finalToSave = toSave;
            return new Runnable() {
                @Override
                public void run() {
                    // Runs after the commit; each diagram's table classifiers are saved as a
                    // one-element list holding its owner.
                    for (Map.Entry<Diagram, Classifier> entry : finalToSave.entrySet()) {
                        InstanceTableSaveLoadManager
                                .saveTableClassifiers(entry.getKey(), Collections.singletonList(entry.getValue()));
                    }
                }
            };
        }
        return null;
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addDiagramTypeToSkip(String typeToSkip) {
        // Takes a diagram type id, as returned by DiagramType.getType, which isDiagramValid both
        // compares directly and resolves to table settings.
        diagramTypesToSkip.add(typeToSkip);
    }

    private Map<Diagram, Classifier> addClassifier(@CheckForNull Map<Diagram, Classifier> toSave,
                                                   Diagram diagram,
                                                   Classifier classifier) {
        // Creates the map on first use, so transactionCommited can tell from null that nothing
        // qualified.
        if (toSave == null) {
            toSave = new HashMap<>();
        }
        toSave.put(diagram, classifier);
        return toSave;
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void register() {
        // Registers the Project-taking constructor with ModelSynchronizerManager as a synchronizer
        // factory.
        ModelSynchronizerManager.addFactory(InstanceTableClassifiersSetter::new);
    }

    private boolean isDiagramValid(Diagram diagram) {
        // Checked first, so the presentation lookups below run only for instance tables.
        if (!InstanceTableHelper.isInstanceTable(diagram)) {
            return false;
        }

        Project project = Project.getProject(diagram);
        // As in isClassifierValid, a diagram without a presentation element or diagram type is not
        // valid.
        DiagramPresentationElement diagramElement = project.getDiagram(diagram);
        // Without a presentation element or a diagram type there is no type id to test, so the
        // diagram is rejected.
        if (diagramElement == null) {
            return false;
        }
        DiagramType diagramType = diagramElement.getDiagramType();
        if (diagramType == null) {
            return false;
        }
        String diagramTypeId = diagramType.getType();

        if (diagramTypesToSkip.contains(diagramTypeId)) {
            return false;
        }

        TableSettings diagramSettings = TableSettingsRegistry.getInstance().getSettings(diagramTypeId);
        if (diagramSettings != null) {
            // Also rejects types whose settings are an instance of a skipped type's settings
            // class: if a skipped type has settings class S and this diagram's settings are of a
            // subclass of S, isInstance is true and false is returned. When the diagram type has
            // no registered settings, only the direct id check above applies.
            for (String toSkip : diagramTypesToSkip) {
                TableSettings nextSkip = TableSettingsRegistry.getInstance().getSettings(toSkip);
                if (nextSkip != null && nextSkip.getClass().isInstance(diagramSettings)) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isClassifierValid(Diagram diagram, Classifier classifier) {
        Project project = Project.getProject(diagram);
        DiagramPresentationElement diagramElement = project.getDiagram(diagram);
        if (diagramElement == null) {
            return false;
        }
        DiagramType diagramType = diagramElement.getDiagramType();
        if (diagramType == null) {
            return false;
        }
        TableSettings settings = TableSettingsRegistry.getInstance().getSettings(diagramType.getType());
        // Only InstanceTableSettings provide a classifier type to test against; other or missing
        // settings reject the owner.
        if (!(settings instanceof InstanceTableSettings)) {
            return false;
        }
        // The owner is accepted only if it is compatible with the classifier type these settings
        // give for this project.
        return ((InstanceTableSettings) settings).getClassifierType(project).isElementCompatibleWith(classifier);
    }
}
