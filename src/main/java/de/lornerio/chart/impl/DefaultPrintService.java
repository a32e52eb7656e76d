/*
 * Sends a chart to a remote print endpoint as a multipart form upload and shows the document
 * address the endpoint sends back. The constructor probes the endpoint once with a test query and
 * keeps any version it reports. print then writes a gzip-compressed drawing script from
 * PdfScriptWriter into one form part, adds template form fields when a template is configured, and
 * reads the reply line. Subclasses decide how the returned URL is shown through showURL.
 * Construction throws IOException when the probe cannot be read.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartConstants;
import de.lornerio.chart.ChartContext;
import de.lornerio.chart.Parameters;
import de.lornerio.chart.print.DefinedFont;
import de.lornerio.chart.print.PdfPrintable;
import de.lornerio.chart.print.PdfScriptWriter;
import de.lornerio.chart.print.PrintService;
import de.lornerio.util.VersionNr1;

import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

public abstract class DefaultPrintService implements PrintService {

	private final ChartContext ctx;
	private final DefaultChartData chartData;
	private final URL printURL;

	/**
	 * Multipart headers and delimiter lines use CRLF line endings.
	 */
	private static String lineFeed = "\r\n";
	/**
	 * Stays null unless the probe reply starts with the expected prefix; it is passed to every
	 * PdfScriptWriter.
	 */
	private VersionNr1 printServletVersion = null;
	/**
	 * When non-null, print takes the template path: no logo or frame, and extra form fields are
	 * sent after the script.
	 */
	private final String template;
	/**
	 * Declared in the Content-Type header; in multipart form data each part delimiter is two
	 * dashes followed by this value, so the delimiter literals in print depend on it.
	 */
	private final String boundary = "---------------------------7d224e243202fe";

	public DefaultPrintService(
		ChartContext ctx, DefaultChartData chartData, URL printURL
	) throws IOException {
		this.ctx = ctx;
		this.chartData = chartData;
		this.printURL = printURL;
		// test URL
		URLConnection conn;
		// The probe is a plain GET with a test query; only its first reply line is read.
		String testURL = printURL.toString() + "?test=1";
		ctx.logDebug("Testing print URL " + testURL);
		URL url = new URL(testURL);
		conn = url.openConnection();
		BufferedReader in = new BufferedReader(
			new InputStreamReader(conn.getInputStream())
		);
		String s;
		try {
			s = in.readLine();
		} finally {
			in.close();
		}
		// The text after the 29-character prefix is handed to VersionNr1; any other first line, or
		// an empty reply, leaves the version null without failing.
		if ((s != null) && s.startsWith("Ecount print servlet version ")) {
			printServletVersion = new VersionNr1(s.substring(29));
			ctx.logDebug("Found print servlet version " + printServletVersion);
		}
		Parameters params = ctx.getParameters();
		template = params.pTemplate;
	}

	/**
	 * Builds the whole request body in one pass: the noRedirect=Y field, the gzip script part,
	 * then one part per template parameter. Every IOException, whether from sending or from
	 * reading, is passed to ctx.showError rather than thrown.
	 */
	public void print(PdfPrintable printable, int orientation) {
		try {
			URLConnection conn = printURL.openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty(
				"Content-Type", "multipart/form-data; boundary=" + boundary
			);
			// send data
			OutputStream out = conn.getOutputStream();
			PrintStream ps = new PrintStream(out);
			// The first delimiter, the noRedirect field and the headers of the file part are
			// written as text before any compressed bytes.
			ps.print(
				"-----------------------------7d224e243202fe" + lineFeed +
				"Content-Disposition: form-data; name=\"noRedirect\"" +
					   lineFeed + lineFeed +
				"Y" + lineFeed +
				"--" + boundary + lineFeed +
				"Content-Disposition: form-data; name=\"Chart-1\"; " +
					   "filename=\"ReportScript.txt.gz\"" + lineFeed +
				"Content-Type: application/x-gzip" + lineFeed +
					   lineFeed
			);
			// Pushes the header text to the connection so it comes before the gzip bytes written
			// straight to out.
			ps.flush();
			// GZIPOutputStream.close writes the gzip trailer and then closes its target; the
			// wrapper turns that close into a flush, so the connection stream stays open for the
			// form parts that follow.
			GZIPOutputStream gz = new GZIPOutputStream(
				new UncloseableOutputStream(this, out)
			);
			PdfScriptWriter pdfWriter = new PdfScriptWriter(
				ctx, gz, printable.getName(),
				orientation, printServletVersion, printURL
			);
			// Template path: the chart is drawn at its own size with no margin, logo, frame or
			// legend.
			if (template != null) {
				Dimension d = printable.getChartSize();
				pdfWriter.setSourceSize(d.width, d.height, 0, 0);
				DefinedFont labelFont = pdfWriter.defineFont(
					"labelFont", "Helvetica", Font.PLAIN,
					30 * pdfWriter.getScale()
				);
				pdfWriter.assignFont(ChartConstants.labelFont, labelFont);
				pdfWriter.startGraphic();
				pdfWriter.setFont(labelFont);
				// A false return from printChart abandons the request without reading any reply.
				if (!printable.printChart(pdfWriter)) {
					ps.close();
					ctx.logError("Print aborted");
					return;
				}
				pdfWriter.endGraphic();
				pdfWriter.finished();
			} else {
				Parameters params = ctx.getParameters();
				int logoWidth = -1;
				int logoHeight = 0;
				// The value is "width;height" as passed to drawImageMM: "40;25" gives 40 and 25,
				// "25" with no semicolon gives width -1 and height 25, and a leading semicolon
				// keeps both defaults. Numbers that fail to parse keep their defaults silently.
				if (params.pPrintLogoSize != null) {
					int i = params.pPrintLogoSize.indexOf(';');
					if (i != 0) {
						if (i > 0) {
							try {
								logoWidth = Integer.parseInt(
									params.pPrintLogoSize.substring(0, i).trim()
								);
							} catch (Exception e) {
							}
						}
						try {
							logoHeight = Integer.parseInt(
								params.pPrintLogoSize.substring(i+1).trim()
							);
						} catch (Exception e) {
						}
					}
				}
				int logoX = 0;
				int logoY = 0;
				// Position is "x;y" in the same way: "-10;5" gives x -10 and y 5.
				if (params.pPrintLogoPosition != null) {
					int i = params.pPrintLogoPosition.indexOf(';');
					if (i != 0) {
						try {
							if (i > 0) {
								logoX = Integer.parseInt(
									params.pPrintLogoPosition.substring(
										0, i
									).trim()
								);
							}
						} catch (Exception e) {
						}
						try {
							logoY = Integer.parseInt(
								params.pPrintLogoPosition.substring(i+1).trim()
							);
						} catch (Exception e) {
						}
					}
				}
				Dimension d = printable.getChartSize();
				// The fourth argument is the logo's bottom edge, logoY plus logoHeight; for
				// example, y 5 and height 25 give 30.
				pdfWriter.setSourceSize(
					d.width, d.height, 15,
					logoY + logoHeight
				);
				// A negative x is measured from the right page edge and then moved left by the
				// logo width if known: page width 210, x -10 and width 40 give 160.
				if (logoX < 0) {
					logoX = (int)(pdfWriter.getPageWidth() + logoX);
					if (logoWidth > 0) {
						logoX -= logoWidth;
					}
				}
				if ((params.pPrintLogo != null) &&
					(params.pPrintLogo.length() > 0)
				) {
					// The size argument is the width when given, else the height, else 20; the
					// last argument is 1 only when the height is the size used.
					pdfWriter.drawImageMM(
						params.pPrintLogo,
						logoX, logoY, (logoWidth > 0 ? logoWidth :
							(logoHeight > 0 ? logoHeight : 20)),
						(logoWidth > 0 ? 0 : (logoHeight > 0 ? 1 : 0))
					);
				}
				DefinedFont labelFont = pdfWriter.defineFont(
					"labelFont", "Helvetica", Font.PLAIN,
					30 * pdfWriter.getScale()
				);
				pdfWriter.assignFont(ChartConstants.labelFont, labelFont);
				pdfWriter.startGraphic();
				pdfWriter.setFont(labelFont);
				// Frames the chart area before the chart itself is drawn.
				pdfWriter.drawRect(0, 0, d.width, d.height);
				if (!printable.printChart(pdfWriter)) {
					pdfWriter.close();
					ctx.logError("Print aborted");
					return;
				}
				pdfWriter.endGraphic();

				// The legend is drawn after the chart graphic has ended.
				printable.printLegende(pdfWriter, orientation);

				pdfWriter.finished();
			}
			// Finishes the compressed part; the next delimiter follows on a new line.
			gz.close();
			ps.print(lineFeed);
			ps.print("-----------------------------7d224e243202fe");
			if (template != null) {
				// Parallel lists: entry i of paramNames names entry i of paramValues, and the
				// chart data and printable append further pairs.
				Vector paramNames = new Vector(); // of String
				Vector paramValues = new Vector(); // of String
				paramNames.addElement("Template");
				paramValues.addElement(template);
				paramNames.addElement("Orientation");
				paramValues.addElement(
					(orientation == PdfScriptWriter.PORTRET) ? "PORTRET" : "LANDSCAPE"
				);
				chartData.fillPropertyParametersForPrinting(
					paramNames, paramValues
				);
				printable.fillParametersForPrinting(paramNames, paramValues);
				// Each field becomes its own part: header, blank line, value, then delimiter.
				for (int i=0; i<paramValues.size(); i++) {
					String name = (String)paramNames.elementAt(i);
					String value = (String)paramValues.elementAt(i);
					ps.print(lineFeed);
					ps.print(
						"Content-Disposition: form-data; name=\""
						+ name + "\"" + lineFeed
					);
					ps.print(lineFeed);
					ps.print(value + lineFeed);
					ps.print("-----------------------------7d224e243202fe");
				}
			}
			ps.flush();
			// Reading the reply completes the request; its first line is either an error marker or
			// an address relative to printURL.
			InputStream in = conn.getInputStream();
			BufferedReader bin = new BufferedReader(
				new InputStreamReader(in)
			);
			try {
			String s = bin.readLine();
			if (s != null) {
				// The line after the marker is shown to the user; in debug mode that line and
				// every later line are also logged.
				if (s.startsWith("Error")) {
					s = bin.readLine();
					ctx.showError(s);
					if (ctx.getParameters().pdebug) {
						while (s != null) {
							ctx.logError(s);
							s = bin.readLine();
						}
					}
				} else {
					URL vURL = null;
					try {
						// Relative replies resolve against printURL; absolute ones replace it.
						vURL = new URL(printURL, s);
						showURL(vURL);
					} catch (MalformedURLException ex) {
						ctx.showError(
							"Error building URL: " + ex.getMessage()
						);
					} catch (Throwable e) {
						// Any failure inside showURL is shown to the user, not thrown.
						ctx.showError(e);
					}
				}
			}
			} finally {
				bin.close();
			}
		} catch (java.io.IOException ioex) {
			ctx.showError(ioex);
		}
	}

	/**
	 * Receives the absolute address of the generated document.
	 */
	protected abstract void showURL(URL url);

	/**
	 * Forwards writes and flushes to the connection stream but never closes it.
	 */
	private static class UncloseableOutputStream extends OutputStream {

		private final OutputStream parent;
		private final DefaultPrintService owner;

		UncloseableOutputStream(DefaultPrintService owner, OutputStream parent)
			throws IOException
		{
			this.owner = owner;
			this.parent = parent;
		}

		public void write(int b) throws IOException {
			parent.write(b);
		}

		public void write(byte[] b) throws IOException {
			parent.write(b);
		}

		public void write(byte[] b, int off, int len) throws IOException {
			parent.write(b, off, len);
		}

		public void flush() throws IOException {
			parent.flush();
		}

		public void close() throws IOException {
			flush();
		}
	}
}
