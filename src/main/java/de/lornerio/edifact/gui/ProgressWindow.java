/*
 * Shows a processing protocol in a non-modal dialog. Messages, warnings and errors are appended as
 * lines to a read-only text area, with errors highlighted red and warnings yellow, beside a
 * progress bar, Cancel and Close buttons and a status line with counts. show(title) starts a run:
 * it clears the text, counts and duplicate sets, marks the run as working and disables Close.
 * Progress and add calls follow, then finished() ends the run and hides the dialog if nothing was
 * reported. Source-aware overloads map their lines to a ProtocolSourceInfo, which a click calls
 * once the run has ended.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.I_CancelListener;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.xml.Element;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

///////////////////////////////////////////////////////////////////////////////////////////////////

/**
 * A progresswindow.
 */
@SuppressWarnings("unqualified-field-access")
class ProgressWindow implements I_ProgressMonitor
{
   private final ProtocolSourceFactory prtSourceFactory;
   private final JDialog dialogWindow;
   private final I_ApplicationService appSvc;
   private final EDIFACT_GUI_TextResources etr;
   /**
    * Range 0 to 100. setProgress scales a fraction into it.
    */
   private final JProgressBar progressBar = new JProgressBar(0, 100);
   private final JButton buttonClose;
   private final JButton buttonCancel;
   private final JTextArea protocolPane = new JTextArea(10, 80);
   private final DefaultHighlighter.DefaultHighlightPainter errorHighlightPainter =
         new DefaultHighlighter.DefaultHighlightPainter(Color.RED);
   private final DefaultHighlighter.DefaultHighlightPainter warningHighlightPainter =
         new DefaultHighlighter.DefaultHighlightPainter(Color.YELLOW);
   private final JLabel statusLabel = new JLabel();

   /**
    * Counts every addWarning call, including repeated warnings that are not shown again.
    */
   private int warningCount = 0;
   private int errorCount = 0;

   /**
    * Removes repeats of warning text within a run. It is cleared by show(title).
    */
   private final Set<String> warnings = new TreeSet<String>();
   private final Set<String> errors = new TreeSet<String>();

   /**
    * Each listener gets cancel() when Cancel is clicked, in the order added. finished() drops them
    * all.
    */
   private final List<I_CancelListener> cancelListeners =
         new ArrayList<I_CancelListener>(2); 

   /**
    * A repeated message text is neither appended nor counted.
    */
   private final Set<String> messages = new TreeSet<String>();

   /**
    * Keys are 1-based protocol line numbers. The mouse handlers add 1 to the 0-based line index
    * before looking one up.
    */
   private Map<Integer,ProtocolSourceInfo> lineSources = new TreeMap<Integer,ProtocolSourceInfo>();

