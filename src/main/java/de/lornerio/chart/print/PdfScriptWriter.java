package de.lornerio.chart.print;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.SimpleGraphics;
import de.lornerio.util.VersionNr1;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Hashtable;

/**
 * The class PdfScriptWriter generates scripts describing a PDF document.
 * 
 * A lornerio Pdf script (V1) describes a document instead of a
 * Postscript file. The document script language has more powerful and more high
 * level abstractions but can easily be translated into Postscript or any other
 * markup language for printing.
 */
public class PdfScriptWriter implements SimpleGraphics {

	/**
	 * Only handed on to every DefinedFont this writer creates.
	 */
	private final ChartContext ctx;

	/** start of printing: horizontal margin */
	private float fOriginX = (float) 0.0;

	/** start of printing: vertical margin */
	private float fOriginY = (float) 0.0;

	/** total width of area for printing */
	private float fWidth = (float) 0.0;

	/** total height of area for printing */
	private float fHeight = (float) 0.0;

	/**
	 * factor to scale from source coordinates to mm
	 */
	private float fScale = (float) 1.0;

	/** current line width */
	private float currentLineWidth = 0;

	/**
	 * Graphic mode must be open for most drawing operations and closed for newPage, drawImageMM
	 * and finished.
	 */
	private boolean isGraphic = false; // graphic environment is open

	/**
	 * Only true while isGraphic is true, because startPolygon requires graphic mode and endGraphic
	 * refuses an open polygon.
	 */
	private boolean isPolygon = false;

	/** width of the current page */
	private float pageWidth = 0;

	/** height of the current page */
	private float pageHeight = 0;
	
	/**
	 * The style values match java.awt.Font, and BOLDITALIC is BOLD | ITALIC (1 | 2 = 3).
	 */
	public static final int FONTSTYLE_PLAIN = 0;

	public static final int FONTSTYLE_BOLD = 1;

	public static final int FONTSTYLE_ITALIC = 2;

	public static final int FONTSTYLE_BOLDITALIC = 3;

	public static final int PORTRET = 0;

	public static final int LANDSCAPE = 1;
	
	/** <code>true</code> if the client version is newer than 1.1 */
	private final boolean featureTextBounds;

	/**
	 * the URL of the printing service
	 */
	private final URL printURL;

	/** output stream for the script */
	private PrintWriter outStream = null;

	/**
	 * Font and color definitions are collected here and written before body in finished, so a name
	 * defined after its first use still precedes it in the script.
	 */
	private StringBuffer definitions = null;

	/**
	 * All page content after the first newPage command; null before the constructor finishes and
	 * after finished.
	 */
	private StringBuffer body = null;

	/** horizontal scaling identifier */
	public static final int SCALE_HORIZ = 0;

	/** vertical scaling identifier */
	public static final int SCALE_VERTIC = 1;

	private DefinedFont currentFont = null;

	/**
	 * Maps java.awt.Color to DefinedColor, so each distinct color is defined once per writer,
	 * across all pages.
	 */
	private final Hashtable definedColors = new Hashtable();

	/**
	 * The first color gets the name "color1".
	 */
	private int colorCounter = 1;
	
	/**
	 * Scratch buffer shared by all encodeParameter calls; it doubles when full and never shrinks.
	 */
	private char[] encodeBuffer = new char[0x1000];

	/**
	 * Stays null until setColor, so fillRect before then writes a rectangle without a fill color.
	 */
	private DefinedColor currentColor = null;

