/*
 * Shows modal message dialogs over the main frame and passes every text through breakMessage, so
 * long or multi-line text is wrapped as HTML. Warnings and errors are first logged to the
 * context's protocol, then shown as a text built from the message and the throwable. The dialog
 * methods are synchronized, so on one instance only one dialog call proceeds at a time.
 */
package de.lornerio.ecount.gui.impl;

import de.lornerio.ecount.gui.mainframe.MainFrameUI;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_MessageViewer;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class MessageViewerImpl implements I_MessageViewer {
	
	private final I_ApplicationService context;
	private final Frame mainFrame;

	/**
	 * Kept for callers holding a MainFrameUI; it only takes that UI's frame.
	 */
	@Deprecated
	public MessageViewerImpl(final I_ApplicationService context, MainFrameUI mainFrameUI) {
		this(context,mainFrameUI.getFrame());
	}
	public MessageViewerImpl(final I_ApplicationService context, Frame mainFrame) {
		this.context = context;
		this.mainFrame = mainFrame;
	}

	public synchronized void showInfo(String message) {
		JOptionPane
		.showMessageDialog(mainFrame,
		                   breakMessage(message), "Info",
		                   JOptionPane.INFORMATION_MESSAGE);
	}

	public void showWarning(String message) {
		showWarning(message, null);
	}
	public void showWarning(Throwable t) {
		showWarning(null, t);
	}
	
	/**
	 * Joins the message and t.toString() with a newline; when both are null the warning is logged
	 * but no dialog appears.
	 */
	public synchronized void showWarning(String message, Throwable t) {
		context.getProtocol().printWarning(message, t);
		String tMessage = t==null?null:t.toString();
		if (message==null) {
			message=tMessage;
		} else {
			if (tMessage!=null) {
				message+="\n"+tMessage;
			}
		}
		if (message != null) {
			JOptionPane
			.showMessageDialog(mainFrame,
			                   breakMessage(message), "Warning",
			                   JOptionPane.WARNING_MESSAGE);
		}
	}
	@Override
	public void showError(String message) {
		showError(message, null);
	}
	@Override
	public void showError(Throwable t) {
		showError(null, t);
	}
	
	@Override
	public synchronized void showError(String message, Throwable t) {
		context.getProtocol().printError(message, t);
		String tMessage = t==null?null:t.toString();
		if (message==null) {
			message=tMessage;
		} else {
			if (tMessage!=null) {
				message+="\n"+tMessage;
			}
		}
		if (message != null) {
			JOptionPane
			.showMessageDialog(mainFrame,
			                   breakMessage(message), "Error",
			                   JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Returns true only for Yes; choosing No or closing the dialog gives false.
	 */
	public synchronized boolean showYesNoQuestion(String question) {
		return JOptionPane
		.showConfirmDialog(mainFrame,
		                   breakMessage(question),
		                   "Question",
		                   JOptionPane.YES_NO_OPTION,
		                   JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
	}

	/**
	 * Null text, text under 80 characters without a newline, and text already starting with <html>
	 * are returned unchanged. Otherwise each line is cut at a newline, else at the last space
	 * within 80 characters, else at the next newline or space beyond, else hard at 80 characters
	 * with "...". For example, 100 characters with one space at index 70 give characters 0 to 69,
	 * a <br>, then the remaining 29.
	 */
	public static String breakMessage(String message) {
		if (message == null ||
		    !(message.length() >= 80 || message.indexOf("\n") >= 0)) {
			return message;
		}
		if (message.startsWith("<html>") || message.startsWith("<HTML>")) {
			return message;
		}
		StringBuffer sb = new StringBuffer("<html>");
		int currentIndex = 0;
		while (true) {
			int nextBreak = message.indexOf('\n', currentIndex);
			// A newline within the next 80 characters ends the line there, and the newline itself
			// is dropped.
			if (nextBreak >= 0 && nextBreak <= currentIndex + 80) {
				// next Row
				sb.append(message.substring(currentIndex, nextBreak) + "<br>");
				currentIndex = nextBreak + 1;
			} else {
				// no (valid) break
				if (message.length() <= currentIndex + 80) {
					// last positions
					sb.append(message.substring(currentIndex));
					sb.append("</html>");
					return sb.toString();
				}

				// break at next space
				int nextSpace = message.lastIndexOf(' ', currentIndex + 80);
				// The space is at most 80 characters ahead, so the line holds at most 80
				// characters and the space is skipped.
				if (nextSpace > currentIndex) {
					sb.append(message.
					          substring(currentIndex, nextSpace) + "<br>");
					currentIndex = nextSpace + 1;
					continue;
				}
				// lookahead to next space
				nextSpace = message.indexOf(' ', currentIndex + 80);
				// With no space inside the window, the cut falls at whichever comes first, the
				// next newline or the next space, giving one longer line.
				if (nextBreak >= 0 && (nextSpace < 0 || nextBreak < nextSpace)) {
					try {
						sb.append(message.
						          substring(currentIndex, nextBreak) + "<br>");
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					currentIndex = nextBreak + 1;
					continue;
				}

				if (nextSpace > currentIndex) {
					sb.append(message.
					          substring(currentIndex, nextSpace) + "<br>");
					currentIndex = nextSpace + 1;
					continue;
				}

				if (nextSpace >= 0 || nextBreak >= 0) {
					throw new RuntimeException("Error breaking message at index " + currentIndex + ": " + message);
				}

				// no space in range, break at 80
				sb.append(message.
				          substring(currentIndex, currentIndex + 80) +
				          "...<br>");
				// No space or newline lies ahead, so the text is cut hard every 80 characters.
				currentIndex = currentIndex + 80;
				continue;
			}
		}

	}
}
