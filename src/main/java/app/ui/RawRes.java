package app.ui;

/**
 * Raw resource id (the click sound) held as a non-final static int.
 */
public abstract class RawRes {
    public static int click = 2131623938;
}
