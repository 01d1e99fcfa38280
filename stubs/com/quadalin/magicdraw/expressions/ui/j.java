/* Stand-in for the host's expression dialogs and actions (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.expressions.ui;

import java.awt.Window;

/** Base of the custom column (expression) dialog; shows nothing. */
public class j
{
    public j(Window parent, String description, String bannerDescription) { }
}
