package app.rallatra;

/**
 * Raw resource id held as a non-final static int: the select sound; app.ui.RawRes.click is the
 * click sound.
 */
public abstract class RawRes {
    public static int select = 2131623936;
}
