/*
 * Shows the filter's configuration properties as rows of labeled input fields. The Swing UI is
 * built lazily on the first getComponent. It starts with fixed rows for DATENQUELLE, ALIAS, FILTER
 * and INCLUDE_FILE, then adds one row for each parameter the filter instance declares under a new
 * name. filterConfigChanged copies every property value into its field and appends rows for
 * unknown names. Names are matched case-insensitively by upper-casing them. init must come first,
 * and getComponent must run before filterConfigChanged, because myUI stays null until then.
 */
package de.lornerio.ecount.gui.modules.dataimport;

import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.gui.modules.Resources;
import de.lornerio.util.TypedInputField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GenericConfigurationPage implements SpecialFilterPage
{
  private FilterpageCallback fpcb = null;
  private UI myUI = null;
  
  @Override
  public void init(FilterpageCallback fpcb)
  {
    this.fpcb = fpcb;
  }

  @Override
  public void close()
  {
  }

  @Override
  public Component getComponent(int tabPosition)
  {
    // The UI is created once and reused. The GUI type is checked only here, so TYPE_AWT (1) fails
    // with UnsupportedOperationException on the first call.
    if(this.myUI == null)
    {
      switch(this.fpcb.getGUI_Type())
      {
        case FilterpageCallback.TYPE_SWING:
          this.myUI = new SwingUI();
          break;
        default:
          throw new UnsupportedOperationException("GUI-Type " + this.fpcb.getGUI_Type() + " not supported");
      }
    }
    return this.myUI.getComponent();
  }

  @Override
  public Component[] getToolbarButtons()
  {
    return null;
  }

  @Override
  public void updateUI()
  {
  }

  @Override
  public String getLabel()
  {
    return "Konfiguration";
  }

  @Override
  public void filterConfigChanged()
  {
    // myUI is assigned only in getComponent, so this event needs the component to have been
    // requested already.
    this.myUI.data2UI();
  }

  @Override
  public void fileLoaded()
  {
  }

  @Override
  public void saveConfig()
  {
  }

  @Override
  public InputStream filterLoadFile(InputStream is) // ist passthrough
  {
    return is;
  }

  private interface UI
  {
    public Component getComponent();
    public void data2UI();
    public void updateUIStates();
  }
  
  private class SwingUI implements UI
  {

    private final JPanel panelMain = new JPanel(new GridBagLayout());
    private final JScrollPane scrollpaneMain = new JScrollPane(this.panelMain);
    /**
     * Two lookups kept in step: upper-case property name to field, and field back to that name.
     * Every row added goes into both.
     */
    private Hashtable name2Textfield = new Hashtable();
    private Hashtable textfield2Name = new Hashtable();
    /**
     * Labels go in column 0, right-aligned, and fields in column 1, left-aligned and stretched
     * horizontally. GridBagLayout stores a copy of the constraints on add, so raising gridy
     * afterwards only affects later rows.
     */
    private GridBagConstraints cLabel = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 1, 1);
    private GridBagConstraints cTextfield = new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 1, 1);

    private final JLabel labelDATENQUELLE = new JLabel(Resources.dataSource);
    private final TypedInputField textFieldDATENQUELLE = new TypedInputField();

    private final JLabel labelALIAS = new JLabel(Resources.alias);
    private final TypedInputField textFieldALIAS = new TypedInputField();

    private final JLabel labelFILTER = new JLabel(Resources.filterClass);
    private final TypedInputField textFieldFILTER = new TypedInputField();

    private final JLabel labelINCLUDE_FILE = new JLabel(Resources.includeFile);
    private final TypedInputField textFieldINCLUDE_FILE = new TypedInputField();
    
    public SwingUI()
    {
      {
        // An empty label 200 pixels wide sits in row 0 of the field column to give that column a
        // preferred width. Both row counters then move to row 1, so the first property row starts
        // below it.
        JComponent fillComponent = new JLabel();
        fillComponent.setPreferredSize(new Dimension(200, 0));
        this.panelMain.add(fillComponent, this.cTextfield);

        this.cTextfield.gridy++;
        this.cLabel.gridy++;
      }

      this.name2Textfield.put("DATENQUELLE", this.textFieldDATENQUELLE);
      this.textfield2Name.put(this.textFieldDATENQUELLE, "DATENQUELLE");
      addPropertyComponents(this.labelDATENQUELLE, this.textFieldDATENQUELLE);

      this.name2Textfield.put("ALIAS", this.textFieldALIAS);
      this.textfield2Name.put(this.textFieldALIAS, "ALIAS");
      addPropertyComponents(this.labelALIAS, this.textFieldALIAS);

      this.name2Textfield.put("FILTER", this.textFieldFILTER);
      this.textfield2Name.put(this.textFieldFILTER, "FILTER");
      addPropertyComponents(this.labelFILTER, this.textFieldFILTER);

      this.name2Textfield.put("INCLUDE_FILE", this.textFieldINCLUDE_FILE);
      this.textfield2Name.put(this.textFieldINCLUDE_FILE, "INCLUDE_FILE");
      addPropertyComponents(this.labelINCLUDE_FILE, this.textFieldINCLUDE_FILE);
      
      // vom Filter definierte Parameter einbinden:
      ParameterInfo[] paramInfos = GenericConfigurationPage.this.fpcb.getFilterInstance().getParameterInfos();
      if(paramInfos != null)
      {
        for(int index = 0; index < paramInfos.length; index++)
        {
          // A parameter whose upper-cased name already has a row is skipped. For example, a
          // parameter "alias" reuses the ALIAS row. The new label still shows the name in its
          // original case.
          String name = paramInfos[index].name.toUpperCase();
          if(!this.name2Textfield.containsKey(name))
          {
           TypedInputField textField = new TypedInputField();
           textField.setToolTipText(paramInfos[index].description);
           // Each list-of-values entry becomes a choice on the field, and the description becomes
           // its tooltip.
           if(paramInfos[index].listOfValues != null)
            {
              for(int valueIndex = 0; valueIndex < paramInfos[index].listOfValues.length; valueIndex++)
              {
                textField.addLOVValue(paramInfos[index].listOfValues[valueIndex]);
              }
            }           
            this.name2Textfield.put(name, textField);
            this.textfield2Name.put(textField, name);
            addPropertyComponents(new JLabel(paramInfos[index].name), textField);            
          }
        }
      }
    }

    /**
     * Puts the label in column 0 and the field in column 1 of the current row. Both counters then
     * advance even when an argument is null, so labels and fields stay on the same row.
     */
    private void addPropertyComponents(JComponent label, TypedInputField textfield)
    {
      if(label != null)
      {
        this.panelMain.add(label, this.cLabel);
      }
      this.cLabel.gridy++;
      if(textfield != null)
      {
        this.panelMain.add(textfield.getComponent(), this.cTextfield);
      }
      this.cTextfield.gridy++;
    }

    @Override
    public void data2UI()
    {
      // Each property is looked up by its upper-cased name. A property with no row gets a new row
      // at the bottom, and revalidate/repaint make the added row appear in the already-shown
      // panel.
      Enumeration en = GenericConfigurationPage.this.fpcb.getFilterProperties().propertyNames();
      while(en.hasMoreElements())
      {
        String name = (String)en.nextElement();
        String value = GenericConfigurationPage.this.fpcb.getFilterProperties().getProperty(name);
        TypedInputField textField = (TypedInputField)this.name2Textfield.get(name.toUpperCase());
        if(textField == null)
        {
          textField = new TypedInputField();
          JLabel label = new JLabel(name);
          addPropertyComponents(label, textField);
          this.panelMain.revalidate();
          this.panelMain.repaint();
          this.name2Textfield.put(name.toUpperCase(), textField);
          this.textfield2Name.put(textField, name.toUpperCase());
        }
        textField.setStringValue(value);
      }
      updateUIStates();
    }

    @Override
    public void updateUIStates()
    {
      // Every field is first made editable. FILTER is then overridden, so this loop has to come
      // before the line below.
      for(Enumeration en = this.name2Textfield.elements();en.hasMoreElements();)
      {
        ((TypedInputField)en.nextElement()).setEditable(true);
      }
      
      // The filter class can be edited only while ALIAS holds no value, i.e. its getStringValue
      // returns null.
      this.textFieldFILTER.setEditable(this.textFieldALIAS.getStringValue() == null);
    }

    @Override
    public java.awt.Component getComponent()
    {
      return this.scrollpaneMain;
    }
  }
  
  public static void main(String[] args)
  {
    DefaultFilterConfigModule.main(args);
  }
}
