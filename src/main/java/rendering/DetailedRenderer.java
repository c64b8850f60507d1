/*
 * Builds a PDF report of a list of objects when run is called, typically on a background thread.
 * run writes a two-column iText table to a temporary file. Each object gets one row: its labelled
 * attribute values on the left, and its icon plus an optional bar or QR code on the right.
 * Full-width tables follow for each selected relation. pageStamper then copies the temporary file
 * to the final path, draws a page counter under every page and deletes the temporary file.
 * savefile is only set inside run, so getSavedFilePath is meaningful only after run has finished.
 */
package rendering;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import functions.DataConverter;

import evbenor.sensiblecomponents.GenericObjectImgLoader;
import evbenor.sensiblecomponents.SensibleComboBox;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import run.GenericObject;
import run.SystemMemory;

/**
 * run is synchronized, so two run calls on one instance cannot interleave their use of the shared
 * table and file-name fields.
 */
public class DetailedRenderer implements Runnable {
	ArrayList<GenericObject> objects;
	String[] headers;
	PdfPTable table;
	String tempfile, savefile;
	/**
	 * Keys read here are pageformat, title, footer, codesas2dimg (Boolean), labelwidth and
	 * labelheight (Double). The map is also handed to DocumentLayouts.createBarQRCodeCell, which
	 * reads withborders and barcodeformat.
	 */
	HashMap<String, ?> options;
	ResourceBundle transl;
	GuiComponentAbstractFactory<?> guiFactory;
	ArrayList<SelectionFieldsPanel> relationsFieldsPanels;
	private PdfWriter docWriter;

	/**
	 * Returns null until run has assigned the output path.
	 */
	public String getSavedFilePath() {
		return savefile;
	};

	public DetailedRenderer(GuiComponentAbstractFactory<?> guiFactory, ArrayList<GenericObject> objects,
			String[] headers, ArrayList<SelectionFieldsPanel> selectionFieldsPanels, HashMap<String, ?> options,
			ResourceBundle lang) {
		this.guiFactory = guiFactory;
		this.options = options;
		this.objects = objects;
		this.headers = headers;
		transl = lang;
		relationsFieldsPanels = selectionFieldsPanels;
	}

