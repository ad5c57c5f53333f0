/*
 * Holds drawable resource ids as mutable static ints in two layers: lettered pool fields that
 * carry the literal ids, and named fields (baseLow, baseNormal, baseHigh, color0 to color60, icon0
 * to icon60) whose initialisers copy one pool field each. Static initialisers run top to bottom
 * once, when the class is first used, so each named field takes its pool field's value at that
 * moment. After that they are separate variables: reassigning a pool field does not move its named
 * field, and reassigning a named field leaves the pool untouched. The 125 pool fields feed the 125
 * named fields one to one.
 */
package app.rallatra;

public abstract class DrawableRes {
    /**
     * Upper series, 26 fields; color23 to color48 copy these in the same letter order, so
     * drawableUpA becomes color23 and drawableUpZ becomes color48.
     */
    public static int drawableUpA = 2131165303;
    public static int drawableUpB = 2131165304;
    public static int drawableUpC = 2131165305;
    public static int drawableUpD = 2131165306;
    public static int drawableUpE = 2131165307;
    public static int drawableUpF = 2131165308;
    public static int drawableUpG = 2131165309;
    public static int drawableUpH = 2131165310;
    public static int drawableUpI = 2131165311;
    public static int drawableUpJ = 2131165312;
    public static int drawableUpK = 2131165313;
    public static int drawableUpL = 2131165314;
    public static int drawableUpM = 2131165315;
    public static int drawableUpN = 2131165316;
    public static int drawableUpO = 2131165317;
    public static int drawableUpP = 2131165318;
    public static int drawableUpQ = 2131165319;
    public static int drawableUpR = 2131165320;
    public static int drawableUpS = 2131165321;
    public static int drawableUpT = 2131165322;
    public static int drawableUpU = 2131165323;
    public static int drawableUpV = 2131165324;
    public static int drawableUpW = 2131165325;
    public static int drawableUpX = 2131165326;
    public static int drawableUpY = 2131165327;
    public static int drawableUpZ = 2131165328;

    /**
     * Alt block of the upper series; icon14 to icon39 copy these in order, so drawableUpAAlt is
     * icon14 and drawableUpZAlt is icon39, and no colorN field reads from this block.
     */
    public static int drawableUpAAlt = 2131165461;
    public static int drawableUpBAlt = 2131165462;
    public static int drawableUpCAlt = 2131165463;
    public static int drawableUpDAlt = 2131165464;
    public static int drawableUpEAlt = 2131165465;
    public static int drawableUpFAlt = 2131165466;
    public static int drawableUpGAlt = 2131165467;
    public static int drawableUpHAlt = 2131165468;
    public static int drawableUpIAlt = 2131165469;
    public static int drawableUpJAlt = 2131165470;
    public static int drawableUpKAlt = 2131165471;
    public static int drawableUpLAlt = 2131165472;
    public static int drawableUpMAlt = 2131165473;
    public static int drawableUpNAlt = 2131165474;
    public static int drawableUpOAlt = 2131165475;
    public static int drawableUpPAlt = 2131165476;
    public static int drawableUpQAlt = 2131165477;
    public static int drawableUpRAlt = 2131165478;
    public static int drawableUpSAlt = 2131165479;
    public static int drawableUpTAlt = 2131165480;
    public static int drawableUpUAlt = 2131165481;
    public static int drawableUpVAlt = 2131165482;
    public static int drawableUpWAlt = 2131165483;
    public static int drawableUpXAlt = 2131165484;
    public static int drawableUpYAlt = 2131165485;
    public static int drawableUpZAlt = 2131165486;

