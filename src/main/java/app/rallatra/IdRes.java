/*
 * Copies view ids from the generated R.id class into mutable static ints of the same names, each
 * read once when this class initialises. Code that reads IdRes gets the value stored here, so
 * reassigning an IdRes field changes what later readers see without touching R.id.
 */
package app.rallatra;

public abstract class IdRes {
    /**
     * Upper lettered ids A to Z; unlike DrawableRes these carry no literals, and each takes the
     * R.id entry with its own name.
     */
    public static int idUpA = R.id.idUpA;
    public static int idUpB = R.id.idUpB;
    public static int idUpC = R.id.idUpC;
    public static int idUpD = R.id.idUpD;
    public static int idUpE = R.id.idUpE;
    public static int idUpF = R.id.idUpF;
    public static int idUpG = R.id.idUpG;
    public static int idUpH = R.id.idUpH;
    public static int idUpI = R.id.idUpI;
    public static int idUpJ = R.id.idUpJ;
    public static int idUpK = R.id.idUpK;
    public static int idUpL = R.id.idUpL;
    public static int idUpM = R.id.idUpM;
    public static int idUpN = R.id.idUpN;
    public static int idUpO = R.id.idUpO;
    public static int idUpP = R.id.idUpP;
    public static int idUpQ = R.id.idUpQ;
    public static int idUpR = R.id.idUpR;
    public static int idUpS = R.id.idUpS;
    public static int idUpT = R.id.idUpT;
    public static int idUpU = R.id.idUpU;
    public static int idUpV = R.id.idUpV;
    public static int idUpW = R.id.idUpW;
    public static int idUpX = R.id.idUpX;
    public static int idUpY = R.id.idUpY;
    public static int idUpZ = R.id.idUpZ;

    /**
     * Declared as A to F, then the Alt ids for A to F, then G to Z; this order affects no value,
     * since each field names its own R.id entry.
     */
    public static int idLoA = R.id.idLoA;
    public static int idLoB = R.id.idLoB;
    public static int idLoC = R.id.idLoC;
    public static int idLoD = R.id.idLoD;
    public static int idLoE = R.id.idLoE;
    public static int idLoF = R.id.idLoF;
    public static int idLoAAlt = R.id.idLoAAlt;
    public static int idLoBAlt = R.id.idLoBAlt;
    public static int idLoCAlt = R.id.idLoCAlt;
    public static int idLoDAlt = R.id.idLoDAlt;
    public static int idLoEAlt = R.id.idLoEAlt;
    public static int idLoFAlt = R.id.idLoFAlt;
    public static int idLoG = R.id.idLoG;
    public static int idLoH = R.id.idLoH;
    public static int idLoI = R.id.idLoI;
    public static int idLoJ = R.id.idLoJ;
    public static int idLoK = R.id.idLoK;
    public static int idLoL = R.id.idLoL;
    public static int idLoM = R.id.idLoM;
    public static int idLoN = R.id.idLoN;
    public static int idLoO = R.id.idLoO;
    public static int idLoP = R.id.idLoP;
    public static int idLoQ = R.id.idLoQ;
    public static int idLoR = R.id.idLoR;
    public static int idLoS = R.id.idLoS;
    public static int idLoT = R.id.idLoT;
    public static int idLoU = R.id.idLoU;
    public static int idLoV = R.id.idLoV;
    public static int idLoW = R.id.idLoW;
    public static int idLoX = R.id.idLoX;
    public static int idLoY = R.id.idLoY;
    public static int idLoZ = R.id.idLoZ;

    /**
     * Named ids read R.id by their own names rather than through lettered pool fields as in
     * DrawableRes and LayoutRes, so changing one means changing the R.id name it reads.
     */
    public static int widgetImage = R.id.widgetImage;
    public static int widgetText = R.id.widgetText;
    public static int menuSound = R.id.menuSound;
    public static int menuVolume = R.id.menuVolume;
    public static int menuExit = R.id.menuExit;
    public static int menuLanguage = R.id.menuLanguage;
    public static int menuHelp = R.id.menuHelp;
    public static int menuInfo = R.id.menuInfo;
    public static int backButton = R.id.backButton;
    public static int languageListView = R.id.languageListView;
}
