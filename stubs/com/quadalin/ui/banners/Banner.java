/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.ui.banners;

/** Header shown above a wizard page; carries nothing here. */
public class Banner {
}
