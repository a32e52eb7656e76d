/*
 * Builds the view for the overlap chart: a root panel with a row of controls above a center panel,
 * plus a separate legend panel. The center panel hands its painting and layout to the model. The
 * legend switches, through a card layout, between a list of days and a list of calendar weeks,
 * each row pairing a colour swatch with a checkbox. The constructor creates and wires the
 * components. initData must run before the per-index getters or the reset button are used, because
 * it fills the checkbox and swatch arrays. Control events call model.updateLayout with the center
 * size and then repaint, and the model reads selections, colours, profile and grid flag back
 * through the getters.
 */
package de.lornerio.chart.overlap;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.GraphicsWrapper;
import de.lornerio.chart.ProfileSetting;
import de.lornerio.chart.TextResources;
import de.lornerio.chart.impl.CaptionToggleCtl;
import de.lornerio.chart.impl.IdxDay;
import de.lornerio.chart.impl.IdxWeekOfYear;
import de.lornerio.chart.ui.GBC;
import de.lornerio.chart.ui.LayoutListener;
import de.lornerio.chart.ui.UIBaseComponent;
import de.lornerio.chart.ui.UIButton;
import de.lornerio.chart.ui.UICheckbox;
import de.lornerio.chart.ui.UICheckboxListener;
import de.lornerio.chart.ui.UIComboBox;
import de.lornerio.chart.ui.UIComboBoxItem;
import de.lornerio.chart.ui.UIComboBoxListener;
import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UIContainer;
import de.lornerio.chart.ui.UIFactory;
import de.lornerio.chart.ui.UILabel;
import de.lornerio.chart.ui.UIPainter;
import de.lornerio.chart.ui.UIPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * This is an implementation of the Overlap_UI interface.
 */
class Overlap_UI_Impl implements Overlap_UI {
	
	// Program references, model, main UI elements
	private final Overlap_Model model;

	private final UIFactory uiFactory;
	
	private final UIPanel rootPanel;
	
	private final Color[] predefinedColors;

	/**
	 * Card keys under which the two scrolled lists are registered in panelLegendeCards;
	 * setupLegende uses the same keys to choose the visible card.
	 */
	private static final String keyLegendeWeeks = "CardWeeks";
	private static final String keyLegendeDays = "CardDays";
	
	// UI elements
	private CardLayout cardLayoutLegende;
	private UICheckbox checkboxOverlapWeeks;
	private UICheckbox checkboxShowGrid;
	private UIComboBox choiceProfile;
	private UIButton buttonResetSelection;

	/**
	 * Parallel arrays: entry i of showDays and entry i of colorsDays belong to the same day. They
	 * stay null until initData fills them.
	 */
	private UICheckbox[] showDays;
	private UILabel[] colorsDays;

	/**
	 * Same pairing by index for calendar weeks.
	 */
	private UICheckbox[] showWeeks;
	private UILabel[] colorsWeeks;
	
	private UIPanel panelLegendeCards;
	private UIPanel panelLegende;
	
	private UIPanel panelSelectDays;
	private UIPanel panelSelectWeeks;

	private final UIPanel panelButtons;
	private final UIPanel panelCenter;

	private final Color bgColor;
	
	private final CaptionToggleCtl toggleCaption;
	
	// Standard constraints for the buttons.
	private static int buttonPos = 0;
	/**
	 * Each constant takes the next value of buttonPos in declaration order, so POS_COPY is 0 and
	 * POS_TOGGLE_CAPTION is 6. These values are grid columns in panelButtons, so reordering these
	 * lines reorders the toolbar.
	 */
	private static final int POS_COPY = buttonPos++;
	private static final int POS_PRINT = buttonPos++;
	private static final int POS_ORIENTATION = buttonPos++;
	private static final int POS_SELECT_PROFILE = buttonPos++;
	private static final int POS_OVERLAP_WEEKS = buttonPos++;
	private static final int POS_SHOW_GRID = buttonPos++;
	private static final int POS_TOGGLE_CAPTION = buttonPos++;
	
	/**
	 * One shared constraints object. buttonGBC(x) only changes its gridx, so every add must use
	 * the value before the next call changes it.
	 */
	private static GBC buttonGBC = new GBC(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0 );

