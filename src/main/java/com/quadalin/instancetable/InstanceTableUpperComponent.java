/*
 * Builds the classifier-selection row of an instance table's upper panel: a label, a text field
 * listing the table's classifiers, and a browse panel whose browse action opens a multi-select
 * element dialog and saves the choice back to the table. The field text is rebuilt on the Swing
 * event thread from a classifier list read through InstanceTableSaveLoadManager. Static initialize
 * fills the field and keeps one name listener per classifier in mListeners, so renaming a
 * classifier rewrites the field; both dispose methods release those listeners.
 * setClassifiersFieldLabelText and setClassifiersSelectionDialogTitle use components made in
 * createElementTypesSelectionComponent, so that method must run first.
 */
package com.quadalin.instancetable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUpperComponent;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.DiagramTableImpl;
import com.quadalin.generictable.GenericUpperComponent;
import com.quadalin.generictable.ui.GenericTableScopePanel;
import com.quadalin.instancetable.listeners.InstanceTableDropClassifierListener;
import com.quadalin.magicdraw.commands.CommandHistory;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.b_;
import com.quadalin.magicdraw.ui.diagrams.scope.ScopeBrowsePanel;
import com.quadalin.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.quadalin.magicdraw.ui.dialogs.SelectElementInfo;
import com.quadalin.magicdraw.ui.dialogs.SelectElementTypes;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlg;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlgFactory;
import com.quadalin.magicdraw.ui.dialogs.selection.TypeFilter;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.magicdraw.uml.index.MetaType;
import com.quadalin.ui.DescriptionPanel;
import com.quadalin.uml2.ext.jmi.helpers.MetaTypeHelper;
import com.quadalin.uml2.ext.jmi.reflect.AbstractRefObject;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartPropertyChangeListener;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;

import java.awt.BorderLayout;
import java.awt.dnd.DropTarget;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

