/*
 * Holds the status codes that may appear in IMD segments per NOMRES version: a base set of nine
 * codes, a 4.5 set that adds 14G, and a 4.7 set that drops 32G, 33G and 34G from the 4.5 set,
 * leaving seven codes.
 */
package de.lornerio.ecount.ordrsp.nomres;

import java.util.Set;
import java.util.TreeSet;

class NOMRES_StatusTypes {
    static Set<String> statusList4 = new TreeSet<String>();
    static Set<String> statusList45 = new TreeSet<String>();
    static Set<String> statusList47 = new TreeSet<String>();

    static {
        statusList4.add("12G");
        statusList4.add("13G");
        statusList4.add("15G");
        statusList4.add("16G");
        statusList4.add("17G");
        statusList4.add("18G");
        statusList4.add("32G");
        statusList4.add("33G");
        statusList4.add("34G");

        statusList45.addAll(statusList4);
        statusList45.add("14G");

        statusList47.addAll(statusList45);
        statusList47.remove("32G");
        statusList47.remove("33G");
        statusList47.remove("34G");

    }
}