	Overlap_UI_Impl(ChartContext context, Overlap_Model model) {
		cardLayoutLegende = new CardLayout();
		checkboxOverlapWeeks = null;
		checkboxShowGrid = null;
		choiceProfile = null;
		buttonResetSelection = null;
	
		showDays = null;
		colorsDays = null;
	
		showWeeks = null;
		colorsWeeks = null;
		
		panelLegendeCards = null;
		panelLegende = null;
		
		panelSelectDays = null;
		panelSelectWeeks = null;
		
		this.model = model;
		predefinedColors = context.getPredefinedColors();
		uiFactory = context.getUIFactory();

		// pColor serves as the background for nearly every panel and control built here.
		bgColor = context.getParameters().pColor;
		
		rootPanel = uiFactory.newPanel(new GridBagLayout());
	
		panelCenter = uiFactory.newPanel();
		// The chart itself is drawn by the model, wrapped around the panel's Graphics, at the
		// panel's current size.
		panelCenter.setPainter(new UIPainter() {
			public void paint(Graphics g, Dimension size) {
				model.paintChart(new GraphicsWrapper(g), size);
			}
		});
		// Any re-layout of the center panel makes the model recompute its layout for the new size
		// before the next paint.
		panelCenter.addLayoutListener(new LayoutListener() {
			public void onLayout(UIComponent component) {
				model.updateLayout(panelCenter.getSize());
			}
		});
		
		checkboxOverlapWeeks = uiFactory.newCheckbox();
		checkboxShowGrid = uiFactory.newCheckbox();
		choiceProfile = uiFactory.newComboBox();
		buttonResetSelection = uiFactory.newButton("Reset Selection");
		
		panelLegendeCards = uiFactory.newPanel(cardLayoutLegende);
		panelLegende = uiFactory.newPanel(new BorderLayout(0, 1));

		panelSelectDays = uiFactory.newPanel();
		panelSelectWeeks = uiFactory.newPanel();
		
		panelButtons = uiFactory.newPanel(new GridBagLayout());
		
		toggleCaption = new CaptionToggleCtl(context, uiFactory);
		
		checkboxShowGrid.addCheckboxListener(new UICheckboxListener() {
			public void stateChanged(UICheckbox checkbox) {
				panelCenter.repaint();
			}
		});
		// The grid is shown by default.
		checkboxShowGrid.setSelected(true);
		
		// Each list sits in its own scroll pane and is added as a card under its key.
		UIComponent compScrolledDays = uiFactory.newScrollPane(panelSelectDays);
		panelLegendeCards.add(compScrolledDays, keyLegendeDays);
		
		UIComponent compScrolledWeeks = uiFactory.newScrollPane(panelSelectWeeks);
		panelLegendeCards.add(compScrolledWeeks, keyLegendeWeeks);

		panelLegende.add(buttonResetSelection, BorderLayout.NORTH);
		panelLegende.add(panelLegendeCards, BorderLayout.CENTER);

		panelCenter.setBackground(Color.white);

		// Row 0 holds the toolbar, which gets horizontal space only (weighty 0). Row 1 holds the
		// chart, which gets all extra space in both directions.
		rootPanel.add(panelButtons, new GBC(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 1, 2, 0, 2), 0, 0));
		rootPanel.add(panelCenter, new GBC(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5), 0, 0));
		panelButtons.add(choiceProfile, buttonGBC(POS_SELECT_PROFILE));
		panelButtons.add(checkboxOverlapWeeks, buttonGBC(POS_OVERLAP_WEEKS));
		panelButtons.add(checkboxShowGrid, buttonGBC(POS_SHOW_GRID));
		// The caption toggle is added only when the legend is enabled; otherwise column 6 stays
		// empty.
		if (context.getParameters().pLegendeEnabled)
			panelButtons.add(toggleCaption, buttonGBC(POS_TOGGLE_CAPTION));
		
		
		panelLegendeCards.setBackground(context.getParameters().pColor);
		
		choiceProfile.limitMinimumWidth(250);
		
		// Choosing a profile changes what the model lays out, so it relayouts before the repaint.
		choiceProfile.addComboBoxListener(new UIComboBoxListener() {
			public void itemSelected(UIComboBox component, UIComboBoxItem item) {
				model.updateLayout(panelCenter.getSize());
				panelCenter.repaint();
			}
		});

		// The legend card is switched first, so the visible list matches the new mode, and then
		// the model relayouts for days or weeks.
		checkboxOverlapWeeks.addCheckboxListener(new UICheckboxListener() {
			public void stateChanged(UICheckbox checkbox) {
				setupLegende();
				model.updateLayout(panelCenter.getSize());
				panelCenter.repaint();
			}
		});

		buttonResetSelection.setMargin(new Insets(2,2,2,2));
		buttonResetSelection.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// Reset leaves only the first entry of the active list selected. An empty list
				// returns early without a repaint. It needs initData to have run, because the
				// arrays are null before then.
				if (checkboxOverlapWeeks.isSelected()) {
					if (showWeeks.length<=0) return;
					showWeeks[0].setSelected(true);
					for (int i=1; i<showWeeks.length; i++) {
						showWeeks[i].setSelected(false);
					}
				} else {
					if (showDays.length<=0) return;
					showDays[0].setSelected(true);
					for (int i=1; i<showDays.length; i++) {
						showDays[i].setSelected(false);
					}
				}
				panelCenter.repaint();
			}
		});

		rootPanel.setBackground(bgColor);
		panelButtons.setBackground(bgColor);
		panelCenter.setBackground(bgColor);
		panelLegende.setBackground(bgColor);
		panelLegendeCards.setBackground(bgColor);
		panelSelectDays.setBackground(bgColor);
		panelSelectWeeks.setBackground(bgColor);
		checkboxOverlapWeeks.setBackground(bgColor);
		checkboxShowGrid.setBackground(bgColor);
		compScrolledDays.setBackground(bgColor);
		compScrolledWeeks.setBackground(bgColor);
	}

	/**
	 * Sets the column on the shared constraints and returns that same object, not a copy.
	 */
	private static GridBagConstraints buttonGBC(int x) {
		buttonGBC.gridx = x;
		return buttonGBC;
	}
	
	public void initTexts(TextResources text) {
		checkboxShowGrid.setText(text.grid.get());
		checkboxOverlapWeeks.setText(text.tab_overlap_overlapWeeks.get());
		buttonResetSelection.setText(text.tab_overlap_resetSelection.get());
	}
	
	/**
	 * Rebuilds both legend lists from scratch and fills the profile combo. Array index i matches
	 * days[i] or calweeks[i], which is the index the getters take.
	 */
	public void initData(IdxDay[] days, IdxWeekOfYear[] calweeks, ProfileSetting[] psa) {
		showDays = new UICheckbox[days.length];
		colorsDays = new UILabel[days.length];

		showWeeks = new UICheckbox[calweeks.length];
		colorsWeeks = new UILabel[calweeks.length];

		// One listener serves every swatch. It cycles the clicked label's background through
		// predefinedColors.
		MouseListener ma = new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}
			public void mousePressed(MouseEvent e) {
				// Find color of e.getSource()
				Component comp = (Component) e.getSource();
				Color color = comp.getBackground();
				int pos = 0;
				// Linear search for the current colour. If no entry matches, pos ends at
				// predefinedColors.length.
				while (pos < predefinedColors.length && !predefinedColors[pos].equals(color)) {
					pos++;
				}
				// Advance with button 1, set back with button 3
				if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
					if (pos >= predefinedColors.length-1)
						pos = -1;
					comp.setBackground(predefinedColors[++pos]);
				} else if ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {
					if (pos <= 0)
						pos = predefinedColors.length;
					comp.setBackground(predefinedColors[--pos]);
				} else
					return;
				panelCenter.repaint();
			}
			public void mouseEntered(MouseEvent e) {
			}
			public void mouseExited(MouseEvent e) {
			}
			public void mouseReleased(MouseEvent e) {
			}
		};
		Cursor cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

		// Init Legend
		
		panelSelectDays.removeAll();
		// The layout is set again after removeAll, so rows are laid out fresh in the new grid.
		panelSelectDays.setLayout(new GridBagLayout());
		int i;
		for( i=0; i<days.length; i++ ) {
			UICheckbox box = uiFactory.newCheckbox();
			// The text is the day, then month number and year joined by dots, then the short
			// weekday name in parentheses.
			box.setText(days[i].toString() + "."+days[i].month.month+"."+days[i].month.year.toString()+" ("+days[i].getWeekDayNameShort()+")");
			// Only the first min(10, number of colours) entries start selected; with 8 colours,
			// days 0 to 7 are checked.
			box.setSelected(i<predefinedColors.length && i<10); // Display a few only
			box.setBackground(bgColor);
			box.addCheckboxListener(new UICheckboxListener() {
				public void stateChanged(UICheckbox checkbox) {
					panelCenter.repaint();
				}
			});
			showDays[i] = box;

			UILabel color = uiFactory.newLabel("    ");
			color.getComponent().addMouseListener(ma);
			color.getComponent().setCursor(cursor);
			color.setOpaque(true);
			// Starting colours repeat by index modulo the palette size; with 8 colours, day 9 gets
			// predefinedColors[1].
			color.setBackground(predefinedColors[i%predefinedColors.length]);
			colorsDays[i] = color;

			// Row i puts the swatch in column 0 and the checkbox in column 1, which takes all
			// extra width.
			panelSelectDays.add(color, new GBC(0, i, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			panelSelectDays.add( box, new GBC(1, i, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}
		// The spacer fills the row after the last entry and takes all extra vertical space, so the
		// entries stay packed at the top.
		UIComponent spacer = uiFactory.newPanel();
		spacer.setBackground(bgColor);
		panelSelectDays.add(spacer, new GBC(0, i, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		panelSelectWeeks.removeAll();
		panelSelectWeeks.setLayout(new GridBagLayout());
		// Same construction as the day list, labelled with the short week name and the year.
		for( i=0; i<calweeks.length; i++ ) {
			UICheckbox box = uiFactory.newCheckbox();
			box.setText(calweeks[i].getWeekShortName()+" "+calweeks[i].year.toString());
			box.setSelected(i<predefinedColors.length && i<10); // Display a few only
			box.setBackground(bgColor);
			box.addCheckboxListener(new UICheckboxListener() {
				public void stateChanged(UICheckbox checkbox) {
					panelCenter.repaint();
				}
			});
			showWeeks[i] = box;

			UILabel color = uiFactory.newLabel("    ");
			color.getComponent().addMouseListener(ma);
			color.getComponent().setCursor(cursor);
			color.setOpaque(true);
			color.setBackground(predefinedColors[i%predefinedColors.length]);
			colorsWeeks[i] = color;

			panelSelectWeeks.add(color, new GBC(0, i, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			panelSelectWeeks.add(box, new GBC(1, i, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}

		spacer = uiFactory.newPanel();
		spacer.setBackground(bgColor);
		panelSelectWeeks.add(spacer, new GBC(0, i, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// Items are added in psa order, so getSelectedProfile returns an index into that array.
		for( i=0; i<psa.length; i++ ) {
			choiceProfile.addItem(new UIComboBoxItem(psa[i].getName()));
		}
		
		// Shows the card that matches the current overlap-weeks state.
		setupLegende();
	}
	
	public UIComponent getRootComponent() {
		return rootPanel;
	}
	
	public UIComponent getLegendeComponent() {
		return panelLegende;
	}
	
	/**
	 * Skips the repaint while the chart panel is hidden.
	 */
	public void repaint() {
		if (panelCenter.getComponent().isVisible())
			panelCenter.repaint();
	}

	public int getSelectedProfile() {
		return choiceProfile.getSelectedIndex();
	}

	public boolean isSelectedOverlapWeeks() {
		return checkboxOverlapWeeks.isSelected();
	}

	public boolean getShowGrid() {
		return checkboxShowGrid.isSelected();
	}
	
	public boolean getShowDay(int index) {
		return showDays[index].isSelected();
	}
	
	/**
	 * The colour is read live from the swatch background, so a colour changed by mouse click
	 * reaches the next paint.
	 */
	public Color getDayColor(int index) {
		return colorsDays[index].getComponent().getBackground();
	}


	public boolean getShowWeek(int index) {
		return showWeeks[index].isSelected();
	}
	
	public Color getWeekColor(int index) {
		return colorsWeeks[index].getComponent().getBackground();
	}
	
	
	/**
	 * The adapter receives both motion and button events from the chart area.
	 */
	public void addChartMouseAdapter(ChartMouseAdapter adapter) {
		panelCenter.getComponent().addMouseMotionListener(adapter);
		panelCenter.getComponent().addMouseListener(adapter);
	}
	
	public Dimension getChartSize() {
		return panelCenter.getSize();
	}
	
	
	/**
	 * Shows the week or day list to match the checkbox, then lays out the root panel again and
	 * repaints the chart.
	 */
	private void setupLegende() {
		if (!checkboxOverlapWeeks.isSelected()) {
			cardLayoutLegende.show(panelLegendeCards.getContainer(), keyLegendeDays);
		} else {
			cardLayoutLegende.show(panelLegendeCards.getContainer(), keyLegendeWeeks);
		}
		rootPanel.getContainer().doLayout();
		panelCenter.repaint();
	}
	
	/**
	 * The copy button takes column 0 of the toolbar.
	 */
	public void addCopyButton(UIComponent component) {
		panelButtons.add(component, buttonGBC(POS_COPY));
	}

	/**
	 * Print preview and page format take columns 1 and 2, ahead of the profile combo.
	 */
	public void addPrintButtons(UIComponent btnPrintPreview, UIComponent btnPageFormat) {
		panelButtons.add(btnPrintPreview, buttonGBC(POS_PRINT));
		panelButtons.add(btnPageFormat, buttonGBC(POS_ORIENTATION));
	}

}