	public synchronized void run() {
		String savingdir = SystemMemory.programConfig.getStringValue("docdir");

		File savedir = new File(savingdir+File.separator);
		if(!savedir.exists()) savedir.mkdirs();
		// tempfile receives the raw document and savefile the page-numbered copy that pageStamper
		// writes from it.
		tempfile = savingdir + File.separator + DataConverter.actualDashDateHourSeconds() + "temp.pdf";
		savefile = savingdir + File.separator + DataConverter.actualDashDateHourSeconds() + ".pdf";
		String pageType = (String) options.get("pageformat");
		Document doc;
		// Any value other than exactly A3 gives A4. A missing pageformat key throws here, before
		// the try block.
		if (pageType.equals("A3"))
			doc = new Document(PageSize.A3);
		else
			doc = new Document(PageSize.A4);
		try {
			docWriter = PdfWriter.getInstance(doc, new FileOutputStream(tempfile));
			doc.open();
			// The direct content is needed later only to draw EAN and Code 128 barcode images.
			PdfContentByte cb = docWriter.getDirectContent();
			table = new PdfPTable(2);
			table.setWidthPercentage(110);
			table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			// The three cells added below (company name, title, footer) form the header rows.
			// setFooterRows(1) makes the last of them, the footer, repeat at the bottom of each
			// page, while the name and title repeat at the top.
			table.setHeaderRows(3);
			table.setFooterRows(1);
			// The last row is stretched to the bottom of its page.
			table.setExtendLastRow(true);
			// A 2:1 ratio gives the text column two thirds of the table width and the image column
			// one third.
			int[] widths = { 2, 1 };
			table.setWidths(widths);
			String ragsocint = "";
			if (SystemMemory.licenseConfig.isStringFieldDeclared("salername")) {
				ragsocint += SystemMemory.licenseConfig.getStringValue("salername");
			} else {
				ragsocint += SystemMemory.licenseConfig.getStringValue("snameprefix") + " "
						+ SystemMemory.licenseConfig.getStringValue("sname") + " "
						+ SystemMemory.licenseConfig.getStringValue("ssurname");
			}
			PdfPCell firstRow = new PdfPCell(new com.itextpdf.text.Paragraph(ragsocint, DocumentLayouts.totalefield));
			firstRow.setBorder(Rectangle.NO_BORDER);
			firstRow.setColspan(headers.length);
			firstRow.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// The second setColspan call replaces the first, so each of these three cells spans
			// both columns whatever headers.length is.
			firstRow.setColspan(2);
			table.addCell(firstRow);

			PdfPCell intestation = new PdfPCell(
					new com.itextpdf.text.Paragraph(options.get("title").toString(), DocumentLayouts.emittente));
			intestation.setBorder(Rectangle.NO_BORDER);
			intestation.setColspan(headers.length);
			intestation.setHorizontalAlignment(Element.ALIGN_CENTER);
			intestation.setColspan(2);
			table.addCell(intestation);

			PdfPCell footer = new PdfPCell(
					new com.itextpdf.text.Paragraph(options.get("footer").toString(), DocumentLayouts.importilabel));
			footer.setBorder(Rectangle.NO_BORDER);
			footer.setColspan(headers.length);
			footer.setColspan(2);
			table.addCell(footer);

			// Column types are always looked up on the first object. An empty list throws here;
			// the exception is caught below, and the table is never added to the document.
			GenericObject prototype = objects.get(0);
			for (int i = 0; i < objects.size(); i++) {
				if (i + 1 == 0) {
					table.completeRow();
					doc.add(table);
					table.deleteBodyRows();
					table.setSkipFirstHeader(true);
				}
				Paragraph cellPar = new Paragraph();
				GenericObject object = objects.get(i);
				// Binds the factory to the current object before the create*TextComponent calls
				// below, whose displayed text is printed as the value.
				guiFactory.setRelatedObject(object);
				for (int j = 0; j < headers.length; j++) {
					String columnname = headers[j];
					// Only the five types string, boolean, integer, double and long produce
					// output; a column of any other type is left out of the cell.
					String typeoflabel = prototype.findTypeFromLabel(columnname);
					if (typeoflabel.equalsIgnoreCase("string")) {
						cellPar.add(new Phrase(transl.getString(headers[j]) + " ", DocumentLayouts.textLabel));
						cellPar.add(new Phrase(object.getValue(headers[j]).toString(), DocumentLayouts.textField));
						cellPar.add(Chunk.NEWLINE);
						cellPar.add(Chunk.NEWLINE);
					}
					if (typeoflabel.equalsIgnoreCase("boolean")) {
						cellPar.add(new Phrase(transl.getString(headers[j]) + " ", DocumentLayouts.textLabel));
						boolean bool = object.getBooleanValue(columnname);
						String val = "";
						if (bool)
							val = SystemMemory.getUserCommonLangMod().getString("yes");
						else
							val = SystemMemory.getUserCommonLangMod().getString("no");
						cellPar.add(new Phrase(val, DocumentLayouts.textField));
						cellPar.add(Chunk.NEWLINE);
						cellPar.add(Chunk.NEWLINE);
					}
					if (typeoflabel.equalsIgnoreCase("integer")) {
						cellPar.add(new Phrase(transl.getString(headers[j]) + " ", DocumentLayouts.textLabel));
						cellPar.add(new Phrase(
								((JTextComponent) guiFactory.createIntegerTextComponent(columnname)).getText(),
								DocumentLayouts.textField));
						cellPar.add(Chunk.NEWLINE);
						cellPar.add(Chunk.NEWLINE);
					}
					if (typeoflabel.equalsIgnoreCase("double")) {
						cellPar.add(new Phrase(transl.getString(headers[j]) + " ", DocumentLayouts.textLabel));
						JComponent textComponent = guiFactory.createDoubleTextComponent(columnname);
						String phr = "";
						// A double column may be rendered as an editable combo box, in which case
						// the text is read from its editor component.
						if (textComponent instanceof SensibleComboBox) {
							phr += ((JTextComponent) ((SensibleComboBox) textComponent).getEditor().getEditorComponent())
									.getText();
						} else {
							phr += ((JTextComponent) textComponent).getText();
						}
						cellPar.add(new Phrase(phr, DocumentLayouts.textField));
						cellPar.add(Chunk.NEWLINE);
						cellPar.add(Chunk.NEWLINE);
					}
					if (typeoflabel.equalsIgnoreCase("long")) {
						cellPar.add(new Phrase(transl.getString(headers[j]) + " ", DocumentLayouts.textLabel));
						cellPar.add(new Phrase(
								((JTextComponent) guiFactory.createLongTextComponent(columnname)).getText(),
								DocumentLayouts.textField));
						cellPar.add(Chunk.NEWLINE);
						cellPar.add(Chunk.NEWLINE);
					}

				}
				PdfPCell objCell = new PdfPCell(cellPar);
				objCell.setBorder(Rectangle.NO_BORDER);
				// This call replaces the NO_BORDER set just before, so only a top rule separates
				// consecutive objects.
				objCell.setBorder(Rectangle.TOP);
				objCell.setPadding(20f);

				// The text cell fills the left column and imgstable fills the right column, so
				// each object takes exactly one table row.
				table.addCell(objCell);
				String imageString = GenericObjectImgLoader
						.getGenericObjectImageFile(object.getObjectName(), object.getIconName())
						.toString();
				Image img = null;
				try {
					// If the image cannot be loaded, the error is printed and an empty cell takes
					// the image's place.
					img = Image.getInstance(imageString);
					img.scaleAbsolute(90, 90);
				} catch (Exception e) {
					e.printStackTrace();
					img = null;
				}
				PdfPCell imgCell;
				if (img != null)
					imgCell = new PdfPCell(img);
				else
					imgCell = new PdfPCell();
				imgCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				imgCell.setPaddingLeft(30f);
				imgCell.setPaddingTop(20f);
				imgCell.setBorder(Rectangle.NO_BORDER);

				PdfPTable imgstable = new PdfPTable(1);
				imgstable.addCell(imgCell);
				// Takes the first string column whose name contains code and whose value is longer
				// than two characters. If no column matches, no code cell is added.
				if ((Boolean) options.get("codesas2dimg")) {
					String code = "";
					for (int j = 0; j < headers.length; j++) {
						String columnname = headers[j];
						String typeoflabel = prototype.findTypeFromLabel(columnname);
						if (typeoflabel.equalsIgnoreCase("string")) {
							if (columnname.toLowerCase().contains("code")
									&& object.getValue(columnname).toString().length() > 2) {
								code = object.getValue(columnname).toString();
								break;
							}
						}
					}
					if (code.length() > 2) {
						// Example: labelwidth 3.0 and labelheight 1.5 give a 84 by 42 cell.
						float w = (float) ((Double) options.get("labelwidth") * 28);
						float h = (float) ((Double) options.get("labelheight") * 28);
						PdfPCell barcodeCell = (PdfPCell) DocumentLayouts.createBarQRCodeCell(options, code, "", w, h,
								cb)[0];
						barcodeCell.setVerticalAlignment(Element.ALIGN_TOP);
						imgstable.addCell(barcodeCell);
					}
				}
				table.addCell(imgstable);
				// Each selected relation adds its own row spanning both columns, placed right
				// after the object's row.
				for (SelectionFieldsPanel relPan : relationsFieldsPanels) {
					if (relPan.isPSelected()) {
						String relName = object.getTransl().getString(relPan.getRelation().getRelationName());
						ArrayList<String> fields = relPan.getSelectedAttributes();
						ArrayList<GenericObject> relationsObjects = object.getRelationObjects(relPan.getRelation());
						RelationRenderer relRend = new RelationRenderer(relPan.getRelation(), relationsObjects,
								fields.toArray(new String[0]), relName);
						PdfPCell relationTable = new PdfPCell(relRend.getRelTable());
						relationTable.setBorder(Rectangle.NO_BORDER);
						relationTable.setColspan(headers.length);
						relationTable.setColspan(2);
						table.addCell(relationTable);
					}
				}
			}

			// Pads any incomplete row so that the table can be added.
			table.completeRow();
			doc.add(table);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The document is closed even after an exception, so pageStamper reads a finished file.
		doc.close();
		pageStamper();
	}

	public void pageStamper() {
		try {
			PdfReader reader = new PdfReader(tempfile);
			PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(savefile));
			BaseFont bf = BaseFont.createFont(BaseFont.COURIER, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);

			// iText numbers pages from 1. On a 7-page file, page 3 shows 3 di 7.
			for (int i = 1; i <= reader.getNumberOfPages(); i++) {
				PdfContentByte under = stamper.getUnderContent(i);
				under.setFontAndSize(bf, 8);
				under.beginText();
				// The counter text starts at x 280 and y 25, measured from the bottom-left corner
				// of the page.
				under.setTextMatrix(280, 25);
				under.showText(i + " di " + reader.getNumberOfPages());
				under.endText();
			}
			stamper.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The temporary file is deleted even when stamping fails, so only the numbered copy
			// can remain.
			File oldfile = new File(tempfile);
			oldfile.delete();
		}
	}
}
