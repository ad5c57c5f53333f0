package app.rallatra;

/**
 * Resource identifiers of a single resource type; each field is named after its numeric value.
 */
public abstract class ResIds {
	/**
	 * Each name is the value in hex: 0x7f0f0026 is 2131689510. The fields are static but not
	 * final, so callers read the value at run time instead of having it copied into their own
	 * compiled code, and a value changed here reaches every reader. The class is abstract and only
	 * holds these fields.
	 */
	public static int res7f0f0026 = 2131689510;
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
	 * The sequence skips from 0x0067 to 0x0072 here, and again further down. Ids not listed are
	 * simply absent. A name must keep matching its value, so fields are never renumbered to close
	 * a gap.
	 */
	public static int res7f0f0072 = 2131689586;
	public static int res7f0f0073 = 2131689587;
	public static int res7f0f0074 = 2131689588;
	public static int res7f0f0075 = 2131689589;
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
	/**
	 * Another gap: 0x00a2 through 0x00ab and 0x00ad have no field. A new id gets its own field
	 * named after its hex value, placed in ascending order.
	 */
	public static int res7f0f00ac = 2131689644;
	public static int res7f0f00ae = 2131689646;
	public static int res7f0f00af = 2131689647;
	public static int res7f0f00b0 = 2131689648;
	public static int res7f0f00b1 = 2131689649;
	public static int res7f0f00ba = 2131689658;
	public static int res7f0f00bb = 2131689659;
	public static int res7f0f00c1 = 2131689665;
}
