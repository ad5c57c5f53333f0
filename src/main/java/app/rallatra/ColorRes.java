package app.rallatra;

/**
 * Colour resource ids as non-final statics. Any code may reassign them, and later readers see the
 * new value.
 */
public abstract class ColorRes {
    public static int integerUpA = 2131034244;
    public static int integerUpB = 2131034245;
    public static int integerUpC = 2131034246;
    public static int integerUpD = 2131034247;
    public static int integerUpE = 2131034248;
    public static int integerUpF = 2131034249;
    public static int integerUpG = 2131034250;
    public static int integerUpH = 2131034251;
    public static int integerUpI = 2131034252;
    public static int integerUpJ = 2131034253;

    /**
     * The Lo ids are not one contiguous run. They jump between integerLoR and integerLoS, so one
     * id cannot be derived from another by adding an offset.
     */
    public static int integerLoA = 2131034145;
    public static int integerLoB = 2131034146;
    public static int integerLoC = 2131034147;
    public static int integerLoD = 2131034148;
    public static int integerLoE = 2131034149;
    public static int integerLoF = 2131034150;
    public static int integerLoG = 2131034151;
    public static int integerLoH = 2131034152;
    public static int integerLoI = 2131034153;
    public static int integerLoJ = 2131034154;
    public static int integerLoK = 2131034155;
    public static int integerLoL = 2131034156;
    public static int integerLoM = 2131034157;
    public static int integerLoN = 2131034158;
    public static int integerLoO = 2131034159;
    public static int integerLoP = 2131034160;
    /**
     * WidgetSettings copies this into defaultBackgroundColor when its instance is built, so a later
     * reassignment here does not reach it.
     */
    public static int integerLoQ = 2131034161;
    public static int integerLoR = 2131034162;
    /**
     * Copied into WidgetSettings.defaultTextColor at construction, so a later reassignment here
     * is not seen there.
     */
    public static int integerLoS = 2131034236;
    public static int integerLoT = 2131034237;
    public static int integerLoU = 2131034238;
    public static int integerLoV = 2131034239;
    public static int integerLoW = 2131034240;
    public static int integerLoX = 2131034241;
    public static int integerLoY = 2131034242;
    public static int integerLoZ = 2131034243;
}
