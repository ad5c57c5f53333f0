package app.rallatra;

/**
 * Drawable ids in letter-suffixed families: Up and Lo, each with an Alt family, plus a Lo Alt2
 * family. Code stepping through families by letter must use the fields, not arithmetic on the
 * numbers.
 */
public abstract class DrawableRes {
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
     * Up Alt ids form their own run, separate from the Up family. For example, drawableUpZ is
     * 2131165328 but drawableUpAAlt is 2131165461.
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
     * Lo ids break between C and D, from 2131165269 to 2131165280. The family cannot be walked by
     * adding one.
     */
    public static int drawableLoA = 2131165267;
    public static int drawableLoB = 2131165268;
    public static int drawableLoC = 2131165269;
    /**
     * WidgetSettings copies this into defaultIcon when its instance is built, so reassigning it
     * later does not change that default.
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
     * Lo Alt ids also break between L and M. Walking from drawableLoLAlt by adding one lands
     * outside this family.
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
     * The Alt2 family stops at U. Any lookup by letter must not expect V to Z here.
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
}
