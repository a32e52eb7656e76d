package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.xml.PERIODE;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.time.Instant;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The daylight-saving steps behind W_S_SWITCH_METHOD and S_W_SWITCH_METHOD, fed with quarter-hour
 * values around the switch instant T (01:00 UTC on 29.03.2026 and 25.10.2026).
 */
class DstStepsTest {

	static final long Q = 15 * 60000L;
	static final long SPRING = Date.UTC(126, 2, 29, 1, 0, 0);
	static final long AUTUMN = Date.UTC(126, 9, 25, 1, 0, 0);

	/** the steps take only the time zone of the source from the context */
	final ConvertContext ctx = (ConvertContext) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { ConvertContext.class }, (proxy, method, args) -> TimeZone.getTimeZone("Europe/Berlin"));

	/** copies a value like the factories of the filters */
	final LG_Value_Factory copies = new DefaultLgValueFactory() {
		@Override
		public LG_Value newLG_Value(LG_Value template, String flag, String flagOrig, BigDecimal value) {
			LG_Value copy = new LG_Value(template);
			copy.setValue(value);
			return copy;
		}
	};

	/** value v at T + quarters*15min; calculated timestamps as a negative value */
	static LG_Value v(long t, int quarters, int value) {
		LG_Value lv = new LG_Value(0, 0, null, new BigDecimal(Math.abs(value)), new Date(t + quarters * Q));
		lv.timestampCalculated = value < 0;
		return lv;
	}

	/** "HH:mm value" in UTC of what the step passes on */
	static List<String> run(LG_ProcessInOut step, LG_Value... values) throws Exception {
		List<String> out = new ArrayList<String>();
		SimpleDateFormat f = new SimpleDateFormat("HH:mm");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		step.setNextStep2(new LG_ProcessInput2() {
			public boolean nextValue(LG_Value v, PERIODE p) {
				out.add(f.format(v.readTimestamp) + " " + v.getValue().stripTrailingZeros().toPlainString());
				return true;
			}

			public void timeSerieComplete() {
			}
		});
		for (LG_Value value : values) {
			step.nextValue(value, PERIODE.M15);
		}
		step.timeSerieComplete();
		return out;
	}

	@Test
	void springSteps() throws Exception {
		// calculated 02:00-02:45 hour: skipped, the rest moves back
		assertEquals(List.of("00:45 1", "01:00 3", "01:15 4"),
				run(new WS_SKIP_0200_HANDLER(ctx), v(SPRING, -1, -1), v(SPRING, 0, -2), v(SPRING, 1, -2), v(SPRING, 2, -2),
						v(SPRING, 3, -2), v(SPRING, 4, -3), v(SPRING, 5, -4)));
		// standard: a continuous series stays as it is, even with zeros
		assertEquals(List.of("00:45 1", "01:00 0", "01:15 0", "01:30 0", "01:45 0", "02:00 3"),
				run(new WS_ZERO_FILLED_HANDLER(ctx, true), v(SPRING, -1, -1), v(SPRING, 0, 0), v(SPRING, 1, 0), v(SPRING, 2, 0),
						v(SPRING, 3, 0), v(SPRING, 4, -3)));
		// the source keeps winter time all day: from the repeated hour on one hour later
		assertEquals(List.of("00:45 1", "01:00 2", "01:15 3", "02:00 4", "02:15 5"),
				run(new WS_DAY_END_PROCESSOR(ctx), v(SPRING, -1, 1), v(SPRING, 0, 2), v(SPRING, 1, 3), v(SPRING, 0, 4),
						v(SPRING, 1, 5)));
	}

	@Test
	void autumnSteps(@TempDir Path dir) throws Exception {
		// the messages of the pair handler come from the text resources of the program context
		new DefaultEcountContext(new EcountContextCreatorHandle(), "test", new String[] { "-working_dir=" + dir }, false);
		// the pair handler's day: interval ends 00:15-02:00 (02:00 read as winter time, T), the hour
		// 02:15-03:00 in pairs, 03:15-24:00; every quarter hour comes out once, in order
		LG_Value[] pairDay = new LG_Value[100];
		List<String> inOrder = new ArrayList<String>();
		for (int i = 0; i < pairDay.length; i++) {
			// rows 8-15 are the pairs 02:15 (values 9, 13), 02:30 (10, 14), ..., 03:00 (12, 16)
			boolean pair = i >= 8 && i < 16;
			pairDay[i] = v(AUTUMN, i == 7 ? 0 : pair ? (i - 6) / 2 : i - 11, pair ? 9 + (i - 8) / 2 + (i % 2) * 4 : i + 1);
			inOrder.add(Instant.ofEpochMilli(AUTUMN + (i - 11) * Q).toString().substring(11, 16) + " " + (i + 1));
		}
		assertEquals(inOrder, run(new SW_PAIR_HANDLER(ctx), pairDay));
		// the hour comes once and is repeated; calculated values after it move on
		assertEquals(List.of("23:45 1", "00:00 2", "00:15 3", "00:30 4", "00:45 5", "01:00 2", "01:15 3", "01:30 4", "01:45 5", "02:00 6"),
				run(new SW_3AM_REPEAT_PROCESSOR(ctx, copies), v(AUTUMN, -5, -1), v(AUTUMN, -4, -2),
						v(AUTUMN, -3, -3), v(AUTUMN, -2, -4), v(AUTUMN, -1, -5), v(AUTUMN, 0, -6)));
		// 100 calculated values from 00:00 summer time, the second 02:00 hour (97-100) at the end of the day
		LG_Value[] day = new LG_Value[100];
		for (int i = 0; i < day.length; i++) {
			day[i] = v(AUTUMN, i - 12, -(i + 1));
		}
		List<String> out = run(new SW_DAY_END_INSERT_2b(ctx), day);
		assertEquals(List.of("00:45 12", "01:00 97", "01:15 98", "01:30 99", "01:45 100", "02:00 13"), out.subList(11, 17));
		assertEquals("22:45 96", out.get(99));
		// the source keeps summer time all day: read winter-time values move back
		assertEquals(List.of("23:45 1", "00:00 2", "00:15 3"),
				run(new SW_DAY_END_PROCESSOR(ctx), v(AUTUMN, -5, 1), v(AUTUMN, 0, 2), v(AUTUMN, 1, 3)));

		// the source leaves the repeated hour out: zeros fill it before the first value after the switch
		assertEquals(List.of("00:45 1", "01:00 0", "01:15 0", "01:30 0", "01:45 0", "02:00 2", "02:15 3", "02:30 4", "02:45 5",
				"03:00 6", "03:15 7"), run(new SW_DefaultProcessor(ctx, copies), v(AUTUMN, -1, 1), v(AUTUMN, 4, 2), v(AUTUMN, 5, 3),
						v(AUTUMN, 6, 4), v(AUTUMN, 7, 5), v(AUTUMN, 8, 6), v(AUTUMN, 9, 7)));

		ConvertException missing = assertThrows(ConvertException.class,
				() -> run(new SW_PAIR_HANDLER(ctx), v(AUTUMN, 1, 2), v(AUTUMN, 1, 3), v(AUTUMN, 2, 4), v(AUTUMN, 3, 5)));
		assertTrue(missing.getMessage().contains("Paar"), missing.getMessage());
		assertThrows(ConvertException.class, () -> run(new SW_PAIR_HANDLER(ctx), v(AUTUMN, 1, 2), v(AUTUMN, 1, 3)));
	}
}
