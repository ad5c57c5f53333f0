package app.ui;

/**
 * Raw resource ids kept as non-final static ints.
 */
public abstract class RawRes {
    public static int rawA = 2131427365;
    public static int rawB = 2131427367;
}
