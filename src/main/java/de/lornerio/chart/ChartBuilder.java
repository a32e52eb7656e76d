/*
 * Builds the chart view: a tabbed pane of module components sits on the left of a horizontal split
 * pane, and a card-layout legend panel sits either as the right split component or in a separate
 * small window. The constructor lays out the pane and creates the legend window. It also registers
 * a tab listener that shows, through legendeKeyByChartComponent, the legend card of the selected
 * tab. initChartModules adds one tab per module, registers legends and print or clipboard buttons,
 * then calls initLegendePanel. show, hide and toggle share the legendeShowing flag, and
 * showProgressBar swaps a bar at the pane's south edge.
 */
package de.lornerio.chart;

import de.lornerio.chart.impl.CaptionToggleCtl;
import de.lornerio.chart.print.PdfPrintable;
import de.lornerio.chart.print.PdfScriptWriter;
import de.lornerio.chart.print.PrintService;
import de.lornerio.chart.ui.UIButton;
import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UIFactory;
import de.lornerio.chart.ui.UIPanel;
import de.lornerio.chart.ui.UIProgressBar;
import de.lornerio.chart.ui.UISplitPane;
import de.lornerio.chart.ui.UITabSelectionListener;
import de.lornerio.chart.ui.UITabbedPane;
import de.lornerio.chart.ui.UIWindow;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

/**
 * Erzeugung der View der Charts
 */
public class ChartBuilder
{
	/**
	 * Card name of the legend passed to the constructor; the tab listener falls back to it for a
	 * null component or an unmapped one.
	 */
	private static final String defaultLegendeKey = "__Default_Legende__";
	/**
	 * One-pixel margin shared by the clipboard, print and orientation buttons.
	 */
	private final Insets buttonMargin = new Insets(1,1,1,1);

	private final UIFactory uiFactory;
	private final UITabbedPane tabbedPane;
	private final UIPanel legendePanel;
	private final UIPanel chartPanel;
	/**
	 * Switches legendePanel between the default card, the empty log card and module legends, each
	 * added under its own key.
	 */
	private final CardLayout cardLayoutLegende = new CardLayout();
	/**
	 * Maps each tab's root UIComponent to the card name of its legend; filled in the constructor
	 * for the log and in initChartModules, read by the tab listener.
	 */
	private final Hashtable legendeKeyByChartComponent = new Hashtable();

	private final UIComponent logComponent;

	private final ChartContext chartContext;
	private final Container contentPane;
	private final UISplitPane splitPane_Main_Legende;
	/**
	 * Legend window used when the legend is not inline: a dialog owned by a frame if one is found,
	 * otherwise a standalone frame.
	 */
	private UIWindow miniLegendeWindow;
	/**
	 * Content pane's parent if it has one, else the content pane; its position and size place and
	 * size the legend window.
	 */
	private Container mainContainer;
	/**
	 * Set when the legend is made visible, cleared by hideLegende and by closing the legend
	 * window; toggleLegende picks its branch from it.
	 */
	private boolean legendeShowing = false;

	private Image copyButtonImage;
	private Image printButtonImage;
	private Image imagePortret, imageLandscape;

	/**
	 * Used both as the log tab's title and as the card name of its empty legend.
	 */
	private static final String LOG_LEGENDE_KEY = "Log";

