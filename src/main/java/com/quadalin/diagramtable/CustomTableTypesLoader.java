package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.custom.TableDiagramDescriptorReader;
import com.quadalin.generictable.CustomGenericTableSettings;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.ui.diagrams.CustomizableDiagramsManager;
import com.quadalin.rcpf.product.license.utils.LicenseUtils;

import java.io.File;

/**
 * Loader of the custom table types: each table diagram descriptor file (meta type "DiagramTable") is read
 * and the type it describes is registered as a generic table type defined by the descriptor, in the editions
 * where the plug-in registers its generic table type (DiagramTablePlugin.installTables()).
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class CustomTableTypesLoader implements CustomizableDiagramsManager.DiagramsLoader
{
    /**
     * Only descriptor files of this meta type are handed to load().
     */
    @Override
    public String getMetaType()
    {
        return TableDiagramDescriptor.CUSTOM_TABLE_DIAGRAM_METATYPE;
    }

    @Override
    public void load(File descriptorFile)
    {
        // A custom table type is a generic table type: none is registered where generic tables are not.
        if (!LicenseUtils.isStandardEditionOrHigher() && !LicenseUtils.isReaderEdition())
        {
            // The file is not even read in these editions.
            return;
        }
        try
        {
            TableDiagramDescriptor descriptor = TableDiagramDescriptorReader.read(descriptorFile);
            // A file without a diagram type gives no descriptor; a type already registered is kept as it is.
            if (descriptor != null && !TableManager.isTable(descriptor.getDiagramTypeId()))
            {
                // The descriptor is saved back to the file it was read from.
                descriptor.setDescriptorFile(descriptorFile);
                // The descriptor file is set before registering, so the registered settings
                // already have it.
                TableManager.registerNewTable(new CustomGenericTableSettings(descriptor));
            }
        }
        catch (Exception e)
        {
            // A failing file is logged with its path and skipped; the exception does not leave
            // load(), so the other descriptor files still load.
            Application.getInstance().getGUILog().writeLogText(descriptorFile.getPath() + ": " + e, true);
        }
    }
}
