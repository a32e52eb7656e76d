/*
 * Builds a CONTRL reply file for a received EDIFACT interchange, either directly through
 * generateContrl or interactively through a modal Swing dialog. The dialog validates the input to
 * preselect a status and lets the user pick status and version. It then calls generateContrl with
 * a fresh UNB reference and saves the result through the given save context. generateContrl fills
 * a CONTRL data object with an action word and with the parties and reference from the input UNB,
 * then has CONTRL_Writer write one message into a new output file. The deprecated CONTRL_STATUS
 * enum maps each constant to the interface's reply status.
 */
package de.lornerio.ecount.contrl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.CONTRL;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_EdifactSaveContext;
import de.lornerio.edifact.I_UNB_REF_Generator;
import de.lornerio.edifact.gui.I_ContrlBuilder;
import de.lornerio.edifact.gui.I_ContrlBuilder2;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.xml.XMLException;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * generates the CONTRL reply to a received EDIFACT file
 */
public class CONTRL_ReplyGenerator implements I_ContrlBuilder2
{
    /**
     * Descriptor manager for the CONTRL message type, obtained once in the constructor and handed
     * to every output file that generateContrl creates.
     */
    private final IMessageDescriptorManager msgMan;

	private final EcountContext ctx;

    /**
     * Possible states of a received message
     * @deprecated migrate to interface {@link I_ContrlBuilder}
     */
    @Deprecated
    public static enum CONTRL_STATUS
	{
        OK(I_ContrlBuilder.CONTRL_REPLY_STATUS.OK),
        ERROR(I_ContrlBuilder.CONTRL_REPLY_STATUS.ERROR),
        ACK(I_ContrlBuilder.CONTRL_REPLY_STATUS.ACK),
        AUTO(I_ContrlBuilder.CONTRL_REPLY_STATUS.AUTO);
        
        /**
         * Interface reply status this deprecated constant stands for; the deprecated overloads
         * pass it on unchanged.
         */
        final I_ContrlBuilder.CONTRL_REPLY_STATUS replyStatus;

        private CONTRL_STATUS(I_ContrlBuilder.CONTRL_REPLY_STATUS status) {
			this.replyStatus = status;
		}
    };

	/**
	 * Standard constructor for the CONTRL-Generator.
	 */
	public CONTRL_ReplyGenerator(EcountContext ctx) throws EdifactException {
    	// May throw EdifactException, in which case construction fails before ctx is stored.
    	msgMan = CONTRL_MessageDescriptorManager.getInstance(ctx);
    	this.ctx = ctx;
	}

	/**
	 * @deprecated uses internal classes ({@link CONTRL_STATUS})
	 */
	@Deprecated
    public IEDIFACT_FileData generateContrl(IEDIFACT_FileData inputFile, CONTRL_STATUS status, String unbRef, String unhRef)
    throws EdifactException, XMLException, IOException
    {
        // A null version reaches setAtt_VERSION; CONTRL_Writer falls back to the version current
        // at its reference date whenever the version attribute is empty.
        return generateContrl(inputFile, status.replyStatus, unbRef, unhRef, null); // take default version
    }

	/**
	 * @deprecated uses internal classes ({@link CONTRL_STATUS})
	 */
	@Deprecated
    public IEDIFACT_FileData generateContrl(IEDIFACT_FileData inputFile, CONTRL_STATUS status, String unbRef, String unhRef, String contrlVersion)
    throws EdifactException, XMLException, IOException
    {
        return generateContrl(inputFile, status.replyStatus, unbRef, unhRef, contrlVersion);
    }


