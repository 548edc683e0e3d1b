package app.ads;

import app.common.theme.ThemeColor;

/**
 * Name of the default theme color (red)
 */

public class ThemeConstants {
    public static final String colorName = ThemeColor.RED.name();
}
