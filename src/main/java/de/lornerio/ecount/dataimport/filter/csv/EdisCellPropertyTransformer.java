/*
 * Transformer that lets the base parsing build the cell expression, wraps it in EdisSign, and then
 * stacks EdisM, EdisKK, EdisGG, EdisAA, EdisTT and EdisRR layers from a mask in the first extra
 * field, each layer wrapping the previous one. The mask reads "M-KK:GG.AA.TT*RR", where each part
 * is a number or X. Every part except GG and AA may be absent.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.tokens.EdisAA;
import de.lornerio.ecount.dataimport.filter.csv.tokens.EdisGG;
import de.lornerio.ecount.dataimport.filter.csv.tokens.EdisKK;
import de.lornerio.ecount.dataimport.filter.csv.tokens.EdisM;
import de.lornerio.ecount.dataimport.filter.csv.tokens.EdisRR;
import de.lornerio.ecount.dataimport.filter.csv.tokens.EdisSign;
import de.lornerio.ecount.dataimport.filter.csv.tokens.EdisSignExpression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.EdisTT;
import de.lornerio.ecount.dataimport.filter.csv.tokens.Expression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.IntegerLiteral;

/**
 * Implementation überschreibt Methode, damit automatisch EdisSign und,
 * gemäß der Kennzahl-Maske im ersten zusätzlichen Parameter,
 * EdisM, EdisKK, EdisGG, EdisAA, EdisTT und EdisRR angehängt werden.
 */
public class EdisCellPropertyTransformer extends CellPropertyTransformer {

	@Override
	protected Expression applyAdditionalParameters(Expression source, String[] properties) throws SetupException {
		Expression baseExpression = super.applyAdditionalParameters(source, properties);

		// Null from the base hook passes through without any Edis layers.
		if (baseExpression == null)
			return null;
		
		EdisSignExpression ret = new EdisSign(baseExpression);
		String format = null;

		// Without extra fields the result is EdisSign alone.
		if (properties != null && properties.length > 0) {
			try {
				format = properties[0];
				int pos = 0;
				int sep = format.indexOf('-', pos);
				if (sep >= 0) {
					String val = format.substring(pos, sep);
					// X means -1 for M but 1 for every later part.
					if (val.equalsIgnoreCase("X"))
						ret = new EdisM(new IntegerLiteral(-1), ret);
					else
						ret = new EdisM(new IntegerLiteral(Integer.parseInt(val)), ret);
					pos = sep + 1;
				}
				int sep1 = format.indexOf(':', pos);
				if (sep1 > 0) {
					String val = format.substring(pos, sep1);
					if (val.equalsIgnoreCase("X"))
						ret = new EdisKK(new IntegerLiteral(1), ret);
					else
						ret = new EdisKK(new IntegerLiteral(Integer.parseInt(val)), ret);
					pos = sep1 + 1;
				}
				// The '.' after GG is required; a mask without it, such as "1-1:1", raises a
				// SetupException.
				int sep2 = format.indexOf('.', pos);
				if (sep2 > 0) {
					String val = format.substring(pos, sep2);
					if (val.equalsIgnoreCase("X"))
						ret = new EdisGG(new IntegerLiteral(1), ret);
					else
						ret = new EdisGG(new IntegerLiteral(Integer.parseInt(val)), ret);
					pos = sep2 + 1;
					int sep3 = format.indexOf('.', pos);
					// Position des '*'; ohne zweiten '.' endet AA direkt am '*'
					int sep4;
					// Example "1-1:1.8.0*255" gives M 1, KK 1, GG 1, AA 8, TT 0 and RR 255. For
					// "1.8*255" there is no second '.', so sep3 and sep4 both point at '*': AA is
					// 8, TT is skipped and RR is 255.
					if (sep3 < 0)
						sep4 = sep3 = format.indexOf('*', pos);
					else
						sep4 = format.indexOf('*', sep3);
					String val1 = sep3 >= 0 ? format.substring(pos, sep3) : format.substring(pos);
					if (val1.equalsIgnoreCase("X"))
						ret = new EdisAA(new IntegerLiteral(1), ret);
					else
						ret = new EdisAA(new IntegerLiteral(Integer.parseInt(val1)), ret);
					// TT is built only when a second '.' was found; without a '*' it runs to the
					// end of the mask.
					if (sep4 != sep3) {
						String val2 = sep4 >= 0 ? format.substring(sep3 + 1, sep4) : format.substring(sep3 + 1);
						if (val2.equalsIgnoreCase("X"))
							ret = new EdisTT(new IntegerLiteral(1), ret);
						else
							ret = new EdisTT(new IntegerLiteral(Integer.parseInt(val2)), ret);
					}
					if (sep4 > 0) {
						String val2 = format.substring(sep4 + 1);
						if (val2.equalsIgnoreCase("X"))
							ret = new EdisRR(new IntegerLiteral(1), ret);
						else
							ret = new EdisRR(new IntegerLiteral(Integer.parseInt(val2)), ret);
					}
				} else
					throw new SetupException("Ungültige Edis-Kennzahl-Maske: '"+format+"'");
			} catch (NumberFormatException e) {
				// Non-numeric parts end here as a SetupException carrying the mask and the cause.
				throw new SetupException("Fehler in Edis-Kennzahl-Maske '"+format+"'", e);
			}
		}
		return ret;
	}
}
