/*
 * Edit view for LINIE elements that sit two levels below a REQRES message. It builds its form from
 * the store's "Lin" body fields and adds two context menu entries: one deletes the selected
 * element, and the other runs a job that adds a LASTGANG child. That job opens a modal dialog
 * asking for a period and a value, then fills the new LASTGANG with one LG_WERT per hour of that
 * period. getLabel names a line from its three type fields, and getFormatVersion reads the REQRES
 * version from the line's grandparent element.
 */
package de.lornerio.ecount.utilts.reqres;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_Job;
import de.lornerio.ecount.utilts.UTILTS_TextResources;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.REQRES;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.edifact.gui.XmlElementInitializer;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class REQRES_LIN_View extends REQRES_BaseView implements I_MatchedXmlDataView
{
    private final UTILTS_TextResources tr;

    public REQRES_LIN_View(
        final UTILTS_TextResources tr,
        final REQRES_FieldStore fieldStore,
        final I_ApplicationService pAppSrv)
    {
        // The form uses the store's "Lin" body fields and is bound to elements named "LINIE".
        super(pAppSrv, fieldStore.getBodyFieldsArray("Lin"), "LINIE");
        this.tr = tr;

        addContextMenuItem(new AbstractXmlActionMenuItem(this.tr.reqestLinViewDelLin.getText())
        {
            @Override
            public void action(
                final Element selectedElement,
                final JTree tree,
                final TreePath selectedPath,
                final ElementTreeModel model)
            {
                // Removes the element at the selected tree path from the model.
                deleteElem(tree, selectedPath, model);
            }
        });

        addContextMenuItem(new AbstractXmlActionMenuItem(this.tr.reqestLinViewAddLg.getText())
        {
            @Override
            public void action(
                final Element selectedElement,
                final JTree tree,
                final TreePath selectedPath,
                final ElementTreeModel model)
            {
                // Adding a load profile runs as a job. The job reports that it locks the
                // application and cannot be shut down, and its shutdown does nothing.
                appSrv.getRunService().startJob(new I_Job()
                {
                    @Override
                    public void run()
                    {
                        // addElem2 receives the selected element and an initializer, and the
                        // initializer opens the dialog that fills the new LASTGANG with values.
                        addElem2(
                            "LASTGANG",
                            "Werte",
                            tree,
                            model,
                            selectedElement,
                            new XmlElementInitializer()
                            {
                                @Override
                                public void initXmlElement(final Element elem) throws XMLException
                                {
                                    final LASTGANG lg = (LASTGANG) elem;
                                    // The period attribute is always "60", while the loop below
                                    // always writes values in one-hour steps.
                                    lg.setAtt_PERIODE("60");
                                    final JDialog dialog = appSrv.createDialog();
                                    // The window close button does nothing, so the dialog closes
                                    // only through OK after its input passes every check.
                                    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                                    final Container contentPane = dialog.getContentPane();
                                    // Labels sit right-aligned in column 0, text fields stretch
                                    // across column 1 in rows 0 to 2, and the OK button is in row
                                    // 3.
                                    contentPane.setLayout(new GridBagLayout());

                                    contentPane.add(
                                        new JLabel("Zeitraum von:"),
                                        new GridBagConstraints(
                                            0,
                                            0,
                                            1,
                                            1,
                                            0,
                                            0,
                                            GridBagConstraints.EAST,
                                            GridBagConstraints.NONE,
                                            new Insets(5, 5, 5, 0),
                                            0,
                                            0));
                                    final JTextField tfVon = new JTextField();
                                    contentPane.add(
                                        tfVon,
                                        new GridBagConstraints(
                                            1,
                                            0,
                                            1,
                                            1,
                                            0,
                                            0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(0, 5, 5, 0),
                                            0,
                                            0));

                                    contentPane.add(
                                        new JLabel("Zeitraum bis:"),
                                        new GridBagConstraints(
                                            0,
                                            1,
                                            1,
                                            1,
                                            0,
                                            0,
                                            GridBagConstraints.EAST,
                                            GridBagConstraints.NONE,
                                            new Insets(5, 5, 5, 0),
                                            0,
                                            0));
                                    final JTextField tfBis = new JTextField();
                                    contentPane.add(
                                        tfBis,
                                        new GridBagConstraints(
                                            1,
                                            1,
                                            1,
                                            1,
                                            0,
                                            0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(0, 5, 5, 0),
                                            0,
                                            0));

                                    contentPane.add(
                                        new JLabel("Wert:"),
                                        new GridBagConstraints(
                                            0,
                                            2,
                                            1,
                                            1,
                                            0,
                                            0,
                                            GridBagConstraints.EAST,
                                            GridBagConstraints.NONE,
                                            new Insets(5, 5, 5, 0),
                                            0,
                                            0));
                                    final JTextField tfWert = new JTextField();
                                    contentPane.add(
                                        tfWert,
                                        new GridBagConstraints(
                                            1,
                                            2,
                                            1,
                                            1,
                                            0,
                                            0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(0, 5, 5, 0),
                                            0,
                                            0));
                                    final DateFormat df = new GermanDateFormat("dd.MM.yyyy HH:mm");
                                    // The default period runs from today 06:00 to tomorrow 06:00,
                                    // Berlin time. Adding a day keeps the 06:00 wall-clock time,
                                    // so on a daylight-saving switch day the default spans 23 or
                                    // 25 hours and yields that many values.
                                    final Calendar cal = Calendar.getInstance(FixedTimezone.getBerlin());
                                    cal.set(Calendar.HOUR_OF_DAY, 6);
                                    cal.set(Calendar.MINUTE, 0);
                                    cal.set(Calendar.SECOND, 0);
                                    cal.set(Calendar.MILLISECOND, 0);
                                    tfVon.setText(df.format(cal.getTime()));
                                    cal.add(Calendar.DAY_OF_YEAR, 1);
                                    tfBis.setText(df.format(cal.getTime()));
                                    // Accepts only non-empty text that df can parse. When verify
                                    // returns false, Swing keeps focus in the field.
                                    final InputVerifier dateVerifier = new InputVerifier()
                                    {
                                        @Override
                                        public boolean verify(final JComponent input)
                                        {
                                            final String text = ((JTextField) input).getText();
                                            if (StringTools.isNotNull(text))
                                            {
                                                try
                                                {
                                                    df.parse(text);
                                                    return true;
                                                }
                                                catch (final Throwable e)
                                                {
                                                    // ignore
                                                }
                                            }
                                            return false;
                                        }
                                    };
                                    tfVon.setInputVerifier(dateVerifier);
                                    tfBis.setInputVerifier(dateVerifier);
                                    // The value format shows up to six fraction digits, so 1 is
                                    // shown as "1". DecimalFormat built from a pattern uses the
                                    // default locale's symbols, so the decimal separator depends
                                    // on that locale.
                                    final NumberFormat nf = new DecimalFormat("0.######");
                                    tfWert.setText(nf.format(1));
                                    final InputVerifier numberVerifier = new InputVerifier()
                                    {
                                        @Override
                                        public boolean verify(final JComponent input)
                                        {
                                            final String text = ((JTextField) input).getText();
                                            if (StringTools.isNotNull(text))
                                            {
                                                try
                                                {
                                                    nf.parse(text);
                                                    return true;
                                                }
                                                catch (final Throwable e)
                                                {
                                                    // ignore
                                                }
                                            }
                                            return false;
                                        }
                                    };
                                    tfWert.setInputVerifier(numberVerifier);

                                    final JButton buttonOk = new JButton("OK");
                                    contentPane.add(
                                        buttonOk,
                                        new GridBagConstraints(
                                            0,
                                            3,
                                            1,
                                            1,
                                            0,
                                            0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 5, 5, 0),
                                            0,
                                            0));
                                    buttonOk.addActionListener(new ActionListener()
                                    {
                                        @Override
                                        public void actionPerformed(final ActionEvent e)
                                        {
                                            {
                                                Date von = null;
                                                Date bis = null;
                                                BigDecimal wert = null;
                                                final String sVon = tfVon.getText();
                                                final String sBis = tfBis.getText();
                                                final String sWert = tfWert.getText();
                                                // An empty field makes OK return without doing
                                                // anything, and the dialog stays open.
                                                if (StringTools.isNull(sVon) || StringTools.isNull(sBis)
                                                    || StringTools.isNull(sWert))
                                                {
                                                    return;
                                                }
                                                try
                                                {
                                                    von = df.parse(sVon);
                                                    bis = df.parse(sBis);
                                                    final Number nWert = nf.parse(sWert);
                                                    // nf.parse yields a Long or a Double here, which is
                                                    // converted to BigDecimal through double. Because
                                                    // new BigDecimal(double) keeps the full binary
                                                    // expansion, an input of 0.1 gets a scale of 55 and
                                                    // is rounded HALF_UP to 0.100000, while an input of
                                                    // 1 keeps scale 0.
                                                    if (!(nWert instanceof BigDecimal))
                                                        wert = new BigDecimal(nWert.doubleValue());
                                                    if (wert.scale() > 6)
                                                        wert = wert.setScale(6, RoundingMode.HALF_UP);
                                                }
                                                catch (final Throwable t)
                                                {
                                                    // Any parse or conversion failure leaves the dialog
                                                    // open with no change to the element.
                                                    return;
                                                }
                                                // The end must be strictly after the start;
                                                // otherwise focus moves to the end field and nothing
                                                // is added.
                                                if (!bis.after(von))
                                                {
                                                    tfBis.requestFocus();
                                                    return;
                                                }
                                                final long intervalLength = bis.getTime() - von.getTime();
                                                final long HOUR = 60 * 60 * 1000L;
                                                // The longest accepted period is 32 days, which is
                                                // 2,764,800,000 ms.
                                                final long MONTHP = HOUR * 24 * 32;
                                                if (intervalLength > MONTHP)
                                                {
                                                    tfBis.requestFocus();
                                                    return;
                                                }
                                                // one value per hour over the whole interval
                                                long timestamp = von.getTime();
                                                final long endTimestamp = bis.getTime();
                                                // Each step covers one hour starting at the previous
                                                // end. If the period is not a whole number of hours,
                                                // the last value runs past the end: 06:00 to 07:30
                                                // gives 06:00 to 07:00 and 07:00 to 08:00.
                                                while (timestamp < endTimestamp)
                                                {
                                                    final Date dVon = new Date(timestamp);
                                                    timestamp += HOUR;
                                                    final Date dBis = new Date(timestamp);
                                                    final LG_WERT wertElem = lg.addElem_LG_WERT();
                                                    try
                                                    {
                                                        LG_Util.fillLgWertTimestamp(wertElem, dVon, dBis);
                                                    }
                                                    catch (final de.lornerio.xml.XMLException e1)
                                                    {
                                                        // actionPerformed cannot throw a checked exception,
                                                        // so the XMLException is wrapped unchecked.
                                                        throw new RuntimeException(e1);
                                                    }
                                                    wertElem.setValue(wert);
                                                }
                                                // The dialog is disposed only after every value has
                                                // been added, which ends the blocking setVisible
                                                // call below.
                                                dialog.dispose();
                                            }
                                        }
                                    });

                                    // pack sizes the dialog before it is centred, so centering
                                    // uses its real size.
                                    dialog.pack();
                                    appSrv.centerDialog(dialog);
                                    // Because the dialog is modal, setVisible(true) blocks until
                                    // it is disposed, so initXmlElement returns only after OK has
                                    // filled the element.
                                    dialog.setModal(true);
                                    dialog.setVisible(true);
                                }
                            });
                    }

                    @Override
                    public boolean lockApplication()
                    {
                        return true;
                    }

                    @Override
                    public void shutdown()
                    {
                    }

                    @Override
                    public boolean canShutdown()
                    {
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public String getLabel(final Element targetElem)
    {
        // Builds a label such as "I1=A;I3=B" from the three type fields, skipping empty values and
        // fields whose read throws an XMLException. When all three are empty, the label is
        // "Zeitreihe".
        final StringBuilder sb = new StringBuilder();
        try
        {
            appendZptBez(sb, "I1", fieldStore.linType_1050.getAtt(targetElem));
        }
        catch (final XMLException e)
        {
        }
        try
        {
            appendZptBez(sb, "I2", fieldStore.linType_1159.getAtt(targetElem));
        }
        catch (final XMLException e)
        {
        }
        try
        {
            appendZptBez(sb, "I3", fieldStore.linType_6063.getAtt(targetElem));
        }
        catch (final XMLException e)
        {
        }
        return (sb.length() > 0) ? sb.toString() : "Zeitreihe";
    }

    private void appendZptBez(final StringBuilder sb, final String name, final String value)
        throws ElementFormatException
    {
        if (StringTools.isNotNull(value))
        {
            // The separator goes only between entries, so there is never a leading ';'.
            if (sb.length() > 0)
                sb.append(';');
            sb.append(name + "=" + value);
        }
    }

    @Override
    protected EDIFACT_MessageVersion getFormatVersion(final Element linElem)
    {
        try
        {
            // The version is read from the grandparent element, the REQRES message that matches
            // requires. Any failure, including a missing parent, prints the stack trace and falls
            // back to defaultMessageVersion.
            return super.getFormatVersion(fieldStore.headerReqresVersion.getAtt(linElem.getParent().getParent()));
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            return defaultMessageVersion;
        }
    }

    @Override
    public Class<? extends ECOUNT_Element> getElementType()
    {
        return LINIE.class;
    }

    @Override
    public boolean matches(final ECOUNT_Element target)
    {
        // Because && short-circuits, the parent chain is only read for LINIE elements.
        return target instanceof LINIE && target.getParent().getParent() instanceof REQRES;
    }
}