	/**
	 * Konstruktor
	 *
	 * @param pane	Hauptfenster
	 * @param chartContext	ChartContext
	 * @param legendePanel	Das Panel der Legende
	 */
	public ChartBuilder(Container pane, ChartContext chartContext, UIFactory uiFactory, UIComponent legendePanel, UIComponent logComponent) {
		this.contentPane = pane;
		this.chartContext = chartContext;
		this.uiFactory = uiFactory;

		tabbedPane = uiFactory.newTabbedPane();
		tabbedPane.setTabFont(new Font("Arial", Font.BOLD, 12));

		this.legendePanel = uiFactory.newPanel(cardLayoutLegende);
		chartPanel = uiFactory.newPanel(new BorderLayout());
		this.logComponent = logComponent;

		Color pColor = this.chartContext.getParameters().pColor;
		Color pColor2 = this.chartContext.getParameters().pColor2;

		copyButtonImage = chartContext.getImage("copy.gif");
		printButtonImage = chartContext.getImage("print.gif");
		imagePortret = chartContext.getImage("portret.gif");
		imageLandscape = chartContext.getImage("landscape.gif");

		// The caller's legend is added first under the default key, so CardLayout shows it until a
		// tab selects another card.
		this.legendePanel.add(legendePanel, defaultLegendeKey);

		tabbedPane.addTabListener(new UITabSelectionListener() {
			public void tabSelected(String tabName, UIComponent component) {
				String legendeKey = null;
				if (component != null) {
					legendeKey = (String)legendeKeyByChartComponent.get(component);
					// A component added to the tabs without a map entry lands here and gets the
					// default legend.
					if (legendeKey == null) {
						ChartBuilder.this.chartContext.logDebug("no legende key");
						legendeKey = defaultLegendeKey;
					}
				}
				else
					legendeKey = defaultLegendeKey;

				// CardLayout.show is given the AWT container of the legend panel, since it needs
				// the container it lays out.
				ChartBuilder.this.cardLayoutLegende.show(ChartBuilder.this.legendePanel.getContainer(), legendeKey);
			}
		});

		tabbedPane.setBackground(chartPanel.getComponent().getBackground());

		chartPanel.add(tabbedPane, "Center");

		// The log tab gets its own empty legend card, so selecting it shows a blank legend instead
		// of the chart legend.
		if (logComponent != null) {
			tabbedPane.add(LOG_LEGENDE_KEY, logComponent);
			// Leere Legende für log, nicht cearCountainer !!!
			UIComponent lp = uiFactory.newPanel();
			this.legendePanel.add(lp, LOG_LEGENDE_KEY);

			legendeKeyByChartComponent.put(logComponent, LOG_LEGENDE_KEY);

			lp.setBackground(pColor2);
		}

		// Panes
		splitPane_Main_Legende = uiFactory.newSplitPane(UISplitPane.HORIZONTAL_SPLIT);
		// The chart side gets most of the extra space on resize.
		splitPane_Main_Legende.setResizeWeight(0.90);
		splitPane_Main_Legende.setOneTouchExpandable(true);

        // Integer math multiplies first: a 1000-pixel-wide pane puts the divider at 800, a
        // 999-pixel one at 799.
        splitPane_Main_Legende.setDividerLocation(pane.getSize().width*4/5);

		// BorderLayout lets the split pane fill the centre and leaves SOUTH free for
		// showProgressBar.
		pane.setLayout(new BorderLayout());
		pane.add(splitPane_Main_Legende.getComponent(), "Center");

		splitPane_Main_Legende.setLeftComponent(chartPanel);

		chartPanel.setBackground(pColor);
		tabbedPane.setForeground(pColor);
		tabbedPane.setBackground(pColor2);

		// Only moves are handled, so the detached legend window follows the main window.
		ComponentListener moveListener =
		new ComponentListener()
		{
			public void componentResized(ComponentEvent e)
			{
			}

			public void componentMoved(ComponentEvent e)
			{
				moveLegende();
			}

			public void componentShown(ComponentEvent e)
			{
			}

			public void componentHidden(ComponentEvent e)
			{
			}
		};

		mainContainer = contentPane;
		if (mainContainer.getParent() != null)
			mainContainer = mainContainer.getParent();

		// The listener goes on mainContainer's parent when there is one, else on mainContainer
		// itself.
		if (mainContainer.getParent() != null)
			mainContainer.getParent().addComponentListener(moveListener);
		else
			mainContainer.addComponentListener(moveListener);

		// Owner is mainContainer if it is a Frame, otherwise the nearest Frame ancestor found
		// through SwingUtilities, otherwise no owner and a standalone frame.
		if (mainContainer instanceof Frame) {
			miniLegendeWindow = uiFactory.newDialog((Frame) mainContainer, "Legende");
		}
		else {
			try {
				// es kann sein, dass wir uns in keinem Frame direkt befinden;
				// dann wird ueber SwingUtilities.getAncestorOfClass(Class, Component) der Frame gesucht
				Class swingUtilitiesClass = Class.forName("javax.swing.SwingUtilities");
				Method m;
				m = swingUtilitiesClass.getMethod("getAncestorOfClass", new Class[] {Class.class, Component.class});
				if (m == null) {
					chartContext.logInfo("SwingUtilities.getAncestorOfClass(Class, Component) gibt es nicht");
				}
				else {
					chartContext.logInfo("SwingUtilities.getAncestorOfClass(Class, Component) gibt es");

					Container ancestor;
					ancestor = SwingUtilities.getAncestorOfClass(Frame.class, mainContainer);

					if (ancestor != null)
						miniLegendeWindow = uiFactory.newDialog((Frame) ancestor, "Legende");
					else
						miniLegendeWindow = uiFactory.newFrame("Legende");
				}
			} catch (ClassNotFoundException e) {
				chartContext.logDebug("javax.swing.SwingUtilities nicht vorhanden");
				miniLegendeWindow = uiFactory.newFrame("Legende");
			} catch (SecurityException e) {
				chartContext.logInfo("SecurityException");
			} catch (NoSuchMethodException e) {
				chartContext.logInfo("NoSuchMethodException");
			}
		}

		// Each caption-toggle action from the context flips the legend between shown and hidden.
		this.chartContext.addToggleCaptionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				toggleLegende();
			}
		});
	}


	/**
	 *	Legende einbauen: inline im SplitPane oder als eigenes Fenster
	 */
	public void initLegendePanel()	{
		// Inline mode makes the legend the split pane's right component; window mode puts it into
		// the legend window, sizes, places and shows it. Either way the divider or window is only
		// revealed when pLegendeVisible is set.
		if (chartContext.getParameters().pLegendeEnabled && !legendeShowing) {
			if (chartContext.getParameters().pLegendeInline) {
				splitPane_Main_Legende.setRightComponent(legendePanel);
				if (chartContext.getParameters().pLegendeVisible)
			        splitPane_Main_Legende.setDividerLocation(contentPane.getSize().width*4/5);
			}
			else {
				miniLegendeWindow.add(legendePanel);

				miniLegendeWindow.getWindow().addWindowListener(new WindowListener() {
					// Closing the window resets the caption toggle and clears the flag, so the
					// next toggle opens it again.
					public void windowClosing(WindowEvent e) {
						(new CaptionToggleCtl(chartContext, uiFactory)).setCaption(false);
						legendeShowing = false;
					}
					public void windowOpened(WindowEvent e) {}
					public void windowClosed(WindowEvent e) {}
					public void windowIconified(WindowEvent e) {}
					public void windowDeiconified(WindowEvent e) {}
					public void windowActivated(WindowEvent e) {}
					public void windowDeactivated(WindowEvent e) {}
				});

				// Width comes from the parameters, height from the main container: pLegendeWidth
				// 200 beside a 600-pixel-high window gives 200 by 600.
				miniLegendeWindow.setSize(chartContext.getParameters().pLegendeWidth, this.mainContainer.getSize().height);
				moveLegende();
				if (chartContext.getParameters().pLegendeVisible)
					miniLegendeWindow.setVisible(true);
			}
			// Only a visible legend counts as showing, so a legend set up hidden can later be
			// opened by showLegende.
			if (chartContext.getParameters().pLegendeVisible)
				legendeShowing = true;
		}
	}

	public void showLegendePanel() {
		showLegende();
	}


	/**
	 *	Verwaltung
	 */
	public void showLegende() {
		// Inline, moving the divider back to four fifths reveals the legend; otherwise the window
		// is repositioned first, since the main window may have moved while it was hidden.
		if (chartContext.getParameters().pLegendeEnabled && !legendeShowing) {
			if (chartContext.getParameters().pLegendeInline) {
		        splitPane_Main_Legende.setDividerLocation(contentPane.getSize().width*4/5);
			}
			else {
				moveLegende();
				miniLegendeWindow.setVisible(true);
			}
			legendeShowing = true;
		}
	}

	/**
	 *	Verschiebe Legende
	 */
	public void moveLegende() {
		// The parent-relative location stays in use when getLocationOnScreen throws, as it does
		// for a component not showing on screen.
		Point mainWindowLocation = mainContainer.getLocation();
		try {
			/* getLocationOnScreen kann eine
			 * IllegalComponentStateException werfen
			 */
			mainWindowLocation = mainContainer.getLocationOnScreen();
		}
		catch (Exception ex) {
		}
		Dimension d = mainContainer.getSize();
		// Left edge of the legend meets the right edge of the main window, tops aligned: main at
		// (100, 50) and 800 wide puts the legend at (900, 50).
		miniLegendeWindow.setLocation(mainWindowLocation.x+d.width, mainWindowLocation.y);
	}

	public void toggleLegende() {
		if (legendeShowing) {
			hideLegende();
		} else {
			showLegende();
		}
	}

	/**
	 *	Verwaltung
	 */
	private void hideLegende() {
		if (chartContext.getParameters().pLegendeEnabled && legendeShowing) {
			if (chartContext.getParameters().pLegendeInline) {
		        // Inline hiding moves the divider to the full width, pushing the legend out of
		        // view while it stays in the split pane.
		        splitPane_Main_Legende.setDividerLocation(contentPane.getSize().width);
			}
			else {
				miniLegendeWindow.setVisible(false);
			}
			legendeShowing = false;
		}
	}

	/**
	 * Optionale Module laden und in den Tabs anzeigen
	 * Kommt Normalerweise aus einer ChartFile
	 *
	 * Für Swing wird hier auch das PrintService eingebaut !!!
	 */
	public void initChartModules(ChartContext chartContext, ChartData cd, PrintService printService, ClipboardService clipboardService) {
		// The passed context only loads the modules; the overload below works with the builder's
		// own context.
		ChartModule[] cma = chartContext.loadChartModules();

		initChartModules(cma, cd, printService, clipboardService);
	}

	/**
	 *	Module initialisieren
	 */
	public void initChartModules(ChartModule cma[], ChartData cd, final PrintService printService, final ClipboardService clipboardService) {

		// Modules are processed in array order, and each is initialized before its root component
		// and legend are read.
		for (int i=0;i<cma.length;i++) {
			final ChartModule ctl = cma[i];
			ctl.initialize(cd);

			UIComponent cc = ctl.getRootComponent();

			String key = ctl.getName();

			// Tab title is the module name; a module's own legend card is stored under that same
			// name.
			tabbedPane.add(key, cc);

			UIComponent legendeComp = ctl.getSpecialLegende();
			String lkey;
			if (legendeComp != null) {
				lkey = key;
				legendePanel.add(legendeComp, lkey);
			}
			else
				lkey = defaultLegendeKey;

			// Modules without a special legend are mapped to the default card explicitly.
			legendeKeyByChartComponent.put(cc, lkey);

			if (printService != null && ctl instanceof PdfPrintable) {
				final PdfPrintable ctlc = (PdfPrintable) ctl;
				chartContext.logDebug("Module "+ctl.getName()+" patched to printable");
				// The handle adds its print and orientation buttons to the module itself, so it
				// needs no reference here.
				new PrintModuleHandle(printService, ctlc);
			}

			if (clipboardService != null && ctl instanceof ClipboardWriter) {
				final ClipboardWriter cbw = (ClipboardWriter) ctl;

				// One copy button per clipboard-capable module; clicking it makes the module write
				// to the clipboard service.
				UIButton clipboardButton = uiFactory.newButton();
				clipboardButton.setToolTipText(chartContext.getTextResources().copyToClipboard.get());
				clipboardButton.setMargin(buttonMargin);
				clipboardButton.setIcon(copyButtonImage);
				clipboardButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						cbw.copyToClipboard(clipboardService);
					}
				});
				cbw.addClipboardButton(clipboardButton);
			}
		}

		// The log tab is removed and, if logging is enabled, re-added so it ends up after all
		// module tabs; holding the AWT tree lock keeps the in-between state from being laid out.
		if (logComponent != null) {
			synchronized (tabbedPane.getComponent().getTreeLock()) {
				tabbedPane.remove(logComponent);
				if (chartContext.getParameters().logEnabled) {
					tabbedPane.add(LOG_LEGENDE_KEY, logComponent);
				}
			}
		}

		// The legend is set up only after all module legend cards exist.
		if (chartContext.getParameters().pLegendeEnabled)
			initLegendePanel();
	}

	/**
	 * After initChartModules index 0 is the first module tab, or the log tab when there are no
	 * modules; before it, index 0 is the log tab.
	 */
	public void selectFirstTab() {
		tabbedPane.setSelectedIndex(0);
	}

	/**
	 * One handle per printable module, listening to both of its buttons and keeping that module's
	 * page orientation.
	 */
	private class PrintModuleHandle implements ActionListener	{
		/**
		 *	Eine Komponente mit zwei Buttons zum Drucken und Einstellen des Formats (Hochformat, Querformat)
		 */
		private final PrintService ps;
		private final PdfPrintable pr;
		// 0 = Hochformat, 1 = Querformat
		private int orientation = PdfScriptWriter.PORTRET;

		final UIButton printButton = uiFactory.newButton();
		final UIButton orientationButton = uiFactory.newButton();

		PrintModuleHandle(PrintService ps, PdfPrintable pr) {
			this.ps = ps;
			this.pr = pr;

			printButton.setIcon(printButtonImage);
			printButton.setMargin(buttonMargin);
			printButton.setToolTipText(chartContext.getTextResources().printView.get());

			printButton.addActionListener(this);

			this.orientation = PdfScriptWriter.PORTRET;

			orientationButton.setIcon(imagePortret);
			orientationButton.setMargin(buttonMargin);
			orientationButton.setToolTipText(chartContext.getTextResources().printFormat.get());

			orientationButton.addActionListener(this);

			pr.addPrintButtons(printButton, orientationButton);
		}

		/**
		 *	Buttons-Action Listener
		 */
		public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();

			// Events are matched by comparing the source with each button's underlying component.
			if (src == printButton.getComponent())
				onPrint();
			else if (src == orientationButton.getComponent())
				onPrintOrientation();
		}

		/**
		 *	Drucken-Button
		 */
		private void onPrint() {
			ps.print(pr, orientation);
		}

		/**
		 *	Setzen des Formats der Seite
		 */
		void onPrintOrientation() {
			// Flips between the two orientations and swaps the icon so it always shows the current
			// choice.
			if (orientation == PdfScriptWriter.PORTRET) {
				orientation = PdfScriptWriter.LANDSCAPE;
				orientationButton.setIcon(imageLandscape);
			}
			else {
				orientation = PdfScriptWriter.PORTRET;
				orientationButton.setIcon(imagePortret);
			}
		}
	}

	/**
	 * Bar now shown at the content pane's south edge, or null.
	 */
	private UIProgressBar progressBar = null;

	/**
	 * Passing the current bar again does nothing; a different bar replaces the old one, and null
	 * just removes it, each change followed by a relayout.
	 */
	public synchronized void showProgressBar(UIProgressBar progressBar) {
		if (this.progressBar != null) {
			if (this.progressBar == progressBar) {
				return;
			}
			this.contentPane.remove(this.progressBar.getComponent());
			this.contentPane.doLayout();
			this.contentPane.validate();
		}
		if (progressBar != null) {
			this.contentPane.add(progressBar.getComponent(), BorderLayout.SOUTH);
			this.contentPane.doLayout();
			this.contentPane.validate();
		}
		this.progressBar = progressBar;
	}


}