	/**
	 * Creates a PdfScriptWriter for the given output stream. The output stream
	 * is flushed at <code>finished</code> but not closed. It is the
	 * responsibility of the caller to close the output stream.
	 *  
	 */
	public PdfScriptWriter(final ChartContext ctx, final OutputStream stream,
			final String documentName, final int orientation, VersionNr1 vers, final URL printURL)
			throws IOException, ScriptException {
		this.ctx = ctx;
		this.printURL = printURL;
		// Text bounds are enabled only for versions strictly above 1.1; a null version disables
		// them.
		featureTextBounds = vers != null
				&& vers.compareTo(new VersionNr1("1.1")) > 0;
		// An unsupported charset raises UnsupportedEncodingException, an IOException, so the
		// fallback uses the platform default charset.
		try {
			outStream = new PrintWriter(new OutputStreamWriter(stream,
					"iso-8859-1"));
		} catch (IOException e) {
			// ignored -> take system default
			outStream = new PrintWriter(new OutputStreamWriter(stream));
		}
		outStream.print("Lornerio Pdf Skript V1\n");
		// The document name is written as given, without encodeParameter escaping.
		outStream.print(new StringBuffer("document(").append(documentName)
				.append(")\n").toString());
		// Must run before body is created: with body still null, the first newPage command goes
		// straight to the stream after the header.
		newPage(orientation);
		definitions = new StringBuffer();
		body = new StringBuffer();
	}

	/**
	 * Closes the underlying stream.
	 */
	public void close() throws ScriptException {
		// finished sets outStream to null, so this can only be used before finished.
		outStream.close();
	}

	/**
	 * Finishes the document. After calling this method no further operation on
	 * this object is permitted.
	 * 
	 * @throws IOException
	 */
	public void finished() throws IOException {
		// An open polygon implies open graphic mode, so this also rejects an unclosed polygon.
		if (isGraphic) {
			throw new ScriptException("Yet in graphic mode");
		}

		// write the buffers to the stream
		outStream.print(definitions.toString());
		// Clearing the buffers and the stream makes any later writing call fail with a
		// NullPointerException.
		definitions = null;
		outStream.print(body.toString());
		body = null;
		outStream.flush();
		if (outStream.checkError()) {
			throw new IOException("Writing the script failed");
		}
		outStream = null;
	}

	public float getPageWidth() {
		return pageWidth;
	}

	public float getPageHeight() {
		return pageHeight;
	}

	/**
	 * Gets the scale for converting source coordinates to mm.
	 */
	public float getScale() {
		return fScale;
	}

	/**
	 * Calculates the vertical position of the bottom of the scaled drawing
	 * area. The result depends on the source size which must be set before
	 * using this method.
	 * 
	 * @return vertical margin plus scaled height
	 */
	public float getBottomY() {
		// With margin 10 and a fitted height of 190, the bottom is at 200 mm.
		return fOriginY + fHeight;
	}

	/**
	 * Gets the horizontal margin set by <code>setSourceSize</code>.
	 */
	public float getMarginHoriz() {
		return fOriginX;
	}

	/**
	 * Gets the vertical margin set by <code>setSourceSize</code>.
	 */
	public float getMarginVertic() {
		return fOriginY;
	}

	/**
	 * Sets the original size of the document to be drawn. This size must be set
	 * before scaling methods get called.
	 * 
	 * @param fOriginX
	 *            horizontal space around the chart which must not be used
	 * @param fOriginY
	 *            vertical space around the chart which must not be used
	 */
	public void setSourceSize(int sourceWidth, int sourceHeight,
			float fOriginX, float fOriginY) {
		// scale the source size to the current size if it does not fit completely
		fWidth = pageWidth - (fOriginX * (float) 2.0);
		// Margins are taken from the parameters here; the fields are still the old values until
		// the end.
		fHeight = pageHeight - (fOriginY * (float) 2.0);
		final float scaleHor = fWidth / sourceWidth;
		final float scaleVert = fHeight / sourceHeight;
		// Uses the smaller factor so the whole source fits. Example: portrait page with margins 10
		// gives 190 x 277 mm; a 1000 x 1000 source gives 0.19 and 0.277, so fScale is 0.19.
		fScale = (scaleHor > scaleVert) ? scaleVert
				: scaleHor;
		// compute the current size again
		fWidth = sourceWidth * fScale;
		fHeight = sourceHeight * fScale;
		// store the margins
		this.fOriginX = fOriginX;
		this.fOriginY = fOriginY;
	}

