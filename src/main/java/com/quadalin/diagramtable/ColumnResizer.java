/*
 * Holds a table's column-resize settings, fixed at construction, and reads or writes the per-table
 * auto-resize switch kept as the "autoResizeOn" stereotype tagged value on the table's diagram
 * element. The two mode getters and the menu flag only return constructor values, while the switch
 * methods go through the stereotype helper on each call.
 */
package com.quadalin.diagramtable;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.util.List;

public class ColumnResizer {

	public static enum ResizeModes {
		RESIZE_ON,
		RESIZE_OFF,
		RESIZE_WHILE_CULUMNS_FIT,
	}	

	private ResizeModes mResizeMode;
	private boolean mAddButtonToMenu;
	private ResizeModes mResizeOnColumnsHideShowMode;
	
	
	/**
	 * Maps each flag to RESIZE_ON when true and RESIZE_OFF when false, so RESIZE_WHILE_CULUMNS_FIT
	 * can only be set through the enum constructor.
	 */
	public ColumnResizer(boolean resizeMode, boolean resizeOnColumnsHideShow, boolean addButtonToMenu) {
		this(resizeMode ? ResizeModes.RESIZE_ON : ResizeModes.RESIZE_OFF, 
				resizeOnColumnsHideShow ? ResizeModes.RESIZE_ON : ResizeModes.RESIZE_OFF, 
				addButtonToMenu);
	}	
	
	public ColumnResizer(ResizeModes resizeMode, ResizeModes resizeOnColumnsHideShow, boolean addButtonToMenu) {
		mResizeMode=resizeMode;
		mAddButtonToMenu=addButtonToMenu;
		mResizeOnColumnsHideShowMode=resizeOnColumnsHideShow;		
	}

	public boolean isAddButtonToMenu() {
		return mAddButtonToMenu;
	}

	public boolean isAutoResizeButtonSwitchedOn(Table table){
        Element diagramElement = table.getDiagramElement();
        Object list = StereotypesHelper.getStereotypePropertyValue(diagramElement, MagicDrawProfile.getInstance(diagramElement).getDiagramTable(), "autoResizeOn");
        boolean show=false;
        // The tagged value comes back as a list; a missing, non-list or empty value, or a first
        // entry that is not a Boolean, all read as off.
        if(list instanceof List && !((List) list).isEmpty()){
            Object temp = ((List) list).get(0);
            if(temp instanceof Boolean)
            	show = ((Boolean) temp);
        }
        return show;
	}
	
	public ResizeModes getResizeOnColumnsHideShowMode() {
		return mResizeOnColumnsHideShowMode;
	}

	public ResizeModes getResizeMode() {
		return mResizeMode;
	}

	public static void setAutoResizeButtonSwitchedOn(Table table, boolean flag){
		// The stereotype is looked up by name within the element's project, whereas the getter
		// takes it from the profile instance.
		Stereotype stereotype=
			StereotypesHelper.getStereotype(Project.getProject(table.getDiagramElement()), "DiagramTable", "MagicDraw Profile");
        StereotypesHelper.setStereotypePropertyValue(table.getDiagramElement(), stereotype, "autoResizeOn", flag);
	}	
	
	
}
