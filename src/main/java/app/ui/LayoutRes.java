package app.ui;

/**
 * Layout resource ids kept as non-final static ints.
 */
public abstract class LayoutRes {
    public static int colorPicker = 2131427365;
    public static int volumeDialog = 2131427367;
}
