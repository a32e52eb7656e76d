/*
 * Tracks which PropertyInput is currently active and passes it to a SwingUI that is built lazily.
 * init must run before getComponent, because getComponent reads the GUI type from fpcb; init also
 * discards any earlier UI.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui.propedit;

import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.gui.PropertyInput;
import de.lornerio.ecount.gui.modules.dataimport.FilterpageCallback;

import java.awt.Component;

public class PropertyEditor implements PropertyEditorModel
{

    private UI myUI = null;
    private FilterpageCallback fpcb = null;
    private final ConvertContext ctx;

    public PropertyEditor(ConvertContext ctx)
    {
        this.ctx = ctx;
    }

    private PropertyInput currentPropInput = null;

    /**
     * Zeigt einen - für die gerade fokussierte Eingabekomponente - passenden
     * Editor an.
     *
     * @param propInput Wrapper für eine Eingabekomponente, der angibt, ob und
     * wie eine Eingabe bearbeitbar sein soll.
     */
    public void setActivePropertyInput(PropertyInput propInput)
    {
        // Repeated calls with the same input are ignored, so refocusing an input does not redraw
        // the editor.
        if (propInput != currentPropInput)
        {
            // Before getComponent has built a UI, the call is dropped and currentPropInput stays
            // unchanged. The SwingUI created later starts on its empty card.
            if (myUI != null)
            {
                currentPropInput = propInput;
                myUI.setActivePropertyInput(currentPropInput);
            }
        }
    }

    public void unsetActivePropertyInput(PropertyInput propInput)
    {
        // Only the currently active input may clear the selection. A late focus loss from an older
        // input therefore cannot blank the editor of a newer one.
        if (propInput == currentPropInput)
            {
                if (myUI != null)
                {
                    currentPropInput = null;
                    myUI.setActivePropertyInput(currentPropInput);
                }
            }
    }

    public void init(FilterpageCallback fpcb)
    {
        this.fpcb = fpcb;
        this.myUI = null;
        // Resets everything, so the next getComponent builds a fresh SwingUI bound to the new
        // callback.
        this.currentPropInput = null;
    }

    public Component getComponent()
    {
        if (myUI == null)
        {
            // Only TYPE_SWING is handled. Any other type throws on every call and leaves myUI
            // null.
            switch (fpcb.getGUI_Type())
            {
                case FilterpageCallback.TYPE_SWING:
                    myUI = new SwingUI(ctx,this, fpcb);
                    break;
                default:
                    throw new UnsupportedOperationException(
                            "GUI-Type "
                            + fpcb.getGUI_Type()
                            + " not supported");
            }
        }
        return myUI.getComponent();
    }
}
