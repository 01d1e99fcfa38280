/*
 * Handles element types dropped onto a generic table's type chooser. A dropped list is rejected
 * when it holds only abstract metaclasses or when the forbid-drop provider objects; otherwise it
 * goes to the superclass check. Accepted types are stored on the table together with its current
 * include-subtypes setting. Editability, current types and the project all come from the table
 * given at construction.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableTypesManager;
import com.quadalin.generictable.TableElementTypesBrowsePanel;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.diagrams.dnd.TypeDropTargetListener;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;

import javax.swing.JComponent;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableTypeDnDListener extends TypeDropTargetListener {

    private Table mTable;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTableTypeDnDListener(JComponent component, Table table) {
        super(component);
        mTable = table;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<Element> getTypes() {
        return TableTypesManager.getTableElementTypes(mTable);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean canDrop() {
        return mTable.getDiagramElement().isEditable();
    }

    /**
     * The checks run in order, and the superclass check is reached only when both earlier ones
     * pass.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected boolean canDrop(List<Element> elementList) {
        if (isDraggedElementsAbstractMetaclasses(elementList)) {
            return false;
        } else {
            if (GenericTableDnDForbidDropProvider.forbidDrop(elementList, mTable)) {
                return false;
            }else{
                return super.canDrop(elementList);
            }
        }
    }

    /**
     * Returns true only when every element is a Class that is both a UML2 metaclass and abstract;
     * the first element failing any of the three tests ends the loop with false. An empty list
     * gives true, so canDrop rejects it. For example, an abstract metaclass dragged together with
     * a non-abstract class returns false, and the drop can still proceed.
     */
    private boolean isDraggedElementsAbstractMetaclasses(List<Element> elementList) {
        boolean isAbstractMetaclasses = true;
        for (Element element : elementList) {
            if (!(element instanceof com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class
                    && StereotypesHelper.isUML2MetaClass((com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class) element)
                    && ((com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class) element).isAbstract())) {
                isAbstractMetaclasses = false;
                break;
            }
        }

        return isAbstractMetaclasses;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Project getProject() {
        return Project.getProject(mTable.getDiagramElement());
    }

    /**
     * Keeps the table's current include-subtypes flag, read from its diagram, when storing the new
     * types.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void updateType(List<Element> elementTypes) {
        TableElementTypesBrowsePanel.setElementTypes(mTable, elementTypes,
                TableSaveLoadManager.isTypesIncludeSubtypes(mTable.getDiagramElement()));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean includeInherited() {
    	return TableTypesManager.isIncludeSubtypesInScope(mTable);
    }
}
