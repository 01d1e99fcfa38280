package com.quadalin.diagramtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import org.junit.jupiter.api.Test;

class StartTest
{
    @Test
    void pluginStartsBehindTheEditionCheckAndBothTableTypesAreRegistered() throws Exception
    {
        Project project = TestHost.start("start");
        assertEquals("com.quadalin.diagramtable", DiagramTablePlugin.getPluginDescriptor().getID());
        assertNotNull(Application.getInstance().getDiagramDescriptor("Generic Table"));
        assertNotNull(Application.getInstance().getDiagramDescriptor("Instance Table"));
        assertTrue(TableManager.isTable("Generic Table"));
        assertEquals(project, Application.getInstance().getProject());
    }
}
