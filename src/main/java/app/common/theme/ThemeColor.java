package app.common.theme;

/**
 * The app's theme colours; each names its style, AppTheme.<name>.
 */
public enum ThemeColor {
    RED
}
