package com.lornerio.ecount.util;

/**
 * Compatibility Klasse, die den alten Paketnamen
 * auf die Klasse im neuen Paket abbildet.
 */
public class Log4jAdapter extends de.lornerio.ecount.util.Log4jAdapter
{
}
