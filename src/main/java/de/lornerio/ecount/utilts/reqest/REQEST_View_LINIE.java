/*
 * Builds the tree view for LINIE elements of a REQEST document. The view labels each element from
 * three of its attributes and adds two context-menu actions: one deletes the selected element and
 * one adds a LASTGANG child. The add action runs as a job that calls addElem2 with an initializer.
 * That initializer opens a modal dialog asking for a start time, an end time and a value. Its OK
 * handler then fills the new LASTGANG with one LG_WERT per hour over that range, each carrying the
 * same value. The date format, number format and text fields are shared by the default values, the
 * input verifiers and the OK handler, so changing a pattern affects all three.
 */
package de.lornerio.ecount.utilts.reqest;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_Job;
import de.lornerio.ecount.utilts.UTILTS_TextResources;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.REQEST;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.edifact.gui.XmlElementInitializer;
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
import javax.swing.WindowConstants;
import javax.swing.tree.TreePath;

public
class REQEST_View_LINIE
  extends REQEST_View_Base
  implements I_MatchedXmlDataView
{
  /**
   * Passes the LINIE body fields up to the base view, then registers the two context-menu items,
   * whose captions come from tr.
   */
  public
  REQEST_View_LINIE( final UTILTS_TextResources tr,
                     final REQEST_FieldStore fieldStore,
                     final I_ApplicationService pAppSrv )
  {
    // The field set is looked up under the key "Lin" in fieldStore, the same store whose linType_*
    // fields getLabel reads.
    super( pAppSrv,
           fieldStore,
           fieldStore.getBodyFieldsArray( "Lin" ),
           "LINIE" );

    // Deletes the element at selectedPath through the base view's deleteElem; the selectedElement
    // argument is not used by this action.
    this.addContextMenuItem( new AbstractXmlActionMenuItem( tr.reqestLinViewDelLin.getText( ) )
    {
      @Override
      public void
      action( final Element selectedElement,
              final JTree tree,
              final TreePath selectedPath,
              final ElementTreeModel model )
      {
        REQEST_View_LINIE.this.deleteElem( tree, selectedPath, model );
      }
    } );

    // The LASTGANG is not added directly in the menu callback; the work is wrapped in a job and
    // handed to the application's run service.
    this.addContextMenuItem( new AbstractXmlActionMenuItem( tr.reqestLinViewAddLg.getText( ) )
    {
      @Override
      public void
      action( final Element selectedElement,
              final JTree tree,
              final TreePath selectedPath,
              final ElementTreeModel model )
      {
        REQEST_View_LINIE.this.appSrv.getRunService( ).startJob( new I_Job( )
        {
          @Override
          public void
          run( )
          {
            // Creates a LASTGANG child of selectedElement, passing "Werte" to addElem2, and hands
            // the new element to the initializer below, which fills it through the dialog.
            REQEST_View_LINIE.this.addElem2( "LASTGANG", "Werte", tree, model, selectedElement, new XmlElementInitializer( )
            {
              @Override
              public void
              initXmlElement( final Element elem )
                throws
                  XMLException
              {
                // The cast relies on addElem2 having created a LASTGANG for the name "LASTGANG";
                // any other element type would throw ClassCastException here.
                final LASTGANG lg = ( LASTGANG ) elem;

                // PERIODE is set to "60" on every new LASTGANG, whatever is entered in the dialog.
                lg.setAtt_PERIODE( "60" );

                final JDialog dialog = REQEST_View_LINIE.this.appSrv.createDialog( );
                // With DO_NOTHING_ON_CLOSE the window's close control has no effect, so the modal
                // dialog can only be left through the dispose in the OK handler, which is reached
                // only with valid input.
                dialog.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
                final Container contentPane = dialog.getContentPane( );
                // Grid layout: column 0 holds right-aligned labels and column 1 the text fields,
                // rows 0 to 2 are start, end and value, and row 3 holds the OK button.
                contentPane.setLayout( new GridBagLayout( ) );

                contentPane.add( new JLabel( "Zeitraum von:" ), new GridBagConstraints( 0,
                                                                                        0,
                                                                                        1,
                                                                                        1,
                                                                                        0,
                                                                                        0,
                                                                                        GridBagConstraints.EAST,
                                                                                        GridBagConstraints.NONE,
                                                                                        new Insets( 5,
                                                                                                    5,
                                                                                                    5,
                                                                                                    0 ),
                                                                                        0,
                                                                                        0 ) );
                final JTextField tfVon = new JTextField( );
                contentPane.add( tfVon, new GridBagConstraints( 1,
                                                                0,
                                                                1,
                                                                1,
                                                                0,
                                                                0,
                                                                GridBagConstraints.WEST,
                                                                GridBagConstraints.HORIZONTAL,
                                                                new Insets( 0,
                                                                            5,
                                                                            5,
                                                                            0 ),
                                                                0,
                                                                0 ) );
                contentPane.add( new JLabel( "Zeitraum bis:" ), new GridBagConstraints( 0,
                                                                                        1,
                                                                                        1,
                                                                                        1,
                                                                                        0,
                                                                                        0,
                                                                                        GridBagConstraints.EAST,
                                                                                        GridBagConstraints.NONE,
                                                                                        new Insets( 5,
                                                                                                    5,
                                                                                                    5,
                                                                                                    0 ),
                                                                                        0,
                                                                                        0 ) );
                final JTextField tfBis = new JTextField( );
                contentPane.add( tfBis, new GridBagConstraints( 1,
                                                                1,
                                                                1,
                                                                1,
                                                                0,
                                                                0,
                                                                GridBagConstraints.WEST,
                                                                GridBagConstraints.HORIZONTAL,
                                                                new Insets( 0,
                                                                            5,
                                                                            5,
                                                                            0 ),
                                                                0,
                                                                0 ) );
                contentPane.add( new JLabel( "Wert:" ), new GridBagConstraints( 0,
                                                                                2,
                                                                                1,
                                                                                1,
                                                                                0,
                                                                                0,
                                                                                GridBagConstraints.EAST,
                                                                                GridBagConstraints.NONE,
                                                                                new Insets( 5,
                                                                                            5,
                                                                                            5,
                                                                                            0 ),
                                                                                0,
                                                                                0 ) );
                final JTextField tfWert = new JTextField( );
                contentPane.add( tfWert, new GridBagConstraints( 1,
                                                                 2,
                                                                 1,
                                                                 1,
                                                                 0,
                                                                 0,
                                                                 GridBagConstraints.WEST,
                                                                 GridBagConstraints.HORIZONTAL,
                                                                 new Insets( 0,
                                                                             5,
                                                                             5,
                                                                             0 ),
                                                                 0,
                                                                 0 ) );

                // One format instance serves the defaults, the date verifier and the OK handler,
                // so the field text must fit dd.MM.yyyy HH:mm in all three places.
                final DateFormat df = new GermanDateFormat( "dd.MM.yyyy HH:mm" );
                // The default start is the current day in the Berlin zone at 06:00:00.000; opening
                // the dialog at any hour of a day yields 06:00 of that day and 06:00 of the next
                // as end.
                final Calendar cal = Calendar.getInstance( FixedTimezone.getBerlin( ) );
                cal.set( Calendar.HOUR_OF_DAY, 6 );
                cal.set( Calendar.MINUTE, 0 );
                cal.set( Calendar.SECOND, 0 );
                cal.set( Calendar.MILLISECOND, 0 );
                tfVon.setText( df.format( cal.getTime( ) ) );
                // Adding one calendar day keeps the local 06:00 across a daylight-saving switch,
                // so the default span is 23, 24 or 25 real hours and produces that many hourly
                // values.
                cal.add( Calendar.DAY_OF_YEAR, 1 );
                tfBis.setText( df.format( cal.getTime( ) ) );

                // Swing consults this verifier before focus leaves the field; empty text, or text
                // that df cannot parse, returns false and keeps the focus in the field.
                final InputVerifier dateVerifier = new InputVerifier( )
                {
                  @Override
                  public boolean
                  verify( final JComponent input )
                  {
                    final String text = ( ( JTextField ) input ).getText( );
                    if( StringTools.isNotNull( text ) )
                    {
                      try
                      {
                        df.parse( text );
                        return true;
                      }
                      catch( @SuppressWarnings( "unused" ) final Throwable e )
                      {
                      }
                    }
                    return false;
                  }
                };
                tfVon.setInputVerifier( dateVerifier );
                tfBis.setInputVerifier( dateVerifier );

                // Allows up to six fraction digits, matching the scale limit applied in the OK
                // handler; the default value 1 is shown as "1".
                final NumberFormat nf = new DecimalFormat( "0.######" );
                tfWert.setText( nf.format( 1 ) );

                // Same rule as the date verifier: empty or unparseable text keeps the focus in the
                // value field.
                final InputVerifier numberVerifier = new InputVerifier( )
                {
                  @Override
                  public boolean
                  verify( final JComponent input )
                  {
                    final String text = ( ( JTextField ) input ).getText( );
                    if( StringTools.isNotNull( text ) )
                    {
                      try
                      {
                        nf.parse( text );
                        return true;
                      }
                      catch( @SuppressWarnings( "unused" ) final Throwable e )
                      {
                      }
                    }
                    return false;
                  }
                };
                tfWert.setInputVerifier( numberVerifier );

                final JButton buttonOk = new JButton( "OK" );
                contentPane.add( buttonOk, new GridBagConstraints( 0,
                                                                   3,
                                                                   1,
                                                                   1,
                                                                   0,
                                                                   0,
                                                                   GridBagConstraints.CENTER,
                                                                   GridBagConstraints.NONE,
                                                                   new Insets( 0,
                                                                               5,
                                                                               5,
                                                                               0 ),
                                                                   0,
                                                                   0 ) );
                // Checks all three fields again on OK, because the verifiers only run when focus
                // moves; each failed check returns with the dialog still open.
                buttonOk.addActionListener( new ActionListener( )
                {
                  @Override
                  public void
                  actionPerformed( final ActionEvent e )
                  {
                    Date von = null;
                    Date bis = null;
                    BigDecimal wert = null;

                    final String sVon = tfVon.getText( );
                    final String sBis = tfBis.getText( );
                    final String sWert = tfWert.getText( );

                    // An empty field ends the handler silently, leaving the dialog open with no
                    // message.
                    if( StringTools.isNull( sVon ) || StringTools.isNull( sBis ) || StringTools.isNull( sWert ) )
                      return;

                    try
                    {
                      von = df.parse( sVon );
                      bis = df.parse( sBis );
                      final Number nWert = nf.parse( sWert );
                      // Without parseBigDecimal set, DecimalFormat yields a Long or a Double,
                      // which is converted through its double value; a parsed 0.1 becomes the
                      // exact binary value
                      // 0.1000000000000000055511151231257827021181583404541015625 with scale 55.
                      if( !( nWert instanceof BigDecimal ) )
                        wert = new BigDecimal( nWert.doubleValue( ) );
                      // Scales above six are rounded half-up to six places, so 0.1 is stored as
                      // 0.100000, while 2.5 (scale 1) and 1 (scale 0) stay unchanged.
                      if( wert.scale( ) > 6 )
                        wert = wert.setScale( 6, RoundingMode.HALF_UP );
                    }
                    catch( @SuppressWarnings( "unused" ) final Throwable t )
                    {
                      // A parse failure in any of the three fields also returns silently with the
                      // dialog open.
                      return;
                    }

                    // An end that is not strictly after the start moves focus to the end field and
                    // keeps the dialog open.
                    if( !bis.after( von ) )
                    {
                      tfBis.requestFocus( );
                      return;
                    }

                    // The span is measured in milliseconds of absolute time, so a daylight-saving
                    // change counts with its real hours.
                    final long intervalLength = bis.getTime( ) - von.getTime( );
                    final long HOUR = 60 * 60 * 1000;
                    // The upper bound is 32 days, i.e. 2,764,800,000 ms. HOUR is a long, so the
                    // product is computed in long arithmetic. At most 768 hourly values can
                    // therefore be added.
                    final long MONTHP = ( HOUR * 24 * 32 );

                    // A longer range is refused like an inverted one: focus returns to the end
                    // field.
                    if( intervalLength > MONTHP )
                    {
                      tfBis.requestFocus( );
                      return;
                    }

                    // Walks from start toward end in whole hours, adding one LG_WERT per slot from
                    // dVon to dBis. A span that is not a multiple of an hour ends with a slot
                    // reaching past the end: 06:00 to 07:30 gives 06:00-07:00 and 07:00-08:00.
                    long timestamp = von.getTime( );
                    final long endTimestamp = bis.getTime( );
                    while( timestamp < endTimestamp )
                    {
                      final Date dVon = new Date( timestamp );
                      timestamp += HOUR;

                      final Date dBis = new Date( timestamp );

                      // Value elements are added to lg in ascending time order, one per loop pass.
                      final LG_WERT wertElem = lg.addElem_LG_WERT( );

                      try
                      {
                        // Writes the slot's start and end times into the value element.
                        LG_Util.fillLgWertTimestamp( wertElem, dVon, dBis );
                      }
                      catch( final XMLException e1 )
                      {
                        // actionPerformed cannot throw checked exceptions, so an XMLException from
                        // the timestamp fill is rethrown unchecked; values added before it remain
                        // in lg.
                        throw new RuntimeException( e1 );
                      }
                      // Every slot receives the same rounded value.
                      wertElem.setValue( wert );

                    }

                    // Disposing ends the blocking setVisible call in initXmlElement, so the
                    // initializer can return.
                    dialog.dispose( );
                  }
                } );

                // Packs and centers the dialog before showing it. setModal must come before
                // setVisible, because setVisible(true) on a modal dialog blocks until dispose.
                dialog.pack( );
                REQEST_View_LINIE.this.appSrv.centerDialog( dialog );
                dialog.setModal( true );
                dialog.setVisible( true );
              }
            } );
          }

          // Job flags for the run service: this job asks for the application to be locked and
          // reports that it cannot be shut down; its shutdown method is empty.
          @Override
          public boolean
          lockApplication( )
          {
            return true;
          }

          @Override
          public boolean
          canShutdown( )
          {
            return false;
          }

          @Override
          public void
          shutdown( )
          {
          }

        } );
      }
    } );
  }

  /**
   * Builds the tree label from the three linType_* attributes as name=value pairs joined by ';',
   * e.g. "I1=A;I3=C" when only the first and third are set. Falls back to "Zeitreihe" when all
   * three are empty or unreadable. Each attribute has its own try block, so an XMLException on one
   * attribute only drops that pair.
   */
  @Override
  public String
  getLabel( final Element targetElem )
  {
    final StringBuilder sb = new StringBuilder( );

    try
    {
      appendZptBez( sb, "I1", this.fieldStore.linType_1050.getAtt( targetElem ) );
    }
    catch( @SuppressWarnings( "unused" ) final XMLException e )
    {
    }

    try
    {
      appendZptBez( sb, "I2", this.fieldStore.linType_1159.getAtt( targetElem ) );
    }
    catch( @SuppressWarnings( "unused" ) final XMLException e )
    {
    }

    try
    {
      appendZptBez( sb, "I3", this.fieldStore.linType_6063.getAtt( targetElem ) );
    }
    catch( @SuppressWarnings( "unused" ) final XMLException e )
    {
    }

    return sb.length( ) > 0 ? sb.toString( ) : "Zeitreihe";
  }

  /**
   * Appends name=value only for a non-empty value, and adds ';' only when sb already has content,
   * so the label never has a leading or doubled separator.
   */
  private void
  appendZptBez( final StringBuilder sb,
                final String name,
                final String value )
    throws
      ElementFormatException
  {
    if( StringTools.isNotNull( value ) )
    {
      if( sb.length( ) > 0 )
        sb.append( ';' );
      sb.append( name + "=" + value );
    }
  }

  /**
   * Element class this view is registered for; matches narrows the selection further.
   */
  @Override
  public Class<? extends ECOUNT_Element>
  getElementType( )
  {
    return LINIE.class;
  }

  @Override
  public boolean
  matches( final ECOUNT_Element target )
  {
    // Only LINIE elements whose grandparent is a REQEST qualify.
    return ( ( target instanceof LINIE ) && ( target.getParent( ).getParent( ) instanceof REQEST ) );
  }

}
