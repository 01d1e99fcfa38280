/* Stand-in for the host's table exporter (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.tableexporter;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.swing.Icon;

public class TableExporterToHTML {
    /** Writes the icon as a PNG into the folder (once per icon) and returns the HTML image tag for it. */
    public static String createAndGetIconText(Component component, Icon icon, Map<String, String> icons, File folder) {
        if (icon == null || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) return "";
        String key = icon.getClass().getName() + "@" + System.identityHashCode(icon);
        String fileName = icons.get(key);
        if (fileName == null) {
            fileName = "icon" + icons.size() + ".png";
            BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            icon.paintIcon(component, g, 0, 0);
            g.dispose();
            try {
                ImageIO.write(image, "png", new File(folder, fileName));
            } catch (IOException e) {
                return "";
            }
            icons.put(key, fileName);
        }
        return "<img src=\"" + folder.getName() + "/" + fileName + "\"> ";
    }
}
