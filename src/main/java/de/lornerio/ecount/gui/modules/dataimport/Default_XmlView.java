/*
 * Shows one XML element from the import tree as a read-only form and builds the one-line text the
 * tree shows for each node. The tree passes the selected element (or null) to setXmlData, which
 * rebuilds panelMain from scratch: a name row, a value row, a spacer, one row per attribute, then
 * a filler that takes up leftover height. getRenderer returns the view itself, so getLabel and
 * getIcon also serve as the tree's element renderer. getLabel picks a format by the element's
 * concrete class and falls back to the type name. Errors while building the form go to the message
 * viewer reached through the callback given at construction.
 */
package de.lornerio.ecount.gui.modules.dataimport;

import de.lornerio.ecount.dataimport.xml.ecountimport.KANAL;
import de.lornerio.ecount.dataimport.xml.ecountimport.LASTGANG;
import de.lornerio.ecount.dataimport.xml.ecountimport.LG_WERT;
import de.lornerio.ecount.dataimport.xml.ecountimport.STAMMDATEN;
import de.lornerio.ecount.dataimport.xml.ecountimport.TAGESLASTPROFIL;
import de.lornerio.ecount.dataimport.xml.ecountimport.WERT;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;
import de.lornerio.xml.tree.I_XmlDataView;
import de.lornerio.xml.tree.I_XmlMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class Default_XmlView implements I_XmlDataView, I_ElementRenderer
{
	private final FilterpageCallback fpcb;
	/**
	 * Minimum and preferred size are both the layout's preferred size with the width raised to at
	 * least 200, so a layout wanting 150x80 reports 200x80.
	 */
	private final JPanel panelMain = new JPanel(new GridBagLayout())
	{
		public Dimension getMinimumSize()
		{
		    // This must call super.getPreferredSize, because the overridden getPreferredSize below
		    // delegates here and calling it would recurse without end.
		    Dimension d = super.getPreferredSize();
		    if (d.width < 200)
		    {
		        d.width = 200;
		    }
		    return d;
		}
		
        public Dimension getPreferredSize()
		{
		    return getMinimumSize();
		}
        
        // Copies the clamped size into the caller's Dimension and returns that same object.
        public Dimension getPreferredSize(Dimension r)
        {
		    Dimension d = getMinimumSize();
            r.width = d.width;
            r.height = d.height;
            return r;
        }
	};
	
	/**
	 * The name and value widgets are reused on every selection; attribute fields are created fresh
	 * each time.
	 */
	private JLabel labelName = new JLabel("Name:");
	private JTextField textFieldName = new JTextField();
	private JLabel labelValue = new JLabel("Value:");
	private JTextField textFieldValue = new JTextField();
			
	
	Default_XmlView(FilterpageCallback fpcb) 
	{
		this.fpcb = fpcb;
		
		this.textFieldName.setEditable(false);
		this.textFieldValue.setEditable(false);
	}

	/**
	 * @return Returns an identifing XPath to the XML element for a special XML handler.
	 */
	public String getXmlElementName()
	{
		return "<DefaultDataForm>";
	}

	/**
	 * @return Returns the <code>Component</code> to be shown in the data view panel.
	 */
	public Component getUIComponent()
	{
		return panelMain;
	}

	/**
	 * Sets the data view to show information for a XML element (input) or clear
	 * the view (input == <code>null</code>).
	 */
	public void setXmlData(Element elem, ElementTreeModel treeModel)
	{
		// Clearing first stops rows from piling up across selections; a null element leaves the
		// panel empty.
		this.panelMain.removeAll();

		if (elem != null)
		{
			try
			{
				
		    	GridBagConstraints cLabel = new GridBagConstraints
				(
				  /*gridx, gridy    */ 0,0,
				  /*gridwidth,heigth*/ 1,1,
				  /*weightx,weighty */ 0.0,0.0,
				  /*anchor          */ GridBagConstraints.EAST,
				  /*fill            */ GridBagConstraints.NONE,
				  /*insets          */ new Insets(3, 3, 3, 3),
				  /*ipadx,ipady     */ 0,0
				);
					
				GridBagConstraints cField = new GridBagConstraints
				(
				  /*gridx, gridy    */ 1,0,
				  /*gridwidth,heigth*/ 1,1,
				  /*weightx,weighty */ 1.0,0.0,
				  /*anchor          */ GridBagConstraints.WEST,
				  /*fill            */ GridBagConstraints.HORIZONTAL,
				  /*insets          */ new Insets(3, 3, 3, 3),
				  /*ipadx,ipady     */ 10,0
				);
					
				// Each row sets gridy on both constraint objects so the label and its field share
				// a row.
				int row = 0; 
				cField.gridy = cLabel.gridy = row++;
				this.panelMain.add(this.labelName, cLabel);
				this.panelMain.add(this.textFieldName, cField);
				this.textFieldName.setText(elem.getTypeName());
				
				cField.gridy = cLabel.gridy = row++;
				this.panelMain.add(this.labelValue, cLabel);
				this.panelMain.add(this.textFieldValue, cField);
				this.textFieldValue.setText(elem.getValue());
					
					
				// A 5-pixel-high empty label in the field column separates name and value from the
				// attribute rows.
				cField.gridy = cLabel.gridy = row++;
				JComponent comp = new JLabel();
				comp.setPreferredSize(new Dimension(150, 5));
				this.panelMain.add(comp, cField);

				for (int iAtt=0; iAtt < elem.getAttributeCount(); iAtt++)
				{
					cField.gridy = cLabel.gridy = row++;
					this.panelMain.add(new JLabel(elem.getAttributeName(iAtt) + ":"), cLabel);
					JTextField newTextField = new JTextField(elem.getAttribute(iAtt));
					newTextField.setEditable(false);
					this.panelMain.add(newTextField, cField);
				}
				
				// After the loop cLabel.gridy is the last used row, so the filler goes one below
				// it: with no attributes that is row 3, with n attributes row 3+n.
				cLabel.gridy++;
				// The filler is the only component with weighty 1, so it takes all spare height
				// and keeps the rows packed at the top.
				cLabel.weighty = 1D;
				cLabel.fill = GridBagConstraints.BOTH;
				this.panelMain.add(new JLabel(), cLabel);
					
			}
			catch (Throwable t)
			{
				// Any Throwable is reported; rows added before the failure stay, and the panel is
				// still revalidated below.
				this.fpcb.getApplicationService().getMessageViewer().showError(t);
			}
		}
		
		// Revalidating makes the layout pick up the changed children; this also runs for a null
		// element.
		this.panelMain.revalidate();
	}

	/**
	 * @return Returns an optional XML context menu for the data view.
	 */
	public I_XmlMenu getContextMenu()
	{
		return null;
	}

	/**
	 * @return Returns a special renderer instance for XML elements of the
	 * type handled by this view class.
	 */
	public I_ElementRenderer getRenderer()
	{
		return this;
	}
	
	public String getLabel(Element targetElem)
	{
		if (targetElem instanceof STAMMDATEN)
		{
			String fk_id2 = ((STAMMDATEN)targetElem).getAtt_FREMD_KAN_ID2();
			// For example, FREMD_KAN_ID "A" with no ID2 gives the type name followed by Fk_id="A";
			// the Fk_id2 part appears only when ID2 is non-null.
			return targetElem.getTypeName() + " Fk_id=\"" + ((STAMMDATEN)targetElem).getAtt_FREMD_KAN_ID() + "\"" + (fk_id2 != null ? " Fk_id2=\"" + fk_id2 + "\"" : "");
		}
		else if (targetElem instanceof KANAL)
		{
			String fk_id2 = ((KANAL)targetElem).getAtt_FREMD_KAN_ID2();
			return targetElem.getTypeName() + " Fk_id=\"" + ((KANAL)targetElem).getAtt_FREMD_KAN_ID() + "\"" + (fk_id2 != null ? " Fk_id2=\"" + fk_id2 + "\"" : "");
		}
		else if (targetElem instanceof TAGESLASTPROFIL)
		{
			return targetElem.getTypeName() + " Messbeginn=\"" + ((TAGESLASTPROFIL)targetElem).getAtt_MESSBEGINN() + "\"";
		}
		else if (targetElem instanceof LASTGANG)
		{
			// The label is a date range taken from the first and last LG_WERT, plus a period name;
			// it does not include the type name.
			StringBuilder sb = new StringBuilder();
			
			LASTGANG lg = (LASTGANG)targetElem;
			
			int valuesCount = lg.getCountLG_WERT();
			
			if (valuesCount > 0)
			{			
				// The first value supplies the range start, using its start date and falling back
				// to its end date.
				LG_WERT wert0 = lg.getLG_WERTAt(0);
				
				String datum = wert0.getAtt_START_DATUM();
				
				if (datum != null)
				{
					sb.append(datum);
				}
				else 
				{
					datum = wert0.getAtt_END_DATUM();
					if (datum != null)
					{
						sb.append(datum);
					}
				}
				
				// The range end and the period are added only when there are at least two values.
				if (valuesCount > 1)
				{
        			// The last value supplies the range end, preferring its end date over its
        			// start date.
        			LG_WERT wert1 = lg.getLG_WERTAt(valuesCount-1);
        
        			String datum2 = wert1.getAtt_END_DATUM();
        
        			if (datum2 == null)
        			{
        				datum2 = wert1.getAtt_START_DATUM();
        			}
        			
        			// With first date X and last date Y, the label is "X - Y" only when both exist
        			// and differ; otherwise it is just X or empty.
        			if (datum2 != null && datum != null && ! datum.equals(datum2))
        			{
        				sb.append(" - ").append(datum2);
        			}
        			
        			String per = lg.getAtt_PERIODE();
        			
        			if (per != null)
        			{
        				String perName = null;
        				// Unknown codes give null from fromCode and add nothing; minute periods
        				// show the raw code plus " M", and constants not listed in the switch
        				// leave perName null.
        				de.lornerio.ecount.xml.PERIODE periode = de.lornerio.ecount.xml.PERIODE.fromCode(per);
        				
        				if (periode != null)
        				{
                			switch (periode)
                			{
                				case	M1:
                				case	M5:
                				case	M10:
                				case	M15:
                				case	M30:
                				case	M60:
                					perName = per + " M";
                					break;
                				case	DAILY:
                					perName = "täglich";
                					break;
                				case	WEEKLY:
                					perName = "wöchentlich";
                					break;
                				case	MONTHLY:
                					perName = "monatlich";
                					break;
                				case	QUARTERLY:
                					perName = "quartalsweise";
                					break;
                				case	HALF_YEARLY:
                					perName = "halbjährlich";
                					break;
                				case	YEARLY:
                					perName = "jährlich";
                					break;
                			}
        				}
        				
        				if (perName != null)
        				{
        					sb.append(" / " + perName);
        				}
        			}
        				
				}
 
				return sb.toString();
				
		    }
			else
			{
				// With no values, a fixed text is returned instead of the type name.
				return "Lastgang";
			}
		}
		else if (targetElem instanceof WERT)
        {
        	// Gives the type name, Zeit="<time>", then the element's text value in quotes.
        	return targetElem.getTypeName() + " Zeit=\"" + ((WERT)targetElem).getAtt_ZEIT() + "\": \"" + targetElem.getValue() + "\"";
        }
		else if (targetElem instanceof LG_WERT)
		{
			// The date prefers END_DATUM over START_DATUM, and the time prefers END_ZEIT with the
			// end offset; otherwise the start time and start offset are used, and the start offset
			// is appended even when there is no start time.
			LG_WERT lgWert = (LG_WERT)targetElem;
			
			StringBuilder sb = new StringBuilder();
			
			String s = lgWert.getAtt_END_DATUM();
			if (s != null)
			{
				sb.append(s);
			}
			else
			{
				s = lgWert.getAtt_START_DATUM();
				if (s != null)
				{
					sb.append(s);
				}
			}
			
			s = lgWert.getAtt_END_ZEIT();
			if (s != null)
			{
				sb.append(" ").append(s);
				s = lgWert.getAtt_END_UTC_OFFSET();
				if (s != null)
				{
					// Offsets without a leading minus get a plus sign, so "2" appears as " +2"
					// while "-5" stays " -5".
					sb.append(s.startsWith("-") ? (" " + s) : " +" + s);
				}
			}
			else
			{
				s = lgWert.getAtt_START_ZEIT();
				if (s != null)
				{
					sb.append(" ").append(s);
				}
				s = lgWert.getAtt_START_UTC_OFFSET();
				if (s != null)
				{
					sb.append(s.startsWith("-") ? (" " + s) : " +" + s);
				}
			}
			
			// The value always follows ": ", and a FLAG attribute, if present, is added in
			// parentheses.
			sb.append(": ").append(lgWert.getValue());
			s = lgWert.getAtt_FLAG();
			if (s != null)
			{
				sb.append(" (").append(s).append(")");
			}
			
			return sb.toString();
		}
		else
		{
			// Any other element type is labelled by its type name alone.
			return targetElem.getTypeName();
		}
	}
	
	public Icon getIcon(Element targetElem)
	{
		// No icon is supplied for any element.
		return null;
	}
}
