/*
 * Builds the shared GUI services on top of the base context: a run service, a Swing wait-state
 * manager and a message viewer, all tied to one main frame. The run service, the message viewer
 * and this object are registered with setInstance under their interfaces, while the wait-state
 * manager is only held here. myConfig backs getProperty and setProperty. The module methods throw
 * UnsupportedOperationException and are left to subclasses, and shutdown delegates to _close.
 */
package de.lornerio.ecount.gui.impl;

import de.lornerio.ecount.config.ConnectException;
import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ConfigApp_Module;
import de.lornerio.ecount.gui_ifc.I_MessageViewer;
import de.lornerio.ecount.gui_ifc.I_RunService;
import de.lornerio.ecount.gui_ifc.I_WaitStateManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class DefaultApplicationService extends DefaultEcountContext implements I_ApplicationService {

	
    private final JFrame mainFrame;
    
    private final RunServiceImpl runServiceInstance;
    
    private final I_WaitStateManager waitStateManagerInstance;
    private final I_MessageViewer messageViewerInstance;

    
    
    /**
     * Starts empty here; ApplicationServiceImpl loads it from and stores it to its settings file.
     */
    protected final Properties myConfig = new Properties();
 

	/**
	 * The convenience forms use no working or library directory, the name "Default context" and an
	 * empty argument array.
	 */
	public DefaultApplicationService(final JFrame mainFrame) throws IOException {
		this(null, null, "Default context", new String[0], mainFrame,true);
	}

	public DefaultApplicationService(final JFrame mainFrame, boolean init) throws IOException {
		this(null,null, "Default context", new String[0], mainFrame,init);
	}

	public DefaultApplicationService(final File workingDir, File libDir, final String contextName, final String[] args, final JFrame mainFrame,
			boolean init) throws IOException {
		super(workingDir, libDir, new EcountContextCreatorHandle(), contextName, args,init);
		this.mainFrame = mainFrame;
		
		// The run service is built first because the wait-state manager below takes it as an
		// argument.
		runServiceInstance = new RunServiceImpl(this);
		setInstance(I_RunService.class, runServiceInstance);
		setInstance(I_ApplicationService.class, this);
		
		waitStateManagerInstance = new WaitStateManagerSwingImpl(this, runServiceInstance, mainFrame);
		
		messageViewerInstance = new MessageViewerImpl(this, mainFrame);
		setInstance(I_MessageViewer.class, messageViewerInstance);
	}
	

	

	@Override
	protected void _close() {
		// The run service is stopped here, before the base context's own close.
		if (runServiceInstance != null) {
			// The field is null only if _close runs before this constructor has assigned it.
			runServiceInstance.shutdown();
		}
		

		super._close();
	}

	/**
	 * The frame must be showing, because getLocationOnScreen throws otherwise, and the dialog must
	 * already have its size. For example, a frame at (100, 50) sized 800x600 and a 200x100 dialog
	 * give (400, 300); a dialog larger than the frame lands left of or above it.
	 */
	public void centerDialog(JDialog dialog) {

		Dimension mainFrameSize = mainFrame.getSize();
		Point mainFramePosition = mainFrame.getLocationOnScreen();

		Dimension dialogSize = dialog.getSize();

		dialog.setLocation(mainFramePosition.x + (mainFrameSize.width - dialogSize.width) / 2,
				mainFramePosition.y + (mainFrameSize.height - dialogSize.height) / 2);
	}

	public JDialog createDialog() {
		return new JDialog(mainFrame);
	}


	
	@Override
	public I_MessageViewer getMessageViewer() {
		return messageViewerInstance;
	}

	@Override
	public I_WaitStateManager getWaitStateManager() {
		return waitStateManagerInstance;
	}

	@Override
	public I_RunService getRunService() {
		return runServiceInstance;
	}
	

	
	/**
	 * erzeugt aus den über getResourceAsStream eingelesenen Daten 
	 * ein Image. Kann überschrieben werden, falls das Image auf
	 * andere Weise erzeugt werden soll.
	 * @param name der name des Bildes.
	 * @return das Bild oder null.
	 */
	public Image getImageResource(String name) {
		// The relative name resolves against ApplicationServiceImpl's package, so "x.gif" is read
		// from de/lornerio/ecount/gui/impl/resources/x.gif on the class path.
		return getImageResource(ApplicationServiceImpl.class,"resources/"+name);
	}
	
	/**
	 * erzeugt aus den über getResourceAsStream eingelesenen Daten 
	 * ein Image. Kann überschrieben werden, falls das Image auf
	 * andere Weise erzeugt werden soll.
	 * @param name der name des Bildes.
	 * @return das Bild oder null.
	 */
	public Image getImageResource(Class<?> refClass,String name) {
		InputStream is = null;
		try {
			// Reads the whole stream into memory in 4096-byte chunks; read returns -1 at the end,
			// which stops the loop. Returns null when the resource is missing or any exception
			// occurs, and the stream is closed in finally either way.
			ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
			is = refClass.getResourceAsStream(name);
			if (is!=null) {
				byte[] buffer = new byte[4096];
				int readLen = 0;
				while((readLen = is.read(buffer))>0) {
					bos.write(buffer, 0, readLen);
				}
				bos.close();
				return Toolkit.getDefaultToolkit().createImage(bos.toByteArray());
			} 
		} catch (Exception e) {
			//ignore
		} finally {
			if (is!=null) {
				try {
					is.close();
				} catch (Throwable e) {
				}
				
			}
		}
		return null;
	}
	
	/**
	 * Modules are not supported here; ApplicationServiceImpl overrides these methods.
	 */
	@Override
	public I_ConfigApp_Module getModuleInstance(String moduleName) {
		throw new UnsupportedOperationException();
	}

    public String[] getModulenames() {
		throw new UnsupportedOperationException();
	}


    public Component getReferenceComponent() {
        return mainFrame;
    }

	@Override
	public String getProperty(String name) {
		return myConfig.getProperty(name);
	}
	public String getProperty(String name, String defaultValue) {
		return myConfig.getProperty(name, defaultValue);
	}

	@Override
	public void setProperty(String name, String value) {
		myConfig.setProperty(name, value);
	}
	public void showModule(I_ConfigApp_Module module) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Does nothing here; ApplicationServiceImpl overrides both this method and setStatusText.
	 */
	public void reloadConfig() throws ConnectException {
	}
	@Override
	public void setStatusText(String text) {
	}
	/**
	 * Ends in _close, as the shutdown hook in ApplicationServiceImpl does.
	 */
	@Override
	public void shutdown() {
		_close();
	}

    
}
