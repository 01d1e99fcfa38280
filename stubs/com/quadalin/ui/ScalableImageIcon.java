/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.ui;

/** Blank placeholder: the image resource is not loaded. */
public class ScalableImageIcon extends ResizableIcon {
    public ScalableImageIcon(Class<?> owner, String path) { }
}
