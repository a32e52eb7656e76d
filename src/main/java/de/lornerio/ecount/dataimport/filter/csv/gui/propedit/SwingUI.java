/*
 * Shows a panel whose CardLayout switches between three placeholder labels: empty, boolean and
 * expression. setActivePropertyInput chooses the card from the runtime class of the input's
 * Property. It falls back to the empty card for null input and for unknown types.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui.propedit;

import de.lornerio.ecount.dataimport.filter.csv.BooleanProperty;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.ExpressionProperty;
import de.lornerio.ecount.dataimport.filter.csv.Property;
import de.lornerio.ecount.dataimport.filter.csv.gui.PropertyInput;
import de.lornerio.ecount.gui.modules.dataimport.FilterpageCallback;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SwingUI implements UI
{

    /**
     * Zero gaps so each card fills the whole panel.
     */
    private final CardLayout cardLayoutMain = 
            new CardLayout(0, 0);
    private final JPanel panelMain = new JPanel(
            cardLayoutMain);
    /**
     * These names must match exactly between add and show; CardLayout.show with an unknown name
     * changes nothing.
     */
    private static final String CARD_EMPTY = "EMPTY";
    private static final String CARD_BOOL = "BOOL";
    private static final String CARD_EXPR = "EXPR";

    public SwingUI(final ConvertContext ctx, final PropertyEditorModel model,
                   final FilterpageCallback fpcb)
    {

        panelMain.add(new JLabel("PropertyEditor"), CARD_EMPTY);
        panelMain.add(new JLabel("BoolPropertyEditor"), CARD_BOOL);

        panelMain.add(new JLabel("ExpresssionPropertyEditor"), CARD_EXPR);

        // CardLayout already shows the first added card, but the explicit call keeps the start
        // state independent of insertion order.
        cardLayoutMain.show(panelMain, CARD_EMPTY);

    }

    @Override
    public Component getComponent()
    {
        return panelMain;
    }

    /**
     * Zeigt einen - für die gerade fokussierte Eingabekomponente - passenden
     * Editor an.
     *
     * @param input
     */
    @Override
    public void setActivePropertyInput(final PropertyInput input)
    {
        // Null comes from PropertyEditor.unsetActivePropertyInput when no input is active.
        if (input == null)
        {
            cardLayoutMain.show(panelMain, CARD_EMPTY);
        }
        else
        {
            Property prop = input.getProperty();
            // A null property fails both instanceof tests and ends on the empty card. Subclasses
            // of BooleanProperty get the BOOL card because that test comes first.
            if (prop instanceof BooleanProperty)
            {
                cardLayoutMain.show(panelMain, CARD_BOOL);
            }
            else if (prop instanceof ExpressionProperty)
            {
                cardLayoutMain.show(panelMain, CARD_EXPR);
            }
            else
            {
                // Any other Property type, such as a plain text property, shows the generic
                // placeholder.
                cardLayoutMain.show(panelMain, CARD_EMPTY);
            }
        }
    }
}
