/*
 * Supplies shared EcountContext behaviour: three feature flags that are read once from the
 * interface defaults and then cached, configuration lookups delegated to an EC_KONF_MANAGER built
 * in the constructor, and password decryption. decrypt only handles values that start with two
 * spaces and a dollar sign. Depending on importcom.NEW_PASSWORD_MODE, it either uses an
 * OracleDESCrypter or falls back to a procedure call on the exchange connection. The crypter
 * choice is made on first use and, once isOracleDESInitialized is true, is not evaluated again for
 * this instance.
 */
package de.lornerio.ecount.config;

import de.lornerio.ecount.database.CallableStatement;
import de.lornerio.util.OracleDESCrypter;
import de.lornerio.util.OracleDESCrypterException;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * This class provides some default implementation of the {@link EcountContext} which are used in various other implementations.
 */
public abstract class AbstractEcountContextBase implements EcountContext {

	/**
	 * Null means not yet read: the first call to the matching is-method fills this flag and its
	 * two siblings from the interface default, and later calls return the cached value.
	 */
	private Boolean importConfigurator = null;

	private Boolean edifactKonverter = null;

	private Boolean autoConverter = null;

	protected Config config;

	private OracleDESCrypter decrypter;

	/**
	 * Set after initOracleDESCrypter has chosen between a crypter and null, so the config property
	 * is read only once per instance.
	 */
	private boolean isOracleDESInitialized = false;

	public AbstractEcountContextBase() {
		config = new Config(this);
		ecKonfManager = new EC_KONF_MANAGER(this);
	}

	public boolean isEdifactKonverter() {
		if (edifactKonverter == null) {
			edifactKonverter = EcountContext.super.isEdifactKonverter();
		}
		return edifactKonverter.booleanValue();
	}

	public boolean isAutoConverter() {
		if (autoConverter == null) {
			autoConverter = EcountContext.super.isAutoConverter();
		}
		return autoConverter.booleanValue();
	}

	public boolean isImportConfigurator() {
		if (importConfigurator == null) {
			importConfigurator = EcountContext.super.isImportConfigurator();
		}
		return importConfigurator.booleanValue();
	}

	private EC_KONF_MANAGER ecKonfManager;

	/**
	 * @param parameterName
	 *             the name of the parameter to read from database.
	 *
	 * @return the value of the configuration entry.
	 */
	public String getKonfEintrag(String parameterName) {
		return ecKonfManager.getKonfEintrag(parameterName);
	}

	/**
	 * @param parameterName
	 *             the name of the parameter to read from database.
	 *
	 * @param vtpIdMandant
	 *             the ID of the mandator for which the parameter shall be read from database.
	 *
	 * @return the value of the configuration entry.
	 */
	public String getKonfEintrag(String parameterName, BigDecimal vtpIdMandant) {
		return ecKonfManager.getKonfEintrag(parameterName, vtpIdMandant);
	}

	public String decrypt(String pwd) throws OracleDESCrypterException {
		// Null values and values without the two-space-dollar prefix are returned unchanged, so
		// "secret" comes back as "secret".
		if (pwd != null && pwd.startsWith("  $")) {
			initOracleDESCrypter();
			// Drops the three-character prefix, so "  $ABC" yields the cipher "ABC".
			String cipher = pwd.substring(3);
			if(decrypter != null) {
				return decrypter.decrypt(cipher);
			}
			// Reached only when the crypter is disabled; SQL errors are wrapped so callers see a
			// single exception type.
			try {
				return decryptOld(cipher);
		} catch (SQLException exp) {
			throw new OracleDESCrypterException(exp);
			}
		}
		return pwd;
	}

	private void initOracleDESCrypter() throws OracleDESCrypterException {
		if(!isOracleDESInitialized) {
			String newPasswortModeValue = config.getProperty("importcom.NEW_PASSWORD_MODE");

			// getBool is given true as its fallback, so the crypter is used unless the setting
			// turns it off.
			if (Config.getBool(newPasswortModeValue, true)) {
				decrypter = new OracleDESCrypter();
			} else {
				decrypter = null;
			}
			isOracleDESInitialized = true;
		}
	}
	
	/**
	 * Unlike decrypt(String), this overload has no prefix check and no database fallback, so it
	 * fails whenever the crypter is disabled.
	 */
	public String decrypt(String value, String key) throws OracleDESCrypterException {
		initOracleDESCrypter();
		if (decrypter == null) {
			throw new OracleDESCrypterException("OracleDESCrypter is not initialized, check if importcom.NEW_PASSWORD_MODE=N is set in Config.properties and disable this");
		}
		return decrypter.decrypt(value, key);
	}
	
	private final String decryptOld(String encryptedText) throws SQLException {
		// decStrOld builds the call text from the long array; the call has one VARCHAR out
		// parameter and two string inputs.
		CallableStatement cs = getXchConnection().prepareCall(decStrOld(new long[] {
			34621692720447549l, 9007624462860396l, 30399434930258018l, 30681266388926575l, 27584985811976307l,
			27866439313784937l, 31244194867511412l, 31244199163330667l, 29555370773839940l, 19422129879777381l,
			27866512328556656l, 32651269104009326l, 31525699910369375l, 32370120545402985l, 30962689821900861l,
			17451586000584788l, 21392506257276993l, 24488520548810849l, 32370120544157812l, 31244130444509281l,
			32088572553592929l, 32088362096001128l, 28429488051454063l, 32088563964641320l, 17733099629117484l,
			9007658822860921l, 26740616716353650l, 29555345007771680l, 17170239869419583l, 11541010916048896l	
		}));
		try {
			long[] pwd = new long[] { 0l, 0l, 0l };
			cs.registerOutParameter(1, java.sql.Types.VARCHAR);
			cs.setString(2, encryptedText);
			cs.setString(3, decStrOld(pwd));
			cs.execute();
			String decrypted = cs.getString(1);
			// Only the trailing run of NUL characters is cut and inner ones are kept, so
			// "ab\0c\0\0" becomes "ab\0c".
			char decChars[] = new char[decrypted.length()];
			decrypted.getChars(0, decChars.length, decChars, 0);
			int length = 0;
			// strip trailing NUL padding
			for (int idx = 0; idx < decChars.length; idx++)
				if (decChars[idx] != 0)
					length = idx + 1;

			decrypted = decrypted.substring(0, length);
			return decrypted;
		} finally {
			// Closes the statement even when execution or reading the result fails.
			cs.close();
		}
	}
	// each long holds four 16-bit chars, most significant first
	private String decStrOld(long values[]) {
		char chars[] = new char[4 * values.length];
		int length = 0;
		for (int idx = 0; idx < chars.length; idx++) {
			// Index 0 of each long takes bits 48 to 63 and index 3 takes bits 0 to 15; the char
			// cast then keeps the low 16 bits of the shifted value.
			int shift = (3 - idx % 4) * 16;
			chars[idx] = (char) (values[idx / 4] >> shift);
			// length tracks the position after the last non-zero char, so trailing zero chars are
			// dropped while inner zeros stay.
			if (chars[idx] != 0)
				length = idx + 1;
		}
		return new String(chars, 0, length);
	}
}