	/**
	 * Begins a new page.
	 * 
	 * @throws ScriptException
	 *             if still in graphic mode
	 */
	public void newPage(int orientation) throws ScriptException {
		if (isGraphic) {
			throw new ScriptException("Yet in graphic mode");
		}

		// set width and height of the page in mm according to the orientation
		String page = null;
		
		// Sizes are A4 in mm. The scale is not recomputed here, so setSourceSize must be called
		// again after a change of orientation.
		switch (orientation) {
		case PORTRET:
			page = "PORTRET";
			pageHeight = 297;
			pageWidth = 210;
			break;
		case LANDSCAPE:
			page = "LANDSCAPE";
			pageHeight = 210;
			pageWidth = 297;
			break;
		default:
			throw new ScriptException("Invalid orientation");
		}
		
		StringBuffer command = new StringBuffer("newPage(").append(page).append(")\n");
		// body is null only while the constructor runs.
		if (body == null) {
			// the page which opens the document is written directly
			outStream.print(command.toString());
		}
		else {
			body.append(command);
		}
	}

	/**
	 * Starts graphic operations. Coordinates and distances will be computed
	 * relatively to the printable size.
	 * 
	 * @throws ScriptException
	 *             if already in graphic mode
	 */
	public void startGraphic() throws ScriptException {
		if (isGraphic) {
			throw new ScriptException("Already in graphic mode");
		}
		body.append("begin graphic\n");
		isGraphic = true;
	}

