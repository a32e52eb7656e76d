/*
 * Declares fixed instants as epoch-millisecond long constants, usable directly in comparisons with
 * timestamps such as System.currentTimeMillis() results.
 */
package de.lornerio.edifact;

/**
 * Every value falls on a whole UTC hour: a +02:00 midnight is 22:00 UTC of the previous day, so
 * each constant is a multiple of 3,600,000.
 */
public interface IValidityDates {

	// Zeitpunkte jeweils 00:00 Uhr deutscher Ortszeit, in Millisekunden seit 1970-01-01 00:00 UTC
	public static final long D_2008_08_01 = /* 2008 08 01 00:00 +02:00 */ 1217541600000L;
	/**
	 * Constants differ by whole days where the offset stays the same: 1222812000000 −
	 * 1217541600000 = 5,270,400,000 ms, which is 61 days of 86,400,000 ms.
	 */
	public static final long D_2008_10_01 = /* 2008 10 01 00:00 +02:00 */ 1222812000000L;

	public static final long D_2009_04_01 = /* 2009 04 01 00:00 +02:00 */ 1238536800000L;
	public static final long D_2009_10_01 = /* 2009 10 01 00:00 +02:00 */ 1254348000000L;

	public static final long D_2010_04_01 = /* 2010 04 01 00:00 +02:00 */ 1270072800000L;
	public static final long D_2010_10_01 = /* 2010 10 01 00:00 +02:00 */ 1285884000000L;

	public static final long D_2011_04_01 = /* 2011 04 01 00:00 +02:00 */ 1301608800000L;
	public static final long D_2011_10_01 = /* 2011 10 01 00:00 +02:00 */ 1317420000000L;

	public static final long D_2012_04_01 = /* 2012 04 01 00:00 +02:00 */ 1333231200000L;
	public static final long D_2012_10_01 = /* 2012 10 01 00:00 +02:00 */ 1349042400000L;

	public static final long D_2013_04_01 = /* 2013 04 01 00:00 +02:00 */ 1364767200000L;
	public static final long D_2013_10_01 = /* 2013 10 01 00:00 +02:00 */ 1380578400000L;

	public static final long D_2014_04_01 = /* 2014 04 01 00:00 +02:00 */ 1396303200000L;
	public static final long D_2014_10_01 = /* 2014 10 01 00:00 +02:00 */ 1412114400000L;

	public static final long D_2015_04_01 = /* 2015 04 01 00:00 +02:00 */ 1427839200000L;
	public static final long D_2015_10_01 = /* 2015 10 01 00:00 +02:00 */ 1443650400000L;

	public static final long D_2016_04_01 = /* 2016 04 01 00:00 +02:00 */ 1459461600000L;
	public static final long D_2016_10_01 = /* 2016 10 01 00:00 +02:00 */ 1475272800000L;

	public static final long D_2017_04_01 = /* 2017 04 01 00:00 +02:00 */ 1490997600000L;
	public static final long D_2017_10_01 = /* 2017 10 01 00:00 +02:00 */ 1506808800000L;

	public static final long D_2018_04_01 = /* 2018 04 01 00:00 +02:00 */ 1522533600000L;
	public static final long D_2018_10_01 = /* 2018 10 01 00:00 +02:00 */ 1538344800000L;

	public static final long D_2019_04_01 = /* 2019 04 01 00:00 +02:00 */ 1554069600000L;
	/**
	 * This is the only constant with a +01:00 offset, so its midnight is 23:00 UTC. Its gap to the
	 * previous constant, 21,085,200,000 ms, is 244 days plus one hour.
	 */
	public static final long D_2019_12_01 = /* 2019 12 01 00:00 +01:00 */ 1575154800000L;

	/**
	 * Here the offset changes back: 1585692000000 − 1575154800000 = 10,537,200,000 ms, which is
	 * 122 days minus one hour.
	 */
	public static final long D_2020_04_01 = /* 2020 04 01 00:00 +02:00 */ 1585692000000L;
	public static final long D_2020_10_01 = /* 2020 10 01 00:00 +02:00 */ 1601503200000L;

	public static final long D_2021_04_01 = /* 2021 04 01 00:00 +02:00 */ 1617228000000L;
	public static final long D_2021_10_01 = /* 2021 10 01 00:00 +02:00 */ 1633039200000L;

	public static final long D_2022_04_01 = /* 2022 04 01 00:00 +02:00 */ 1648764000000L;
	public static final long D_2022_10_01 = /* 2022 10 01 00:00 +02:00 */ 1664575200000L;

	public static final long D_2023_04_01 = /* 2023 04 01 00:00 +02:00 */ 1680300000000L;
	public static final long D_2023_10_01 = /* 2023 10 01 00:00 +02:00 */ 1696111200000L;

	/**
	 * The step between same-month constants of consecutive years is 365 or 366 days: 1711922400000
	 * − 1680300000000 = 31,622,400,000 ms, which is 366 days.
	 */
	public static final long D_2024_04_01 = /* 2024 04 01 00:00 +02:00 */ 1711922400000L;
	public static final long D_2024_10_01 = /* 2024 10 01 00:00 +02:00 */ 1727733600000L;
	
	public static final long D_2025_04_01 = /* 2025 04 01 00:00 +02:00 */ 1743458400000L;
	public static final long D_2025_10_01 = /* 2025 10 01 00:00 +02:00 */ 1759269600000L;

}