    public IEDIFACT_FileData generateContrl(IEDIFACT_FileData inputFile, I_ContrlBuilder.CONTRL_REPLY_STATUS status, String unbRef, String unhRef, String contrlVersion)
    throws EdifactException, XMLException, IOException
    {
        // The reply is carried as attributes of this object; CONTRL_Writer reads them back through
        // its field store.
        CONTRL contrlData = new CONTRL();
        contrlData.setAtt_VERSION(contrlVersion);

        // The explicit statuses map straight to an action word, while AUTO chooses between OK and
        // ERROR by validating the input.
        switch(status) {
        case OK:
            contrlData.setAtt_AKTION("OK");
            break;
        case ERROR:
            contrlData.setAtt_AKTION("ERROR");
            break;
        case ACK:
            contrlData.setAtt_AKTION("ACK");
            break;
        case AUTO:
        {
            try {
				// Warnings are only logged, but errors are rethrown, so the first error ends
				// validation and lands in the catch below, turning the action into ERROR.
				inputFile.validate(new EdifactErrorHandler(){
					@Override
					public void warning(EdifactException warning) throws EdifactException {
						ctx.getProtocol().printWarning(warning);
					}
					@Override
					public void error(EdifactException error) throws EdifactException {
						throw error;
					}});
                contrlData.setAtt_AKTION("OK"); // validation was ok
            }
            catch(EdifactException e) {
                contrlData.setAtt_AKTION("ERROR"); // some error was detected
            }
            break;
        }
        }


        // Parties and reference come from the input UNB, so a file without one cannot be answered;
        // this check runs after the status switch, so AUTO validation has already happened.
        SegmentData segmentUNB = inputFile.getUNB();

        if(segmentUNB == null)
            throw new EdifactException("Cannot build CONTRL message because input message does not contain an UNB segment");

        // The attributes keep the input's roles: EMPFAENGER is the input's UNB receiver (S003),
        // ABSENDER its sender (S002).
        String recId = segmentUNB.getData("S003.0010");
        String sendId = segmentUNB.getData("S002.0004");

        contrlData.setAtt_EMPFAENGER_ID(recId);
        // The UNB id type qualifier is decoded here; CONTRL_Writer applies
        // UNB_Util.encodeUnbIdType to the id type attributes it reads.
        contrlData.setAtt_EMPFAENGER_ID_TYP(UNB_Util.decodeUnbIdType(segmentUNB.getData("S003.0007")));
        contrlData.setAtt_EMPFAENGER_ADR(segmentUNB.getData("S003.0014"));
        contrlData.setAtt_ABSENDER_ID(sendId);
        contrlData.setAtt_ABSENDER_ID_TYP(UNB_Util.decodeUnbIdType(segmentUNB.getData("S002.0007")));
        contrlData.setAtt_ABSENDER_ADR(segmentUNB.getData("S002.0008"));
        contrlData.setAtt_MSG_REF(segmentUNB.getData("0020")); // original input file UNB reference

        // Example: sender A, receiver B and unbRef 77 give CONTRL_A_B_<yyyyMMdd of today>_77.txt;
        // CONTRL_Writer later replaces this name with its own.
        String filename = "CONTRL_" + sendId + "_" + recId + "_" + new GermanDateFormat("yyyyMMdd").format(new Date()) + "_" + unbRef + ".txt";

        // CONTRL_Writer reads this file's UNB for receiver, sender, application reference and the
        // final file name.
        EDIFACT_OutputFile contrlFile = new EDIFACT_OutputFile(msgMan, unbRef, filename);

        // Appends exactly one CONTRL message with UNH reference unhRef and renames the file at its
        // end.
        new CONTRL_Writer(ctx, contrlFile).addCONTRL_Message(contrlData, unhRef);

        return contrlFile;
    }

	@Override
	public EDIFACT_MessageVersion[] getAvailableVersions() {
		// Copies the CONTRL_VERSION constants, in declaration order, into an array of the base
		// type; arraycopy accepts this because each constant is an EDIFACT_MessageVersion.
		CONTRL_VERSION[] v = CONTRL_VERSION.values();
		EDIFACT_MessageVersion[] ret = new EDIFACT_MessageVersion[v.length];
		System.arraycopy(v, 0, ret, 0, ret.length);
		return ret;
	}

	@Override
	public EDIFACT_MessageVersion getCurrentVersion() {
		// Picks the version with the latest validFrom strictly before now; with past values A < B
		// and a future C the result is B, with equal values the first one found wins, and null is
		// returned when no version has started yet.
		CONTRL_VERSION currentVer = null;
		for(CONTRL_VERSION ver : CONTRL_VERSION.values()) {
			if(ver.validFrom < System.currentTimeMillis()) {
				if((currentVer == null) || (currentVer.validFrom < ver.validFrom)) {
					currentVer = ver;
				}
			}
		}
		return currentVer;
	}

