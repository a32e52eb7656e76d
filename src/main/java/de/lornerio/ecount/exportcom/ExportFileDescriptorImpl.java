package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.util.StringTools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

/**
 * File-backed descriptor. The stream and writer are opened lazily, reused until close(), and are
 * not thread-safe.
 */
public class ExportFileDescriptorImpl extends ExportFileDescriptorBase implements ExportFileDescriptor 
{
	protected File file;
	protected OutputStream outputStream=null;
	protected Writer writer=null;
	
	protected final I_EdifactUnbGenerator unbGen;
	
	/**
	 * @deprecated use constructor with unbGen instead
	 * gewisse funktionen (z.B. unbRefGen) sind dann nicht verfuegbar
	 */
	@Deprecated
	public ExportFileDescriptorImpl(File pFile,String pFilename,String pFiledescription)
	{
		this(pFile,pFilename,pFiledescription,null);
	}
	
	public ExportFileDescriptorImpl(File pFile , String pFilename , String pFiledescription,I_EdifactUnbGenerator unbGen)
	{
		super(pFilename,pFiledescription);
		this.file=pFile;
		this.unbGen=unbGen;
	}
		
	@Override
	public File getFile()
    {
        return file;
    }

    @Override
	public void setFile(File pFile)
    {
        this.file = pFile;
    }
        
    @Override
	public OutputStream getOutputStream()
    {
        // The cached stream is returned, so a second call never reopens the file. Reopening would
        // truncate it.
        if (outputStream!=null)
        	return outputStream;
        try
        {
        	return outputStream=new FileOutputStream(file);
        }
        catch (FileNotFoundException e)
        {
        	// A missing parent folder is one cause of FileNotFoundException. Folders are created
        	// and the open is retried once; if it fails again the run aborts.
        	try
        	{
        		// try to add NON-existing folder(s):
        		file.getParentFile().mkdirs();
        		return outputStream=new FileOutputStream(file);
        	}
        	catch (FileNotFoundException e1)
			{
        		throw new AbortProcessException("Fehler beim Anlegen der Datei " + file.getAbsolutePath(), e1);
			}
        }
    }
    
    @Override
	public Writer getWriter(String encoding) throws UnsupportedEncodingException
    {
    	// Once a writer exists, whether built here or passed to setWriter, the encoding argument
    	// is ignored.
    	if (writer!=null)
    		return writer;

    	if(encoding!=null)
    	{
    		// "UTF-8BOM" and "UTF8BOM" are not Java charset names. They map to UTF-8 with U+FEFF
    		// written first. Other unknown names throw UnsupportedEncodingException.
    		if(StringTools.in(encoding, "UTF-8BOM","UTF8BOM"))
    		{
    			writer = new BufferedWriter(new OutputStreamWriter(getOutputStream(), StandardCharsets.UTF_8));//zusätzlich spezialbedingung! 
    			// Byte Order Mark explizit an den Anfang schreiben
    			try{writer.write("\ufeff");}
    			catch(IOException e){throw new UnsupportedEncodingException(e.getMessage());}
    		}
    		else
    			writer = new BufferedWriter(new OutputStreamWriter(getOutputStream(), encoding));
    	}
    	else
    	{
    		// A null encoding falls back to the platform default charset.
    		writer = new BufferedWriter(new OutputStreamWriter(getOutputStream()));
    	}
    	
        return writer;
    }
    
    @Override
	public Writer getWriter(Charset charset)
    {
    	// As with getWriter(String), an existing writer wins and the charset argument is ignored.
    	if (writer!=null)
    		return writer;
    	
   		writer = new BufferedWriter(new OutputStreamWriter(getOutputStream(), charset));

        return writer;
    }
    
	/**
	 * damit bei Bedarf von außen ein abweichend gepufferter writer verwendet werden kann
	 * dann wird über .close() nur der von außen übergebene geschlossen.
	 * getWriter() wird dann später nicht versuchen einen eigenen neuen anzulegen
	 */
    @Override
	public void setWriter(Writer outwriter)
    {
    	this.writer=outwriter;
    }
    
    @Override
	public void close()
    {
		Exception closeError=null;
		if (writer!=null)
		{
			// A writer close error is kept so the stream below still gets closed, then reported.
			// Clearing the fields lets a later getWriter reopen the file, which truncates it.
			try{writer.close();}catch(Exception e){closeError=e;}
			writer=null;
		}
		if (outputStream!=null)
		{
			try{outputStream.close();}catch(Exception e){}
			outputStream=null;
		}
		if (closeError!=null)
			throw new AbortProcessException("Fehler beim Schreiben der Datei " + file, closeError);
    }
    
    @Override
	public void setInvalid()
    {
    	super.setInvalid();
        if ((file!=null) && (file.exists()))
        	file.delete();
    }
    
    @Override
	public void closeDeleteIfEmpty()
    {
    	close();
        // Only a zero-length file is deleted. The field is then cleared so later calls skip the
        // removed path.
        if ((file!=null) && (file.exists()) && (file.length()<=0))
        {
        	file.delete();
        	file=null;
        }
    }
    
    @Override
	public void deleteFile()
    {
    	// A write error does not matter for a file that is deleted anyway.
    	try{close();}catch(AbortProcessException e){}
        if (file!=null)
        {
        	if (file.exists())
        		file.delete();
        	file=null;
        }
    }

	@Override
	public String generate_EDIFACT_UNB_REF(String fixedUNB_REF, TreeProperties properties) throws ExportException
	{
		// Without a generator (deprecated constructor) the caller builds the reference itself.
		if (unbGen==null)
			throw new UnsupportedOperationException("no UNB reference generator");
		// The EDIFACT id is assigned once per descriptor; a second call throws.
		if (ediID!=null)
			throw new ExportException("EDIFACT id already initialized");

		try
		{
			// ediID is set before the UNB reference is built, because generateUnbRef receives this
			// descriptor.
			ediID=unbGen.getEdifactId();
			szUNBID=unbGen.generateUnbRef(this, fixedUNB_REF, properties);
			return szUNBID;
		}
		catch (SQLException e)
		{
			throw new ExportException(e);
		}
	}
}
