package app.rallatra;

/**
 * String resource ids, separate from app.ui.StringRes and with different values.
 */
public abstract class StringRes {
    public static int stringA = 2131492864;
    public static int stringB = 2131492865;

    /**
     * Menus: stringA is the settings screen's, stringB the launcher's.
     */
    public static int settingMenu = stringA;
    public static int topMenu = stringB;
}
