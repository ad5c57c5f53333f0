package app.rallatra;

/**
 * Attribute resource id held as a non-final static int.
 */
public abstract class AttrRes {
    public static int attrA = 2131623936;

    /**
     * The select sound; app.ui.ColorRes.colorA is the click sound.
     */
    public static int selectSound = attrA;
}
