package app.ui;

/**
 * Colour resource ids kept as non-final statics, so callers read the current value and never
 * get an inlined compile-time constant: the colour picker's grey base and its 12 row bases.
 */
public abstract class ColorRes {
    public static int pickerGrey = 2131034189;
    public static int pickerColor01 = 2131034190;
    public static int pickerColor02 = 2131034191;
    public static int pickerColor03 = 2131034192;
    public static int pickerColor04 = 2131034193;
    public static int pickerColor05 = 2131034194;
    public static int pickerColor06 = 2131034195;
    public static int pickerColor07 = 2131034196;
    public static int pickerColor08 = 2131034197;
    public static int pickerColor09 = 2131034198;
    public static int pickerColor10 = 2131034199;
    public static int pickerColor11 = 2131034200;
    public static int pickerColor12 = 2131034201;
}