	@Override
	public void generateCONTRL(I_ApplicationService appSvc, final IEDIFACT_FileData ediData, final I_UNB_REF_Generator unbRefGenerator, final I_EdifactSaveContext ediSaveContext)
	{
		// Builds the dialog on the calling thread; the modal setVisible at the end blocks until a
		// button disposes it.
		final JDialog contrlDialog = appSvc.createDialog();
		contrlDialog.setTitle("CONTRL-Antwort erzeugen");
		Container contentPane = contrlDialog.getContentPane();

		contentPane.setLayout(new GridBagLayout());

		contentPane.add(new JLabel("Status:"),new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 0, 5), 0, 0));
		final JComboBox<String> comboStatus = new JComboBox<String>();
		contentPane.add(comboStatus,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
		// The OK handler compares the selection by reference, so the items must be these same
		// String objects.
		final String STATUS_OK = "1/7 - Übertragung bestätigt (keine Syntaxfehler)";
		comboStatus.addItem(STATUS_OK);
		final String STATUS_ERROR = "4 = Diese und alle unteren Ebenen abgelehnt (Syntaxprüfung schlägt fehl)";
		comboStatus.addItem(STATUS_ERROR);
		final String STATUS_ACK = "8 = Übertragung empfangen (ungeprüft)";
		comboStatus.addItem(STATUS_ACK);


		contentPane.add(new JLabel("Version:"),new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 5, 5), 0, 0));
		final JComboBox<EDIFACT_MessageVersion> comboVersion = new JComboBox<EDIFACT_MessageVersion>();
		contentPane.add(comboVersion,new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		for(EDIFACT_MessageVersion ver : getAvailableVersions()) {
			comboVersion.addItem(ver);
		}
		comboVersion.setSelectedItem(getCurrentVersion());

		JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		contentPane.add(panelButtons, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0 ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		final JButton buttonOk = new JButton("Ok");
		panelButtons.add(buttonOk);
		final JButton buttonCancel = new JButton("Abbrechen");
		panelButtons.add(buttonCancel);

		buttonCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				contrlDialog.dispose();
			}
		});
		// Translates the selected label into a reply status; with no matching selection the
		// handler returns and the dialog stays open.
		buttonOk.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// create CONTRL message
				I_ContrlBuilder.CONTRL_REPLY_STATUS status;
				Object selStatus = comboStatus.getSelectedItem();
				if(selStatus == STATUS_OK) {
					status = I_ContrlBuilder.CONTRL_REPLY_STATUS.OK;
				}
				else if(selStatus == STATUS_ERROR) {
					status = I_ContrlBuilder.CONTRL_REPLY_STATUS.ERROR;
				}
				else if(selStatus == STATUS_ACK) {
					status = I_ContrlBuilder.CONTRL_REPLY_STATUS.ACK;
				}
				else {
					return; // invalid
				}
				// The dialog is disposed before generating, so failures are reported through the
				// message viewer instead.
				contrlDialog.dispose();

				// generate the reply with a new UNB reference and save it
				try {
					// With no selected version, null is passed and the writer chooses its default
					// version.
					String version = null;
					EDIFACT_MessageVersion selVer = (EDIFACT_MessageVersion) comboVersion.getSelectedItem();
					if(selVer != null) {
						version = selVer.getEdifactIdentifier();
					}
					// Each reply gets a fresh UNB reference from unbRefGenerator and the fixed UNH
					// reference 1, matching the single message the writer adds.
					IEDIFACT_FileData contrlData = generateContrl(ediData, status, unbRefGenerator.generateUNB_REF(), "1", version); 
					if(contrlData != null) {
						ediSaveContext.saveEDIFACT(contrlData, ".txt", "CONTRL");
					}
				}
				catch(Throwable t) {
					appSvc.getMessageViewer().showError("Fehler beim Speichern der Datei", t);
				}
			}
		});
		
		// For the preselection, any warning as well as any error counts as faulty, which is
		// stricter than AUTO, where warnings are only logged.
		try {
			ediData.validate(new EdifactErrorHandler() {
				
				@Override
				public void warning(EdifactException ex) throws EdifactException {
					throw ex;
				}
				
				@Override
				public void error(EdifactException edex) throws EdifactException {
					throw edex;
				}
			});
			comboStatus.setSelectedItem(STATUS_OK);
		} 
		catch (EdifactException e) {
			comboStatus.setSelectedItem(STATUS_ERROR);
		}
		
		// pack sizes the dialog from the components added above, so it must follow them; being
		// modal, setVisible returns only after a button disposes the dialog.
		contrlDialog.pack();
		contrlDialog.setModal(true);
		appSvc.centerDialog(contrlDialog);
		contrlDialog.setVisible(true);
	}
}
