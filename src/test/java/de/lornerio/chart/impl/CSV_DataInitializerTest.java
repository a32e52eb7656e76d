package de.lornerio.chart.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.chart.MinMax;
import de.lornerio.chart.Parameters;
import de.lornerio.chart.TextResources;
import de.lornerio.chart.ui.swing.SwingUIFactory;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * Loads a week of quarter-hour values of two profiles the way ChartApplet does:
 * CSV_DataInitializer, then DefaultChartData with its day, week and month index.
 */
class CSV_DataInitializerTest {

	/**
	 * Profile A is dayOfMonth*100 + hour; profile B is 5,5 except one 0,25 on 3.3. at 12:00.
	 * Timestamps close their quarter hour: 1.3.2021 00:15 .. 8.3.2021 00:00 (Monday to Monday).
	 */
	private static String weekCsv() {
		StringBuilder sb = new StringBuilder("Zeitpunkt;A;B\n");
		DateTimeFormatter f = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
		LocalDateTime t = LocalDateTime.of(2021, 3, 1, 0, 0);
		for (int i = 1; i <= 7 * 96; i++) {
			LocalDateTime ts = t.plusMinutes(15L * i);
			String b = ts.equals(LocalDateTime.of(2021, 3, 3, 12, 0)) ? "0,25" : "5,5";
			sb.append(ts.format(f)).append(';').append(ts.getDayOfMonth() * 100 + ts.getHour())
				.append(';').append(b).append('\n');
		}
		return sb.toString();
	}

	@Test
	void weekOfQuarterHoursGivesDaysWeeksAndMinMax() throws Exception {
		DefaultChartContext ctx = context(new Properties());
		CSV_DataInitializer init = new CSV_DataInitializer(ctx, null, null,
			new ByteArrayInputStream(weekCsv().getBytes(StandardCharsets.ISO_8859_1)), null);
		DefaultChartData data = new DefaultChartData(ctx, init, null);

		assertEquals(2, data.getProfileCount());
		assertEquals(15, data.getPeriode());

		// 1.3. .. 8.3.: eight days, Monday first; calendar weeks 9 and 10 in one month
		IdxDay[] days = data.getDays();
		assertEquals(8, days.length);
		assertEquals(1, days[0].day);
		assertEquals(0, days[0].dayOfWeek);
		assertEquals(3, days[2].month.month);
		assertEquals(days[3], days[2].getNextDay());
		assertEquals(2, data.getWeeks().length);
		assertEquals(9, data.getWeeks()[0].calendarWeek);
		assertEquals(7, data.getWeeks()[0].getSubIndex(0).length);
		assertEquals(1, data.getMonths().length);
		assertEquals(8, data.getMonths()[0].getSubIndex(0).length);

		// min/max per day, per week (built from its days) and over all
		assertEquals(100, days[0].getMinValue(0));
		assertEquals(123, days[0].getMaxValue(0));
		assertEquals(100, data.getWeeks()[0].getMinValue(0));
		assertEquals(723, data.getWeeks()[0].getMaxValue(0));
		assertEquals(800, data.getWeeks()[1].getMaxValue(0));
		assertEquals(800, data.getMonths()[0].getMaxValue(0));
		assertEquals(0.25, days[2].getMinValue(1));
		assertEquals(5.5, days[3].getMinValue(1));

		MinMax all = data.getMinMax(0, 0, data.getValueCount());
		assertTrue(all.valid);
		assertEquals(100, all.min);
		assertEquals(800, all.max);
		MinMax b = data.getMinMax(1, 1, data.getValueCount());
		assertEquals(0.25, b.min);
		assertEquals(5.5, b.max);
		assertFalse(b.hasNaN);
	}

	/**
	 * Blank lines after the head and between rows, a tariff column after profile A, and an
	 * Interval given for the second profile only.
	 */
	@Test
	void blankLinesTariffColumnAndLaterInterval() throws Exception {
		String csv = "#Interval[1]=15\nZeitpunkt;A;Tarif;B\n\n01.03.2021 00:15;1;HT;2\n\n\n"
			+ "01.03.2021 00:30;3;NT;4\n";
		CSV_DataInitializer init = new CSV_DataInitializer(context(new Properties()), null, null,
			new ByteArrayInputStream(csv.getBytes(StandardCharsets.ISO_8859_1)), null);

		assertEquals(15, init.periode);
		assertEquals(3, init.timestamps.length);
		assertEquals(3, init.values[0][2]);
		assertEquals(4, init.values[1][2]);
		assertEquals("[HT, NT]", init.tariffs.get("A").toString());
	}

	/**
	 * With GasDay=Y a day runs from 06:00 to 06:00: the gas day 1.3. holds A's values 106 (1.3.
	 * 06:00) to 205 (2.3. 05:45), and its aggregates are those of its own slots.
	 */
	@Test
	void gasDaysRunFromSixToSix() throws Exception {
		Properties args = new Properties();
		args.setProperty("GasDay", "Y");
		DefaultChartContext ctx = context(args);
		DefaultChartData data = new DefaultChartData(ctx, new CSV_DataInitializer(ctx, null, null,
			new ByteArrayInputStream(weekCsv().getBytes(StandardCharsets.ISO_8859_1)), null), null);

		IdxDay day = data.getDays()[1];
		assertEquals(1, day.day);
		assertEquals(106, day.getMinValue(0));
		assertEquals(205, day.getMaxValue(0));
	}

	private static DefaultChartContext context(Properties args) {
		Parameters params = new Parameters(args::getProperty, s -> s, new Properties());
		return new DefaultChartContext(new SwingUIFactory(), new ChartLogImpl(),
			new TextResources(new Properties()), params) {
			public void showError(Throwable e) { throw new AssertionError(e); }
			public void showError(String message, Throwable e) { throw new AssertionError(message, e); }
			public void showError(String msgText) { throw new AssertionError(msgText); }
		};
	}
}
