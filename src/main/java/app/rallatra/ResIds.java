/*
 * Holds a table of integer resource ids as public static fields and gives most of them descriptive
 * aliases: sixty-one numbered labels, seventeen language codes, seventeen language names and five
 * single messages. Every field is static and none is final, so any code can reassign them at run
 * time. The class is abstract and has only static members, so it is reached through its fields.
 */
package app.rallatra;

/**
 * Resource identifiers of a single resource type; each field is named after its numeric value.
 */
public abstract class ResIds {
	/**
	 * The first raw field stands apart from the run that follows; its alias is infoMessage near
	 * the end.
	 */
	public static int res7f0f0026 = 2131689510;
	/**
	 * From here to res7f0f0067 the names run with no gap, and label0 to label60 alias these 61
	 * fields in the same order.
	 */
	public static int res7f0f002b = 2131689515;
	public static int res7f0f002c = 2131689516;
	public static int res7f0f002d = 2131689517;
	public static int res7f0f002e = 2131689518;
	public static int res7f0f002f = 2131689519;
	public static int res7f0f0030 = 2131689520;
	public static int res7f0f0031 = 2131689521;
	public static int res7f0f0032 = 2131689522;
	public static int res7f0f0033 = 2131689523;
	public static int res7f0f0034 = 2131689524;
	public static int res7f0f0035 = 2131689525;
	public static int res7f0f0036 = 2131689526;
	public static int res7f0f0037 = 2131689527;
	public static int res7f0f0038 = 2131689528;
	public static int res7f0f0039 = 2131689529;
	public static int res7f0f003a = 2131689530;
	public static int res7f0f003b = 2131689531;
	public static int res7f0f003c = 2131689532;
	public static int res7f0f003d = 2131689533;
	public static int res7f0f003e = 2131689534;
	public static int res7f0f003f = 2131689535;
	public static int res7f0f0040 = 2131689536;
	public static int res7f0f0041 = 2131689537;
	public static int res7f0f0042 = 2131689538;
	public static int res7f0f0043 = 2131689539;
	public static int res7f0f0044 = 2131689540;
	public static int res7f0f0045 = 2131689541;
	public static int res7f0f0046 = 2131689542;
	public static int res7f0f0047 = 2131689543;
	public static int res7f0f0048 = 2131689544;
	public static int res7f0f0049 = 2131689545;
	public static int res7f0f004a = 2131689546;
	public static int res7f0f004b = 2131689547;
	public static int res7f0f004c = 2131689548;
	public static int res7f0f004d = 2131689549;
	public static int res7f0f004e = 2131689550;
	public static int res7f0f004f = 2131689551;
	public static int res7f0f0050 = 2131689552;
	public static int res7f0f0051 = 2131689553;
	public static int res7f0f0052 = 2131689554;
	public static int res7f0f0053 = 2131689555;
	public static int res7f0f0054 = 2131689556;
	public static int res7f0f0055 = 2131689557;
	public static int res7f0f0056 = 2131689558;
	public static int res7f0f0057 = 2131689559;
	public static int res7f0f0058 = 2131689560;
	public static int res7f0f0059 = 2131689561;
	public static int res7f0f005a = 2131689562;
	public static int res7f0f005b = 2131689563;
	public static int res7f0f005c = 2131689564;
	public static int res7f0f005d = 2131689565;
	public static int res7f0f005e = 2131689566;
	public static int res7f0f005f = 2131689567;
	public static int res7f0f0060 = 2131689568;
	public static int res7f0f0061 = 2131689569;
	public static int res7f0f0062 = 2131689570;
	public static int res7f0f0063 = 2131689571;
	public static int res7f0f0064 = 2131689572;
	public static int res7f0f0065 = 2131689573;
	public static int res7f0f0066 = 2131689574;
	public static int res7f0f0067 = 2131689575;
	/**
	 * These four, res7f0f00ac, and res7f0f00ae to res7f0f00b1 are the nine raw fields that no
	 * alias below refers to.
	 */
	public static int res7f0f0072 = 2131689586;
	public static int res7f0f0073 = 2131689587;
	public static int res7f0f0074 = 2131689588;
	public static int res7f0f0075 = 2131689589;
	/**
	 * res7f0f007d is aliased as languageChanged, and the seventeen fields after it, up to
	 * res7f0f008e, as languageCode01 to languageCode17.
	 */
	public static int res7f0f007d = 2131689597;
	public static int res7f0f007e = 2131689598;
	public static int res7f0f007f = 2131689599;
	public static int res7f0f0080 = 2131689600;
	public static int res7f0f0081 = 2131689601;
	public static int res7f0f0082 = 2131689602;
	public static int res7f0f0083 = 2131689603;
	public static int res7f0f0084 = 2131689604;
	public static int res7f0f0085 = 2131689605;
	public static int res7f0f0086 = 2131689606;
	public static int res7f0f0087 = 2131689607;
	public static int res7f0f0088 = 2131689608;
	public static int res7f0f0089 = 2131689609;
	public static int res7f0f008a = 2131689610;
	public static int res7f0f008b = 2131689611;
	public static int res7f0f008c = 2131689612;
	public static int res7f0f008d = 2131689613;
	public static int res7f0f008e = 2131689614;
	/**
	 * The seventeen fields from res7f0f0091 to res7f0f00a1 are aliased in order as languageName01
	 * to languageName17; the two names skipped just before this run have no field.
	 */
	public static int res7f0f0091 = 2131689617;
	public static int res7f0f0092 = 2131689618;
	public static int res7f0f0093 = 2131689619;
	public static int res7f0f0094 = 2131689620;
	public static int res7f0f0095 = 2131689621;
	public static int res7f0f0096 = 2131689622;
	public static int res7f0f0097 = 2131689623;
	public static int res7f0f0098 = 2131689624;
	public static int res7f0f0099 = 2131689625;
	public static int res7f0f009a = 2131689626;
	public static int res7f0f009b = 2131689627;
	public static int res7f0f009c = 2131689628;
	public static int res7f0f009d = 2131689629;
	public static int res7f0f009e = 2131689630;
	public static int res7f0f009f = 2131689631;
	public static int res7f0f00a0 = 2131689632;
	public static int res7f0f00a1 = 2131689633;
	public static int res7f0f00ac = 2131689644;
	public static int res7f0f00ae = 2131689646;
	public static int res7f0f00af = 2131689647;
	public static int res7f0f00b0 = 2131689648;
	public static int res7f0f00b1 = 2131689649;
	/**
	 * Aliased as soundOff and soundOn, in that order.
	 */
	public static int res7f0f00ba = 2131689658;
	public static int res7f0f00bb = 2131689659;
	/**
	 * Aliased as startMessage, the last alias below.
	 */
	public static int res7f0f00c1 = 2131689665;

