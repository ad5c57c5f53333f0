/*
 * Layout resource ids as mutable statics: nine lettered fields hold the literals, and nine named
 * fields copy them in order, layoutA to layoutI into baseColorSetting to widgetLayout.
 */
package app.rallatra;

public abstract class LayoutRes {
    public static int layoutA = 2131427356;
    public static int layoutB = 2131427358;
    public static int layoutC = 2131427359;
    public static int layoutD = 2131427360;
    public static int layoutE = 2131427368;
    public static int layoutF = 2131427378;
    public static int layoutG = 2131427381;
    public static int layoutH = 2131427382;
    public static int layoutI = 2131427384;

    /**
     * Named members, each the same layout as its pool field.
     */
    public static int baseColorSetting = layoutA;
    public static int frameItem = layoutB;
    public static int frameSetting = layoutC;
    public static int languageItem = layoutD;
    public static int languageSetting = layoutE;
    public static int mainSetting = layoutF;
    public static int textColorSetting = layoutG;
    public static int textEdit = layoutH;
    /**
     * Each named field must stay below its source, since a static initialiser that names a later
     * field fails to compile.
     */
    public static int widgetLayout = layoutI;
}
