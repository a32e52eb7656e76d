/*
 * Returns the explicit url when one is set, otherwise prefixes the connect descriptor with the OCI
 * driver scheme, failing if both are absent.
 */
package de.lornerio.db;

public class PooledOracleOCIDataSource extends PooledDataSource {

	private String connect = null;
	
	public void setConnect(String connect) {
		this.connect = connect;
	}

	protected String _getUrl() {
		if (url != null)
			return url;
					
		if (connect == null)
			throw new RuntimeException("missing attribute connect");
		
			
		return "jdbc:oracle:oci8:@" + connect;
	}
}
