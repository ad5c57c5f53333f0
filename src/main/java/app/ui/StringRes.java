package app.ui;

/**
 * String ids for the read failure and write failure toasts.
 */
public abstract class StringRes {
    public static int readFailed = 2131689591;
    public static int writeFailed = 2131689592;
}
