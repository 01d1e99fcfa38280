package com.quadalin.instancetable.nameproviders;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.instancetable.InstanceTableHelper;
import com.quadalin.instancetable.InstanceTableSaveLoadManager;
import com.quadalin.magicdraw.properties.ui.jideui.NameProvider;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

/**
 * Provides instance table column names according to the table display options.
 */
@InternalApi(reason="No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceColumnNameProvider extends InstanceColumnNameBuilder implements NameProvider {
    /**
     * The table whose display options decide which name parts are shown.
     */
    private Table mTable;

    /**
     * Creates instance of InstanceColumnNameProvider.
     * @param table to get name from
     * @param property to build name for
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceColumnNameProvider(Table table, Property property) {
        super(property);
        this.mTable = table;
    }

    @Override
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getName() {
        // Each call rebuilds the name, so changes to the table options show up on the next call.
        return buildName().toString();
    }

    /**
     * Builds name with the help of methods for adding information to the buffer. Subclasses can override this method
     * in order to use only some parts of the name.
     * @return name. NotNull.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected StringBuilder buildName() {
        // The parts are added in a fixed order: owner, property name, type, units, e.g. "Car.speed
        // : Real" followed by the units text.
        StringBuilder result = new StringBuilder();
        if (isShowDetailedColumnName()) {
            addOwnerName(result);
        }
        addPropertyName(result);
        if (isShowColumnType()) {
            addTypeName(result);
        }
        if (isShowUnitsOnColumn()) {
            addUnitsSymbol(result);
        }
        return result;
    }

    /**
     * This method will return true if detailed name should be in Detailed name format (OwnerName.PropertyName).
     * @return true if column name should be in detailed name format.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isShowDetailedColumnName() {
        // This option and the units option are read from the table's diagram element, while the
        // type option is read through the table.
        return TableSaveLoadManager.isShowDetailedColumnName(mTable.getDiagramElement());
    }

    /**
     * Returns whether the type name is displayed on column.
     * @return whether the type name is displayed on column
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isShowColumnType() {
        return InstanceTableHelper.isShowColumnType(mTable);
    }

    /**
     * Returns whether the unit symbol is displayed on column.
     * @return true, if the unit symbol is displayed on column
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isShowUnitsOnColumn() {
        return InstanceTableSaveLoadManager.isShowUnitsOnColumn(mTable.getDiagramElement());
    }
}
