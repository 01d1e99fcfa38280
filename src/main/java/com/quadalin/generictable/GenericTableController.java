/*
 * Connects a generic diagram table to changes in its diagram element's stereotype tags and keeps
 * the table UI in step with them. init registers a property listener on that element, sets the
 * upper filter area's initial visibility, and registers an actions manager whose hidden action
 * updates the browse panel's enabled state. Tag changes to the detailed column name, filter area
 * expansion and row element type refresh the column names, the upper component visibility or the
 * row type text field. dispose undoes both registrations, so it pairs with init on the same
 * instance. Static helpers turn a collection of row types into comma-separated display text.
 */
package com.quadalin.generictable;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableController;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.magicdraw.actions.ActionsProvider;
import com.quadalin.magicdraw.actions.MDAction;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.resources.ResourceManager;
import com.quadalin.magicdraw.ui.dsl.DSLManager;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartPropertyChangeListener;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.LiteralBoolean;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.utils.Utilities;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.JTextField;

public class GenericTableController implements TableController
{
  private SmartPropertyChangeListener mColumnListener;
  private ActionsManager mActionsManager;

  public void init(final Table table)
  {
    mColumnListener = SmartPropertyChangeListener.createSmartPropertyListener(table.getDiagramElement(), new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent evt)
      {
        Object source = evt.getSource();
        // A Slot event is handled only when the slot's owner and that owner's owner both exist.
        // The defining feature's name then selects which part of the UI to refresh.
        if (source instanceof Slot)
        {
          Slot slot = (Slot)source;
          Element owner = slot.getOwner();
          if (owner != null && owner.getOwner() != null)
          {
            String definingFeature = slot.getDefiningFeature().getName();
            if ("showDetailedColumnName".equals(definingFeature))
            {
              TableUtils.refreshColumnNames(table);
            }
            else if ("filterAreaExpanded".equals(definingFeature))
            {
              updateUpperComponentVisibility(table);
            }
            else if ("rowElementType".equals(definingFeature))
            {
              // The text field update runs on the event dispatch thread, and the listener blocks
              // until it finishes.
              Utilities.invokeAndWaitOnDispatcher(new Runnable()
              {
                public void run()
                {
                  GenericUpperComponent upperComponent = GenericTableHelper.getTableUpperComponent(table);
                  if (upperComponent != null)
                  {
                    updateRowElementTypesField(upperComponent.getRowElementTypeField(), TableSaveLoadManager.getTableTypes(table.getDiagramElement()));
                  }
                }
              });
            }
          }
        }
        // This check also runs after the Slot check. Boolean value changes count only while the
        // project has a command open for appending, and they cover the column name and filter area
        // tags but not the row element type.
        if (source instanceof LiteralBoolean)
        {
          LiteralBoolean value = (LiteralBoolean)source;
          if (Project.getProject(value).getCommandForAppending() != null)
          {
            Element owner = value.getOwner();
            if (owner instanceof Slot)
            {
              Slot slot = (Slot)owner;
              if (slot.getOwner() != null)
              {
                String definingFeature = slot.getDefiningFeature().getName();
                if ("showDetailedColumnName".equals(definingFeature))
                {
                  TableUtils.refreshColumnNames(table);
                }
                else if ("filterAreaExpanded".equals(definingFeature))
                {
                  updateUpperComponentVisibility(table);
                }
              }
            }
          }
        }
      }
    }, SmartListenerConfig.STEREOTYPE_AND_TAGS_CONFIG);
    // The visibility is set once here because the listener reacts only to later changes.
    updateUpperComponentVisibility(table);
    mActionsManager = createActionsManager(table);
    ActionsProvider.getInstance().addManagerToUpdateList(mActionsManager);
  }

  private static ActionsManager createActionsManager(final Table table)
  {
    ActionsManager manager = new ActionsManager(null);
    ActionsCategory category = new ActionsCategory("", "");
    manager.addCategory(category);
    // hidden action used only to refresh the browse panel's enabled state on action updates
    category.addAction(new MDAction("", "", null, null)
    {
      @Override
      public void updateState()
      {
        // The base state update runs first. The browse panel then follows the diagram element's
        // editability on each update pass of ActionsProvider, and is left alone when the table has
        // no upper component.
        super.updateState();
        GenericUpperComponent upperComponent = GenericTableHelper.getTableUpperComponent(table);
        if (upperComponent != null)
        {
          upperComponent.getBrowsePanel().setEnabled(table.getDiagramElement().isEditable());
        }
      }
    });
    return manager;
  }

  private void updateUpperComponentVisibility(Table table)
  {
    GenericUpperComponent upperComponent = GenericTableHelper.getTableUpperComponent(table);
    if (upperComponent != null)
    {
      // The upper component's visibility follows the saved filterAreaExpanded value of the table.
      upperComponent.setVisible(TableSaveLoadManager.isFilterAreaExpanded(table));
    }
  }

  public void dispose(Table table)
  {
    if (mColumnListener != null)
    {
      mColumnListener.dispose();
    }
    ActionsProvider.getInstance().removeManagerFromUpdateList(mActionsManager);
  }

  /**
   * The same text goes into the tooltip, so the whole list can still be read when the field is
   * narrower than the text.
   */
  public static void updateRowElementTypesField(final JTextField typeField, Collection<?> types)
  {
    String text = getTypesRepresentationText(types);
    typeField.setText(text);
    typeField.setToolTipText(text);
  }

  public static String getTypesRepresentationText(final Collection<?> types)
  {
    StringBuilder sb = new StringBuilder();
    for (Object type : types)
    {
      String o = "";
      if (type instanceof Stereotype)
      {
        o = DSLManager.customizeRepresentationText((Stereotype)type);
        // When the DSL customization returns null, the stereotype's own name is used instead.
        if (o == null)
        {
          o = ((Stereotype)type).getName();
        }
      }
      else if (type instanceof Class)
      {
        o = ResourceManager.getMetaModelResource((Class)type);
      }
      else if (type instanceof com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class)
      {
        o = ResourceManager.getMetaModelResource(ClassTypes.getClassType(((com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class)type).getName()));
      }
      else if (type instanceof String)
      {
        o = (String)type;
      }
      // The separator is added only once the builder already holds text, so types that produce no
      // text change the result by position. For example, [5, "A"] gives "A", while ["A", 5] gives
      // "A, ", and an empty collection gives "".
      if (sb.length() == 0)
      {
        sb.append(o);
      }
      else
      {
        sb.append(", ").append(o);
      }
    }
    return sb.toString();
  }
}
