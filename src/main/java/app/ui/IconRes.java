/*
 * Fourteen lettered view id literals, each copied into a named alias when the class initialises:
 * an edit text, a colour picker layout, eleven toptooltip buttons and a volume seek bar.
 */
package app.ui;

/**
 * View ids as non-final static ints, so they are never inlined into callers as
 * compile-time constants.
 */
public abstract class IconRes {
    public static int iconA = 2131230904;
    public static int iconB = 2131231005;
    public static int iconC = 2131231109;
    public static int iconD = 2131231110;
    public static int iconE = 2131231111;
    public static int iconF = 2131231112;
    public static int iconG = 2131231113;
    public static int iconH = 2131231114;
    public static int iconI = 2131231115;
    public static int iconJ = 2131231116;
    public static int iconK = 2131231117;
    public static int iconL = 2131231118;
    public static int iconM = 2131231119;
    public static int iconN = 2131231136;

    /**
     * Aliases take their lettered field's value at class initialisation, so reassigning iconA
     * afterwards leaves editorEditText unchanged, and the aliases must stay below their sources to
     * compile.
     */
    public static int editorEditText = iconA;
    public static int colorPickerLayout = iconB;
    public static int toptooltipButton01 = iconC;
    public static int toptooltipButton02 = iconD;
    public static int toptooltipButton03 = iconE;
    public static int toptooltipButton04 = iconF;
    public static int toptooltipButton05 = iconG;
    public static int toptooltipButton06 = iconH;
    public static int toptooltipButton07 = iconI;
    public static int toptooltipButton08 = iconJ;
    public static int toptooltipButton09 = iconK;
    public static int toptooltipButton10 = iconL;
    public static int toptooltipButton11 = iconM;
    public static int volumeSeekBar = iconN;
}
