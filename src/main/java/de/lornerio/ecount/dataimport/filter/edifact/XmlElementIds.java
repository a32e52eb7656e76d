/*
 * Gives each element name an int id and builds a lookup table from name strings to those ids, so
 * an element name can be turned into a number that is then compared against the constants. The ids
 * fall into separate numeric blocks picked by the name's prefix: 0 to 7 for the interchange root
 * and the UNA entries, 100s and 200s for the two message names and their groups, 1000s and 2000s
 * for the C_ names, 10000s for the D_ names, and 20001 to 20027 for the other S_ names. The table
 * is filled once by the static initializer when the class is initialized.
 */
package de.lornerio.ecount.dataimport.filter.edifact;

import java.util.Hashtable;

/**
 * Holds only static constants and one static table, with no methods and no instance state.
 * Everything is package-private, so only classes in this package can read the ids or the table.
 * The constants are compile-time constants, so the compiler copies their values into callers and
 * callers can use them as switch case labels. Changing a value therefore needs every caller
 * recompiled, and two constants given the same value would clash as case labels in one switch.
 */
public class XmlElementIds {
	/**
	 * The lowest block runs from 0 to 7. SEG_EDIFACTINTERCHANGE takes 0, which is a real id, so
	 * callers cannot treat 0 as "unknown". The table reports an unknown name as null, not 0.
	 */
	static final int SEG_EDIFACTINTERCHANGE = 0;
	/**
	 * The six UNA entries take consecutive values 1 to 6, matching the digit at the end of each
	 * name, so D_UNA4 maps to 4.
	 */
	static final int SEG_D_UNA1 = 1;
	static final int SEG_D_UNA2 = 2;
	static final int SEG_D_UNA3 = 3;
	static final int SEG_D_UNA4 = 4;
	static final int SEG_D_UNA5 = 5;
	static final int SEG_D_UNA6 = 6;
	/**
	 * SEG_S_UNA sits in the low block at 7, not in the 20000 block with the other S_ constants. A
	 * check such as id >= SEG_START does not catch it.
	 */
	static final int SEG_S_UNA = 7;
	/**
	 * Message id 100, with each group at 100 plus its group number, so SG5 is 105 and SG11 is 111.
	 * No constant uses 103 or 104, so a gap between neighbouring group ids is not a reliable
	 * signal.
	 */
	static final int SEG_M_MSCONS99a = 100;
	static final int SEG_G_MSCONS99a_SG1 = 101;
	static final int SEG_G_MSCONS99a_SG2 = 102;
	static final int SEG_G_MSCONS99a_SG5 = 105;
	static final int SEG_G_MSCONS99a_SG6 = 106;
	static final int SEG_G_MSCONS99a_SG7 = 107;
	static final int SEG_G_MSCONS99a_SG8 = 108;
	static final int SEG_G_MSCONS99a_SG9 = 109;
	static final int SEG_G_MSCONS99a_SG10 = 110;
	static final int SEG_G_MSCONS99a_SG11 = 111;
	/**
	 * Same scheme in the 200 block: message 200 and groups SG1 to SG12 at 201 to 212, with no
	 * gaps. All values stay below 1000, so they cannot meet the C_S block that starts at 1001.
	 */
	static final int SEG_M_UTILMD20e = 200;
	static final int SEG_G_UTILMD20e_SG1 = 201;
	static final int SEG_G_UTILMD20e_SG2 = 202;
	static final int SEG_G_UTILMD20e_SG3 = 203;
	static final int SEG_G_UTILMD20e_SG4 = 204;
	static final int SEG_G_UTILMD20e_SG5 = 205;
	static final int SEG_G_UTILMD20e_SG6 = 206;
	static final int SEG_G_UTILMD20e_SG7 = 207;
	static final int SEG_G_UTILMD20e_SG8 = 208;
	static final int SEG_G_UTILMD20e_SG9 = 209;
	static final int SEG_G_UTILMD20e_SG10 = 210;
	static final int SEG_G_UTILMD20e_SG11 = 211;
	static final int SEG_G_UTILMD20e_SG12 = 212;
	/**
	 * C_S ids are 1000 plus the three digits after the S, so C_S004 becomes 1004 and C_S010
	 * becomes 1010. Three digits top out at 1999, which keeps this block below the C_C block.
	 */
	static final int SEG_C_S001 = 1001;
	static final int SEG_C_S002 = 1002;
	static final int SEG_C_S003 = 1003;
	static final int SEG_C_S004 = 1004;
	static final int SEG_C_S005 = 1005;
	static final int SEG_C_S009 = 1009;
	static final int SEG_C_S010 = 1010;
	/**
	 * C_C ids are 2000 plus the three digits after the C. For example, C002 gives 2002 and C889
	 * gives 2889. The largest possible value, 2999, stays far below the D_ block at 10001.
	 */
	static final int SEG_C_C002 = 2002;
	static final int SEG_C_C056 = 2056;
	static final int SEG_C_C058 = 2058;
	static final int SEG_C_C059 = 2059;
	static final int SEG_C_C076 = 2076;
	static final int SEG_C_C078 = 2078;
	static final int SEG_C_C080 = 2080;
	static final int SEG_C_C082 = 2082;
	static final int SEG_C_C088 = 2088;
	static final int SEG_C_C106 = 2106;
	static final int SEG_C_C107 = 2107;
	static final int SEG_C_C108 = 2108;
	static final int SEG_C_C174 = 2174;
	static final int SEG_C_C186 = 2186;
	static final int SEG_C_C206 = 2206;
	static final int SEG_C_C212 = 2212;
	static final int SEG_C_C240 = 2240;
	static final int SEG_C_C241 = 2241;
	static final int SEG_C_C243 = 2243;
	static final int SEG_C_C286 = 2286;
	static final int SEG_C_C502 = 2502;
	static final int SEG_C_C506 = 2506;
	static final int SEG_C_C507 = 2507;
	static final int SEG_C_C516 = 2516;
	static final int SEG_C_C517 = 2517;
	static final int SEG_C_C519 = 2519;
	static final int SEG_C_C522 = 2522;
	static final int SEG_C_C533 = 2533;
	static final int SEG_C_C543 = 2543;
	static final int SEG_C_C553 = 2553;
	static final int SEG_C_C555 = 2555;
	static final int SEG_C_C556 = 2556;
	static final int SEG_C_C601 = 2601;
	static final int SEG_C_C778 = 2778;
	static final int SEG_C_C829 = 2829;
	static final int SEG_C_C849 = 2849;
	static final int SEG_C_C850 = 2850;
	static final int SEG_C_C889 = 2889;
	/**
	 * D_ ids are 10000 plus the four digits in the name. For example, D_0001 gives 10001 and
	 * D_3036 gives 13036. Four digits reach at most 19999, so every D_ id stays below SEG_START at
	 * 20000.
	 */
	static final int SEG_D_0001 = 10001;
	static final int SEG_D_0002 = 10002;
	static final int SEG_D_0004 = 10004;
	static final int SEG_D_0007 = 10007;
	static final int SEG_D_0008 = 10008;
	static final int SEG_D_0010 = 10010;
	static final int SEG_D_0014 = 10014;
	static final int SEG_D_0017 = 10017;
	static final int SEG_D_0019 = 10019;
	static final int SEG_D_0020 = 10020;
	static final int SEG_D_0022 = 10022;
	static final int SEG_D_0025 = 10025;
	static final int SEG_D_0026 = 10026;
	static final int SEG_D_0029 = 10029;
	static final int SEG_D_0031 = 10031;
	static final int SEG_D_0032 = 10032;
	static final int SEG_D_0035 = 10035;
	static final int SEG_D_0036 = 10036;
	static final int SEG_D_0040 = 10040;
	static final int SEG_D_0044 = 10044;
	static final int SEG_D_0048 = 10048;
	static final int SEG_D_0051 = 10051;
	static final int SEG_D_0052 = 10052;
	static final int SEG_D_0054 = 10054;
	static final int SEG_D_0057 = 10057;
	static final int SEG_D_0058 = 10058;
	static final int SEG_D_0060 = 10060;
	static final int SEG_D_0062 = 10062;
	static final int SEG_D_0065 = 10065;
	static final int SEG_D_0068 = 10068;
	static final int SEG_D_0070 = 10070;
	static final int SEG_D_0073 = 10073;
	static final int SEG_D_0074 = 10074;
	static final int SEG_D_0081 = 10081;
	static final int SEG_D_1000 = 11000;
	static final int SEG_D_1001 = 11001;
	static final int SEG_D_1004 = 11004;
	static final int SEG_D_1050 = 11050;
	static final int SEG_D_1056 = 11056;
	static final int SEG_D_1060 = 11060;
	static final int SEG_D_1082 = 11082;
	static final int SEG_D_1131 = 11131;
	static final int SEG_D_1153 = 11153;
	static final int SEG_D_1154 = 11154;
	static final int SEG_D_1156 = 11156;
	static final int SEG_D_1159 = 11159;
	static final int SEG_D_1222 = 11222;
	static final int SEG_D_1225 = 11225;
	static final int SEG_D_1227 = 11227;
	static final int SEG_D_1229 = 11229;
	static final int SEG_D_2005 = 12005;
	static final int SEG_D_2379 = 12379;
	static final int SEG_D_2380 = 12380;
	/**
	 * SEG_D_3035 and SEG_D_3036 differ by exactly 1 only because the digits in their names do. The
	 * values carry no ordering or grouping meaning beyond that name-to-number rule.
	 */
	static final int SEG_D_3035 = 13035;
	static final int SEG_D_3036 = 13036;
	static final int SEG_D_3039 = 13039;
	static final int SEG_D_3042 = 13042;
	static final int SEG_D_3045 = 13045;
	static final int SEG_D_3055 = 13055;
	static final int SEG_D_3124 = 13124;
	static final int SEG_D_3139 = 13139;
	static final int SEG_D_3148 = 13148;
	static final int SEG_D_3155 = 13155;
	static final int SEG_D_3164 = 13164;
	static final int SEG_D_3192 = 13192;
	static final int SEG_D_3194 = 13194;
	static final int SEG_D_3207 = 13207;
	static final int SEG_D_3222 = 13222;
	static final int SEG_D_3223 = 13223;
	static final int SEG_D_3224 = 13224;
	static final int SEG_D_3225 = 13225;
	static final int SEG_D_3227 = 13227;
	static final int SEG_D_3229 = 13229;
	static final int SEG_D_3232 = 13232;
	static final int SEG_D_3233 = 13233;
	static final int SEG_D_3251 = 13251;
	static final int SEG_D_3285 = 13285;
	static final int SEG_D_3301 = 13301;
	static final int SEG_D_3412 = 13412;
	static final int SEG_D_3413 = 13413;
	static final int SEG_D_3432 = 13432;
	static final int SEG_D_3433 = 13433;
	static final int SEG_D_3434 = 13434;
	static final int SEG_D_3436 = 13436;
	static final int SEG_D_3446 = 13446;
	static final int SEG_D_3453 = 13453;
	static final int SEG_D_4000 = 14000;
	static final int SEG_D_4343 = 14343;
	static final int SEG_D_4347 = 14347;
	static final int SEG_D_4400 = 14400;
	static final int SEG_D_4401 = 14401;
	static final int SEG_D_4403 = 14403;
	static final int SEG_D_4404 = 14404;
	static final int SEG_D_4405 = 14405;
	static final int SEG_D_4440 = 14440;
	static final int SEG_D_4441 = 14441;
	static final int SEG_D_4447 = 14447;
	static final int SEG_D_4451 = 14451;
	static final int SEG_D_4453 = 14453;
	static final int SEG_D_5004 = 15004;
	static final int SEG_D_5025 = 15025;
	static final int SEG_D_5152 = 15152;
	static final int SEG_D_5153 = 15153;
	static final int SEG_D_5273 = 15273;
	static final int SEG_D_5278 = 15278;
	static final int SEG_D_5279 = 15279;
	static final int SEG_D_5283 = 15283;
	static final int SEG_D_5286 = 15286;
	static final int SEG_D_5289 = 15289;
	static final int SEG_D_5305 = 15305;
	static final int SEG_D_5479 = 15479;
	static final int SEG_D_5495 = 15495;
	static final int SEG_D_6060 = 16060;
	static final int SEG_D_6063 = 16063;
	static final int SEG_D_6152 = 16152;
	static final int SEG_D_6154 = 16154;
	static final int SEG_D_6155 = 16155;
	static final int SEG_D_6162 = 16162;
	static final int SEG_D_6313 = 16313;
	static final int SEG_D_6314 = 16314;
	static final int SEG_D_6321 = 16321;
	static final int SEG_D_6343 = 16343;
	static final int SEG_D_6345 = 16345;
	static final int SEG_D_6411 = 16411;
	static final int SEG_D_6432 = 16432;
	static final int SEG_D_7036 = 17036;
	static final int SEG_D_7037 = 17037;
	static final int SEG_D_7059 = 17059;
	static final int SEG_D_7083 = 17083;
	static final int SEG_D_7110 = 17110;
	static final int SEG_D_7111 = 17111;
	static final int SEG_D_7140 = 17140;
	static final int SEG_D_7143 = 17143;
	static final int SEG_D_7164 = 17164;
	static final int SEG_D_7383 = 17383;
	static final int SEG_D_7402 = 17402;
	static final int SEG_D_7405 = 17405;
	static final int SEG_D_7431 = 17431;
	static final int SEG_D_7433 = 17433;
	static final int SEG_D_7434 = 17434;
	static final int SEG_D_7495 = 17495;
	static final int SEG_D_9012 = 19012;
	static final int SEG_D_9013 = 19013;
	static final int SEG_D_9015 = 19015;
	/**
	 * SEG_D_9419 at 19419 is the highest value in the D_ block. The gap up to 20000 is what keeps
	 * the D_ block apart from the S_ block.
	 */
	static final int SEG_D_9419 = 19419;
	
