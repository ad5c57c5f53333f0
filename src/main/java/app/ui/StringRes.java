package app.ui;

/**
 * String ids for the read failure (stringA) and write failure (stringB) toasts.
 */
public abstract class StringRes {
    public static int stringA = 2131689591;
    public static int stringB = 2131689592;
}
