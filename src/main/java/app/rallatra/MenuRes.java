package app.rallatra;

/**
 * Menu resource ids: settingMenu is the settings screen's, topMenu the launcher's.
 */
public abstract class MenuRes {
    public static int settingMenu = 2131492864;
    public static int topMenu = 2131492865;
}
