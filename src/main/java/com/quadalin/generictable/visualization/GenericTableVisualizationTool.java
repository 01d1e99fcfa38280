/*
 * Opens the Generic Table wizard and, when it ends with editing result 1, builds a Generic Table
 * diagram from the user's choices inside one command. A single GenericTableWizardInformation is
 * the shared state. execute fills in its diagram type, parent, name, selectable types and objects
 * before showing the wizard, and the wizard panels edit it. A task body then reads it back to
 * create the diagram and set the table's element types, columns and rows. Diagram creation runs
 * only after the wizard has returned, as a task shown through the progress monitor.
 */
package com.quadalin.generictable.visualization;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.commands.CommandHistory;
import com.quadalin.magicdraw.commands.MacroCommand;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.ProgressMonitor;
import com.quadalin.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.quadalin.magicdraw.ui.dsl.DSLManager;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.magicdraw.uml.DiagramCreator;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.magicdraw.uml.symbols.visualization.VisualizationTool;
import com.quadalin.task.Task;
import com.quadalin.task.TaskConfig;
import com.quadalin.ui.ScalableImageIcon;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.Icon;

/**
 * {@link VisualizationTool} to create diagram of the Generic Table type.
 *
 * @deprecated no API content (internal API).
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class GenericTableVisualizationTool extends VisualizationTool
{

  private static final Icon ICON = new ScalableImageIcon(GenericTableVisualizationTool.class, "/com/quadalin/generictable/icons/generic_table_diagram_large.png");

  /**
   * @deprecated no API content (internal API).
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public GenericTableVisualizationTool()
  {
    // The title and description come from the tables resource bundle, under the same key pair the
    // wizard dialog uses for its title.
    super(TablesResources.getString("GENERIC_TABLE_WIZARD"), TablesResources.getString("GENERIC_TABLE_WIZARD_DESCRIPTION"), ICON);
  }

  /**
   * @deprecated no API content (internal API).
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Override
  public boolean execute(@CheckForNull Collection<? extends BaseElement> elements, @CheckForNull String stereotypeName, boolean considerDiagrams)
  {
    // The arguments are not used. The wizard opens with no parent namespace and no preselected
    // elements, so the user chooses everything inside it.
    return execute(null, Collections.<Element>emptyList());
  }

  /**
   * @deprecated no API content (internal API).
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public boolean execute(Namespace namespace, Collection<Element> elements)
  {
    final GenericTableWizardInformation wizardInformation = new GenericTableWizardInformation();
    wizardInformation.setDiagramType("Generic Table");
    wizardInformation.setParent(namespace);
    wizardInformation.setName(DiagramCreator.getUntitledNameForDiagram("Generic Table"));
    // This is a set, so a type shared by several elements is offered once. For example, two
    // elements of the same class type add a single entry.
    Collection<Object> objectTypes = new HashSet<>();
    for (Element element : elements)
    {
      // For an element whose metatype DSLManager hides, its assigned DSL stereotypes are offered
      // as types in place of its class type.
      if (DSLManager.hideMeta(element))
      {
        objectTypes.addAll(DSLManager.getAssignedDSLStereotypes(element));
      }
      else
      {
        objectTypes.add(element.getClassType());
      }
    }
    wizardInformation.setSelectableTypes(objectTypes);
    // These objects become the table rows in the task below; the wizard's element panel can narrow
    // them first.
    wizardInformation.setObjects(elements);
    GenericTableWizard wizard = new GenericTableWizard(MDDialogParentProvider.getProvider().getDialogOwner(), wizardInformation);
    wizard.setVisible(true);

    // Only an editing result of 1 creates the table. Any other result returns false and nothing is
    // created.
    if (wizard.getEditingResult() == 1)
    {
      Task creatorTask = new Task(DialogResource.getString("CREATE_DIAGRAM"))
      {
        @Deprecated
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Override
        public void execute() throws Exception
        {
          final Project project = Application.getInstance().getProject();
          CommandHistory commandHistory = project.getCommandHistory();
          // All model changes below happen between startCommand and complete, so diagram creation,
          // element types, columns and rows form one command in the history.
          MacroCommand command = commandHistory.startCommand(getName());
          // The element provider always yields an empty list, so the new diagram starts with no
          // elements from it. Type, name and owner come from the wizard information.
          DiagramCreator.DiagramCreateResult result = DiagramCreator.createDiagram(
                  status -> Collections.<Element>emptyList(),
                  wizardInformation.getFirstDiagramType(),
                  wizardInformation.getName(),
                  wizardInformation.getParent(),
                  null,
                  null,
                  getStatus(),
                  null,
                  null,
                  false,
                  command
          );
          DiagramPresentationElement diagramPresentationElement = result.getDiagramPresentationElement();
          Diagram diagram = diagramPresentationElement.getDiagram();
          Table table = TableManager.getExistingOrCreate(diagram);
          // The chosen types, which may be class types or DSL stereotypes, are resolved against
          // the current project before being stored as the table's element types.
          TableSaveLoadManager.setTableElementTypes(diagram, ClassTypes.getTypeElements(new ArrayList<>(wizardInformation.getSelectableTypes()), project));
          // The columns are copied so that inserting the number column changes only this list, not
          // the wizard's list.
          final List<String> columns = new ArrayList<>(wizardInformation.getColumns());
          NumberColumn.insertNumberColumn(columns);
          table.setColumns(columns);
          table.addRowsByElements((List) wizardInformation.getObjects());
          // The command is renamed from the creation result's description before complete() closes
          // it.
          command.setName(result.getDescription());
          commandHistory.complete();
          // The diagram is opened only after the command is completed.
          diagramPresentationElement.open(true);
        }
      };

      try
      {
        // Any exception here is printed and the method still returns true. The return value
        // therefore reports only that the wizard ended with result 1.
        ProgressMonitor.showProgress(creatorTask, TaskConfig.MODAL_NEW_THREAD);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      return false;
    }

    return true;
  }


}
