/*
 * Non-modal search dialog for the editor: the user picks a search option and enters a value, and
 * the search runs on a worker thread while a wait state is shown. Each file loaded through the
 * editor model rebuilds the option list from the options that apply to the new data, and enables
 * or disables the external search button accordingly. The worker starts from the element selected
 * in the tree, or from the document root when nothing is selected. It then selects the hit in the
 * tree or shows a no-data message, and SearchRunner allows only one search at a time.
 */
package de.lornerio.edifact.gui.search;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_WaitStateManager;
import de.lornerio.ecount.gui_ifc.WaitStateHandle;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.edifact.gui.EdifactEditor_Model;
import de.lornerio.edifact.gui.EdifactEditor_ModelListener;
import de.lornerio.edifact.gui.EdifactEditor_SwingUI;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SearchUI
{
  private final JButton searchButton;
  private final I_ApplicationService appSvc;
  private final JDialog searchDialog;
  private final I_WaitStateManager wsm;
  private final EDIFACT_GUI_TextResources etr;
  private final EdifactEditor_SwingUI editorUI;

  private final JComboBox cbSearchOptions = new JComboBox();
  private final JTextField tfSearchValue = new JTextField(33);

  private final Collection<SearchOption> searchOptions = new ArrayList<SearchOption>();

  
  /**
   * Lays out rows for option, value and button. Enter in the value field and the button both start
   * a search, and Escape hides the dialog. Options are registered before the initial update, so
   * the list reflects whatever data the model already holds.
   */
  public SearchUI(JButton searchButton, I_ApplicationService pAppSvc, EdifactEditor_SwingUI pEditorUI, EdifactEditor_Model pEditorModel, ElementTreeModel xmlTreeModel)
  {
    this.searchButton = searchButton;
    appSvc = pAppSvc;
    wsm = pAppSvc.getWaitStateManager();
    etr = EDIFACT_GUI_TextResources.getInstance(appSvc);
    editorUI = pEditorUI;
    
    searchDialog = appSvc.createDialog();
    // Non-modal, so the editor tree stays usable while the dialog is open.
    searchDialog.setModal(false);

    Container contentPane = searchDialog.getContentPane();
    contentPane.setLayout(new GridBagLayout());

    int gridRow = 0;
    contentPane.add(new JLabel(etr.findEdifactSearchOption.getText()), 
        new GridBagConstraints(0, gridRow, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
                               GridBagConstraints.NONE, new Insets(5,5,2,2), 0, 0));
    contentPane.add(cbSearchOptions, 
        new GridBagConstraints(1, gridRow, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                               GridBagConstraints.HORIZONTAL, new Insets(5,2,2,5), 0, 0));

    gridRow++;
    contentPane.add(new JLabel(etr.findEdifactSearchValue.getText()), 
        new GridBagConstraints(0, gridRow, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
                               GridBagConstraints.NONE, new Insets(5,5,5,2), 0, 0));
    contentPane.add(tfSearchValue, 
        new GridBagConstraints(1, gridRow, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                               GridBagConstraints.HORIZONTAL, new Insets(2,2,5,5), 0, 0));

    gridRow++;
    JButton buttonSearch = new JButton(etr.buttonSearch.getText());
    contentPane.add(buttonSearch);
    buttonSearch.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        searchRunner.start();
      }
    });
    tfSearchValue.addActionListener( new ActionListener(){

      public void actionPerformed(ActionEvent e)
      {
        searchRunner.start();
      }});
    contentPane.add(buttonSearch, 
        new GridBagConstraints(0, gridRow, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, 
                               GridBagConstraints.NONE, new Insets(2,5,5,5), 0, 0));
    
    // Each fileLoaded refreshes the stored data and the option list.
    pEditorModel.addModelListener(new EdifactEditor_ModelListener()
    {
      public void fileLoaded(IEDIFACT_FileData ediData, Element xmlData)
      {
        updateSearchOptions(ediData, xmlData);
      }
    });

    // Insertion order is the order shown in the combo box, restricted to the options that are
    // available.
    searchOptions.add(new SearchOptionXmlText(etr, xmlTreeModel));
    searchOptions.add(new SearchOptionEdiText(etr));
    searchOptions.add(new SearchOptionEdiMsgSegNr(etr));
    searchOptions.add(new SearchOptionEdiGlobalSegNr(etr));
    updateSearchOptions(pEditorModel.getEDIStructure(), pEditorModel.getXmlFileData());

    tfSearchValue.addKeyListener( new KeyAdapter(){
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
          searchDialog.setVisible(false);
      }});
    
    // Nur das Eingabefeld erhält den Fokus, nicht ComboBox und Button.
    cbSearchOptions.setFocusable(false);
    tfSearchValue.setFocusable(true);
    buttonSearch.setFocusable(false);

    searchDialog.pack();
    appSvc.centerDialog(searchDialog);
  }
  
  /**
   * The last loaded data, used as start elements when nothing is selected and as inputs to the
   * availability checks.
   */
  private IEDIFACT_FileData ediData = null;
  private Element xmlData = null;
  
  /**
   * With no available option, e.g. both data arguments null, the external search button is
   * disabled and the dialog is hidden.
   */
  private void updateSearchOptions(IEDIFACT_FileData ediData, Element xmlData)
  {
    this.ediData = ediData;
    this.xmlData = xmlData;
    
    cbSearchOptions.removeAllItems();
    
    for(SearchOption opt : searchOptions)
    {
      if (opt.isAvailable(xmlData, ediData))
        cbSearchOptions.addItem(opt);
    }
    if (cbSearchOptions.getItemCount() <= 0)
    {
      searchButton.setEnabled(false);
      searchDialog.setVisible(false);
    }
    else
    {
      searchButton.setEnabled(true);
    }
  }

  /**
   * Instance field initializers run before the constructor body, so this is set before the
   * listeners that call it are added.
   */
  private SearchRunner searchRunner = new SearchRunner();
  
  /**
   * Hands one search to a worker thread; wsh doubles as the busy flag and is guarded by MON.
   */
  private class SearchRunner implements Runnable
  {
    private final Object MON = new Object();
    private SearchOption searchOption = null;
    private String searchValue = null;
    private WaitStateHandle wsh = null;

    SearchRunner()
    {
      
    }
    
    void start()
    {
      SearchOption option = (SearchOption)cbSearchOptions.getSelectedItem();
      String value = tfSearchValue.getText();
      // An empty value or no selected option only refocuses the input field.
      if (option == null || value == null || value.length() <= 0 )
      {
        tfSearchValue.requestFocus();
        return;
      }
      else if (option.isAvailable(xmlData, ediData))
      {
        synchronized (MON)
        {
          // A non-null handle means a search is already running, so this request is dropped.
          if (wsh == null)
          {
            searchOption = option;
            searchValue = value;
            wsh = new WaitStateHandle();
            wsm.startWaitState(wsh);
            Thread t = new Thread(this);
            t.start();
            try
            {
              // Blocks the caller until the worker enters run and notifies. Waiting releases MON,
              // which is what lets the worker's synchronized block proceed. An interrupt just ends
              // the wait early.
              MON.wait();
            }
            catch (InterruptedException e)
            { }
          }
        }
      }
    }

    @Override
    public void run()
    {
      try
      {
        synchronized (MON)
        {
          // Releases the waiting start call as the very first step, before the search itself.
          MON.notifyAll();
        }
        if (searchOption instanceof SearchOptionEDI)
        {
          // The search begins at the selected tree element and falls back to the whole EDIFACT
          // data. With neither, nothing happens and no message appears.
          IEdifactDataElement elem = editorUI.getSelectedEdiElement();
          if (elem == null)
            elem = ediData;
          if (elem != null)
          {
            elem = ((SearchOptionEDI)searchOption).search(elem, searchValue);
            if (elem != null)
            {
              // The dialog closes only when the tree accepted the selection and the option asks
              // for it; text searches keep it open.
              if (editorUI.selectElementInTree(elem) && searchOption.closeWhenFound())
                searchDialog.setVisible(false);
            }
            else
              appSvc.getMessageViewer().showInfo(etr.msgNoDataFound.getText());
          }
        }
        else if (searchOption instanceof SearchOptionXML)
        {
          // Same flow for XML, falling back to the loaded XML root.
          Element elem = editorUI.getSelectedXmlElement();
          if (elem == null)
            elem = xmlData;
          if (elem != null)
          {
            elem = ((SearchOptionXML)searchOption).search(elem, searchValue);
            if (elem != null)
            {
              if (editorUI.selectElementInTree(elem)  && searchOption.closeWhenFound())
                searchDialog.setVisible(false);
            }
            else
              appSvc.getMessageViewer().showInfo(etr.msgNoDataFound.getText());
          }
        }
      }
      finally
      {
        // Runs even if the search throws, so the wait state ends and clearing wsh lets the next
        // start proceed.
        synchronized (MON)
        {
          wsm.endWaitState(wsh);
          wsh = null;
          MON.notifyAll();
        }
      }
    }
  }
  
  /**
   * Shows the dialog and puts the cursor in the value field.
   */
  public void show()
  {
    searchDialog.setVisible(true);
    tfSearchValue.requestFocus();
  }
}
