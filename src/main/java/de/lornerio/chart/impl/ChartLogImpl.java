/*
 * Logs messages prefixed with "Debug: ", "Error: " or "Info: " to standard output and to a text
 * area, holding them in arrival order until setInit supplies the text area. Every method locks the
 * instance, so buffering and flushing cannot interleave.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ChartLog;
import de.lornerio.chart.ui.UITextArea;

import java.util.Enumeration;
import java.util.Vector;

public class ChartLogImpl implements ChartLog
{

  private UITextArea output = null;
  private ChartContext chartContext = null;
  private Vector bufferedMessages = new Vector();

  public void setInit(ChartContext chartContext, UITextArea output)
  {
    synchronized(this)
    {
      this.chartContext = chartContext;
      this.output = output;
      // A null output keeps the buffer, and later messages keep being buffered too.
      if (output != null)
      {
        for (Enumeration it = bufferedMessages.elements(); it.hasMoreElements(); )
        {
          output.append(it.nextElement() + "\n");
        }
        bufferedMessages.removeAllElements();
      }
    }
  }

  public void logDebug(String text)
  {
    synchronized(this)
    {
      // Debug messages need a context with pdebug set, so those logged before setInit are dropped
      // rather than buffered.
      if (chartContext != null && chartContext.getParameters().pdebug)
      {
        text = "Debug: "+ text;
        System.out.println(text);
        if (output != null)
        {
          output.append(text + "\n");
        }
        else
        {
          bufferedMessages.addElement(text);
        }
      }
    }
  }

  public void logError(String text)
  {
    synchronized(this)
    {
      text = "Error: "+ text;
      System.out.println(text);
      if (output != null)
      {
        output.append(text + "\n");
      }
      else
      {
        bufferedMessages.addElement(text);
      }
    }
  }

  public void logInfo(String text)
  {
    synchronized(this)
    {
      text = "Info: "+ text;
      System.out.println(text);
      if (output != null)
      {
        output.append(text + "\n");
      }
      else
      {
        bufferedMessages.addElement(text);
      }
    }
  }

}
