/* Stand-in for the host's diagram descriptor icon data (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** One icon of a diagram type: its size, file name and image bytes. */
public class h {
    public enum a {
        SIZE_16(16), SIZE_24(24), SIZE_32(32), SIZE_48(48), SVG(0);

        private final int size;

        a(int size) { this.size = size; }

        public long getSize() { return size; }

        public static a fromSize(int size) {
            for (a v : values()) if (v.size == size) return v;
            return SIZE_16;
        }
    }

    private final a size;
    private String fileName;
    private byte[] data;

    public h(a size) { this.size = size; }

    public a x() { return size; }
    public void c(String fileName) { this.fileName = fileName; }
    public String t() { return fileName; }
    public void a(byte[] data) { this.data = data; }
    public byte[] s() { return data; }

    /** The icon made from the bytes, or null when there are none. */
    public Icon u() { return data == null ? null : new ImageIcon(data); }
}
