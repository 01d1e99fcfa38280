/*
 * Starts the host once through Start.startHost with a custom table descriptor in the data
 * directory, while the edition check refuses. It then checks that no table type, generic or
 * custom, is registered, and that a diagram of the custom type gets no table. It also checks that
 * the environment options group and the project listener are registered regardless.
 */
package com.quadalin.diagramtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.diagramtableimpl.TableEnvironmentOptionsGroup;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.ModelElementsManager;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import start.Start;

/** The start alone (its own test JVM, see pom.xml): what init() registers while the edition check refuses. */
class StartTest
{
    @Test
    void initBehindTheRefusingEditionCheckRegistersNoTableTypeNotEvenACustomOne() throws Exception
    {
        // a custom table type's descriptor in the host data directory, where the start reads it
        File data = Files.createTempDirectory("data").toFile();
        TestHost.writeDescriptor(data, null);
        // The property is set only for the start and removed in finally, so it does not leak into
        // other code in the same JVM.
        System.setProperty("host.data.dir", data.getPath());
        Project project;
        try
        {
            project = Start.startHost("start");
        }
        finally
        {
            System.getProperties().remove("host.data.dir");
        }
        Application application = Application.getInstance();
        assertEquals("com.quadalin.diagramtable", DiagramTablePlugin.getPluginDescriptor().getID());
        // No diagram descriptors at all means neither the built-in nor the custom table type was
        // registered.
        assertTrue(application.getDiagramDescriptors().isEmpty());
        assertFalse(TableManager.isTable("Generic Table"));
        assertFalse(TableManager.isTable("Named Table"));
        Diagram diagram = ModelElementsManager.getInstance().createDiagram("Named Table", project.getPrimaryModel());
        // A diagram of an unregistered type yields null instead of a table.
        assertNull(TableManager.getExistingOrCreate(diagram));
        // what init() registers in any edition
        assertTrue(application.getEnvironmentOptions().getGroups().stream().anyMatch(TableEnvironmentOptionsGroup.class::isInstance));
        assertTrue(application.getProjectsManager().getProjectListeners().stream().anyMatch(DiagramTableProjectEventListener.class::isInstance));
    }
}
