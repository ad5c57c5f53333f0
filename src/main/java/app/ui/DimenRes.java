package app.ui;

/**
 * Dimension resource ids kept as non-final statics, so callers read the current value and never
 * get an inlined compile-time constant.
 */
public abstract class DimenRes {
    public static int dimenA = 2131034189;
    public static int dimenB = 2131034190;
    public static int dimenC = 2131034191;
    public static int dimenD = 2131034192;
    public static int dimenE = 2131034193;
    public static int dimenF = 2131034194;
    public static int dimenG = 2131034195;
    public static int dimenH = 2131034196;
    public static int dimenI = 2131034197;
    public static int dimenJ = 2131034198;
    public static int dimenK = 2131034199;
    public static int dimenL = 2131034200;
    public static int dimenM = 2131034201;
}
