package de.lornerio.edifact.gui;

import de.lornerio.ecount.config.TextResources;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_MessageViewer;
import de.lornerio.ecount.gui_ifc.I_WaitStateManager;
import de.lornerio.ecount.gui_ifc.WaitStateHandle;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.gui.event.Action;
import de.lornerio.util.StringTools;
import de.lornerio.util.ThrowableDiagnostics;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.InvalidAttributeTypeException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.DefaultXmlMenu;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_XmlDataView;
import de.lornerio.xml.tree.I_XmlMenu;
import de.lornerio.xml.tree.I_XmlMenuItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** Abstract base class for data views for XML elements
 */
public abstract class AbstractXmlDataView implements I_DataView, I_XmlDataView
{
	/**	Unique identifier of the data view. */
	protected final String key;

	/**	Name of the XML element type connected with the data view. */
	protected final String elemName;

	/**	Display label of the data view. */
	protected final String label;

	/**	Application services provider. */
	protected final I_ApplicationService appSrv;

	/**	Message viewer used to display messages and errors. */
	protected final I_MessageViewer msgViewer;

	/**	Wait state manager used to display wait state. */
	protected final I_WaitStateManager wsm;


	/**	Mapping between the XML attributes of the current XML element and the GUI fields.
	 */
	protected final Map<Xml2DbAssignment, JTextField> fieldAssignments = new HashMap<Xml2DbAssignment, JTextField>();

	/**	Mapping between the XML attributes of the current XML element and the GUI combo boxes.
	 */
	protected final Map<Xml2DbAssignment, JComboBox> comboBoxAssignments = new HashMap<Xml2DbAssignment, JComboBox>();

	/** Container panel providing the UI component of the data view.
	 */
	protected final JPanel containerPanel = new JPanel();

	/** Panel on which components for entering form data are added top-down. */
	protected final  Container topDownFormContainer;

	/** Text resources of the application (ECount). */
	protected final TextResources textResources;

	/** Currently processed XML element. */
	protected Element currentXmlData = null;

	/** XML tree model of the currently processed XML element. */
	private ElementTreeModel currentTreeModel = null;