	/**
	 * Named members, each the same string as the field of its value.
	 */
	public static int label0 = res7f0f002b;
	/**
	 * Each alias copies its raw field's value once, when the class is initialised, so assigning a
	 * raw field later does not change the alias, nor the reverse. The raw fields are declared
	 * first so they are set before these initialisers read them, and Java rejects reading a static
	 * field by simple name above its declaration.
	 */
	public static int label1 = res7f0f002c;
	public static int label2 = res7f0f002d;
	public static int label3 = res7f0f002e;
	public static int label4 = res7f0f002f;
	public static int label5 = res7f0f0030;
	public static int label6 = res7f0f0031;
	public static int label7 = res7f0f0032;
	public static int label8 = res7f0f0033;
	public static int label9 = res7f0f0034;
	/**
	 * Label numbers follow the run's order counting from 0 at res7f0f002b, so label10 is the
	 * eleventh field, res7f0f0035.
	 */
	public static int label10 = res7f0f0035;
	public static int label11 = res7f0f0036;
	public static int label12 = res7f0f0037;
	public static int label13 = res7f0f0038;
	public static int label14 = res7f0f0039;
	public static int label15 = res7f0f003a;
	public static int label16 = res7f0f003b;
	public static int label17 = res7f0f003c;
	public static int label18 = res7f0f003d;
	public static int label19 = res7f0f003e;
	public static int label20 = res7f0f003f;
	public static int label21 = res7f0f0040;
	public static int label22 = res7f0f0041;
	public static int label23 = res7f0f0042;
	public static int label24 = res7f0f0043;
	public static int label25 = res7f0f0044;
	public static int label26 = res7f0f0045;
	public static int label27 = res7f0f0046;
	public static int label28 = res7f0f0047;
	public static int label29 = res7f0f0048;
	public static int label30 = res7f0f0049;
	public static int label31 = res7f0f004a;
	public static int label32 = res7f0f004b;
	public static int label33 = res7f0f004c;
	public static int label34 = res7f0f004d;
	public static int label35 = res7f0f004e;
	public static int label36 = res7f0f004f;
	public static int label37 = res7f0f0050;
	public static int label38 = res7f0f0051;
	public static int label39 = res7f0f0052;
	public static int label40 = res7f0f0053;
	public static int label41 = res7f0f0054;
	public static int label42 = res7f0f0055;
	public static int label43 = res7f0f0056;
	public static int label44 = res7f0f0057;
	public static int label45 = res7f0f0058;
	public static int label46 = res7f0f0059;
	public static int label47 = res7f0f005a;
	public static int label48 = res7f0f005b;
	public static int label49 = res7f0f005c;
	public static int label50 = res7f0f005d;
	public static int label51 = res7f0f005e;
	public static int label52 = res7f0f005f;
	public static int label53 = res7f0f0060;
	public static int label54 = res7f0f0061;
	public static int label55 = res7f0f0062;
	public static int label56 = res7f0f0063;
	public static int label57 = res7f0f0064;
	public static int label58 = res7f0f0065;
	public static int label59 = res7f0f0066;
	/**
	 * label60 closes the run at res7f0f0067; there is no label61.
	 */
	public static int label60 = res7f0f0067;
	/**
	 * The codes start at res7f0f007e; the field just before it belongs to languageChanged.
	 */
	public static int languageCode01 = res7f0f007e;
	public static int languageCode02 = res7f0f007f;
	public static int languageCode03 = res7f0f0080;
	public static int languageCode04 = res7f0f0081;
	public static int languageCode05 = res7f0f0082;
	public static int languageCode06 = res7f0f0083;
	public static int languageCode07 = res7f0f0084;
	public static int languageCode08 = res7f0f0085;
	public static int languageCode09 = res7f0f0086;
	public static int languageCode10 = res7f0f0087;
	public static int languageCode11 = res7f0f0088;
	public static int languageCode12 = res7f0f0089;
	public static int languageCode13 = res7f0f008a;
	public static int languageCode14 = res7f0f008b;
	public static int languageCode15 = res7f0f008c;
	public static int languageCode16 = res7f0f008d;
	public static int languageCode17 = res7f0f008e;
	/**
	 * The names share the numbering 01 to 17 with the codes above, so languageCode05 and
	 * languageName05 carry the same number.
	 */
	public static int languageName01 = res7f0f0091;
	public static int languageName02 = res7f0f0092;
	public static int languageName03 = res7f0f0093;
	public static int languageName04 = res7f0f0094;
	public static int languageName05 = res7f0f0095;
	public static int languageName06 = res7f0f0096;
	public static int languageName07 = res7f0f0097;
	public static int languageName08 = res7f0f0098;
	public static int languageName09 = res7f0f0099;
	public static int languageName10 = res7f0f009a;
	public static int languageName11 = res7f0f009b;
	public static int languageName12 = res7f0f009c;
	public static int languageName13 = res7f0f009d;
	public static int languageName14 = res7f0f009e;
	public static int languageName15 = res7f0f009f;
	public static int languageName16 = res7f0f00a0;
	public static int languageName17 = res7f0f00a1;
	/**
	 * The five aliases from here take the scattered fields left outside the numbered runs; no raw
	 * field is aliased twice.
	 */
	public static int infoMessage = res7f0f0026;
	public static int languageChanged = res7f0f007d;
	/**
	 * soundOff and soundOn hold adjacent values, and soundOff has the lower one.
	 */
	public static int soundOff = res7f0f00ba;
	public static int soundOn = res7f0f00bb;
	public static int startMessage = res7f0f00c1;
}