    /**
     * Lower series: its first three fields, A to C, feed baseLow, baseNormal and baseHigh, and the
     * remaining 23, D to Z, feed color0 to color22.
     */
    public static int drawableLoA = 2131165267;
    public static int drawableLoB = 2131165268;
    public static int drawableLoC = 2131165269;
    /**
     * First frame source: color0 copies this field, and WidgetSettings copies it too as its
     * default image id, so the two start equal; reassigning drawableLoD after both classes have
     * initialised changes neither copy.
     */
    public static int drawableLoD = 2131165280;
    public static int drawableLoE = 2131165281;
    public static int drawableLoF = 2131165282;
    public static int drawableLoG = 2131165283;
    public static int drawableLoH = 2131165284;
    public static int drawableLoI = 2131165285;
    public static int drawableLoJ = 2131165286;
    public static int drawableLoK = 2131165287;
    public static int drawableLoL = 2131165288;
    public static int drawableLoM = 2131165289;
    public static int drawableLoN = 2131165290;
    public static int drawableLoO = 2131165291;
    public static int drawableLoP = 2131165292;
    public static int drawableLoQ = 2131165293;
    public static int drawableLoR = 2131165294;
    public static int drawableLoS = 2131165295;
    public static int drawableLoT = 2131165296;
    public static int drawableLoU = 2131165297;
    public static int drawableLoV = 2131165298;
    public static int drawableLoW = 2131165299;
    public static int drawableLoX = 2131165300;
    public static int drawableLoY = 2131165301;
    public static int drawableLoZ = 2131165302;

    /**
     * This Alt block is split between the two lists: A to L, twelve fields, become color49 to
     * color60 and close the frames, while M to Z become icon0 to icon13 and open the icons.
     */
    public static int drawableLoAAlt = 2131165329;
    public static int drawableLoBAlt = 2131165330;
    public static int drawableLoCAlt = 2131165331;
    public static int drawableLoDAlt = 2131165332;
    public static int drawableLoEAlt = 2131165333;
    public static int drawableLoFAlt = 2131165334;
    public static int drawableLoGAlt = 2131165335;
    public static int drawableLoHAlt = 2131165336;
    public static int drawableLoIAlt = 2131165337;
    public static int drawableLoJAlt = 2131165338;
    public static int drawableLoKAlt = 2131165339;
    public static int drawableLoLAlt = 2131165340;
    /**
     * First icon source: from here to drawableLoZAlt the fields go to icon0 through icon13.
     */
    public static int drawableLoMAlt = 2131165447;
    public static int drawableLoNAlt = 2131165448;
    public static int drawableLoOAlt = 2131165449;
    public static int drawableLoPAlt = 2131165450;
    public static int drawableLoQAlt = 2131165451;
    public static int drawableLoRAlt = 2131165452;
    public static int drawableLoSAlt = 2131165453;
    public static int drawableLoTAlt = 2131165454;
    public static int drawableLoUAlt = 2131165455;
    public static int drawableLoVAlt = 2131165456;
    public static int drawableLoWAlt = 2131165457;
    public static int drawableLoXAlt = 2131165458;
    public static int drawableLoYAlt = 2131165459;
    public static int drawableLoZAlt = 2131165460;

    /**
     * Second lower Alt block, A to U only, 21 fields; icon40 to icon60 copy them in order, so
     * drawableLoUAlt, the last, becomes icon60.
     */
    public static int drawableLoAAlt2 = 2131165487;
    public static int drawableLoBAlt2 = 2131165488;
    public static int drawableLoCAlt2 = 2131165489;
    public static int drawableLoDAlt2 = 2131165490;
    public static int drawableLoEAlt2 = 2131165491;
    public static int drawableLoFAlt2 = 2131165492;
    public static int drawableLoGAlt2 = 2131165493;
    public static int drawableLoHAlt2 = 2131165494;
    public static int drawableLoIAlt2 = 2131165495;
    public static int drawableLoJAlt2 = 2131165496;
    public static int drawableLoKAlt2 = 2131165497;
    public static int drawableLoLAlt2 = 2131165498;
    public static int drawableLoMAlt2 = 2131165499;
    public static int drawableLoNAlt2 = 2131165500;
    public static int drawableLoOAlt2 = 2131165501;
    public static int drawableLoPAlt2 = 2131165502;
    public static int drawableLoQAlt2 = 2131165503;
    public static int drawableLoRAlt2 = 2131165504;
    public static int drawableLoSAlt2 = 2131165505;
    public static int drawableLoTAlt2 = 2131165506;
    public static int drawableLoUAlt2 = 2131165507;