	/**
	 * Shared by all instances: German symbols make the comma the decimal separator, and the
	 * pattern allows up to six fraction digits without grouping. So "3,5" parses to 3.5. Parsing
	 * stops at the first character it cannot use, so "1.5" parses to 1 with no error.
	 */
	private static final NumberFormat nf = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.GERMANY));

	/**	Text resources of the EDIFACT application. */
	protected final EDIFACT_TextResources tr;

	/**	Class constructor.
	 *	@param appSrv application service provider
	 *	@param elemName name of XML element type represented by the data view
	 *  @param label display label of the data view
	 */
	public AbstractXmlDataView(I_ApplicationService appSrv, String elemName, String label)
	{
		// The add methods pass GridBagConstraints, so a custom layout must accept them.
		this(appSrv, elemName, label, new GridBagLayout(), null, EDIFACT_TextResources.getInstance(appSrv));
	}

	/**	Class constructor.
	 *	@param appSrv application service provider
	 *	@param elemName name of XML element type represented by the data view
	 *  @param label display label of the data view
	 *  @param tr text resources of the EDIFACT application
	 */
	public AbstractXmlDataView(I_ApplicationService appSrv, String elemName, String label, EDIFACT_TextResources tr)
	{
		this(appSrv, elemName, label, new GridBagLayout(), null, tr);
	}

	/**	Class constructor.
	 *	@param appSrv application service provider
	 *	@param elemName name of XML element type represented by the data view
	 *  @param label display label of the data view
	 *  @param layout layout to be used by the data view
	 */
	public AbstractXmlDataView(I_ApplicationService appSrv, String elemName, String label, LayoutManager layout)
	{
		this(appSrv, elemName, label, layout, null, EDIFACT_TextResources.getInstance(appSrv));
	}

	/**	Class constructor.
	 *	@param appSrv application service provider
	 *	@param elemName name of XML element type represented by the data view
	 *  @param label display label of the data view
	 *  @param layout layout to be used by the data view
	 *  @param tr text resources of the EDIFACT application
	 */
	public AbstractXmlDataView(I_ApplicationService appSrv, String elemName, String label, LayoutManager layout, EDIFACT_TextResources tr)
	{
		this(appSrv, elemName, label, layout, null, tr);
	}

	/**	Class constructor.
	 *	@param appSrv application service provider
	 *	@param elemName name of XML element type represented by the data view
	 *  @param label display label of the data view
	 *  @param layout layout to be used by the data view
	 *  @param topDownFormContainer container to which the form components are
	 * 		added (may be null. In this case, the container panel of the data
	 * 		view is used)
	 *  @param tr text resources of the EDIFACT application
	 */
	public AbstractXmlDataView(I_ApplicationService appSrv, String elemName, String label, LayoutManager layout, Container topDownFormContainer, EDIFACT_TextResources tr)
	{
		this.appSrv = appSrv;
		this.msgViewer = appSrv.getMessageViewer();
		this.wsm = appSrv.getWaitStateManager();
		this.textResources = appSrv.getTextResources();
		this.elemName = elemName;
		this.label = label;
		// A null container means containerPanel. The layout goes to whichever container is used,
		// but getRootComponent always returns containerPanel.
		this.topDownFormContainer = topDownFormContainer != null ? topDownFormContainer : containerPanel;
		this.topDownFormContainer.setLayout(layout);
		this.tr = tr;

		// Matched views are keyed by class, so two views of one element type get different keys.
		// Otherwise views of the same element type share a key.
		if (GuiFeatureList.getInstance(appSrv).supportsMatchedXmlViews()) {
			this.key = this.getClass().getName();
		} else {
			this.key = elemName;
		}
	}


	/** Dummy field mapping, creates default field mapping based on a
	 * 		name and an XML attribute name.
	 */
	protected class DummyXml2DbAssignment implements Xml2DbAssignment
	{
		private final String xmlAttName;

		private final String name;

		private final Collection<LovEntry> lov;

		/**	Class constructor.
		 *	@param name name of the field mapping
		 * 	@param xmlAttName name of the XML attribute
		 * 	@param lov list of values for attribute value selection by the user
		 */
		public DummyXml2DbAssignment(String name, String xmlAttName, LovEntry[] lov)
		{
			this.name = name;
			this.xmlAttName = xmlAttName;
			// The array is copied, so later changes to it have no effect. A null array keeps the
			// LOV null, giving a text field. An empty array gives a combo box with no entries.
			if (lov != null) {
				this.lov = new ArrayList<LovEntry>(lov.length);
				for (int i = 0; i < lov.length; i ++) {
					this.lov.add(lov[i]);
				}
			} else {
				this.lov = null;
			}
		}

		/**	Sets the value of the XML attribute.
		 * 	This is a dummy implementation so it simply sets the attribute value
		 *  without any checks.
		 * 	@param xmlElem XML element
		 * 	@param value new attribute value
		 * 	@throws XMLException error occurred when setting the attribute value
		 */
		public void setAtt(Element xmlElem, String value) throws XMLException
		{
			AbstractXmlDataView.setFieldAtt(xmlElem, xmlAttName, value);
		}

		/**	Returns the value of the XML attribute.
		 * 	This is a dummy implementation so it simply returns the attribute value
		 *  without any checks.
		 * 	@param xmlElem XML element
		 *  @return attribute value
		 * 	@throws XMLException error occurred when retrieving the attribute value
		 */
		public String getAtt(Element xmlElem) throws XMLException
		{
			return AbstractXmlDataView.getFieldAtt(xmlElem, xmlAttName);
		}

		/**	Does nothing and returns null.
		 * @param date Date to be formatted
		 * @return nothing
		 */
		public String formatDate(Date date) {
			return null;
		}

		/**	Does nothing and returns null.
		 * @param num number to be formatted
		 * @return nothing
		 */
		public String formatNumber(Number num) {
			return null;
		}

		/** (Dummy implementation) returns null.
		 * @return null
		 */
		public Date getDate(Element xmlElem) throws XMLException, ParseException {
			return null;
		}

		/** (Dummy implementation) returns null.
		 * @return null
		 */
		public String getDbColumnName() {
			return null;
		}

		/** Returns the list of values passed to the constructor.
		 * @return LOV iterator or null if no LOV was passed
		 */
		public Iterator<LovEntry> getLOV() {
			return lov != null ? lov.iterator() : null;
		}

		/** (Dummy implementation) always returns null.
		 * @param xmlElem Xml element to be queried
		 * @return null
		 */
		public BigDecimal getNumber(Element xmlElem) throws XMLException, ParseException {
			return null;
		}

		/** (Dummy implementation) always returns null.
		 * @return null
		 */
		public TYPE getType() {
			return null;
		}

		/** (Dummy implementation) always returns false.
		 * @return false
		 */
		public boolean isNumber() {
			return false;
		}

		/** (Dummy implementation) always returns null.
		 * @return null
		 */
		public Date parseDate(String stringWithDate) throws ParseException {
			return null;
		}

		/** (Dummy implementation) always returns null.
		 * @return null
		 */
		public BigDecimal parseNumber(String sNum) throws ParseException{
			return null;
		}

		/** (Dummy implementation) always returns null.
		 * @return null
		 */
		public Timestamp parseTimestamp(String date) throws ParseException{
			return null;
		}

		/** (Dummy implementation) throws an exception.
		 * @exception XMLException if invoked
		 * @param xmlElem Xml element to be saved
		 * @param date date to save
		 */
		public void setDate(Element xmlElem, Date date) throws XMLException {
			// Dummy mappings support only plain string values, so typed setters always fail.
			throw new XMLException(tr.notADateField.getText());
		}

		/** (Dummy implementation) throws an exception.
		 * @exception XMLException if invoked
		 * @param xmlElem Xml element to be saved
		 * @param value number to save
		 */
		public void setNumber(Element xmlElem, Number value) throws XMLException {
			throw new XMLException(tr.notANumberField.getText());
		}

		public String getXmlAttributeName() {
			return xmlAttName;
		}

		public boolean isDate() {
			return false;
		}

		public String getName() {
			return name;
		}

		public String getDatePattern() {
			return null;
		}

		public Iterator<String> getListAtt(Element xmlElem) throws XMLException {
			return null;
		}

		public boolean isList() {
			return false;
		}

		public void addListAtt(Element xmlElem, String value) throws XMLException { }

		public String getListSeparator() {
			return null;
		}
	}


	//**************************************************************************
	/** Wrapper class for field mappings. Each <code>FieldItem</code> represents
	 * 		a GUI field (associated label and form component) bound to a
	 * 		field mapping.
	 */
	protected class FieldItem
	{
		public final JLabel label;
		public final JTextField textField;
		public final JComboBox combo;

		FieldItem(JLabel label, JTextField textField, JComboBox combo, Xml2DbAssignment fieldDef)
		{
			this.label = label;
			this.textField = textField;
			this.combo = combo;

			// At least one input component is required. If both are given, the text field is used
			// as the input component.
			if (this.textField == null && this.combo == null)
				throw new NullPointerException("Neither textfield nor combo parameter passed");
		}

		public Component getInputComponent() {
			return textField != null ? textField : combo;
		}


		private boolean readonly = false;
		private boolean enabled = true;

		/**	Sets the read-only state of the wrapped field mapping component.
		 * 	@param readonly read-only state
		 */
		public synchronized void setReadonly(boolean readonly) {
			this.readonly = readonly;
			updateState();
		}

		/**	Sets the enabled state of the wrapped field mapping component.
		 * 	@param enabled enabled state
		 */
		public synchronized void setEnabled(boolean enabled) {
			this.enabled = enabled;
			updateState();
		}

		/** Updates the enabled, editable and visible state of the field.
		 */
		private void updateState()
		{
			// A disabled field is also hidden, together with its label.
			label.setEnabled(enabled);
			label.setVisible(enabled);

			if (textField != null) {
				textField.setEnabled(enabled);
				// A read-only text field stays enabled but not editable. A combo box has no such
				// state, so read-only disables it.
				textField.setEditable(enabled && !readonly);
				textField.setVisible(enabled);
			}

			if (combo != null) {
				combo.setEnabled(enabled && !readonly);
				combo.setEditable(enabled && !readonly);
				combo.setVisible(enabled);
			}
		}

		/**
		 * Only valid for items built with a combo box. With a text field item, combo is null.
		 */
		public void setLov(Iterator<LovEntry> lov) {
			Object sel = combo.getSelectedItem();
			boolean selectionValid = false;

			combo.removeAllItems();

			if (lov != null) {
				while (lov.hasNext()) {
					LovEntry e = lov.next();
					combo.addItem(e);
					// Identity comparison: the selection survives only if the same LovEntry object
					// is in the new list. An equal but new object clears it.
					if (e == sel) {
						selectionValid = true;
					}
				}
			}

			// Restore selected item
			if (selectionValid) {
				// Adding to an empty combo selects its first entry, so the selection is set
				// explicitly afterwards.
				combo.setSelectedItem(sel);
			} else {
				combo.setSelectedItem(null);
			}
		}
	}



	//**************************************************************************

	/** Creates a <code>JLabel</code> with associated <code>JTextField</code> and adds them in a line.
	 *	@param labelText label text
	 * @param gridRow Row in GridBagLayout at which to place the new field
	 */
	protected void addField(String labelText, int gridRow) {
		// With no attribute name the field is bound to the element's text value.
		addFieldC(labelText, new DummyXml2DbAssignment(labelText, null, null), gridRow);
	}
	/** Creates a <code>JLabel</code> with associated <code>JTextField</code> and adds them in a line.
	 *	@param labelText label text
	 * @param gridRow Row in GridBagLayout at which to place the new field
	 * @return FieldItem representing the created field
	 */
	protected FieldItem addFieldC(String labelText, int gridRow) {
		return addFieldC(labelText, new DummyXml2DbAssignment(labelText, null, null), gridRow);
	}

	/** Creates a <code>JLabel</code> with associated <code>JTextField</code> and adds them in a line.
	 *	@param labelText label text
	 *	@param xmlColumnName name of the XML attribute assigned to the text field
	 * @param gridRow Row in GridBagLayout at which to place the new field
	 */
	protected void addField(String labelText, String xmlColumnName, int gridRow) {
		addFieldC(labelText, new DummyXml2DbAssignment(labelText, xmlColumnName, null), gridRow);
	}
	/** Creates a <code>JLabel</code> with associated <code>JTextField</code> and adds them in a line.
	 *	@param labelText label text
	 *	@param xmlColumnName name of the XML attribute assigned to the text field
	 * @param gridRow Row in GridBagLayout at which to place the new field
	 * @return FieldItem representing the created field
	 */
	protected FieldItem addFieldC(String labelText, String xmlColumnName, int gridRow) {
		return addFieldC(labelText, new DummyXml2DbAssignment(labelText, xmlColumnName, null), gridRow);
	}


	/** Creates a <code>JLabel</code> with associated input component and adds them in a line.
	 *	@param labelText label text
	 *	@param xmlColumnName name of the XML attribute assigned to the field
	 * @param lov List of values, may be null if no LOV is desired. If non-null,
	 * 		a JComboBox will be created instead of a JTextField.
	 * @param gridRow Row in GridBagLayout at which to place the new field
	 */
	protected void addField(String labelText, String xmlColumnName, LovEntry[] lov, int gridRow) {
		addFieldC(labelText, new DummyXml2DbAssignment(labelText, xmlColumnName, lov), gridRow);
	}

	/** Creates a <code>JLabel</code> with associated input component and adds them in a line.
	 *	@param labelText label text
	 *	@param xmlColumnName name of the XML attribute assigned to the field
	 * @param lov List of values, may be null if no LOV is desired
	 * @param gridRow Row in GridBagLayout at which to place the new field
	 * @return FieldItem representing the created field
	 */
	protected FieldItem addFieldC(String labelText, String xmlColumnName, LovEntry[] lov, int gridRow) {
		return addFieldC(labelText, new DummyXml2DbAssignment(labelText, xmlColumnName, lov), gridRow);
	}

	/** Creates a <code>JLabel</code> with associated <code>JTextField</code> and adds them in a line.
	 *	@param labelText label text
	 *	@param fieldMapping field mapping. If the mapping contains
	 * 		a non-null LOV, a JComboBox will be created instead of a JTextField.
	 * @param gridRow Row in GridBagLayout at which to place the new field
	 */
	protected void addField(String labelText, Xml2DbAssignment fieldMapping, int gridRow) {
		addFieldC(labelText, fieldMapping, gridRow);
	}

	/** Creates a <code>JLabel</code> with associated <code>JTextField</code>.
	 *
	 * @param labelText the display label text
	 * @param fieldMapping the assignment object
	 * @return a named and initialized FieldItem representing the text field (see {@link FieldItem})
	 */
	protected FieldItem createField (String labelText, Xml2DbAssignment fieldMapping)
	{
		JLabel label = new JLabel(labelText)
		{
			public Dimension getPreferredSize()
			{
				Dimension ret = super.getPreferredSize();
				// Long labels are capped at 200 pixels wide, and the tooltip carries the full
				// text.
				if (ret.width > 200) {
					ret.width = 200;
				}
				return ret;
			}
		};
		label.setToolTipText(labelText);

		// Whether an LOV exists decides between a combo box and a text field. Combo boxes get no
		// input verifier and are registered only in comboBoxAssignments.
		Iterator<LovEntry> lov = fieldMapping.getLOV();
		if (lov != null) {
			JComboBox combo = new MyComboBox(fieldMapping, labelText);
			comboBoxAssignments.put(fieldMapping, combo);

			FieldItem ret = new FieldItem(label, null, combo, fieldMapping);
			ret.setLov(lov);
			return ret;
		}

		final JTextField tf = new JTextField() {
			public Dimension getPreferredSize()
			{
				Dimension size = super.getPreferredSize();
				if (size.width > 400) {
					size.width = 400;
				}
				return size;
			}
		};

		String toolTip = labelText;
		if (fieldMapping != null) {
			tf.setInputVerifier(new InputVerifier() {
				public boolean verify(JComponent input) {
					// With no element loaded every input is accepted, so focus can always leave
					// the field.
					if (currentXmlData == null) {
						return true;
					}

					try {
						String text = tf.getText();

						// Verify input data format
						if (text != null && (text.length() > 0)) {
							Xml2DbAssignment.TYPE type = fieldMapping.getType();
							// DummyXml2DbAssignment reports a null type, so such fields skip this
							// check. Only the parsing in setFieldAtt applies to them.
							if (type != null) {
								switch (type) {
								case Number:
									// The parse result is discarded because it only checks the
									// format. setAtt does its own conversion.
									fieldMapping.parseNumber(text);
									break;
								case Date:
									fieldMapping.parseDate(text);
									break;
								default:
								}
							}
						}

						// Empty text is written too, without a format check.
						fieldMapping.setAtt(currentXmlData, text);
						return true;
					} catch (RuntimeException e) {
						throw e;
					} catch (Exception e) {
						String errorMessage = e.toString();
						Xml2DbAssignment.TYPE type = fieldMapping.getType();
						if (type != null) {
							switch (type) {
							case Number:
								errorMessage = "Invalid number";
								break;
							case Date:
								errorMessage = e.getMessage() + " - Date format: " + fieldMapping.getDatePattern();
								break;
							default:
								errorMessage = e.toString();
								break;
							}
						}

						// Show simple message popup
						Window parentWindow = null;
						Frame parentFrame = null;
						// Walks up to the enclosing top-level window, which becomes the owner of
						// the popup.
						for (Component c = tf; ; c = c.getParent()) {
							if (c instanceof Window) {
								parentWindow = (Window) c;
								break;
							} else if (c instanceof Frame) {
								parentFrame = (Frame) c;
								break;
							}
						}

						// Show non-modal window
						final Window w = (parentWindow != null)
								? new Window(parentWindow)
								: new Window(parentFrame);

						w.setBackground(Color.RED);
						w.add(new Label(errorMessage));
						w.pack();
						w.setLocationRelativeTo(tf);
						// The popup disposes itself on focus loss or on any mouse press, release,
						// click or exit.
						w.addFocusListener(new FocusAdapter() {
							public void focusLost(FocusEvent e) {
								w.dispose();		// dispose tooltip when losing focus
							}
						});
						w.addMouseListener(new MouseAdapter() {
							// dispose tooltip when user clicks anywhere
							public void mouseClicked(MouseEvent e) {w.dispose();}
							public void mousePressed(MouseEvent e) {w.dispose();}
							public void mouseReleased(MouseEvent e) {w.dispose();}
							public void mouseExited(MouseEvent e) {w.dispose();}
						});
						w.setFocusable(true);
						w.setVisible(true);
						w.requestFocus();
						// Returning false keeps focus in the field until its text is accepted.
						return false;
					}
				}
			});

			// Reading the type may throw. Any Throwable is only printed, so field creation always
			// completes.
			try {
				if (fieldMapping.getType() == Xml2DbAssignment.TYPE.Date)
					toolTip += " - " + fieldMapping.getDatePattern();
			}
			catch (Throwable t) {
				t.printStackTrace();
			}
		}
		tf.setToolTipText(toolTip);
		this.fieldAssignments.put(fieldMapping, tf);

		return new FieldItem(label, tf, null, fieldMapping);
	}

	/** Creates a <code>JLabel</code> with associated <code>JTextField</code> and adds them in a line.
	 *	@param labelText label text
	 *	@param fieldMapping field mapping. If the mapping contains
	 * 		a non-null LOV, a JComboBox will be created instead of a JTextField.
	 * @param gridRow Row in GridBagLayout at which to place the new field
	 * @return FieldItem representing the created field
	 */
	protected FieldItem addFieldC(String labelText, Xml2DbAssignment fieldMapping, int gridRow)
	{
		// The label goes in column 0 at its natural width. The input goes in column 1 and takes
		// all extra width. The caller chooses the rows, and reusing a row overlaps components.
		FieldItem fi = createField(labelText, fieldMapping);

		// Add the label
		this.topDownFormContainer.add(
			fi.label,
			new GridBagConstraints(0, gridRow, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST
				,GridBagConstraints.NONE
				,new Insets(5, 5, 0, 0), 0, 0));

		// Add component
		this.topDownFormContainer.add(
			fi.getInputComponent(),
			new GridBagConstraints(1, gridRow, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST
				,GridBagConstraints.HORIZONTAL
				,new Insets(5, 5, 0, 5), 0, 0));

		return fi;
	}

	/** Adds a title row with an empty label column.
	 *	@param title title text
	 * @param gridRow Row in GridBagLayout at which to place the title
	 */
	protected void addTitleRow(String title, int gridRow)
	{
		// Add the label
		this.topDownFormContainer.add(
			new JLabel(""),
			new GridBagConstraints(0, gridRow, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST
				,GridBagConstraints.NONE
				,new Insets(5, 5, 0, 0), 0, 0));

		// Add component
		this.topDownFormContainer.add(
			new JLabel(title),
			new GridBagConstraints(1, gridRow, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST
				,GridBagConstraints.HORIZONTAL
				,new Insets(5, 5, 0, 5), 0, 0));
	}


	//**************************************************************************
	/**
	 * 	Specialized editable combo box class, updating the passed
	 * 	Xml2DbAssignment object when an item is selected.
	 *  The original editor class is replaced by MyComboBoxEditor.
	 */
	private class MyComboBox extends JComboBox
	{
		/**	Class constructor; creates a combo box using the given parameter
		 * 	objects.
		 * 	@param fieldMapping the field mapping assigned to the
		 * 	created combo box, used to save the modification of the combo box
		 * 	selection to the current XML element.
		 * 	@param labelText combo box label text
		 */
		MyComboBox(Xml2DbAssignment fieldMapping, String labelText)
		{
			// The custom editor must be installed before editing is switched on.
			this.setEditor(new MyComboBoxEditor(this, fieldMapping));
			this.setEditable(true);

			// Field content can be deleted using DEL on the currently
			// selected combo box item
			this.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent ke) {
					if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
						// Setting null fires only a DESELECTED event, so the cleared value reaches
						// the element on the next saveData.
						setSelectedItem(null);
					}
				}
			});

			// Update the XML data object when a new item is
			// selected.
			this.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Only new selections are written, and only while an element is loaded.
					if ((e.getStateChange() == ItemEvent.SELECTED)
					&& (currentXmlData != null)) {
						try {
							bSaveComboBoxData(fieldMapping, MyComboBox.this);
						} catch (XMLException e1) {
							// Errors are dropped here. saveData writes the combo value again
							// later.
							;
						}
					}
				}
			});

			this.setToolTipText(labelText);
		}

		/** Limits the preferred width of the combo box to 400 pixels. */
		public Dimension getPreferredSize()
		{
			Dimension size = super.getPreferredSize();
			if (size.width > 400) {
				size.width = 400;
			}
			return size;
		}
	}

	/**
	 * 	Specialized combo box editor class, based on a JTextField, which
	 * 	returns the original item as long as its text was not modified.
	 */
	private class MyComboBoxEditor implements ComboBoxEditor
	{
		private JTextField editorComponent = new JTextField();
		private Object item = null;
		private String itemText = null;

		MyComboBoxEditor(JComboBox combo, final Xml2DbAssignment fieldDef)
		{
		}

		public void addActionListener(ActionListener l)
		{
			editorComponent.addActionListener(l);
		}

		public Component getEditorComponent()
		{
			return editorComponent;
		}

		/**
		 * Returns the original item while its text is unchanged, so callers get a LovEntry and
		 * store its code. Otherwise they get the typed string.
		 */
		public Object getItem()
		{
			String text = editorComponent.getText();
			if (text != null) {
				if (	(itemText != null)
					&&	(text.compareTo(itemText) == 0) ) {
					return item;
				}
				return text;
			}
			return text;
		}

		public void removeActionListener(ActionListener l)
		{
			editorComponent.removeActionListener(l);
		}

		public void selectAll()
		{
			editorComponent.selectAll();
		}

		public void setItem(Object item)
		{
			this.item = item;
			itemText = item!=null ? item.toString() : null;
			editorComponent.setText(itemText);
			// The caret goes to the start so long entries show their beginning.
			editorComponent.setCaretPosition(0);
		}
	}


	//**************************************************************************

	// Unused
	@Deprecated
	protected void addSaveButton(String label, int gridRow)
	{
	}

	/** Adds a blank component which is used to fill the last row of a
	 * 		grid bag panel. It ensures that the components added to panel
	 * 		column do not become larger when the panel is resized.
	 */
	protected void addFillComponent(int gridRow)
	{
		// Spans both columns and absorbs all extra vertical space, keeping form rows at the top.
		this.topDownFormContainer.add(
			new JLabel(),
			new GridBagConstraints(0, gridRow, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER
				,GridBagConstraints.NONE
				,new Insets(0, 0, 0, 0), 0, 0));
	}

	/** Sets the new XML data associated with the data view.
	 * 	@param data the new element
	 * 	@param treeModel the tree view data model
	 */
	public void setData(Object data, TreeModel treeModel) {
		// Null data is accepted with any tree model. Non-null data needs both an Element and an
		// ElementTreeModel.
		if (data != null && (!(data instanceof Element) || !(treeModel instanceof ElementTreeModel))) {
			throw new IllegalArgumentException("Element and ElementTreeModel data required");
		}
		setXmlData((Element) data, (ElementTreeModel) treeModel);
	}

	/** Returns the UI component provided by the data view.
	 * 	@return UI component
	 */
	public Component getRootComponent() {
		return containerPanel;
	}

	/** Returns the UI component provided by the data view.
	* 	@return UI component
	*/
	public Component getUIComponent() {
			return getRootComponent();
	}

	/** Sets the new XML data associated with the data view.
	 * 	@param data the new element
	 * 	@param treeModel the tree view data model
	 */
	public void setXmlData(Element data, ElementTreeModel treeModel )
	{
		// Save changed data before the current element is replaced
		if ( data == null && currentXmlData != null && getRootComponent().isVisible() ) {
			saveData();
		}
		currentXmlData = data;
		currentTreeModel = treeModel;

		//
		// Copy values of the element to the display fields
		if ( data != null )
		{
			// A safety check; a runtime exception is thrown if the element
			// type does not match.
			if ( ! data.getTypeName().equals(elemName) ) {
				throw new IllegalArgumentException("Argument must be a xml element of type "+elemName+", was "+data.getTypeName());
			}

			try // Xml element exceptions
			{
				// Load all text field data
				for (Iterator<Map.Entry<Xml2DbAssignment,JTextField>> it = this.fieldAssignments.entrySet().iterator(); it.hasNext(); )
				{
					Map.Entry<Xml2DbAssignment,JTextField> entry = it.next();
					Xml2DbAssignment field = entry.getKey();
					JTextField tf = entry.getValue();
					try {
						// This handler comes before the XMLException one. An attribute the element
						// lacks disables its field rather than reporting an error.
						tf.setText(field.getAtt(currentXmlData));
						// Enable this field
						tf.setEnabled(true);
					} catch (InvalidAttributeException e) {
						// Attribute not defined for this element: reset the text
						entry.getValue().setText(null);
						// Disable this field
						tf.setEnabled(false);
					} catch (XMLException e) {
						msgViewer.showError(e);
						entry.getValue().setText(null);
					}
				}

				// Load all combo box field data
				for (Iterator<Map.Entry<Xml2DbAssignment,JComboBox>> it = this.comboBoxAssignments.entrySet().iterator(); it.hasNext(); )
				{
					Map.Entry<Xml2DbAssignment,JComboBox> entry = it.next();
					Xml2DbAssignment field = entry.getKey();
					JComboBox combo = entry.getValue();
					// Editable mirrors the FieldItem state, so read-only and hidden combos stay disabled.
					combo.setEnabled(combo.isEditable());
					try {
						String sValue = field.getAtt(currentXmlData);
						if (sValue != null) {
							LovEntry selItem = null;
							int count = combo.getItemCount();
							for (int i = 0; i < count && selItem == null; i ++) {
								final Object item = combo.getItemAt(i);
								if (item instanceof LovEntry && ((LovEntry) item).code.equals(sValue)) {
									selItem = (LovEntry) item;
								}
							}

							// A code missing from the LOV is shown as a new entry with a null
							// description. It stays visible and is written back unchanged.
							if (selItem == null) {
								// Selected value is not in the LOV
								combo.setSelectedItem(new LovEntry(sValue, null));
							} else {
								combo.setSelectedItem(selItem);
							}
						} else {
							combo.setSelectedItem(null);
						}
					} catch (InvalidAttributeException e) {
						combo.setSelectedItem(null);
					}
				}
			}
			catch (XMLException e)
			{
				// FieldItem mapping incorrect
				throw new IllegalArgumentException(e);
			}
		}
		else // No data
		{
			// Disable all fields
			for (Iterator<JTextField> it = this.fieldAssignments.values().iterator(); it.hasNext(); ) {
				JTextField tf = it.next();
				tf.setText(null);
				tf.setEnabled(false);
			}
			for (Iterator<JComboBox> it = this.comboBoxAssignments.values().iterator(); it.hasNext(); ) {
				JComboBox combo = it.next();
				combo.setSelectedItem(null);
				combo.setEnabled(false);
			}
		}
	}

	/** Saves the value of the passed combo box component into the
	 * 	currently displayed XML data struct.
	 * 	@param fieldDef the assigned field mapping
	 * 	@param cb the linked combo box component
	 * 	@return true if the value was changed, false if not
	 * 	@throws XMLException if the data could not be saved
	 */
	protected boolean bSaveComboBoxData(Xml2DbAssignment fieldDef, JComboBox cb) throws XMLException
	{
		boolean changed = false;

		// FieldItem.setEnabled(false) hides the component, so hidden fields never overwrite the
		// element.
		if ( cb.isVisible() )
		{
			cb.transferFocus();
			Object kat = cb.getSelectedItem();
			if (kat == null) {
				changed = bSetAtt(fieldDef, currentXmlData, null);
			}
			else if (kat instanceof LovEntry) {
				changed = bSetAtt(fieldDef, currentXmlData, ((LovEntry)kat).code);
			}
			else if (kat instanceof String) {
				// The editor returns the raw typed text once the user edits an entry, and that
				// text is stored as the code. Other item types leave the attribute unchanged.
				changed = bSetAtt(fieldDef, currentXmlData, (String)kat);
			}
		}

		return changed;
	}

	private boolean bSetAtt(Xml2DbAssignment fieldDef, Element elem, String value) throws XMLException
	{
		// Writes only when the value differs, so untouched fields never count as changes and never
		// trigger elementChanged.
		if (!StringTools.eq(fieldDef.getAtt(elem), value)) {
			fieldDef.setAtt(elem, value);
			return true;
		}
		return false;
	}

	/** Saves the value of the passed text field component into the currently
	 * 	displayed XML data struct.
	 * @param fieldDef the assigned field mapping
	 * @param tf the linked GUI text field component
	 * @return true if the value was changed, false if not
	 * @throws XMLException if the data could not be saved
	 */
	protected boolean bSaveTextFieldData(Xml2DbAssignment fieldDef, JTextField tf) throws XMLException
	{
		boolean changed = false;

		if ( tf.isVisible() )
		{
			tf.transferFocus();
			String value = tf.getText();
			if (value != null) {
				// Surrounding blanks are dropped, and a blank field becomes null, which clears the
				// attribute. For example, "  " clears it.
				value = value.trim();
				if (value.length() <= 0) {
					value = null;
				}
			}
			changed = bSetAtt(fieldDef, currentXmlData, value);
		}

		return changed;
	}

	/**	Public method to save the current field data.
	 */
	public void saveData2() {
		// Public entry point to the protected saveData.
		saveData();
	}

	/** Stores the field values in the XML element currently associated
	 * 	with the data view and notifies the tree model on changes.
	 */
	protected void saveData()
	{
		if (currentXmlData != null) {
			boolean changed = false;

			try {
				// Update all combo box fields of the currently displayed element
				for (Iterator<Map.Entry<Xml2DbAssignment,JComboBox>> it = this.comboBoxAssignments.entrySet().iterator(); it.hasNext(); ) {
					Map.Entry<Xml2DbAssignment,JComboBox> entry = it.next();
					try {
						// Uses |= rather than || so every field is still saved after the first
						// change is found.
						changed |= bSaveComboBoxData(entry.getKey(), entry.getValue());
					} catch (InvalidAttributeException e) {
						; // Field not in xml datatype
					}
				}

				// Update all text fields of the currently displayed element
				for (Iterator<Map.Entry<Xml2DbAssignment,JTextField>> it = this.fieldAssignments.entrySet().iterator(); it.hasNext(); ) {
					Map.Entry<Xml2DbAssignment,JTextField> entry = it.next();
					try {
						changed |= bSaveTextFieldData(entry.getKey(), entry.getValue());
					} catch (InvalidAttributeException e) {
						; // Field not in xml datatype
					}
				}
			} catch (XMLException e) {
				msgViewer.showError(tr.couldNotSaveData.getText(new ThrowableDiagnostics(e).getMessages()));
			}

			if (changed) {
				currentTreeModel.elementChanged(currentXmlData);
			}
		}
	}


	/** Returns a unique key (identifier) of the data viewer
	 */
	public String getKey()
	{
		return key;
	}

	/** Returns the name of the XML element type connected with the data view.
	 * 	@return name of the XML element type
	 */
	public String getXmlElementName() {
		return elemName;
	}


	//**************************************************************************
	/** Deprecated, use {@link #addElem2(String, String, JTree, ElementTreeModel, Element)}
	 */
	@Deprecated
	protected void addElem(String elemType, String elemDesc, JTree tree, ElementTreeModel xmlModel, Element selectedXmlElement) {
		addElem2(elemType, elemDesc, tree, xmlModel, selectedXmlElement, null);
	}

	/** Adds an XML element to an XML tree without initializer.
	 * 	@return the created element if it could be created successfully, null
	 * 		otherwise
	 */
	protected Element addElem2(String elemType, String elemDesc, JTree tree, ElementTreeModel xmlModel, Element selectedXmlElement) {
		return addElem2(elemType, elemDesc, tree, xmlModel, selectedXmlElement, null);
	}

	/**	Deprecated, use {@link #addElem2(String, String, JTree, ElementTreeModel, Element, XmlElementInitializer)}
	 */
	@Deprecated
	protected void addElem(String elemType, String elemDesc, JTree tree, ElementTreeModel xmlModel, Element selectedXmlElement, XmlElementInitializer initializer) {
		addElem2(elemType, elemDesc, tree, xmlModel, selectedXmlElement, initializer);
	}

	/**	Adds an XML element to an XML tree.
	 * 	@param elemType the name of the new XML element type
	 * 	@param elemDesc the XML element description
	 * 	@param tree JTree instance representing the XML tree
	 * 	@param xmlModel XML tree model
	 * 	@param selectedXmlElement the XML element to which the new element is
	 *   added
	 * 	@param initializer initializer for the element to be added (may be null)
	 * 	@return the created element if it could be created successfully, null
	 * 		otherwise
	 */
	protected Element addElem2(String elemType, String elemDesc, JTree tree, ElementTreeModel xmlModel, Element selectedXmlElement, XmlElementInitializer initializer)
	{
		Element newElement = null;
		try {
			// selectedXmlElement must not be null. The new element becomes a child of it.
			newElement = selectedXmlElement.newSubElement(elemType);
			if (initializer != null) {
				initializer.initXmlElement(newElement);
			}
			xmlModel.elementChanged(selectedXmlElement);

			// Update display
			List<Element> vPath = new ArrayList<Element>();
			// Builds the path root first by walking up the parents.
			for ( ; selectedXmlElement != null; selectedXmlElement = selectedXmlElement.getParent()) {
				vPath.add(0, selectedXmlElement);
			}
			tree.fireTreeExpanded(new TreePath(vPath.toArray()));

			vPath.add(newElement);
			// The selected path ends at the new element.
			tree.setSelectionPath(new TreePath(vPath.toArray()));
		} catch (XMLException xe) {
			msgViewer.showError(tr.couldNotAddElement.getText2(new Object[] {elemDesc, xe}));
		}

		return newElement;
	}

	/** Handles the key DEL pressed on the tree by deleting the selected tree
	 *  item from the model. The next tree node is selected afterwards.
	 *
	 * @param tree the tree as JTree
	 * @param selectedPath the tree path selected
	 * @param model the tree  element model
	 */
	public void onKeyDelete(JTree tree, TreePath selectedPath, ElementTreeModel model)
	{
		deleteElem(tree, selectedPath, model);
	}

	/** Deletes the selected tree item from the model and refreshes the tree.
	 *	The next tree node is selected simulating a 'blank row highlighted after deletion'.
	 *
	 * @param tree the tree as JTree
	 * @param selectedPath the tree path selected
	 * @param model the tree  element model
	 */
	protected void deleteElem(JTree tree, TreePath selectedPath, ElementTreeModel model)
	{
		if (selectedPath == null)
			return;

		// Memorize the index of the element to be deleted, search its parent
		// node
		TreePath parentPath = selectedPath.getParentPath();
		if (parentPath != null && parentPath.getPathCount() > 0) {
			Element parent = (Element) parentPath.getLastPathComponent();

			// Memorize the current element position
			int idx = model.getIndexOfChild( parent, selectedPath.getLastPathComponent() );

			// Delete the element
			model.delete(selectedPath);

			// Retrieve the new node after the deleted
			// node (= the child at the old index).
			int parentChildCount = model.getChildCount(parent);
			Element newSelection = null;
			// The child now at the old index is the former next sibling. If none exists, the last
			// child is used. For example, deleting index 2 of 3 children selects index 1.
			if (idx >= 0 && idx < parentChildCount) {
				newSelection = (Element) model.getChild(parent, idx);
			} else if (parentChildCount > 0) {
				newSelection = (Element) model.getChild(parent, parentChildCount - 1);
			}

			// No children are left, so the parent is selected.
			if (newSelection == null){
				// The node was the last entry, so select its parent
				// in the tree
				tree.getSelectionModel().setSelectionPath( parentPath );
			} else {
				// Build the path of the found node
				Vector<Element> vPath = new Vector<Element>();
				vPath.add(newSelection);
				while ((newSelection = newSelection.getParent()) != null) {
					vPath.insertElementAt(newSelection, 0);
				}

				// Select the found node
				tree.getSelectionModel().setSelectionPath( new TreePath(vPath.toArray()) );
			}
		} else {
			// A root-level path has no parent to select afterwards.
			model.delete(selectedPath);
		}
	}


	//**************************************************************************
	private DefaultXmlMenu contextMenu = null;

	public final I_XmlMenu getContextMenu() {
		return contextMenu;
	}

	/**	Adds an item to the context menu, creating the menu if necessary.
	 */
	public void addContextMenuItem(I_XmlMenuItem item) {
		// The menu is created with the first item. Until then getContextMenu returns null.
		if (contextMenu == null) {
			contextMenu = new DefaultXmlMenu(label);
		}
		contextMenu.add(item);
	}



	//**************************************************************************
	/**	Runs an action.
	 * 	@param action action to run
	 */
	protected void runAction(final Action action)
	{
		// If the precondition fails, nothing runs and no message is shown.
		if (action.preCondition()) {
			try {
				final WaitStateHandle wsh = new WaitStateHandle();
				// The wait state starts on the calling thread. The finally block below ends it on
				// every outcome of the action.
				wsm.startWaitState(wsh);
				// Process in separate thread
				new Thread() {
					public void run() {
						try {
							String extMsg = action.action();
							// An extra message from the action is appended on a new line.
							msgViewer.showInfo(action.successMessage() + (extMsg != null ? "\n" + extMsg : ""));
						} catch (Throwable t) {
							msgViewer.showError(action.failMessage(), t);
						} finally {
							wsm.endWaitState(wsh);
						}
					}
				}.start();
			} catch (Throwable t) {
				msgViewer.showError(action.failMessage(), t);
			}
		}
	}


	//**************************************************************************
	/**	Sets the value of an XML element attribute assigned to a GUI field.
	 * 	@param xmlElem XML element
	 * 	@param xmlAttName XML attribute name
	 * 	@param value new attribute value
	 * 	@throws InvalidAttributeException when the attribute is not defined
	 * 		for the passed element
	 * 	@throws ElementFormatException if an incompatible value was passed
	 *	@throws XMLException if the attribute value could not be set
	 *	@see #getFieldAtt
	 */
	protected static void setFieldAtt(
		Element xmlElem,
		String xmlAttName,
		String value) throws InvalidAttributeException, ElementFormatException, XMLException
	{
		if (xmlAttName != null) {
			int attId = xmlElem.getAttributeID(xmlAttName);
			if (attId >= 0) {
				// Set attribute type
				if (value != null && value.length() > 0) {
					Element.DATATYPE type = xmlElem.getAttributeType(attId);
					try {
						switch (type) {
						case INTEGERPOS:
						case INTEGER:
							// intValue drops the fraction, so "3,9" typed into an integer
							// attribute is stored as 3.
							xmlElem.setAttribute(attId, new BigDecimal(nf.parse(value).intValue()));
							break;
						case NUMBER:
							// BigDecimal.valueOf uses the shortest decimal form of the parsed
							// double, so "0,1" is stored as 0.1.
							xmlElem.setAttribute(attId, BigDecimal.valueOf(nf.parse(value).doubleValue()));
							break;
						default:
							xmlElem.setAttribute(attId, value);
							break;
						}
					} catch (ParseException e) {
						throw new XMLException(e);
					}
				} else {
					// Null or empty values skip parsing, so a numeric attribute can be cleared.
					xmlElem.setAttribute(attId, value);
				}
			}
		} else {
			// A null attribute name binds the field to the element's text value instead of an
			// attribute.
			if (value == null) {
				xmlElem.setValue(null);
			} else {
				try {
					switch (xmlElem.getValueType()) {
					case INTEGERPOS:
					case INTEGER:
						xmlElem.setValue(String.valueOf(nf.parse(value).intValue()));
						break;
					case NUMBER:
						// Number.toString always uses a dot: "3,5" is stored as "3.5" and "4" as
						// "4". This is why getFieldAtt can read the element value back with new
						// BigDecimal.
						xmlElem.setValue(nf.parse(value).toString());
						break;
					default:
						xmlElem.setValue(value);
						break;
					}
				} catch (ParseException e) {
					throw new XMLException(e);
				}
			}
		}
	}

	/**	Returns the value of an XML element attribute assigned to a GUI field.
	 * 	@param xmlElem XML element
	 * 	@param xmlAttName XML attribute name
	 * 	@return attribute value
	 * 	@throws InvalidAttributeException when the attribute is not defined
	 * 		for the passed element
	 * 	@throws InvalidAttributeTypeException if the attribute has a data type
	 * 		which cannot be mapped to a GUI field type
	 *	@see #setFieldAtt
	 */
	protected static String getFieldAtt(
		Element xmlElem,
		String xmlAttName) throws InvalidAttributeException, InvalidAttributeTypeException
	{
		if (xmlAttName != null) {
			int attId = xmlElem.getAttributeID(xmlAttName);
			if (attId >= 0) {
				switch (xmlElem.getAttributeType(attId)) {
				case INTEGERPOS:
				case INTEGER:
				{
					BigDecimal value = xmlElem.getAttrNumber(attId);
					// Integer attributes are shown without a fraction.
					return value != null ? String.valueOf(value.intValue()) : null;
				}
				case NUMBER:
				{
					BigDecimal value = xmlElem.getAttrNumber(attId);
					// Formats with a comma, rounded to at most six fraction digits: 2.1234567
					// becomes "2,123457". With no required integer digit, 0.5 becomes ",5", which
					// nf parses back to 0.5.
					return value != null ? nf.format(value.doubleValue()) : null;
				}
				default:
					return xmlElem.getAttribute(xmlAttName);
				}
			} else {
				// An attribute name the element does not define falls back to the element's own
				// text value. setFieldAtt writes nothing in that case.
				return xmlElem.getValue();
			}
		} else {
			String sValue = xmlElem.getValue();
			if (sValue == null) {
				return null;
			}

			switch (xmlElem.getValueType()) {
			case INTEGERPOS:
			case INTEGER:
			{
				// Stored text values use the dot form written by setFieldAtt. Text that is not a
				// number throws NumberFormatException, which is not an XMLException.
				BigDecimal value = new BigDecimal(sValue);
				return String.valueOf(value.intValue());
			}
			case NUMBER:
			{
				BigDecimal value = new BigDecimal(sValue);
				return nf.format(value.doubleValue());
			}
			default:
				return sValue;
			}
		}
	}
}