	/**
	 * Ends graphic operations.
	 * 
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void endGraphic() throws ScriptException {
		if (!isGraphic) {
			throw new ScriptException("Not in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("polygon mode must be closed first");
		}
		body.append("end graphic\n");
		isGraphic = false;
	}

	/**
	 * Changes the line width. Following drawing operation will be affected by
	 * this change.
	 * 
	 * @param width
	 *            line width
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void setLineWidth(float width) throws ScriptException {
		if (!isGraphic) {
			throw new ScriptException("Not in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("Operation not available in polygon mode");
		}
		// The last width is cached and only changes are written. It is never reset, so a width set
		// before a newPage or endGraphic is not repeated, and a first width of 0 is never written.
		if (width != currentLineWidth) {
			currentLineWidth = width;
			body.append(new StringBuffer("lineWidth(").append(width).append(
					")\n").toString());
		}
	}

	/**
	 * Draws a line in mm coordinates. The line width will not be changed.
	 * 
	 * @param x1
	 *            horizontal start position
	 * @param y1
	 *            vertical start position
	 * @param x2
	 *            horizontal end position
	 * @param y2
	 *            vertical end position
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void drawLineMM(float x1, float y1, float x2, float y2) throws ScriptException {
		if (!isGraphic) {
			throw new ScriptException("Not in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("Operation not available in polygon mode");
		}
		// Values are written without transformation; the source-coordinate variants convert to mm
		// before calling this.
		body.append(new StringBuffer("line(").append(x1).append(",").append(y1)
				.append(",").append(x2).append(",").append(y2).append(")\n")
				.toString());
	}

	/**
	 * Draws a line in source coordinates. The line width will not be
	 * changed.
	 * 
	 * @param x1
	 *            horizontal start position
	 * @param y1
	 *            vertical start position
	 * @param x2
	 *            horizontal end position
	 * @param y2
	 *            vertical end position
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void drawLine(float x1, float y1, float x2, float y2) throws ScriptException {
		// transformation is done here, drawLineMM expects mm
		drawLineMM(fOriginX + fScale * x1,
				fOriginY + fScale * y1, fOriginX + fScale
						* x2, fOriginY + fScale * y2);
	}

	/**
	 * Draws a line in mm coordinates with a given line width
	 * 
	 * @param x1
	 *            horizontal start position
	 * @param y1
	 *            vertical start position
	 * @param x2
	 *            horizontal end position
	 * @param y2
	 *            vertical end position
	 * @param width
	 *            line width
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void drawLineMM(float x1, float y1, float x2, float y2, float width) throws ScriptException {
		if (!isGraphic) {
			throw new ScriptException("Not in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("Operation not available in polygon mode");
		}
		if (width != currentLineWidth) {
			currentLineWidth = width;
			body.append(new StringBuffer("lineWidth(").append(width).append(
					")\n").toString());
		}
		drawLineMM(x1, y1, x2, y2);
	}

	/**
	 * Draws a line in source coordinates with a given line width
	 * 
	 * @param x1
	 *            horizontal start position
	 * @param y1
	 *            vertical start position
	 * @param x2
	 *            horizontal end position
	 * @param y2
	 *            vertical end position
	 * @param width
	 *            line width
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void drawLine(float x1, float y1, float x2, float y2, float width) throws ScriptException {
		// transformation is done here, drawLineMM expects mm
		drawLineMM(fOriginX + fScale * x1,
				fOriginY + fScale * y1, fOriginX + fScale
						* x2, fOriginY + fScale * y2, width);
	}

	/**
	 * Draws a line which a pattern of dots in source coordinates. The line
	 * width and the size of the dots will not be changed.
	 * 
	 * @param x1
	 *            horizontal start position
	 * @param y1
	 *            vertical start position
	 * @param x2
	 *            horizontal end position
	 * @param y2
	 *            vertical end position
	 * @param dotWidth
	 *            width of the dots
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void drawDottedLine(float x1, float y1, float x2, float y2,
			float dotWidth) throws ScriptException {
		if (!isGraphic) {
			throw new ScriptException("Not in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("Operation not available in polygon mode");
		}
		// Coordinates are transformed, but dotWidth is written unscaled.
		body.append(new StringBuffer("dottedLine(").append(
				fOriginX + fScale * x1).append(",").append(
				fOriginY + fScale * y1).append(",").append(
				fOriginX + fScale * x2).append(",").append(
				fOriginY + fScale * y2).append(",").append(dotWidth).append(
				")\n").toString());
	}

	/**
	 * Draws a line which a pattern of dots in source coordinates. The line
	 * width of the contour will be changed.
	 * 
	 * @param x1
	 *            horizontal start position
	 * @param y1
	 *            vertical start position
	 * @param x2
	 *            horizontal end position
	 * @param y2
	 *            vertical end position
	 * @param dotWidth
	 *            width of the dots
	 * @param width
	 *            width of the contour
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void drawDottedLine(float x1, float y1, float x2, float y2,
			float dotWidth, float width) throws ScriptException {
		if (!isGraphic) {
			throw new ScriptException("Not in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("Operation not available in polygon mode");
		}
		if (width != currentLineWidth) {
			currentLineWidth = width;
			body.append(new StringBuffer("lineWidth(").append(width).append(
					")\n").toString());
		}
		// Coordinates are transformed inside the five-argument variant, not here.
		drawDottedLine(x1, y1, x2, y2, dotWidth);
	}

	/**
	 * Draws a rectangular contour. The rectangle's sides are parallel to the
	 * pages sides. The current line width will be used.
	 * 
	 * @param x1
	 *            horizontal start position
	 * @param y1
	 *            vertical start position
	 * @param x2
	 *            horizontal end position
	 * @param y2
	 *            vertical end position
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void drawRectMM(float x1, float y1, float x2, float y2) throws ScriptException {
		if (!isGraphic) {
			throw new ScriptException("Not in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("Operation not available in polygon mode");
		}
		body.append(new StringBuffer("rectangle(").append(x1).append(",")
				.append(y1).append(",").append(x2).append(",").append(y2)
				.append(")\n").toString());
	}

	/**
	 * Draws a rectangular contour. The rectangle's sides are parallel to the
	 * pages sides. The current line width will be used.
	 * 
	 * @param x1
	 *            horizontal start position
	 * @param y1
	 *            vertical start position
	 * @param x2
	 *            horizontal end position
	 * @param y2
	 *            vertical end position
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void drawRect(float x1, float y1, float x2, float y2) throws ScriptException {
		// transformation is done here, drawRectMM expects mm
		drawRectMM(fOriginX + fScale * x1,
				fOriginY + fScale * y1, fOriginX + fScale
						* x2, fOriginY + fScale * y2);
	}

	/**
	 * Draws a rectangular contour. The rectangle's sides are parallel to the
	 * pages sides. The current line width will be used.
	 * 
	 * @param x1
	 *            horizontal start position
	 * @param y1
	 *            vertical start position
	 * @param x2
	 *            horizontal end position
	 * @param y2
	 *            vertical end position
	 * @param color
	 *            fill the rectangle with this color
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void drawRectMM(float x1, float y1, float x2, float y2,
			Color color) throws ScriptException {
		// The color definition is added before the mode checks, so a rejected call still leaves a
		// color definition.
		drawRectMM(x1, y1, x2, y2, getDefineColor(color));
	}

	/**
	 * Draws a rectangular filled rectangle. The rectangle's sides are parallel
	 * to the pages sides. The current line width and the line color will be
	 * used.
	 * 
	 * @param x1
	 *            horizontal start position
	 * @param y1
	 *            vertical start position
	 * @param x2
	 *            horizontal end position
	 * @param y2
	 *            vertical end position
	 * @param color
	 *            fill the rectangle with this color, may be <code>null</code>
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	private void drawRectMM(float x1, float y1, float x2, float y2, DefinedColor color)
			throws ScriptException {
		if (!isGraphic) {
			throw new ScriptException("Not in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("Operation not available in polygon mode");
		}
		// The fill color name is an optional fifth argument.
		body.append(new StringBuffer("rectangle(").append(x1).append(",")
				.append(y1).append(",").append(x2).append(",").append(y2)
				.append(color != null ? "," + color.name : "")
				.append(")\n").toString());
	}

	/**
	 * Draws a rectangular contour. The rectangle's sides are parallel to the
	 * pages sides. The current line width will be used.
	 * 
	 * @param x1
	 *            horizontal start position
	 * @param y1
	 *            vertical start position
	 * @param x2
	 *            horizontal end position
	 * @param y2
	 *            vertical end position
	 * @param color
	 *            fill the rectangle with this color
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void drawRect(float x1, float y1, float x2, float y2,
			Color color) throws ScriptException {
		// transformation is done here, drawRectMM expects mm
		drawRectMM(fOriginX + fScale * x1,
				fOriginY + fScale * y1, fOriginX + fScale
						* x2, fOriginY + fScale * y2, color);
	}

	/**
	 * Draws a circle and used the current line width. The center is given in
	 * source coordinates, the radius is in source distance.
	 * 
	 * @param x
	 *            horizontal center
	 * @param y
	 *            vertical center
	 * @param radius
	 *            radius
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void drawCircle(float x, float y, float radius) throws ScriptException {
		if (!isGraphic) {
			throw new ScriptException("Not in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("Operation not available in polygon mode");
		}
		// The radius is a distance, so it is only scaled and gets no origin offset.
		body.append(new StringBuffer("circle(").append(
				fOriginX + fScale * x).append(",").append(
				fOriginY + fScale * y).append(",").append(
				fScale * radius).append(")\n").toString());
	}

	/**
	 * Draws a circle with a given contour width. The center is given in
	 * source coordinates, the radius is in source distance.
	 * 
	 * @param x
	 *            horizontal center
	 * @param y
	 *            vertical center
	 * @param radius
	 *            radius
	 * @param width
	 *            width of the contour
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void drawCircle(float x, float y, float radius, float width)
			throws ScriptException {
		if (!isGraphic) {
			throw new ScriptException("Not in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("Operation not available in polygon mode");
		}
		if (width != currentLineWidth) {
			currentLineWidth = width;
			body.append(new StringBuffer("lineWidth(").append(width).append(
					")\n").toString());
		}
		// Same output as the three-argument variant, preceded by a width change when needed.
		body.append(new StringBuffer("circle(").append(
				fOriginX + fScale * x).append(",").append(
				fOriginY + fScale * y).append(",").append(
				fScale * radius).append(")\n").toString());
	}

	/**
	 * Draws an image. The size may be used either as vertical or horizontal
	 * size.
	 * 
	 * @param imageName
	 *            the image name
	 * @param x
	 *            horizontal start position
	 * @param y
	 *            vertical start position
	 * @param size
	 *            size
	 * @param axis
	 *            <code>SCALE_HORIZ</code> or
	 *            <code>SCALE_VERTIC</code>
	 * @throws ScriptException
	 *             if in graphic mode
	 */
	public void drawImageMM(String imageName, float x, float y,
			float size, int axis) throws ScriptException {
		// Unlike the other drawing operations, images are only allowed outside graphic mode.
		if (isGraphic) {
			throw new ScriptException("operation not allowed in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("Operation not available in polygon mode");
		}
		String dim = null;
		switch (axis) {
		case SCALE_HORIZ:
			dim = "H";
			break;
		case SCALE_VERTIC:
			dim = "V";
			break;
		default:
			throw new ScriptException("Invalid scale axis");
		}
		// imageName is written as given, without escaping. x, y and size are not transformed.
		body.append(new StringBuffer("image(")
				.append(imageName).append(",").append(x).append(",").append(y)
				.append(",").append(size).append(",").append(dim)
				.append(")\n").toString());
	}

	/**
	 * Generates a font definition for the font which has the given real name
	 * and style. The font may be used elsewhere.
	 * 
	 * @param internalName
	 *            internal name of the font
	 * @param fontName
	 *            real name of the font
	 * @param style
	 *            style bold, italic and so on
	 * @throws ScriptException
	 *             if style is invalid
	 */
	public DefinedFont defineFont(String internalName, String fontName,
			int style, float size) throws ScriptException {
		String name = null;
		switch (style) {
		case FONTSTYLE_PLAIN:
			name = "PLAIN";
			break;
		case FONTSTYLE_BOLD:
			name = "BOLD";
			break;
		case FONTSTYLE_ITALIC:
			name = "ITALIC";
			break;
		case FONTSTYLE_BOLDITALIC:
			name = "BOLD_ITALIC";
			break;
		default:
			throw new ScriptException("Invalid font style");
		}
		// fontName is not escaped. Defining the same internal name twice writes two definitions.
		definitions.append(new StringBuffer().append(internalName).append(" = font(")
				.append(fontName).append(",").append(name).append(",").append(
						size).append(")\n").toString());
		// printURL must be non-null when the client version is above 1.1.
		return new DefinedFont(ctx, internalName, fontName, style, size, featureTextBounds ? printURL
				.toString() : null);
	}

	/**
	 * Has no internal name and writes no definition, so setFont rejects it; only for measuring
	 * text.
	 */
	public DefinedFont createTestFont(String fontName, int style, float size) throws ScriptException {
		return new DefinedFont(ctx, null, fontName, style, size, featureTextBounds ? printURL
				.toString() : null);	
	}
	
	/**
	 * Sets the font for the following text drawing operation.
	 * 
	 * @param definedFont
	 *            the font
	 * @throws ScriptException
	 *             if not in graphic mode or if the font is not defined
	 */
	public void setFont(DefinedFont definedFont)
			throws ScriptException {
		if (!isGraphic) {
			throw new ScriptException("Not in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("Operation not available in polygon mode");
		}
		// Rejects fonts from createTestFont.
		if (definedFont.name == null) {
			throw new ScriptException("Undefined font name");
		}
		body.append(new StringBuffer("font(").append(definedFont.name).append(
				")\n").toString());
		currentFont = definedFont;
	}

	/**
	 * Draws a string at mm coordinates. The current font will be used.
	 * 
	 * @param txt
	 *            text
	 * @param x
	 *            horizontal start position
	 * @param y
	 *            vertical start position
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void drawStringMM(String txt, float x, float y) throws ScriptException {
		if (!isGraphic) {
			throw new ScriptException("Not in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("Operation not available in polygon mode");
		}
		// Only the text is escaped; the coordinates are already in mm.
		body.append(new StringBuffer("text(").append(encodeParameter(txt)).append(",")
				.append(x).append(",").append(y).append(")\n")
				.toString());
	}

	/**
	 * Draws a string at source coordinates. The current font will be used.
	 * 
	 * @param txt
	 *            text
	 * @param x
	 *            horizontal start position
	 * @param y
	 *            vertical start position
	 * @throws ScriptException
	 *             if not in graphic mode
	 */
	public void drawString(String txt, float x, float y) throws ScriptException {
		drawStringMM(txt, fOriginX
				+ fScale * x, fOriginY + fScale * y);
	}

	private DefinedColor getDefineColor(final Color color) throws ScriptException {
		// Hashtable rejects a null key with a NullPointerException. Color.equals includes alpha,
		// so colors differing only in alpha get separate names with identical RGB definitions.
		DefinedColor d = (DefinedColor) definedColors.get(color);
		if (d == null) {
			String name = new StringBuffer("color").append(colorCounter++)
					.toString();
			definitions.append(new StringBuffer("defineColor(").append(name)
					.append(",").append(color.getRed()).append(",").append(
							color.getGreen()).append(",").append(
							color.getBlue()).append(")\n").toString());
			definedColors.put(color, d = new DefinedColor(name));
		}
		return d;
	}

	/**
	 * Polygon mode nests inside graphic mode; only points and the fill color are accepted until
	 * endPolygon.
	 */
	public void startPolygon() {
		if (!isGraphic) {
			throw new ScriptException("Not in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("Already in polygon mode");
		}
		body.append("begin polygon\n");
		isPolygon = true;
	}

	/**
	 * Needs no graphic check, because polygon mode implies graphic mode.
	 */
	public void endPolygon() {
		if (!isPolygon) {
			throw new ScriptException("Not in polygon mode");
		}
		body.append("end polygon\n");
		isPolygon = false;
	}

	public void polyPointMM(float x, float y) {
		if (!isPolygon) {
			throw new ScriptException("Not in polygon mode");
		}
		// Written in mm without transformation.
		body.append(new StringBuffer("point(").append(x).append(",").append(y)
				.append(")\n").toString());
	}

	public void polyPoint(float x, float y) {
		// transformation is done here, polyPointMM expects mm
		polyPointMM(fOriginX + fScale * x, fOriginY + fScale * y);
	}

	/**
	 * Defines the color on first use and, unlike setColor, does not change currentColor.
	 */
	public void setPolyFillColor(final Color color) throws ScriptException {
		if (!isPolygon) {
			throw new ScriptException("Not in polygon mode");
		}
		body.append(new StringBuffer("color(").append(
				getDefineColor(color).name).append(")\n").toString());
	}

	private String encodeParameter(String s) {
		// A null string throws a NullPointerException here.
		final int idxQuote = s.indexOf('"');
		final int idxComma = s.indexOf(',');
		if (idxQuote < 0) {
			if (idxComma < 0) {
				// nothing to escape
				return s;
			}
			// Commas alone are handled by quoting: a,b becomes "a,b". Backslashes in such strings
			// stay unescaped.
			return new StringBuffer().append('\"').append(s).append('\"').toString();
		}
		
		// get a char array to scan the string
		char[] chars = new char[s.length()];
		// With a quote present, the text is not wrapped in quotes; each quote, comma and backslash
		// gets a leading backslash instead, so x"y becomes x\"y.
		s.getChars(0, chars.length, chars, 0);

		// escape quotes, commas and backslashes by backslash
		int len = 0;
		for (int i = 0; i < chars.length; i++) {
			// ensure space in buffer
			if (len + 1 >= encodeBuffer.length) {
				char[] tmp = encodeBuffer;
				encodeBuffer = new char[encodeBuffer.length * 2];
				System.arraycopy(tmp, 0, encodeBuffer, 0, len);
			}
			char ch = chars[i];
			if (ch == '\"' || ch == ',' || ch == '\\') {
				encodeBuffer[len++] = '\\';
			}
			encodeBuffer[len++] = ch;
		}		
		// Returns a copy, so the shared buffer can be reused by the next call.
		return new String(encodeBuffer, 0, len);
	}

	/**
	 * ScriptException is reduced to its text, so callers see a plain RuntimeException.
	 */
	public void drawLine(int x0, int y0, int x1, int y1) {
		try {
			drawLine((float) x0, (float) y0, (float) x1, (float) y1);
		} catch (ScriptException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public void drawString(String txt, int x, int y) throws ScriptException {
		drawString(txt, (float) x, (float) y);
	}

	/**
	 * x1 + width and y1 + height are added in int before conversion. Fills with the color from
	 * setColor.
	 */
	public void fillRect(int x1, int y1, int width, int height)
			throws ScriptException {
		// transformation is done here, drawRectMM expects mm
		drawRectMM(fOriginX + fScale * x1,
				fOriginY + fScale * y1, fOriginX + fScale
						* (x1 + width), fOriginY + fScale * (y1 + height),
				currentColor);
	}

	public void setColor(Color color) throws ScriptException {
		if (!isGraphic) {
			throw new ScriptException("Not in graphic mode");
		}
		if (isPolygon) {
			throw new ScriptException("Operation not available in polygon mode");
		}
		currentColor = getDefineColor(color);
		// The same color is used later as the fill for fillRect.
		body.append(new StringBuffer("lineColor(").append(currentColor.name).append(
				")\n").toString());
	}

	/**
	 * Maps java.awt.Font to DefinedFont for setFont(Font).
	 */
	private final Hashtable fontAssignments = new Hashtable();
	
	public void assignFont(Font font, DefinedFont defFont) throws ScriptException {
		// The check runs before put, so a rejected assignment leaves the existing one in place.
		DefinedFont f = (DefinedFont) fontAssignments.get(font);
		if (f != null && f != defFont) {
			throw new ScriptException("Font is already defined");			
		}
		fontAssignments.put(font, defFont);
	}

	/**
	 * assignFont must be called first for this Font.
	 */
	public void setFont(Font font) throws ScriptException {
		DefinedFont pdfFont = (DefinedFont) fontAssignments.get(font);
		if (pdfFont == null) {
			throw new ScriptException("Font is not assigned yet");
		}
		setFont(pdfFont);
	}

	public void drawArc(final int x1, final int y1, final int width, final int height, final int start, final int arc) {
		drawCircle(x1 + width / 2f, y1 + height / 2f, width / 2f);
	}

	/**
	 * Coordinates are transformed, but the width is used as an unscaled dot width.
	 */
	public void drawDottedLine(int x0, int y0, int x1, int y1, int width) {
		drawDottedLine((float) x0, (float) y0, (float) x1, (float) y1, (float) width);
	}
	
	/**
	 * Converts width and height to corner coordinates in float before scaling.
	 */
	public void drawRect(int x1, int y1, int width, int height) {
		drawRect((float) x1, (float) y1, (float) x1 + (float) width, (float) y1 + (float) height);
	}
	
	/**
	 * Interface.
	 */
	public boolean isPdf() {
		// Always true for this writer.
		return true;
	}

	/**
	 * Interface.
	 */
	public void setPaintMode() {}
	
}