    /**
     * Named members: the three base images, then the 61 frames (colorN) and their 61 list icons
     * (iconN), each the same resource as its pool field.
     */
    public static int baseLow = drawableLoA;
    public static int baseNormal = drawableLoB;
    public static int baseHigh = drawableLoC;
    /**
     * Frame numbers follow pool order across three blocks: color0 to color22 from drawableLoD to
     * drawableLoZ, color23 to color48 from drawableUpA to drawableUpZ, and color49 to color60 from
     * drawableLoAAlt to drawableLoLAlt, so reordering these lines or their sources changes which
     * image a number names.
     */
    public static int color0 = drawableLoD;
    public static int color1 = drawableLoE;
    public static int color2 = drawableLoF;
    public static int color3 = drawableLoG;
    public static int color4 = drawableLoH;
    public static int color5 = drawableLoI;
    public static int color6 = drawableLoJ;
    public static int color7 = drawableLoK;
    public static int color8 = drawableLoL;
    public static int color9 = drawableLoM;
    public static int color10 = drawableLoN;
    public static int color11 = drawableLoO;
    public static int color12 = drawableLoP;
    public static int color13 = drawableLoQ;
    public static int color14 = drawableLoR;
    public static int color15 = drawableLoS;
    public static int color16 = drawableLoT;
    public static int color17 = drawableLoU;
    public static int color18 = drawableLoV;
    public static int color19 = drawableLoW;
    public static int color20 = drawableLoX;
    public static int color21 = drawableLoY;
    public static int color22 = drawableLoZ;
    /**
     * Frames switch to the upper series here; for n from 23 to 48, colorN is drawableUp at letter
     * n minus 23 counted from zero, so color30 gives 7, the eighth letter, and reads drawableUpH.
     */
    public static int color23 = drawableUpA;
    public static int color24 = drawableUpB;
    public static int color25 = drawableUpC;
    public static int color26 = drawableUpD;
    public static int color27 = drawableUpE;
    public static int color28 = drawableUpF;
    public static int color29 = drawableUpG;
    public static int color30 = drawableUpH;
    public static int color31 = drawableUpI;
    public static int color32 = drawableUpJ;
    public static int color33 = drawableUpK;
    public static int color34 = drawableUpL;
    public static int color35 = drawableUpM;
    public static int color36 = drawableUpN;
    public static int color37 = drawableUpO;
    public static int color38 = drawableUpP;
    public static int color39 = drawableUpQ;
    public static int color40 = drawableUpR;
    public static int color41 = drawableUpS;
    public static int color42 = drawableUpT;
    public static int color43 = drawableUpU;
    public static int color44 = drawableUpV;
    public static int color45 = drawableUpW;
    public static int color46 = drawableUpX;
    public static int color47 = drawableUpY;
    public static int color48 = drawableUpZ;
    /**
     * The last twelve frames come from the lower Alt block, color49 to color60, so frames are
     * numbered 0 to 60, 61 in all.
     */
    public static int color49 = drawableLoAAlt;
    public static int color50 = drawableLoBAlt;
    public static int color51 = drawableLoCAlt;
    public static int color52 = drawableLoDAlt;
    public static int color53 = drawableLoEAlt;
    public static int color54 = drawableLoFAlt;
    public static int color55 = drawableLoGAlt;
    public static int color56 = drawableLoHAlt;
    public static int color57 = drawableLoIAlt;
    public static int color58 = drawableLoJAlt;
    public static int color59 = drawableLoKAlt;
    public static int color60 = drawableLoLAlt;
    /**
     * Icons use the same range 0 to 60 as frames but an offset source: icon0 starts at
     * drawableLoMAlt, right after drawableLoLAlt, the last frame source, so iconN and colorN never
     * share a pool field.
     */
    public static int icon0 = drawableLoMAlt;
    public static int icon1 = drawableLoNAlt;
    public static int icon2 = drawableLoOAlt;
    public static int icon3 = drawableLoPAlt;
    public static int icon4 = drawableLoQAlt;
    public static int icon5 = drawableLoRAlt;
    public static int icon6 = drawableLoSAlt;
    public static int icon7 = drawableLoTAlt;
    public static int icon8 = drawableLoUAlt;
    public static int icon9 = drawableLoVAlt;
    public static int icon10 = drawableLoWAlt;
    public static int icon11 = drawableLoXAlt;
    public static int icon12 = drawableLoYAlt;
    public static int icon13 = drawableLoZAlt;
    /**
     * Icons switch to the upper Alt block: icon14 to icon39 are drawableUpAAlt to drawableUpZAlt,
     * so icon20 gives 20 minus 14 = 6, the seventh letter, and reads drawableUpGAlt.
     */
    public static int icon14 = drawableUpAAlt;
    public static int icon15 = drawableUpBAlt;
    public static int icon16 = drawableUpCAlt;
    public static int icon17 = drawableUpDAlt;
    public static int icon18 = drawableUpEAlt;
    public static int icon19 = drawableUpFAlt;
    public static int icon20 = drawableUpGAlt;
    public static int icon21 = drawableUpHAlt;
    public static int icon22 = drawableUpIAlt;
    public static int icon23 = drawableUpJAlt;
    public static int icon24 = drawableUpKAlt;
    public static int icon25 = drawableUpLAlt;
    public static int icon26 = drawableUpMAlt;
    public static int icon27 = drawableUpNAlt;
    public static int icon28 = drawableUpOAlt;
    public static int icon29 = drawableUpPAlt;
    public static int icon30 = drawableUpQAlt;
    public static int icon31 = drawableUpRAlt;
    public static int icon32 = drawableUpSAlt;
    public static int icon33 = drawableUpTAlt;
    public static int icon34 = drawableUpUAlt;
    public static int icon35 = drawableUpVAlt;
    public static int icon36 = drawableUpWAlt;
    public static int icon37 = drawableUpXAlt;
    public static int icon38 = drawableUpYAlt;
    public static int icon39 = drawableUpZAlt;
    /**
     * Last icon run reads the second lower Alt block, icon40 = drawableLoAAlt2 up to icon60 =
     * drawableLoUAlt2.
     */
    public static int icon40 = drawableLoAAlt2;
    public static int icon41 = drawableLoBAlt2;
    public static int icon42 = drawableLoCAlt2;
    public static int icon43 = drawableLoDAlt2;
    public static int icon44 = drawableLoEAlt2;
    public static int icon45 = drawableLoFAlt2;
    public static int icon46 = drawableLoGAlt2;
    public static int icon47 = drawableLoHAlt2;
    public static int icon48 = drawableLoIAlt2;
    public static int icon49 = drawableLoJAlt2;
    public static int icon50 = drawableLoKAlt2;
    public static int icon51 = drawableLoLAlt2;
    public static int icon52 = drawableLoMAlt2;
    public static int icon53 = drawableLoNAlt2;
    public static int icon54 = drawableLoOAlt2;
    public static int icon55 = drawableLoPAlt2;
    public static int icon56 = drawableLoQAlt2;
    public static int icon57 = drawableLoRAlt2;
    public static int icon58 = drawableLoSAlt2;
    public static int icon59 = drawableLoTAlt2;
    /**
     * Every named field must sit below its source, because a static initialiser that reads a
     * later-declared static by its simple name fails to compile as a forward reference.
     */
    public static int icon60 = drawableLoUAlt2;
}
