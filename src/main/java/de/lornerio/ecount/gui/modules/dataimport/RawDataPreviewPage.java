/*
 * Shows the start of the most recently loaded file as raw text. filterLoadFile resets a 128 KiB
 * buffer kept on the page and wraps the input stream. Every byte read through the wrapper is
 * copied into that buffer until it is full, and then an overflow flag is set. fileLoaded renders
 * the captured bytes in an editor pane and appends "\n..." when the data was cut off. fileLoaded
 * needs getComponent to have created the UI first.
 */
package de.lornerio.ecount.gui.modules.dataimport;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class RawDataPreviewPage implements SpecialFilterPage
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
    return "Roh-Daten";
  }

  @Override
  public void filterConfigChanged()
  {
  }

  @Override
  public void fileLoaded()
  {
    this.myUI.data2UI();
  }

  @Override
  public void saveConfig()
  {
  }

  @Override
  public InputStream filterLoadFile(InputStream is)
  {
    // Clears the previous capture so a new load does not add to the old file's bytes.
    this.bufferLength = 0;
    this.bufferOverflow = false;
    return new FilterInputStream(is);
  }
  
  /**
   * Capacity of 131072 bytes, shared by the stream wrapper and the UI.
   */
  private final byte[] filterBuffer = new byte[128 * 1024];
  private int bufferLength = 0;
  private boolean bufferOverflow = false;
  
  private class FilterInputStream extends InputStream
  {
    final InputStream is;
    
    FilterInputStream(InputStream is)
    {
      this.is = is;
    }
      
    @Override
    public int available() throws IOException 
    {
      return this.is.available();
    }

    @Override
    public void close() throws IOException 
    {
      this.is.close();
    }

    @Override
    public int read() throws IOException 
    {
      int ret = this.is.read();
      // End of stream (-1) is passed on but not stored. Once the buffer is full, later bytes only
      // set the overflow flag.
      if(ret >= 0)
      {
        if(RawDataPreviewPage.this.bufferLength < RawDataPreviewPage.this.filterBuffer.length)
        {
          RawDataPreviewPage.this.filterBuffer[RawDataPreviewPage.this.bufferLength++] = (byte)ret;
        }
        else
        {
          RawDataPreviewPage.this.bufferOverflow = true;
        }
      }
      return ret;
    }

    @Override
    public int read(byte[] b, int off, int length) throws IOException 
    {
      int len = this.is.read(b, off, length);
      // After overflow, bulk reads only pass data through. Otherwise the copy is cut to the space
      // left: with 131000 bytes stored and 200 read, 72 are copied and overflow is set.
      if(len > 0 && !RawDataPreviewPage.this.bufferOverflow)
      {
        int copyLen = len;
        if(copyLen > (RawDataPreviewPage.this.filterBuffer.length - RawDataPreviewPage.this.bufferLength))
        {
          copyLen = RawDataPreviewPage.this.filterBuffer.length - RawDataPreviewPage.this.bufferLength;
          RawDataPreviewPage.this.bufferOverflow = true;
        }
        
        // copyLen is 0 when the buffer was filled exactly, for example by single-byte reads. In
        // that case overflow is set but nothing is copied.
        if(copyLen > 0)
        {
          System.arraycopy(b, off, RawDataPreviewPage.this.filterBuffer, RawDataPreviewPage.this.bufferLength, copyLen);
          RawDataPreviewPage.this.bufferLength += copyLen;
        }
      }
      return len;
    }
  }
  
  private interface UI
  {
    public Component getComponent();
    public void data2UI();
    public void updateUIStates();
  }
  
  private class SwingUI implements UI
  {

    private final JEditorPane editorPaneRawData = new JEditorPane();
    private final JScrollPane scrollpaneMain = new JScrollPane(this.editorPaneRawData);
    
    public SwingUI()
    {
    }

    @Override
    public void data2UI()
    {
      // Decodes only the captured length using the platform default charset. A multi-byte
      // character split at the cut shows as a replacement character.
      String text = new String(RawDataPreviewPage.this.filterBuffer, 0, RawDataPreviewPage.this.bufferLength);
      if(RawDataPreviewPage.this.bufferOverflow)
      {
        text += "\n...";
      }
      this.editorPaneRawData.setText(text);
    }

    @Override
    public void updateUIStates()
    {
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
