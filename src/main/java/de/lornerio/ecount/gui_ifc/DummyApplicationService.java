/*
 * Provides an I_ApplicationService on top of DefaultEcountContext and inherits its context
 * behaviour. GUI operations throw UnsupportedOperationException and status text goes to standard
 * output. Properties are read from the context's parameters, while setProperty throws. As a
 * result, the PDF getters in I_ApplicationService read parameters, and the PDF setters throw.
 */
package de.lornerio.ecount.gui_ifc;

import de.lornerio.ecount.config.ConnectException;
import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;

import java.awt.Component;
import java.awt.Image;
import java.io.IOException;

import javax.swing.JDialog;

public class DummyApplicationService extends DefaultEcountContext implements I_ApplicationService {

    /**
     * All four arguments pass straight to DefaultEcountContext, whose construction may throw
     * IOException.
     */
    public DummyApplicationService(EcountContextCreatorHandle creator, String contextName, String[] args, boolean init) throws IOException {
        super(creator, contextName, args, init);
    }

    @Override
    public void showModule(I_ConfigApp_Module module) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String[] getModulenames() {
        throw new UnsupportedOperationException();
    }

    @Override
    public I_ConfigApp_Module getModuleInstance(String moduleName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setStatusText(String text) {
        // Writes to System.out with a fixed prefix; for example, setStatusText("Loading") prints
        // StatusText: Loading.
        System.out.println("StatusText: " + text);
    }

    @Override
    public I_MessageViewer getMessageViewer() {
        throw new UnsupportedOperationException();
    }

    @Override
    public JDialog createDialog() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void centerDialog(JDialog dialog) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Component getReferenceComponent() {
        throw new UnsupportedOperationException();
    }

    @Override
    public I_WaitStateManager getWaitStateManager() {
        throw new UnsupportedOperationException();
    }

    @Override
    public I_RunService getRunService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void shutdown() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reloadConfig() throws ConnectException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Image getImageResource(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Image getImageResource(Class<?> refClass, String name) {
        throw new UnsupportedOperationException();
    }

    /**
     * Properties are context parameters; getPdfVersion, for example, ends up returning
     * getParameter("PDF.VERSION").
     */
    @Override
    public String getProperty(String name) {
        return super.getParameter(name);
    }

    /**
     * The default is handed on to getParameter, so it applies exactly as getParameter applies it.
     */
    @Override
    public String getProperty(String name, String defaultValue) {
        return super.getParameter(name, defaultValue);
    }

    /**
     * There is no write path to parameters here, so every property write, including the PDF
     * setters, throws.
     */
    @Override
    public void setProperty(String name, String value) {
        throw new UnsupportedOperationException();
    }
}
