/*
 * Shows the values of a LASTGANG element as a Swing table with interval start, interval end and
 * value columns, and only the value column can be edited. The view applies to a LASTGANG whose
 * great-grandparent is a REQEST or REQRES message. setXmlData hands the element to the inner table
 * model, which extracts the values into an array ordered by date and reports removed and inserted
 * rows to its listeners. An edit writes the new number back into the underlying element and
 * notifies the shared ElementTreeModel.
 */
package de.lornerio.ecount.utilts;

import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LgErrorHandler;
import de.lornerio.ecount.xml.LgWert;
import de.lornerio.ecount.xml.REQEST;
import de.lornerio.ecount.xml.REQRES;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.swing.TableCellEditor_Number;
import de.lornerio.util.swing.TableCellRenderer_Date;
import de.lornerio.util.swing.TableCellRenderer_Number;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;
import de.lornerio.xml.tree.I_XmlMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeModel;

class View_LASTGANG implements I_MatchedXmlDataView, I_ElementRenderer {

	private final JPanel rootPanel;

	private final LASTGANG_TableModel lgModel;

	private final JTable detailTable;

	private final JScrollPane detailTableScrollpane;

	public View_LASTGANG(UTILTS_TextResources tr, I_ApplicationService pAppSvc) {

		this.rootPanel = new JPanel(new BorderLayout());

		// The model receives the application's ElementTreeModel so that value edits can be
		// reported to the tree.
		lgModel = new LASTGANG_TableModel(tr,pAppSvc.getInstance(ElementTreeModel.class));
		detailTable = new JTable(lgModel) {
    	private static final long serialVersionUID = 1L;

			@Override
			public String getToolTipText(MouseEvent event) {
				
				// The tooltip shows the full text of the hovered cell, which helps because
				// AUTO_RESIZE_OFF can leave columns narrow. Outside any row rowAtPoint gives -1,
				// getValueAt then returns null, and no tooltip appears.
				Object value = getModel().getValueAt(rowAtPoint(event.getPoint()), 
					convertColumnIndexToModel(columnAtPoint(event.getPoint())));

				return value != null ? value.toString() : null;
			}
		};
		
		DateFormat df = new GermanDateFormat("dd.MM.yyyy HH:mm ZZZ");
		// With this pattern DecimalFormat prints up to six fraction digits and no trailing zeros:
		// 2 as 2, 1.50 as 1.5, and 0.1234567 as 0.123457.
		NumberFormat nf = new DecimalFormat("0.######");
		
		// Defaults are keyed by column class, so they take effect through getColumnClass: Date for
		// both time columns and BigDecimal for the value column.
		detailTable.setDefaultRenderer(Date.class, new TableCellRenderer_Date(df));
		detailTable.setDefaultRenderer(BigDecimal.class, new TableCellRenderer_Number(nf));
		detailTable.setDefaultEditor(BigDecimal.class, new TableCellEditor_Number(nf));
		
		// Columns keep their widths instead of being squeezed into the viewport, and the scroll
		// pane scrolls horizontally.
		detailTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		detailTableScrollpane = new JScrollPane(detailTable);
		detailTableScrollpane.setPreferredSize(new Dimension(200, 50));
		rootPanel.add(detailTableScrollpane, BorderLayout.CENTER);
	}

	public String getKey() {

		return "LASTGANG";
	}

	public Component getRootComponent() {

		return rootPanel;
	}

  //I_XmlView
	public String getXmlElementName() {

		return null;
	}
	
	public Component getUIComponent() {
  	
		return rootPanel;
	}
	
	public void setData(Object data, TreeModel treeModel) {
		
		// The casts expect a LASTGANG element and an ElementTreeModel; anything else throws a
		// ClassCastException.
		setXmlData((de.lornerio.xml.Element)data, (ElementTreeModel)treeModel);
	}

  public void setXmlData(de.lornerio.xml.Element data, ElementTreeModel treeModel) {
  	// The update runs under the AWT tree lock. revalidate sits in finally so the layout refreshes
  	// even when extraction throws; the exception is only printed and leaves the table with zero
  	// rows.
  	synchronized (detailTable.getTreeLock()) {
			try {
				lgModel.setData((LASTGANG)data);
	  		
			} catch (XMLException x) {
				x.printStackTrace();
			} finally {
				detailTable.revalidate();
			}
		}  	
  }
  
  //I_XmlMenu
  public I_XmlMenu getContextMenu() {
  	
  	return null;
  }
	
  //I_ElementRenderer
	public I_ElementRenderer getRenderer() {
		
		return this;
	}
	
	//I_MatchedView
	public Class<? extends ECOUNT_Element> getElementType() {
  	
  	return LASTGANG.class;
  }
  
  /**
   * Walks exactly three parent steps up from the LASTGANG and matches only if that element is a
   * REQEST or REQRES.
   */
  public boolean matches(ECOUNT_Element target) {
  	if (target instanceof LASTGANG) {
  		Element msgElem = target.getParent().getParent().getParent();
  		return msgElem instanceof REQEST || msgElem instanceof REQRES;
  	}
  	return false;
  }

	//I_ElementRenderer
	public Icon getIcon(Element targetElem) {
		
		return null;
	}

	public String getLabel(Element targetElem) {
		
		return "REQEST-Lastgang";
	}
	
	/**
	 * Adapts an array of LgWert rows to TableModel, keeping its own listener list and firing
	 * events by hand.
	 */
	private static class LASTGANG_TableModel implements javax.swing.table.TableModel {

		private final TextResource[] columnNames;

		private LgErrorHandler errorHandler;

