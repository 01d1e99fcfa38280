/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.banners;

import javax.swing.Icon;
import com.quadalin.ui.banners.Banner;

public class BannerFactory {
    public static Banner createBanner(String title, String description, String iconPath) { return new Banner(); }
    public static Banner createBanner(String title, String description, Icon icon) { return new Banner(); }
    /** Banners are not shown here. */
    public static boolean isDisplayBanners() { return false; }
}
