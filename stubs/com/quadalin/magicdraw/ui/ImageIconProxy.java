/* Stand-in for the host's image icon loaded on demand (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import java.net.URL;

import javax.swing.ImageIcon;

/** Loads the image next to the class; a missing image leaves a blank icon. */
public class ImageIconProxy extends ImageIcon {
    public ImageIconProxy(Class<?> base, String name, String folder) {
        URL url = base.getResource(folder + name);
        setImage(url != null ? new ImageIcon(url).getImage() : new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB));
    }
}