		private ElementTreeModel treeModel;

		private LgWert[] values = null;

		static final int COL_START_TIME = 0;

		static final int COL_END_TIME = 1;

		static final int COL_VALUE = 2;

		LASTGANG_TableModel(UTILTS_TextResources etr, ElementTreeModel treeModel) {

			columnNames = new TextResource[] { etr.lgStartTime,
					etr.lgEndTime, etr.lgValue
			};
			this.treeModel = treeModel;
		}

		public String getColumnName(int columnIndex) {

			return columnNames[columnIndex].getText();
		}

		public Class<?> getColumnClass(int columnIndex) {

			switch (columnIndex) {

				case COL_START_TIME:
					return Date.class;

				case COL_END_TIME:
					return Date.class;

				case COL_VALUE:
					return BigDecimal.class;

				default:
					return String.class;
			}
		}

		public int getColumnCount() {

			return columnNames.length;
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {

			return columnIndex == COL_VALUE;
		}

		void setData(LASTGANG lgElem) throws XMLException {

			synchronized (this) {
				// The rows shown so far are announced as deleted before the array is replaced, so
				// listeners drop them first; when there are no rows, no event is sent.
				int oldRowCount = values != null ? values.length : 0;
				if (oldRowCount > 0) {
					javax.swing.event.TableModelEvent e = new javax.swing.event.TableModelEvent(
						this, 0, oldRowCount - 1, 0,
						javax.swing.event.TableModelEvent.DELETE);
					Iterator<javax.swing.event.TableModelListener> it = tableListeners.iterator();
					while (it.hasNext()) {
						it.next().tableChanged(e);
					}
				}
				if(lgElem != null){
					// A TreeMap keyed by Date makes the rows come out in ascending key order.
					Map<Date,LgWert> targetMap = new TreeMap<Date,LgWert>();					
					try {
						LG_Util.extractValues(lgElem,targetMap,errorHandler);
					} catch (XMLException x) {
						// The rows were already announced as removed, so none are kept.
						values = new LgWert[0];
						throw x;
					}
					values = targetMap.values().toArray(new LgWert[targetMap.size()]);
				}

				// One INSERT event covers rows 0 to length-1 across all columns, for example rows
				// 0 to 95 for 96 values.
				if (values != null && values.length > 0) {
					javax.swing.event.TableModelEvent e = new javax.swing.event.TableModelEvent(
						this, 0, values.length - 1, TableModelEvent.ALL_COLUMNS,
						javax.swing.event.TableModelEvent.INSERT);
					Iterator<javax.swing.event.TableModelListener> it = tableListeners.iterator();
					while (it.hasNext()) {
						TableModelListener l = it.next();
						l.tableChanged(e);
					}
				}
			}
		}

		private Collection<javax.swing.event.TableModelListener> tableListeners = new Vector<javax.swing.event.TableModelListener>();

		public void addTableModelListener(
		  javax.swing.event.TableModelListener l) {

			tableListeners.add(l);
		}

		public void removeTableModelListener(
		  javax.swing.event.TableModelListener l) {

			tableListeners.remove(l);
		}

		public int getRowCount() {

			synchronized (this) {
				// Before any data is set the model reports one row, and getValueAt fills it with
				// nulls, so an empty row is drawn.
				return values != null ? values.length : 1;
			}
		}

		public Object getValueAt(int rowIndex, int columnIndex) {

			if (rowIndex >= 0 && values!= null && rowIndex < values.length) {

				switch (columnIndex) {

					case COL_START_TIME:
						return new Date(values[rowIndex].fromTimestamp);

					case COL_END_TIME:
						return new Date(values[rowIndex].toTimestamp);

					case COL_VALUE:
						return values[rowIndex].value;
				}
			}

			return null;
		}

		public void setValueAt(Object value, int rowIndex, int columnIndex) {

			if (rowIndex >= 0 && values != null && rowIndex < values.length) {

				switch (columnIndex) {

					case COL_VALUE:
						final LgWert val = values[rowIndex];
						// Only Number values are accepted; anything else is ignored. Each number
						// becomes a BigDecimal first: an Integer 5 becomes new BigDecimal(5L), and
						// a Float goes through its double value, so 0.1f becomes
						// 0.10000000149011612.
						if (value instanceof Number) {
							if (value instanceof java.math.BigDecimal) {
								//nothing todo
							} else if (value instanceof Double || value instanceof Float) {
								// BigDecimal.valueOf uses the shortest decimal form of the double,
								// so 0.1 stays 0.1.
								value = java.math.BigDecimal.valueOf(((Number)value).doubleValue());
							} else if (value instanceof BigInteger) {
								value = new java.math.BigDecimal((BigInteger)value);
							} else {
								value = new java.math.BigDecimal(((Number)value).longValue());
							}
							// BigDecimal.equals also compares scale, so entering 1.0 over 1.00
							// counts as a change and is written back.
							if (!val.value.equals(value)) {
								// The underlying element is updated first, and then the row is
								// replaced by a new LgWert that copies the times, status, tarif
								// fields and element reference with the new value.
								val.lgWert.setValue((BigDecimal)value);
								values[rowIndex] = new LgWert(new Date(val.fromTimestamp),new Date(val.toTimestamp),
									(BigDecimal)value,val.status,val.statusOrig,val.tarif, val.stsZusatz, val.lgWert);
								// Notifies the tree so that other views of this element see the
								// new value; no TableModelEvent is fired here.
								if(treeModel != null){
									treeModel.elementChanged(val.lgWert);
								}
							}
							return;
						}
						return;
				}
			}
		}
	}
}
