package de.lornerio.ecount.util;

import java.io.IOException;

/**
 * Zugriff auf Import-Plugins, die bei der Authentifizierung mit OAuth2 andere eMail-Protokolle einsetzen.
 */
public interface IOAuth2Info {

	boolean isTokenValid();

	int getValiditySeconds();

	@Deprecated
	default int getValidititySeconds() {
		return getValiditySeconds();
	}

	void refreshToken() throws IOException;

	String getAccessToken();

	boolean hasScopeSmtpSend();

	boolean hasScopeImapAccess();

	boolean hasScopePopAccess();

	boolean graphApiCanListMailFolders();

	boolean hasScopeMailReadWrite();
	
}
