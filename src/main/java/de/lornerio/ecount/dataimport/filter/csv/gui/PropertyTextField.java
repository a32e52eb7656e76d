package de.lornerio.ecount.dataimport.filter.csv.gui;

import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.Property;
import de.lornerio.ecount.dataimport.filter.csv.gui.propedit.ExpressionInputAccessibleContext;
import de.lornerio.ecount.gui.modules.dataimport.FilterpageCallback;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Texteingabekomponente für eine Property.
 *
 */
public class PropertyTextField extends PropertyInput {

    private final FilterpageCallback fpcb;
    /**
     * The property associated with this EditField.
     */
    final Property myProperty;
    /**
     * Preferred width is clamped to 150..450 and height raised to at least 10; e.g. a field
     * wanting 600 px reports 450, and one wanting 80 reports 150.
     */
    private JTextField myTextField = new JTextField() {
        // die Breite eines Textfeldes soll maximal 450 und minimal 150 sein

        @Override
        public Dimension getPreferredSize() {
            Dimension d = super.getPreferredSize();
            if (d.width < 150) {
                d.width = 150;
            }
            if (d.width > 450) {
                d.width = 450;
            }
            if (d.height < 10) {
                d.height = 10;
            }
            return d;
        }
    };
    private final Border deActivatedBorder = BorderFactory.createLineBorder(
            Color.black);
    private final Border disabledBorder = BorderFactory.createLineBorder(
            Color.gray);
    
    @Override
    public ParameterInfo getParameterInfo()
    {
        return myProperty.parameterInfo;
    }

    /**
     * The ActionListener. Verifies the text field's value via the
     * {@link #inputVerifier}, if the user pressed Return.
     */
    private final ActionListener actionListener = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Pressing Return runs the same check as leaving the field. The result is ignored, so
            // a failed check only marks the field.
            inputVerifier.verify(myTextField);
        }
    };
    /**
     * Validates the current value of the TextField. The <code>String</code> value from the input field
     * is stored in the property and validated; on failure the error message is shown in the
     * status text and tooltip and the text turns red. Leaving the field is always allowed.
     */
    private InputVerifier inputVerifier = new InputVerifier() {

        @Override
        public boolean verify(JComponent input) {
            // Only this text field is handled; any other component is reported invalid.
            if (input != myTextField) {
                return false;
            }
            try {
                String newValue = myTextField.getText();
                String oldValue = myProperty.getConfiguredValue();
                // The value is stored before validation, so an invalid entry stays in the property
                // even when verify returns false.
                myProperty.setValue(newValue);
                myProperty.validate(); // will either succeed, or generate an exception
                myTextField.setToolTipText(PreviewConfigPage.breakMessage(myProperty.parameterInfo.description));
                myTextField.setForeground(Color.black);

                // changed() fires only after a successful check and a real edit. Null and "" count
                // as equal, so clearing an unset value does not fire it.
                if (!compare(oldValue, newValue)) {
                    changed();
                }

                return true;
            } catch (SetupException se) {
                // On failure the message goes to the status text and tooltip, and the text stays
                // red until a later check passes.
                fpcb.getApplicationService().setStatusText(se.getMessage());
                myTextField.setToolTipText(PreviewConfigPage.breakMessage(se.getMessage()));
                myTextField.setForeground(Color.red);
                return false;
            }
        }

        @Override
        public boolean shouldYieldFocus(JComponent input) {
            // Focus is never held: the field is verified for its feedback, but the result is
            // ignored so the user can always leave it.
            verify(input);
            return true;
        }
    };

    /**
     * Constructs a new TextField associated with Property <code>property</code>.
     * @param property the property associated with the newly constructed EditField.
     *        Must not be <code>null</code>.
     * @throws NullPointerException
     *            if <code>property == null</code>.
     */
    public PropertyTextField(Collection<PropertyInput> c, Property property, final FilterpageCallback fpcb,
                             final ConvertContext ctx,
                             final UI parentUI) {
        // Both coordinate flags default to false.
        this(c, property, fpcb, ctx, parentUI, false, false);
    }
    
     public PropertyTextField(Collection<PropertyInput> c, Property property, final FilterpageCallback fpcb,
                             final ConvertContext ctx,
                             final UI parentUI, boolean absoluteCoordinatesOnly) {
         this(c, property, fpcb, ctx, parentUI,absoluteCoordinatesOnly,false);
     }
            
    public PropertyTextField(Collection<PropertyInput> c, Property property, final FilterpageCallback fpcb,
            final ConvertContext ctx,
            final UI parentUI, final boolean absoluteCoordinatesOnly, 
            final boolean markRelativeOnly) {

        // super adds this input to c before myProperty and the listeners are set here.
        super(c);

        this.fpcb = fpcb;

        myProperty = property;
        myTextField.setInputVerifier(inputVerifier);
        myTextField.addActionListener(actionListener);
        myTextField.setMinimumSize(new Dimension(100, 10));
        myTextField.setToolTipText(PreviewConfigPage.breakMessage(myProperty.parameterInfo.description));
        // Both flags are captured by the anonymous context, so they stay fixed for the lifetime of
        // this field.
        myTextField.addFocusListener(new ExpressionInputFocusListener(
                this, 
                new ExpressionInputAccessibleContext() {

                    @Override
                    public void setText(String text) {
                        myTextField.setText(text);
                    }

                    @Override
                    public String getText() {
                        return myTextField.getText();
                    }

                    @Override
                    public boolean markRelativeOnly() {
                        return markRelativeOnly;
                    }

                    @Override
                    public boolean absoluteCoordinatesOnly() {
                        return absoluteCoordinatesOnly;
                    }
                },
                myTextField, parentUI, ctx, fpcb, myProperty));

        // Enabled fields get a black border and disabled ones a gray border; setEnabled switches
        // between them.
        myTextField.setBorder(deActivatedBorder);

    }

    @Override
    public JComponent getComponent() {
        return myTextField;
    }

    /**
     * Fills the displayed String with the String associated with <code>myProperty</code>.
     */
    @Override
    public void updateData() {
        myTextField.setText(myProperty.getConfiguredValue());
    }

    @Override
    public void saveData() throws SetupException {
        // Unlike verify, this stores the text without validating it and without calling changed().
        myProperty.setValue(myTextField.getText());
    }

    /**
     * Returns the Property associated with this EditField.
     * @return <code>myProperty</code>
     */
    @Override
    public Property getProperty() {
        return myProperty;
    }

    @Override
    public void setEnabled(boolean enabled) {
        myTextField.setEnabled(enabled);
        myTextField.setBorder(enabled ? deActivatedBorder : disabledBorder);
    }

    /**
     * Equality that treats null like the empty string: compare(null, "") and compare("", null) are
     * true, compare("a", "a") is true, and compare("a", "b") is false.
     */
    private boolean compare(String s1, String s2) {
        if (s1 == null) {
            return s2 == null || s2.length() <= 0;
        } else if (s2 == null) {
            return s1.length() <= 0;
        }
        return s1.compareTo(s2) == 0;
    }
}
