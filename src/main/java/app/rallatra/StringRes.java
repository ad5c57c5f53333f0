package app.rallatra;

/**
 * String resource ids, separate from app.ui.StringRes and with different values.
 */
public abstract class StringRes {
    public static int stringA = 2131492864;
    public static int stringB = 2131492865;
}