	// special segments
	static final int SEG_START = 20000;
	/**
	 * After SEG_START (20000), the S_ ids count up by one. The first five are UNB, UNH, UNS, UNT
	 * and UNZ at 20001 to 20005, then the rest continue in alphabetical order. SEG_START has no
	 * key in the table, so a lookup never returns 20000.
	 */
	static final int SEG_S_UNB = 20001;
	static final int SEG_S_UNH = 20002;
	static final int SEG_S_UNS = 20003;
	static final int SEG_S_UNT = 20004;
	static final int SEG_S_UNZ = 20005;
	/**
	 * From SEG_S_AGR at 20006 the names run alphabetically, so a new S_ name placed among them
	 * would shift every later value. Appending after 20027 keeps the existing values unchanged.
	 */
	static final int SEG_S_AGR = 20006;
	static final int SEG_S_BGM = 20007;
	static final int SEG_S_CAV = 20008;
	static final int SEG_S_CCI = 20009;
	static final int SEG_S_COM = 20010;
	static final int SEG_S_CTA = 20011;
	static final int SEG_S_DTM = 20012;
	static final int SEG_S_FII = 20013;
	static final int SEG_S_FTX = 20014;
	static final int SEG_S_IDE = 20015;
	static final int SEG_S_INP = 20016;
	static final int SEG_S_LIN = 20017;
	static final int SEG_S_LOC = 20018;
	static final int SEG_S_MEA = 20019;
	static final int SEG_S_MOA = 20020;
	static final int SEG_S_NAD = 20021;
	static final int SEG_S_PIA = 20022;
	static final int SEG_S_QTY = 20023;
	static final int SEG_S_RFF = 20024;
	static final int SEG_S_SEQ = 20025;
	static final int SEG_S_STS = 20026;
	/**
	 * At 20027, SEG_S_TAX is the largest value in the class. Every id from 20001 upward belongs to
	 * an S_ constant.
	 */
	static final int SEG_S_TAX = 20027;
	

