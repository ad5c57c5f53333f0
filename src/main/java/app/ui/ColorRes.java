package app.ui;

/**
 * Colour resource id held as a non-final static int.
 */
public abstract class ColorRes {
    public static int colorA = 2131623938;
}
