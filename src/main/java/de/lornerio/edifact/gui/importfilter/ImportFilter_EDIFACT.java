/*
 * Offers the EDIFACT file filter for the open dialog and loads a chosen file into the editor model
 * given at construction, unpacking gzip first when the name ends in .gz. The stream then goes to
 * loadEDIFACT together with that model's own file handle.
 */
package de.lornerio.edifact.gui.importfilter;

import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.DefaultFileFilter;
import de.lornerio.edifact.gui.EdifactEditor_Model;
import de.lornerio.edifact.gui.I_EdifactImportFilter;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.util.GzipInputStream;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.swing.filechooser.FileFilter;

public class ImportFilter_EDIFACT implements I_EdifactImportFilter {

	private final FileFilter myFileFilter;
	private final EdifactEditor_Model ediModel;

	
	public ImportFilter_EDIFACT(EdifactEditor_Model ediModel) {
		this.myFileFilter = new DefaultFileFilter("EDIFACT", new String[] { "txt",
				"txt.gz", "edi", "dat", "msc", "contrl" });
		this.ediModel = ediModel;
	}
	
	public FileFilter getFileFilter() {
		return myFileFilter;
	}

	public void processFile(InputStream in, String filename, I_ProgressMonitor progressWindow, I_EdifactModel edifactModel, EDIFACT fileElement) throws Exception {
		// Only the file name is checked. The 64 KiB buffer and mark let the stream be rewound when
		// gzip setup fails, as long as that setup has read no more than 65536 bytes.
		if (filename.toLowerCase().endsWith(".gz")) {
			in = new BufferedInputStream(in, 65536);
			in.mark(65536);
			try {
				in = new GzipInputStream(in);
			}
			catch (Throwable t) {
				// not gzip compressed: read the buffered stream as plain text
				in.reset();
			}
		}
		ediModel.loadEDIFACT(fileElement, in, filename, progressWindow, ediModel.getFileHandle());

	}

}