   /**
    * Creates progress window
    */
   ProgressWindow(I_ApplicationService pAppSvc, final JButton buttonLog, ProtocolSourceFactory prtSourceFactory)
   {
      appSvc = pAppSvc;
      etr = EDIFACT_GUI_TextResources.getInstance(pAppSvc);

      dialogWindow = pAppSvc.createDialog();

      this.prtSourceFactory = prtSourceFactory;

      buttonClose = new JButton(etr.buttonClose.getText());
      buttonCancel = new JButton(etr.buttonCancel.getText());

      // The log button is disabled while this dialog is shown and re-enabled when it is hidden.
      dialogWindow.addComponentListener(new ComponentAdapter()
      {
         public void componentShown(ComponentEvent e)
         {
            buttonLog.setEnabled(false);
         }

         public void componentHidden(ComponentEvent e)
         {
            buttonLog.setEnabled(true);
         }         
      });

      // Close only hides the dialog, so the same window is reused by later show calls.
      buttonClose.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            dialogWindow.setVisible(false);
         }         
      });
      // Cancel only notifies listeners. The run still ends through finished().
      buttonCancel.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            for (I_CancelListener c: cancelListeners)
            {
               c.cancel();
            }
         }         
      });
      Container contentPane = dialogWindow.getContentPane();
      contentPane.setLayout(new GridBagLayout());
      // Row 0 holds the protocol, which spans both columns and takes all extra space. Row 1 holds
      // the progress bar, row 2 has Cancel on the left and Close on the right, and row 3 holds the
      // status label.
      contentPane.add(new JScrollPane(protocolPane), new GridBagConstraints(
            0, 0, 2, 1, 1.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
            new Insets(5,5,5,5), 0, 0));
      contentPane.add(progressBar, new GridBagConstraints(
            0, 1, 2, 1, 1.0, 0.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
            new Insets(0,5,5,5), 0, 0));
      contentPane.add(buttonCancel, new GridBagConstraints(
            0, 2, 1, 1, 1.0, 0.0, 
            GridBagConstraints.CENTER, GridBagConstraints.NONE, 
            new Insets(0,5,5,5), 0, 0));
      contentPane.add(buttonClose, new GridBagConstraints(
            1, 2, 1, 1, 1.0, 0.0, 
            GridBagConstraints.CENTER, GridBagConstraints.NONE, 
            new Insets(0,5,5,5), 0, 0));
      contentPane.add(statusLabel,new GridBagConstraints(
            0, 3, 2, 1, 1.0, 0.0, 
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
            new Insets(0,1,1,1), 0, 0));

      statusLabel.setBorder(BorderFactory.createEtchedBorder());

      protocolPane.setWrapStyleWord(true);
      protocolPane.setLineWrap(true);
      protocolPane.setEditable(false);
      protocolPane.addMouseListener(new MouseAdapter()
      {
         @Override
         public void mouseClicked(MouseEvent e)
         {
            // Clicks are ignored while a run is working, so a source can only be selected after
            // finished().
            if (!working)
            {
               try
               {
                  // viewToModel maps the point to a character offset and getLineOfOffset maps that
                  // to a 0-based line. Any exception, such as for an offset outside the text, is
                  // swallowed.
                  int line =
                        protocolPane.getLineOfOffset(protocolPane.viewToModel(e.getPoint()));
                  ProtocolSourceInfo src = lineSources.get(line + 1);
                  if (src != null)
                  {
                     // A click calls select whether or not isActive is true. Only the hover cursor
                     // checks isActive.
                     src.select();
                  }
               }
               catch (Throwable e2)
               {
                  //do nothing
               }
            }
         }
      });
      protocolPane.addMouseMotionListener(new MouseMotionAdapter()
      {
         Cursor defaultCursor = Cursor.getDefaultCursor();
         Cursor selectCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

         @Override
         public void mouseMoved(MouseEvent e)
         {
            if (working)
            {
               protocolPane.setCursor(defaultCursor);
               protocolPane.setToolTipText(null);
            }
            else
            {
               try
               {
                  int line = protocolPane.getLineOfOffset(protocolPane.viewToModel(e.getPoint()));
                  ProtocolSourceInfo src = lineSources.get(line + 1);
                  // The hand cursor and tooltip appear only over lines whose source is present and
                  // active.
                  if (src != null && src.isActive())
                  {
                     protocolPane.setCursor(selectCursor);
                     protocolPane.setToolTipText(etr.clickHereJumpSource.getText());
                  }
                  else
                  {
                     protocolPane.setCursor(defaultCursor);
                     protocolPane.setToolTipText(null);
                  }
               }
               catch (Throwable t)
               {
                  protocolPane.setCursor(defaultCursor);
                  protocolPane.setToolTipText(null);
               }
            }
         }
      });

      // Cancel stays disabled until addCancelListener, or setProgress with listeners registered.
      buttonCancel.setEnabled(false);
   }

   /**
    * Displays the progress window
    */
   void show(String title)
   {
      // Clearing the sources and highlights first keeps lines from the previous run from pointing
      // at old sources.
      lineSources.clear();
      protocolPane.getHighlighter().removeAllHighlights();
      protocolPane.setText(null);
      dialogWindow.setTitle(title);
      buttonClose.setEnabled(false);
      working = true;
      dialogWindow.setModal(false);
      // The window's close control does nothing during a run. finished() switches it to
      // HIDE_ON_CLOSE.
      dialogWindow.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      dialogWindow.setAlwaysOnTop(false);
      progressBar.setValue(0);
      warningCount = 0;
      errorCount = 0;

      warnings.clear();
      errors.clear();
      messages.clear();

      updateStatusText();

      dialogWindow.pack();
      appSvc.centerDialog(dialogWindow);
      // The progress bar stays hidden until the first setProgress.
      progressBar.setVisible(false);
      dialogWindow.setVisible(true);
   }

   /**
    * True from show(title) until finished(). It gates show(), click handling and hover handling.
    */
   private boolean working = false;
   /**
    * Displays the progress window
    */
   void show()
   {
      // Re-opens the protocol of a finished run and does nothing while a run is working.
      if (!working)
      {
         buttonClose.setEnabled(true);
         dialogWindow.setAlwaysOnTop(false);
         progressBar.setVisible(false);
         dialogWindow.setVisible(true);
      }
   }

   private void updateStatusText()
   {
      statusLabel.setText(etr.errorsWarnings.getText2(new Object[] { errorCount, warningCount }));
      // Yields whenever the combined count is a multiple of 20, for example at the 20th and 40th
      // entry, and also at zero when show(title) resets the counts.
      if ((errorCount + warningCount) % 20 == 0)
      {
         Thread.yield();
      }
   }

   void finished()
   {
      progressBar.setVisible(false);
      dialogWindow.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
      buttonClose.setEnabled(true);
      buttonCancel.setEnabled(false);
      cancelListeners.clear();
      working = false;
      // Only a run without warnings or errors hides the dialog automatically. Otherwise it stays
      // open to be read.
      if ((warningCount <= 0) && (errorCount <= 0))
      {
         dialogWindow.setVisible(false);
      }
   }

   public void setProgress(double progress)
   {
      // The fraction is scaled and truncated: 0.375 gives 37. Values outside 0 to 100 are clamped
      // by the bar's default model.
      progressBar.setValue((int)(progress * 100.0));
      progressBar.setVisible(true);
      // Cancel is re-enabled on each update only if listeners are registered.
      buttonCancel.setEnabled(!cancelListeners.isEmpty());
   }

   public void addError(String errorMsg)
   {
      try
      {
         int lineCount = protocolPane.getLineCount();
         // For the last line, getLineEndOffset is the text length, so startIdx is where the new
         // entry begins.
         int startIdx = (lineCount > 0) ? protocolPane.getLineEndOffset(lineCount - 1) : 0;

         protocolPane.append(etr.error.getText() + ": " + errorMsg);
         if (!errorMsg.endsWith("\n")) protocolPane.append("\n");
         int endIdx = protocolPane.getLineEndOffset(protocolPane.getLineCount() - 1);
         try
         {
            // endIdx - 1 leaves out the trailing newline. For example, on an empty pane "Error:
            // x\n" gives startIdx 0 and endIdx 9, and 0 to 8 is highlighted.
            protocolPane.getHighlighter().addHighlight(startIdx, endIdx - 1, errorHighlightPainter);
         }
         catch (BadLocationException e)
         {
            System.out.println(e);
         }
         // Moving the caret to the end scrolls the newest entry into view.
         protocolPane.setCaretPosition(endIdx);
      }
      catch (Throwable t)
      {
         // On any failure the throwable goes to the application protocol and the entry is appended
         // without a highlight.
         appSvc.getProtocol().printError(t);
         protocolPane.append(etr.error.getText() + ": " + errorMsg);
         if (!errorMsg.endsWith("\n")) protocolPane.append("\n");
      }
      // Errors are counted on every call and, unlike warnings, are not checked for repeats.
      errorCount++;
      updateStatusText();
   }

   private void addProtocolSource(int start, int end, ProtocolSourceInfo src)
   {
      // Maps each line in [start, end) to src and replaces any earlier mapping for those lines.
      for (int i = start; i < end; i++)
      {
         lineSources.put(i, src);
      }
   }

   public void addError(String message, Element source)
   {
      // Line counts taken before and after show which lines the entry added. On an empty pane the
      // count goes from 1 to 2, so key 1 is linked. A message "a\nb" links two keys.
      int startLine = protocolPane.getLineCount();
      addError(message);
      int endLine = protocolPane.getLineCount();
      if (endLine > startLine)
      {
         addProtocolSource(startLine, endLine, prtSourceFactory.newXmlPrtInfo(source));
      }
   }

   public void addError(String message, IEdifactDataElement source)
   {
      int startLine = protocolPane.getLineCount();
      addError(message);
      int endLine = protocolPane.getLineCount();
      if (endLine > startLine)
      {
         addProtocolSource(startLine, endLine, prtSourceFactory.newEdiPrtInfo(source));
      }
   }

   public void addWarning(String warning)
   {
      // A repeated warning adds no text and no highlight, but it is still counted at the end of
      // this method.
      if (warnings.add(warning))
      {
         try
         {
            int lineCount = protocolPane.getLineCount();
            int startIdx = (lineCount > 0) ? protocolPane.getLineEndOffset(lineCount - 1) : 0;
            protocolPane.append(etr.warning.getText() + ": " + warning);
            if (!warning.endsWith("\n")) protocolPane.append("\n");
            int endIdx = protocolPane.getLineEndOffset(protocolPane.getLineCount() - 1);
            try
            {
               protocolPane.getHighlighter().addHighlight(startIdx, endIdx - 1, warningHighlightPainter);               
            }
            catch (BadLocationException e)
            {
               System.out.println(e);
            }
            protocolPane.setCaretPosition(endIdx);
         }
         catch (Throwable t)
         {
            appSvc.getProtocol().printError(t);
            protocolPane.append(etr.warning.getText() + ": " + warning);
            if (!warning.endsWith("\n")) protocolPane.append("\n");
         }
      }
      warningCount++;
      updateStatusText();
   }

   public void addWarning(String message, Element source)
   {
      int startLine = protocolPane.getLineCount();
      addWarning(message);
      // When the warning was a repeat the line count does not change, so no source is linked.
      int endLine = protocolPane.getLineCount();
      if (endLine > startLine)
      {
         addProtocolSource(startLine, endLine, prtSourceFactory.newXmlPrtInfo(source));
      }
   }

   public void addWarning(String message, IEdifactDataElement source)
   {
      int startLine = protocolPane.getLineCount();
      addWarning(message);
      int endLine = protocolPane.getLineCount();
      if (endLine > startLine)
      {
         addProtocolSource(startLine, endLine, prtSourceFactory.newEdiPrtInfo(source));
      }
   }

   public void addMessage(String message)
   {
      // A repeated message is skipped completely. Messages are never highlighted and never
      // counted.
      if (messages.add(message))
      {
         protocolPane.append(message);
         if (!message.endsWith("\n")) protocolPane.append("\n");
         // Sets the caret to the text length to scroll to the new line.
         protocolPane.setCaretPosition(protocolPane.getText().length());
      }
   }

   public void addMessage(String message, Element source)
   {
      int startLine = protocolPane.getLineCount();
      addMessage(message);
      int endLine = protocolPane.getLineCount();
      if (endLine > startLine)
      {
         addProtocolSource(startLine, endLine, prtSourceFactory.newXmlPrtInfo(source));
      }
   }

   public void addMessage(String message, IEdifactDataElement source)
   {
      int startLine = protocolPane.getLineCount();
      addMessage(message);
      int endLine = protocolPane.getLineCount();
      if (endLine > startLine)
      {
         addProtocolSource(startLine, endLine, prtSourceFactory.newEdiPrtInfo(source));
      }
   }

   public void addCancelListener(I_CancelListener l)
   {
      // Adding a listener enables Cancel, and removing the last one disables it.
      buttonCancel.setEnabled(true);
      cancelListeners.add(l);
   }

   public void removeCancelListener(I_CancelListener l)
   {
      cancelListeners.remove(l);

      if (cancelListeners.isEmpty()) buttonCancel.setEnabled(false);
   }

   public void dispose()
   {
      // Releases the dialog window. OpenFileTabHandle calls this from its finalize.
      dialogWindow.dispose();
   }
}

///////////////////////////////////////////////////////////////////////////////////////////////////
