/*
 * Collects localized texts for the chart library's named text properties and exposes them as a
 * Properties object keyed by property name. The constructor looks up each property in the
 * application's text resources under group 21. It passes a fixed numeric id, a key of "Chart."
 * plus the property name, and the library's default value. getProperties copies the current text
 * of every stored resource into a new Properties object. Because the map is a TreeMap keyed by
 * name, entries are ordered by name, and a repeated name would keep only the last lookup.
 */
package de.lornerio.edifact.gui.chart;

import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

class ChartTextResources {
	private final Map<String, TextResource> prop = new TreeMap<>();

	ChartTextResources(TextResources tr) {
		// This instance serves only as the source of each property's name and default text; none
		// of its values are changed here.
		final de.lornerio.chart.TextResources ctr = new de.lornerio.chart.TextResources();
		// The ids run from 1 to 78, with one per property. Changing an id or reordering these
		// lines makes a property read a different resource entry.
		tr(tr, 1, ctr.monday);
		tr(tr, 2, ctr.tuesday);
		tr(tr, 3, ctr.wednesday);
		tr(tr, 4, ctr.thursday);
		tr(tr, 5, ctr.friday);
		tr(tr, 6, ctr.saturday);
		tr(tr, 7, ctr.sunday);
		tr(tr, 8, ctr.monday_short);
		tr(tr, 9, ctr.tuesday_short);
		tr(tr, 10, ctr.wednesday_short);
		tr(tr, 11, ctr.thursday_short);
		tr(tr, 12, ctr.friday_short);
		tr(tr, 13, ctr.saturday_short);
		tr(tr, 14, ctr.sunday_short);
		tr(tr, 15, ctr.january);
		tr(tr, 16, ctr.february);
		tr(tr, 17, ctr.march);
		tr(tr, 18, ctr.april);
		tr(tr, 19, ctr.may);
		tr(tr, 20, ctr.june);
		tr(tr, 21, ctr.july);
		tr(tr, 22, ctr.august);
		tr(tr, 23, ctr.september);
		tr(tr, 24, ctr.october);
		tr(tr, 25, ctr.november);
		tr(tr, 26, ctr.december);
		tr(tr, 27, ctr.january_short);
		tr(tr, 28, ctr.february_short);
		tr(tr, 29, ctr.march_short);
		tr(tr, 30, ctr.april_short);
		tr(tr, 31, ctr.may_short);
		tr(tr, 32, ctr.june_short);
		tr(tr, 33, ctr.july_short);
		tr(tr, 34, ctr.august_short);
		tr(tr, 35, ctr.september_short);
		tr(tr, 36, ctr.october_short);
		tr(tr, 37, ctr.november_short);
		tr(tr, 38, ctr.december_short);
		tr(tr, 39, ctr.calendarWeek);
		tr(tr, 40, ctr.calendarWeek_short);
		tr(tr, 41, ctr.grid);
		tr(tr, 42, ctr.timeserie);
		tr(tr, 43, ctr.minMax);
		tr(tr, 44, ctr.yCenter);
		tr(tr, 45, ctr.legend);
		tr(tr, 46, ctr.print);
		tr(tr, 47, ctr.select);
		tr(tr, 48, ctr.tab_log_name);
		tr(tr, 49, ctr.tab_log_info);
		tr(tr, 50, ctr.tab_log_error);
		tr(tr, 51, ctr.tab_log_debug);
		tr(tr, 52, ctr.tab_chartGraph_name);
		tr(tr, 53, ctr.tab_chartGraph_zoomout);
		tr(tr, 54, ctr.tab_distribution_name);
		tr(tr, 55, ctr.tab_distribution_sum);
		tr(tr, 56, ctr.tab_overlap_name);
		tr(tr, 57, ctr.tab_overlap_overlapWeeks);
		tr(tr, 58, ctr.tab_overlap_resetSelection);
		tr(tr, 59, ctr.tab_dayBarGraph_name);
		tr(tr, 60, ctr.tab_stackGraph_name);
		tr(tr, 61, ctr.tab_regrGraph_name);
		tr(tr, 62, ctr.plugin);
		tr(tr, 63, ctr.msg_loading_data);
		tr(tr, 64, ctr.msg_loading);
		tr(tr, 65, ctr.msg_data_success);
		tr(tr, 66, ctr.msg_extendTimestamps);
		tr(tr, 67, ctr.msg_plugin_success);
		tr(tr, 68, ctr.msg_invalid_vm);
		tr(tr, 69, ctr.tab_chartGraph_ModeDialog_Title);
		tr(tr, 70, ctr.tab_chartGraph_ModeDialog_Header);
		tr(tr, 71, ctr.tab_chartGraph_ModeDialog_Min);
		tr(tr, 72, ctr.tab_chartGraph_ModeDialog_Max);
		tr(tr, 73, ctr.tab_chartGraph_ModeDialog_MinMax);
		tr(tr, 74, ctr.tab_chartGraph_ModeDialog_Avg);
		tr(tr, 75, ctr.tab_chartGraph_ModeDialog_MinMaxFilled);
		tr(tr, 76, ctr.legende_CompareData);
		tr(tr, 77, ctr.print_Portret);
		tr(tr, 78, ctr.print_Landscape);
	}

	private void tr(TextResources tr, int id, de.lornerio.chart.TextResources.Property p) {
		// For example, the monday property is looked up with group 21, id 1, and key
		// "Chart.monday", with its library default supplied as the fallback argument.
		prop.put(p.name, tr.getTextResource(21, id, "Chart." + p.name, p.defaultValue));
	}

	/**
	 * Texts are read through getText each time this runs, not at construction, and every call
	 * builds a fresh Properties object that the caller owns.
	 */
	public Properties getProperties() {
		Properties ret = new Properties();
		for(Map.Entry<String, TextResource> e : prop.entrySet()) {
			ret.setProperty(e.getKey(), e.getValue().getText());
		}
		return ret;
	}

}