	/**
	 * Maps each name string to one of the ids above. Keys must match exactly and are
	 * case-sensitive, so "M_MSCONS99a" matches but "M_MSCONS99A" does not. An unknown key gives
	 * null, and unboxing that null into an int throws NullPointerException. Hashtable also throws
	 * NullPointerException for a null key, and its methods are synchronized.
	 */
	static Hashtable<String,Integer> segmentTypeIds;
	static {
		// The argument 278 is only the starting bucket count, not a limit. With Hashtable's
		// default load factor of 0.75 the table grows once it passes 208 entries, and the puts
		// here leave 276 distinct keys. This block runs once, when the class is initialized.
		// Reading a constant alone does not trigger initialization because its value is copied
		// into the caller, but the first access to segmentTypeIds does.
		segmentTypeIds = new Hashtable<>(278);
		// The order of the puts has no effect on lookups. Hashtable iteration order depends on
		// hashing, not on insertion order, so code that walks the table cannot rely on this
		// sequence.
		segmentTypeIds.put("C_C002", SEG_C_C002);
		segmentTypeIds.put("C_C056", SEG_C_C056);
		segmentTypeIds.put("C_C058", SEG_C_C058);
		segmentTypeIds.put("C_C059", SEG_C_C059);
		segmentTypeIds.put("C_C076", SEG_C_C076);
		segmentTypeIds.put("C_C078", SEG_C_C078);
		segmentTypeIds.put("C_C080", SEG_C_C080);
		segmentTypeIds.put("C_C082", SEG_C_C082);
		segmentTypeIds.put("C_C088", SEG_C_C088);
		segmentTypeIds.put("C_C106", SEG_C_C106);
		segmentTypeIds.put("C_C107", SEG_C_C107);
		segmentTypeIds.put("C_C108", SEG_C_C108);
		segmentTypeIds.put("C_C174", SEG_C_C174);
		segmentTypeIds.put("C_C186", SEG_C_C186);
		segmentTypeIds.put("C_C186", SEG_C_C186);
		segmentTypeIds.put("C_C206", SEG_C_C206);
		segmentTypeIds.put("C_C212", SEG_C_C212);
		// The suffixed keys C_C212_2 through C_C212_5 all map to the same id as C_C212, so four
		// extra names share one id. Once a name is turned into an id, the suffix is lost, and a
		// reverse lookup from id to name finds several candidates.
		segmentTypeIds.put("C_C212_2", SEG_C_C212);
		segmentTypeIds.put("C_C212_3", SEG_C_C212);
		segmentTypeIds.put("C_C212_4", SEG_C_C212);
		segmentTypeIds.put("C_C212_5", SEG_C_C212);
		segmentTypeIds.put("C_C240", SEG_C_C240);
		segmentTypeIds.put("C_C241", SEG_C_C241);
		segmentTypeIds.put("C_C243", SEG_C_C243);
		segmentTypeIds.put("C_C286", SEG_C_C286);
		segmentTypeIds.put("C_C502", SEG_C_C502);
		segmentTypeIds.put("C_C506", SEG_C_C506);
		segmentTypeIds.put("C_C507", SEG_C_C507);
		segmentTypeIds.put("C_C516", SEG_C_C516);
		segmentTypeIds.put("C_C517", SEG_C_C517);
		segmentTypeIds.put("C_C519", SEG_C_C519);
		segmentTypeIds.put("C_C522", SEG_C_C522);
		segmentTypeIds.put("C_C533", SEG_C_C533);
		segmentTypeIds.put("C_C543", SEG_C_C543);
		segmentTypeIds.put("C_C553", SEG_C_C553);
		segmentTypeIds.put("C_C555", SEG_C_C555);
		segmentTypeIds.put("C_C556", SEG_C_C556);
		// C_C556 has the same five-name set: the plain key plus _2 to _5, all giving 2556.
		segmentTypeIds.put("C_C556_2", SEG_C_C556);
		segmentTypeIds.put("C_C556_3", SEG_C_C556);
		segmentTypeIds.put("C_C556_4", SEG_C_C556);
		segmentTypeIds.put("C_C556_5", SEG_C_C556);
		segmentTypeIds.put("C_C601", SEG_C_C601);
		segmentTypeIds.put("C_C778", SEG_C_C778);
		segmentTypeIds.put("C_C829", SEG_C_C829);
		segmentTypeIds.put("C_C849", SEG_C_C849);
		segmentTypeIds.put("C_C850", SEG_C_C850);
		segmentTypeIds.put("C_C889", SEG_C_C889);
		segmentTypeIds.put("C_S001", SEG_C_S001);
		segmentTypeIds.put("C_S002", SEG_C_S002);
		segmentTypeIds.put("C_S003", SEG_C_S003);
		segmentTypeIds.put("C_S004", SEG_C_S004);
		segmentTypeIds.put("C_S005", SEG_C_S005);
		segmentTypeIds.put("C_S009", SEG_C_S009);
		segmentTypeIds.put("C_S010", SEG_C_S010);
		// Each D_ key is the constant's name without the SEG_ prefix, so the string and the
		// constant can be matched by eye when adding entries.
		segmentTypeIds.put("D_0001", SEG_D_0001);
		segmentTypeIds.put("D_0002", SEG_D_0002);
		segmentTypeIds.put("D_0004", SEG_D_0004);
		segmentTypeIds.put("D_0007", SEG_D_0007);
		segmentTypeIds.put("D_0008", SEG_D_0008);
		segmentTypeIds.put("D_0010", SEG_D_0010);
		segmentTypeIds.put("D_0014", SEG_D_0014);
		segmentTypeIds.put("D_0017", SEG_D_0017);
		segmentTypeIds.put("D_0019", SEG_D_0019);
		segmentTypeIds.put("D_0020", SEG_D_0020);
		segmentTypeIds.put("D_0022", SEG_D_0022);
		segmentTypeIds.put("D_0025", SEG_D_0025);
		segmentTypeIds.put("D_0026", SEG_D_0026);
		segmentTypeIds.put("D_0029", SEG_D_0029);
		segmentTypeIds.put("D_0031", SEG_D_0031);
		segmentTypeIds.put("D_0032", SEG_D_0032);
		segmentTypeIds.put("D_0035", SEG_D_0035);
		segmentTypeIds.put("D_0036", SEG_D_0036);
		segmentTypeIds.put("D_0040", SEG_D_0040);
		segmentTypeIds.put("D_0044", SEG_D_0044);
		segmentTypeIds.put("D_0048", SEG_D_0048);
		segmentTypeIds.put("D_0051", SEG_D_0051);
		segmentTypeIds.put("D_0052", SEG_D_0052);
		segmentTypeIds.put("D_0054", SEG_D_0054);
		segmentTypeIds.put("D_0057", SEG_D_0057);
		segmentTypeIds.put("D_0058", SEG_D_0058);
		segmentTypeIds.put("D_0060", SEG_D_0060);
		segmentTypeIds.put("D_0062", SEG_D_0062);
		segmentTypeIds.put("D_0065", SEG_D_0065);
		segmentTypeIds.put("D_0068", SEG_D_0068);
		segmentTypeIds.put("D_0070", SEG_D_0070);
		segmentTypeIds.put("D_0073", SEG_D_0073);
		segmentTypeIds.put("D_0074", SEG_D_0074);
		segmentTypeIds.put("D_0081", SEG_D_0081);
		segmentTypeIds.put("D_1000", SEG_D_1000);
		segmentTypeIds.put("D_1001", SEG_D_1001);
		segmentTypeIds.put("D_1004", SEG_D_1004);
		segmentTypeIds.put("D_1050", SEG_D_1050);
		segmentTypeIds.put("D_1056", SEG_D_1056);
		segmentTypeIds.put("D_1060", SEG_D_1060);
		segmentTypeIds.put("D_1082", SEG_D_1082);
		segmentTypeIds.put("D_1131", SEG_D_1131);
		// D_1131_2 maps to the same id as D_1131, so both names give 11131.
		segmentTypeIds.put("D_1131_2", SEG_D_1131);
		segmentTypeIds.put("D_1153", SEG_D_1153);
		segmentTypeIds.put("D_1153", SEG_D_1153);
		segmentTypeIds.put("D_1154", SEG_D_1154);
		segmentTypeIds.put("D_1156", SEG_D_1156);
		segmentTypeIds.put("D_1159", SEG_D_1159);
		segmentTypeIds.put("D_1222", SEG_D_1222);
		segmentTypeIds.put("D_1225", SEG_D_1225);
		segmentTypeIds.put("D_1227", SEG_D_1227);
		segmentTypeIds.put("D_1229", SEG_D_1229);
		segmentTypeIds.put("D_2005", SEG_D_2005);
		segmentTypeIds.put("D_2379", SEG_D_2379);
		segmentTypeIds.put("D_2380", SEG_D_2380);
		segmentTypeIds.put("D_3035", SEG_D_3035);
		segmentTypeIds.put("D_3036", SEG_D_3036);
		// D_3036 and its four suffixed forms give 13036, making five names for one id.
		segmentTypeIds.put("D_3036_2", SEG_D_3036);
		segmentTypeIds.put("D_3036_3", SEG_D_3036);
		segmentTypeIds.put("D_3036_4", SEG_D_3036);
		segmentTypeIds.put("D_3036_5", SEG_D_3036);
		segmentTypeIds.put("D_3039", SEG_D_3039);
		segmentTypeIds.put("D_3042", SEG_D_3042);
		// D_3042 has only _2 to _4, so "D_3042_5" is not a key and yields null even though _5
		// forms exist for other ids.
		segmentTypeIds.put("D_3042_2", SEG_D_3042);
		segmentTypeIds.put("D_3042_3", SEG_D_3042);
		segmentTypeIds.put("D_3042_4", SEG_D_3042);
		segmentTypeIds.put("D_3045", SEG_D_3045);
		segmentTypeIds.put("D_3055", SEG_D_3055);
		// D_3055_2 adds a single alias, so both names give 13055.
		segmentTypeIds.put("D_3055_2", SEG_D_3055);
		segmentTypeIds.put("D_3124", SEG_D_3124);
		// The D_3124 set runs from the plain key to _5, so five names give 13124.
		segmentTypeIds.put("D_3124_2", SEG_D_3124);
		segmentTypeIds.put("D_3124_3", SEG_D_3124);
		segmentTypeIds.put("D_3124_4", SEG_D_3124);
		segmentTypeIds.put("D_3124_5", SEG_D_3124);
		segmentTypeIds.put("D_3139", SEG_D_3139);
		segmentTypeIds.put("D_3148", SEG_D_3148);
		segmentTypeIds.put("D_3155", SEG_D_3155);
		segmentTypeIds.put("D_3164", SEG_D_3164);
		segmentTypeIds.put("D_3192", SEG_D_3192);
		// D_3192_2 is the only alias for D_3192, so both names give 13192.
		segmentTypeIds.put("D_3192_2", SEG_D_3192);
		segmentTypeIds.put("D_3194", SEG_D_3194);
		segmentTypeIds.put("D_3207", SEG_D_3207);
		segmentTypeIds.put("D_3222", SEG_D_3222);
		segmentTypeIds.put("D_3223", SEG_D_3223);
		segmentTypeIds.put("D_3224", SEG_D_3224);
		segmentTypeIds.put("D_3225", SEG_D_3225);
		segmentTypeIds.put("D_3227", SEG_D_3227);
		segmentTypeIds.put("D_3229", SEG_D_3229);
		segmentTypeIds.put("D_3232", SEG_D_3232);
		segmentTypeIds.put("D_3233", SEG_D_3233);
		segmentTypeIds.put("D_3251", SEG_D_3251);
		segmentTypeIds.put("D_3285", SEG_D_3285);
		segmentTypeIds.put("D_3301", SEG_D_3301);
		segmentTypeIds.put("D_3412", SEG_D_3412);
		segmentTypeIds.put("D_3413", SEG_D_3413);
		segmentTypeIds.put("D_3432", SEG_D_3432);
		segmentTypeIds.put("D_3433", SEG_D_3433);
		segmentTypeIds.put("D_3434", SEG_D_3434);
		segmentTypeIds.put("D_3436", SEG_D_3436);
		segmentTypeIds.put("D_3446", SEG_D_3446);
		segmentTypeIds.put("D_3453", SEG_D_3453);
		segmentTypeIds.put("D_4000", SEG_D_4000);
		segmentTypeIds.put("D_4343", SEG_D_4343);
		segmentTypeIds.put("D_4347", SEG_D_4347);
		segmentTypeIds.put("D_4400", SEG_D_4400);
		segmentTypeIds.put("D_4401", SEG_D_4401);
		segmentTypeIds.put("D_4403", SEG_D_4403);
		segmentTypeIds.put("D_4404", SEG_D_4404);
		segmentTypeIds.put("D_4405", SEG_D_4405);
		segmentTypeIds.put("D_4440", SEG_D_4440);
		// D_4440 through D_4440_5 give 14440 for five names.
		segmentTypeIds.put("D_4440_2", SEG_D_4440);
		segmentTypeIds.put("D_4440_3", SEG_D_4440);
		segmentTypeIds.put("D_4440_4", SEG_D_4440);
		segmentTypeIds.put("D_4440_5", SEG_D_4440);
		segmentTypeIds.put("D_4441", SEG_D_4441);
		segmentTypeIds.put("D_4447", SEG_D_4447);
		segmentTypeIds.put("D_4451", SEG_D_4451);
		segmentTypeIds.put("D_4453", SEG_D_4453);
		segmentTypeIds.put("D_5004", SEG_D_5004);
		segmentTypeIds.put("D_5025", SEG_D_5025);
		segmentTypeIds.put("D_5152", SEG_D_5152);
		segmentTypeIds.put("D_5153", SEG_D_5153);
		segmentTypeIds.put("D_5273", SEG_D_5273);
		segmentTypeIds.put("D_5278", SEG_D_5278);
		segmentTypeIds.put("D_5279", SEG_D_5279);
		segmentTypeIds.put("D_5283", SEG_D_5283);
		segmentTypeIds.put("D_5286", SEG_D_5286);
		segmentTypeIds.put("D_5289", SEG_D_5289);
		segmentTypeIds.put("D_5305", SEG_D_5305);
		segmentTypeIds.put("D_5479", SEG_D_5479);
		segmentTypeIds.put("D_5495", SEG_D_5495);
		segmentTypeIds.put("D_6060", SEG_D_6060);
		segmentTypeIds.put("D_6063", SEG_D_6063);
		segmentTypeIds.put("D_6152", SEG_D_6152);
		segmentTypeIds.put("D_6154", SEG_D_6154);
		segmentTypeIds.put("D_6155", SEG_D_6155);
		segmentTypeIds.put("D_6162", SEG_D_6162);
		segmentTypeIds.put("D_6313", SEG_D_6313);
		segmentTypeIds.put("D_6314", SEG_D_6314);
		segmentTypeIds.put("D_6321", SEG_D_6321);
		segmentTypeIds.put("D_6343", SEG_D_6343);
		segmentTypeIds.put("D_6345", SEG_D_6345);
		segmentTypeIds.put("D_6411", SEG_D_6411);
		segmentTypeIds.put("D_6432", SEG_D_6432);
		segmentTypeIds.put("D_7036", SEG_D_7036);
		// D_7036_2 and, below it, D_7110_2 each add one alias, giving 17036 and 17110.
		segmentTypeIds.put("D_7036_2", SEG_D_7036);
		segmentTypeIds.put("D_7037", SEG_D_7037);
		segmentTypeIds.put("D_7059", SEG_D_7059);
		segmentTypeIds.put("D_7083", SEG_D_7083);
		segmentTypeIds.put("D_7110", SEG_D_7110);
		segmentTypeIds.put("D_7110_2", SEG_D_7110);
		segmentTypeIds.put("D_7111", SEG_D_7111);
		segmentTypeIds.put("D_7140", SEG_D_7140);
		segmentTypeIds.put("D_7143", SEG_D_7143);
		segmentTypeIds.put("D_7164", SEG_D_7164);
		segmentTypeIds.put("D_7383", SEG_D_7383);
		segmentTypeIds.put("D_7402", SEG_D_7402);
		segmentTypeIds.put("D_7405", SEG_D_7405);
		segmentTypeIds.put("D_7431", SEG_D_7431);
		segmentTypeIds.put("D_7433", SEG_D_7433);
		segmentTypeIds.put("D_7434", SEG_D_7434);
		segmentTypeIds.put("D_7495", SEG_D_7495);
		segmentTypeIds.put("D_9012", SEG_D_9012);
		segmentTypeIds.put("D_9013", SEG_D_9013);
		segmentTypeIds.put("D_9015", SEG_D_9015);
		segmentTypeIds.put("D_9419", SEG_D_9419);
		// element segments
		segmentTypeIds.put("D_UNA1", SEG_D_UNA1);
		// The UNA keys give 1 to 6 in order. Together with S_UNA at 7, they make up the whole low
		// block apart from the root.
		segmentTypeIds.put("D_UNA2", SEG_D_UNA2);
		segmentTypeIds.put("D_UNA3", SEG_D_UNA3);
		segmentTypeIds.put("D_UNA4", SEG_D_UNA4);
		segmentTypeIds.put("D_UNA5", SEG_D_UNA5);
		segmentTypeIds.put("D_UNA6", SEG_D_UNA6);
		// This key has no letter prefix, unlike every other key, and it maps to 0.
		segmentTypeIds.put("EDIFACTINTERCHANGE", SEG_EDIFACTINTERCHANGE);
		// group segments
		segmentTypeIds.put("G_MSCONS99a_SG1", SEG_G_MSCONS99a_SG1);
		// These keys are listed in string order, so SG10 and SG11 come before SG2. The ids still
		// follow the group number, so G_MSCONS99a_SG10 gives 110.
		segmentTypeIds.put("G_MSCONS99a_SG10", SEG_G_MSCONS99a_SG10);
		segmentTypeIds.put("G_MSCONS99a_SG11", SEG_G_MSCONS99a_SG11);
		segmentTypeIds.put("G_MSCONS99a_SG2", SEG_G_MSCONS99a_SG2);
		segmentTypeIds.put("G_MSCONS99a_SG5", SEG_G_MSCONS99a_SG5);
		segmentTypeIds.put("G_MSCONS99a_SG6", SEG_G_MSCONS99a_SG6);
		segmentTypeIds.put("G_MSCONS99a_SG7", SEG_G_MSCONS99a_SG7);
		segmentTypeIds.put("G_MSCONS99a_SG8", SEG_G_MSCONS99a_SG8);
		segmentTypeIds.put("G_MSCONS99a_SG9", SEG_G_MSCONS99a_SG9);
		// The UTILMD20e group keys follow the same string order, and the ids are 200 plus the
		// group number, so "G_UTILMD20e_SG12" gives 212.
		segmentTypeIds.put("G_UTILMD20e_SG1", SEG_G_UTILMD20e_SG1);
		segmentTypeIds.put("G_UTILMD20e_SG10", SEG_G_UTILMD20e_SG10);
		segmentTypeIds.put("G_UTILMD20e_SG11", SEG_G_UTILMD20e_SG11);
		segmentTypeIds.put("G_UTILMD20e_SG12", SEG_G_UTILMD20e_SG12);
		segmentTypeIds.put("G_UTILMD20e_SG2", SEG_G_UTILMD20e_SG2);
		segmentTypeIds.put("G_UTILMD20e_SG3", SEG_G_UTILMD20e_SG3);
		segmentTypeIds.put("G_UTILMD20e_SG4", SEG_G_UTILMD20e_SG4);
		segmentTypeIds.put("G_UTILMD20e_SG5", SEG_G_UTILMD20e_SG5);
		segmentTypeIds.put("G_UTILMD20e_SG6", SEG_G_UTILMD20e_SG6);
		segmentTypeIds.put("G_UTILMD20e_SG7", SEG_G_UTILMD20e_SG7);
		segmentTypeIds.put("G_UTILMD20e_SG8", SEG_G_UTILMD20e_SG8);
		segmentTypeIds.put("G_UTILMD20e_SG9", SEG_G_UTILMD20e_SG9);
		// message segments
		segmentTypeIds.put("M_MSCONS99a", SEG_M_MSCONS99a);
		// Each message key gives the base value of its block, 100 or 200, which is the number its
		// group ids are built on.
		segmentTypeIds.put("M_UTILMD20e", SEG_M_UTILMD20e);
		// These S_ keys give the sequential ids from 20006 upward. The header and trailer names
		// UNA to UNZ are put last, even though UNB to UNZ hold the lowest 20000-block values.
		segmentTypeIds.put("S_AGR", SEG_S_AGR);
		segmentTypeIds.put("S_BGM", SEG_S_BGM);
		segmentTypeIds.put("S_CAV", SEG_S_CAV);
		segmentTypeIds.put("S_CCI", SEG_S_CCI);
		segmentTypeIds.put("S_COM", SEG_S_COM);
		segmentTypeIds.put("S_CTA", SEG_S_CTA);
		segmentTypeIds.put("S_DTM", SEG_S_DTM);
		segmentTypeIds.put("S_FII", SEG_S_FII);
		segmentTypeIds.put("S_FTX", SEG_S_FTX);
		segmentTypeIds.put("S_IDE", SEG_S_IDE);
		segmentTypeIds.put("S_INP", SEG_S_INP);
		segmentTypeIds.put("S_LIN", SEG_S_LIN);
		segmentTypeIds.put("S_LOC", SEG_S_LOC);
		segmentTypeIds.put("S_MEA", SEG_S_MEA);
		segmentTypeIds.put("S_MOA", SEG_S_MOA);
		segmentTypeIds.put("S_NAD", SEG_S_NAD);
		segmentTypeIds.put("S_PIA", SEG_S_PIA);
		segmentTypeIds.put("S_QTY", SEG_S_QTY);
		segmentTypeIds.put("S_RFF", SEG_S_RFF);
		segmentTypeIds.put("S_SEQ", SEG_S_SEQ);
		segmentTypeIds.put("S_STS", SEG_S_STS);
		segmentTypeIds.put("S_TAX", SEG_S_TAX);
		// Despite the S_ prefix, this key gives 7, not a value in the 20000 block.
		segmentTypeIds.put("S_UNA", SEG_S_UNA);
		segmentTypeIds.put("S_UNB", SEG_S_UNB);
		segmentTypeIds.put("S_UNH", SEG_S_UNH);
		segmentTypeIds.put("S_UNS", SEG_S_UNS);
		segmentTypeIds.put("S_UNT", SEG_S_UNT);
		// This is the last put. Once the initializer finishes, the table holds all 276 distinct
		// keys.
		segmentTypeIds.put("S_UNZ", SEG_S_UNZ);
	}
}
