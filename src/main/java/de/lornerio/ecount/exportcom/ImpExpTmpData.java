/*
 * Public mutable holder for two ints, a char and a two-dimensional String array, all set by the
 * constructor.
 */
package de.lornerio.ecount.exportcom;

public class ImpExpTmpData
{
	public int x;
	public int y;
	public char cKodierung;
	public String[][] szWerte;
	
	public ImpExpTmpData(int pX , int pY , char pKodierung , String[][] pWerte)
	{
		this.x=pX;
		this.y=pY;
		this.cKodierung=pKodierung;
		this.szWerte=pWerte;
	}
}