@InternalApi(
   reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public class InstanceTableUpperComponent extends GenericUpperComponent {
   /**
    * Set in createElementTypesSelectionComponent; read and written by updateClassifiersField and
    * the drop target.
    */
   private JTextField mClassifiersField;
   private AbstractButton mClassifiersButton;
   private JLabel mClassifiersFieldLabel;
   /**
    * Null means the dialog falls back to the SELECT_CLASSIFIERS resource text; the chosen title
    * also names the command that saves the selection.
    */
   private String mClassifiersSelectionDialogTitle;
   /**
    * Passed to the selection dialog each time it opens, so a change applies to the next dialog.
    */
   private boolean mClassifiersSelectionDialogFilterOptionsEnabled = true;
   private String mDescriptionTitle;
   private String mDescriptionText;
   /**
    * Holds at most one name listener per listened classifier; initializeClassifiersListeners
    * updates it incrementally and disposeClassifiersListeners empties it.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   List<SmartPropertyChangeListener> mListeners = new ArrayList();
   /**
    * Null until createElementTypesSelectionComponent runs, so getElementTypePanel returns null
    * before then.
    */
   private JPanel elementTypePanel;

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public InstanceTableUpperComponent(Table table) {
      super(table, true, true);
   }

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public JTextField getClassifiersField() {
      return this.mClassifiersField;
   }

   /**
    * Lays out the label to the west and the browse panel in the center, stores the field and
    * button for later setters, and makes the field a drop target for classifiers.
    */
   @Override
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   protected JComponent createElementTypesSelectionComponent(final Table table) {
      this.elementTypePanel = new JPanel(new BorderLayout());
      this.mClassifiersFieldLabel = new JLabel(TablesResources.getString("CLASSIFIERS_LABEL"));
      this.mClassifiersFieldLabel.setBorder(this.createLabelBorder());
      this.elementTypePanel.add(this.mClassifiersFieldLabel, "West");
      b_ browsePanel = new b_() {
         @InternalApi(
            reason = "No Magic internal API. This code can change without any notification."
         )
         @Deprecated
         protected void browse() {
            // The allowed classifier kind comes from the table's InstanceTableSettings, resolved
            // against the project that owns the table's diagram element.
            Project project = Project.getProject(table.getDiagramElement());
            MetaType classifierType = ((InstanceTableSettings)table.getSettings()).getClassifierType(project);
            Object classTypes = null;
            Object selectableTypes = null;
            // Metaclasses take priority: if the type lists classes, they are both the class types
            // and the selectable types; otherwise, with stereotypes, the class types are the
            // stereotypes' base classes and only the stereotypes are selectable. With neither,
            // classTypes stays null and no dialog opens.
            if (!classifierType.getClasses().isEmpty()) {
               classTypes = new ArrayList(classifierType.getClasses());
               selectableTypes = classTypes;
            } else if (!classifierType.getStereotypes().isEmpty()) {
               classTypes = ClassTypes.getClassTypesForStereotypeBaseClasses(classifierType.getStereotypes());
               selectableTypes = new ArrayList(classifierType.getStereotypes());
            }

            if (classTypes != null) {
               Collection displayableTypes = MetaTypeHelper.getDisplayableTypes(project, (Collection)classTypes);
               SelectElementTypes types = new SelectElementTypes(displayableTypes, (List)classTypes, (List)selectableTypes, (List)selectableTypes);
               SelectElementInfo info = new SelectElementInfo(false, false, false);
               String title = InstanceTableUpperComponent.this.mClassifiersSelectionDialogTitle == null ? TablesResources.getString("SELECT_CLASSIFIERS") : InstanceTableUpperComponent.this.mClassifiersSelectionDialogTitle;
               // The fallback title is resolved once here and reused below as the command name, so
               // dialog and command share it.
               ElementSelectionDlg dlg = ElementSelectionDlgFactory.create(MDDialogParentProvider.getProvider().getDialogOwner(), title, null);
               dlg.setFilterOptionsEnabled(InstanceTableUpperComponent.this.mClassifiersSelectionDialogFilterOptionsEnabled);
               // The dialog opens with the table's current classifiers preselected.
               ElementSelectionDlgFactory.initMultiple(dlg, types, info, InstanceTableSaveLoadManager.getTableClassifiers(table));
               DescriptionPanel descriptionPanel = dlg.getDescriptionPanel();
               if (InstanceTableUpperComponent.this.mDescriptionTitle != null) {
                  descriptionPanel.setDescriptionTitle(InstanceTableUpperComponent.this.mDescriptionTitle);
               }

               if (InstanceTableUpperComponent.this.mDescriptionText != null) {
                  descriptionPanel.setDescriptionText(InstanceTableUpperComponent.this.mDescriptionText);
               }

               dlg.setVisible(true);
               // The result is read right after setVisible returns; only a result of 1 saves, any
               // other value leaves the table unchanged.
               if (dlg.getResult() == 1) {
                  CommandHistory commandHistory = project.getCommandHistory();
                  // startCommand and complete bracket the save, so storing the new classifiers is
                  // recorded as one named command in the project's history.
                  commandHistory.startCommand(title);
                  InstanceTableSaveLoadManager.saveTableClassifiers(table, dlg.getSelectedElements());
                  commandHistory.complete();
               }

            }
         }
      };
      this.mClassifiersField = browsePanel.u();
      // Classifiers dropped on the field are handled by InstanceTableDropClassifierListener for
      // this table; the true argument makes the target active at once.
      new DropTarget(this.mClassifiersField, 1073741827, new InstanceTableDropClassifierListener(table), true, null);
      this.mClassifiersButton = browsePanel.t();
      this.elementTypePanel.add(browsePanel, "Center");
      this.setBrowsePanel(browsePanel);
      return this.elementTypePanel;
   }

   @Override
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public JPanel getElementTypePanel() {
      return this.elementTypePanel;
   }

   @Override
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   protected GenericTableScopePanel createScopePanel(Table table, TypeFilter filter, boolean flag) {
      // Returns a scope panel identical to the generic one except that hierarchy queries are
      // reported as unsupported.
      return new GenericTableScopePanel(table, filter, flag) {
         @Override
         @InternalApi(
            reason = "No Magic internal API. This code can change without any notification."
         )
         @Deprecated
         protected boolean isHierarchyQuerySupported() {
            return false;
         }
      };
   }

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public void setDescriptionTitle(String descriptionTitle) {
      this.mDescriptionTitle = descriptionTitle;
   }

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public void setDescriptionText(String descriptionText) {
      this.mDescriptionText = descriptionText;
   }

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public void setClassifiersFieldLabelText(String text) {
      this.mClassifiersFieldLabel.setText(text);
   }

   /**
    * Also sets the button's tooltip, so mClassifiersButton must already exist.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public void setClassifiersSelectionDialogTitle(String title) {
      this.mClassifiersSelectionDialogTitle = title;
      this.mClassifiersButton.setToolTipText(title);
   }

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public void setClassifiersSelectionDialogFilterOptionsEnabled(boolean enabled) {
      this.mClassifiersSelectionDialogFilterOptionsEnabled = enabled;
   }

   /**
    * After the generic row-type refresh, the classifiers field is rebuilt from the table's stored
    * classifiers so both stay in step.
    */
   @Override
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public void updateRowElementTypesField(Table table, Collection<?> collection) {
      super.updateRowElementTypesField(table, collection);
      this.updateClassifiersField(InstanceTableSaveLoadManager.getTableClassifiers(table));
   }

   /**
    * Re-reads the classifiers from the table each time, so listener callbacks show the current
    * list rather than one captured earlier.
    */
   private void updateClassifiersField(Table table) {
      this.updateClassifiersField(InstanceTableSaveLoadManager.getTableClassifiers(table));
   }

   /**
    * Work is deferred with invokeLater, so callers on any thread can use it and the text appears
    * later. Names are joined with ", " and an empty name shows as "< >": for Car, an unnamed
    * classifier and Wheel the text is "Car, < >, Wheel". The text and whether the list is empty go
    * to ScopeBrowsePanel.a, and the tooltip then copies whatever the field holds.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public void updateClassifiersField(final List<Classifier> classifiers) {
      SwingUtilities.invokeLater(() -> {
         StringBuilder builder = new StringBuilder();

         for(int i = 0; i < classifiers.size(); ++i) {
            String name = classifiers.get(i).getName();
            if (name.isEmpty()) {
               builder.append("< >");
            } else {
               builder.append(name);
            }

            if (i + 1 < classifiers.size()) {
               builder.append(", ");
            }
         }

         ScopeBrowsePanel.a(builder.toString(), mClassifiersField, classifiers.isEmpty());
         mClassifiersField.setToolTipText(mClassifiersField.getText());
      });
   }

   /**
    * Does nothing unless the table already has this kind of upper component; otherwise refreshes
    * the field and syncs the name listeners with the table's classifiers.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public static void initialize(Table table) {
      InstanceTableUpperComponent upperComponent = getUpperComponent(table);
      if (upperComponent != null) {
         List tableClassifiers = InstanceTableSaveLoadManager.getTableClassifiers(table);
         upperComponent.updateClassifiersField(tableClassifiers);
         upperComponent.initializeClassifiersListeners(table, tableClassifiers);
      }

   }

   /**
    * Returns null when the table has no property table or its upper component is another type; the
    * cast assumes the table is a DiagramTableImpl.
    */
   @CheckForNull
   private static InstanceTableUpperComponent getUpperComponent(Table table) {
      if (table.getPropertyTable() != null) {
         TableUpperComponent component = ((DiagramTableImpl)table).getUpperComponent();
         if (component instanceof InstanceTableUpperComponent) {
            return (InstanceTableUpperComponent)component;
         }
      }

      return null;
   }

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public static void dispose(Table table) {
      InstanceTableUpperComponent upperComponent = getUpperComponent(table);
      if (upperComponent != null) {
         upperComponent.disposeClassifiersListeners();
      }

   }

   /**
    * Listeners are released before the generic dispose so no name change can update the field
    * while it is being torn down.
    */
   @Override
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public void dispose() {
      this.disposeClassifiersListeners();
      super.dispose();
   }

   /**
    * Syncs listeners with the given list without recreating kept ones. Example: listening to A and
    * B, list now A and C: B's listener is disposed and removed, A's is kept, one is created for C.
    * An empty list disposes all; listeners whose target is not a Classifier are left alone.
    */
   private void initializeClassifiersListeners(Table table, List<Classifier> classifiers) {
      if (classifiers.isEmpty()) {
         this.disposeClassifiersListeners();
      } else {
         Collection newClassifiers = new HashSet(classifiers);
         Collection listenedClassifiers = new HashSet();
         Iterator iterator = this.mListeners.iterator();

         // keep listeners of classifiers still in the table, drop the others
         while(iterator.hasNext()) {
            SmartPropertyChangeListener listener = (SmartPropertyChangeListener)iterator.next();
            AbstractRefObject target = listener.getTarget();
            if (target instanceof Classifier) {
               if (newClassifiers.contains(target)) {
                  listenedClassifiers.add((Classifier)target);
               } else {
                  listener.dispose();
                  iterator.remove();
               }
            }
         }

         // What remains are classifiers with no listener yet; the HashSet also collapses
         // duplicates, so each gets one listener.
         newClassifiers.removeAll(listenedClassifiers);
         // Only changes to the name property trigger a refresh, as the field shows only names.
         SmartListenerConfig config = (new SmartListenerConfig()).listenTo("name");
         Iterator classifierIterator = newClassifiers.iterator();

         while(classifierIterator.hasNext()) {
            Classifier classifier = (Classifier)classifierIterator.next();
            this.mListeners.add(SmartPropertyChangeListener.createSmartPropertyListener(classifier, (event) -> {
               this.updateClassifiersField(table);
            }, config));
         }

      }
   }

   /**
    * Removes through the iterator so the list can shrink while it is walked, leaving mListeners
    * empty.
    */
   private void disposeClassifiersListeners() {
      Iterator iterator = this.mListeners.iterator();

      while(iterator.hasNext()) {
         SmartPropertyChangeListener listener = (SmartPropertyChangeListener)iterator.next();
         listener.dispose();
         iterator.remove();
      }

   }
}
