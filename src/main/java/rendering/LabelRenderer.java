/*
 * Builds a PDF sheet of labels from a list of objects and saves it under the configured document
 * directory. run reads the sizes from the options map, lays the labels out as a fixed-width table
 * on an A4 page, an A3 page or one tall roll page, and writes it to a temporary file. For each
 * object it joins the displayed column values into a caption and may pick one column as the code.
 * Each object gives a barcode or QR cell, or a text-only cell, repeated once per copy. The
 * temporary file is then reread and either stamped with page numbers (pageStamper) or cropped
 * (cutter) into the final file.
 */
package rendering;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.TextMarginFinder;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import functions.DataConverter;

import evbenor.sensiblecomponents.SensibleComboBox;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioDialog;

public class LabelRenderer implements Runnable{
	ArrayList<GenericObject> objects;
	String[] headers;
	PdfPTable table;
	/**
	 * Intermediate PDF written by run, then read back and deleted by pageStamper or cutter.
	 */
	String tempfile;
	String savefile;
	HashMap<String, ?> options;
	ResourceBundle transl;
	GuiComponentAbstractFactory<?> guiFactory;
	/**
	 * Page rectangle; only the roll branch of run assigns it, and cutter reads its edges, so
	 * cutter works only after that branch has run.
	 */
	Rectangle dim;
	/**
	 * Set during the object loop when any object ends with a blank or "N.D." code, so one warning
	 * is shown after the whole document is built.
	 */
	private boolean notifyemptycode;

	/**
	 * Null until run has built the names; after run it points to the final PDF, whether or not
	 * writing succeeded.
	 */
	public String getSavedFilePath(){
		return savefile;
	}

	public LabelRenderer(GuiComponentAbstractFactory<?> guiFactory, ArrayList<GenericObject> objects, String[] headers,
			HashMap<String, ?> options, ResourceBundle lang){
		this.guiFactory = guiFactory;
		this.options = options;
		this.objects = objects;
		this.headers = headers;
		transl = lang;
		notifyemptycode = false;
	}

	@Override
	public void run() {
		String savingdir = SystemMemory.programConfig.getStringValue("docdir")+File.separator+"EAN e QR";
		File svd = new File(savingdir+File.separator);
		if(!svd.exists()){
			svd.mkdirs();
		}
		// Both names call the timestamp helper separately, so they share a stamp only when both
		// calls fall in the same second.
		tempfile = savingdir+File.separator+DataConverter.actualDashDateHourSeconds()+"temp.pdf";
		savefile = savingdir+File.separator+DataConverter.actualDashDateHourSeconds()+".pdf";
		Document doc = new Document();
		PdfWriter docWriter = null;
		float alt = 0f;
		// option sizes are scaled by 28 to get PDF points
		double larghezza = Double.parseDouble(options.get("labelwidth").toString());
		double altezza = Double.parseDouble(options.get("labelheight").toString());
		float wid = (float) (larghezza * 28);
		alt = (float) (altezza * 28);
		float pw = 0f, pa = 0f;
		double leftpageborder = Double.parseDouble(options.get("leftpageborder").toString());
		double toppageborder = Double.parseDouble(options.get("toppageborder").toString());
		pw = (float) (leftpageborder * 28);
		pa = (float) (toppageborder * 28);
		try {
			docWriter = PdfWriter.getInstance(doc, new FileOutputStream(tempfile));
			doc.addAuthor("Sample labs");
			doc.addCreationDate();
			doc.addCreator("samplelabs.example");
			doc.addTitle("Sample Barcode and QRCode");
			doc.setMargins(pw, pw, pa, pa);
			int columnsnumber;
			if(options.get("pageformat").toString().equalsIgnoreCase("a4")){
				doc.setPageSize(PageSize.A4);
				// The column count is the usable page width divided by one label width, truncated.
				// With widths of 5 and borders of 1 in option units, wid is 140 and pw is 28, so
				// (595 - 56) / 140 = 3.85 gives 3 columns.
				columnsnumber = (int) ((595f - (pw * 2))  / wid);
				table = new PdfPTable(columnsnumber);
				table.setWidthPercentage(100f);
				float[] dimarr = new float[columnsnumber];
				for (int i = 0; i < dimarr.length; i++) {
					dimarr[i] = wid;
				}
				// Giving every column the label width and locking it keeps the label size fixed
				// instead of stretching the cells to the page.
				table.setTotalWidth(dimarr);
				table.setLockedWidth(true);
			}else if(options.get("pageformat").toString().equalsIgnoreCase("a3")){
				doc.setPageSize(PageSize.A3);
				// Same computation as A4, using 842 as the page width.
				columnsnumber = (int) ((842f - (pw * 2))  / wid);
				
				table = new PdfPTable(columnsnumber);
				table.setWidthPercentage(100f);
				float[] dimarr = new float[columnsnumber];
				for (int i = 0; i < dimarr.length; i++) {
					dimarr[i] = wid;
				}
				table.setTotalWidth(dimarr);
				table.setLockedWidth(true);
			}else{
				// roll: one long single-column page, cropped afterwards
				dim = new Rectangle(180, 14400);
				doc.setPageSize(dim);
				table = new PdfPTable(1);
				table.getDefaultCell().setPaddingBottom(10);
			}
			doc.open();
			PdfContentByte cb = docWriter.getDirectContent();

			if(!(boolean)options.get("withborders")){
				table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			}

			// Blank cells fill the first startfromlabelnumber positions, so printing can resume on
			// a partly used sheet.
			int startposition = Integer.parseInt(options.get("startfromlabelnumber").toString());
			for (int iblank = 0; iblank < startposition; iblank++) {
				table.addCell(DocumentLayouts.createPdfPCell(((boolean)options.get("withborders")), "", alt));
			}


			int num = Integer.parseInt(options.get("numberofcopy").toString());
			// The column types are looked up on the first object only and applied to every object;
			// an empty list makes get(0) throw here.
			GenericObject prototype = objects.get(0);
			for (int i = 0; i < objects.size(); i++) {
				if((i+1) == 0){
					doc.add(table);
					table.deleteBodyRows();
					table.setSkipFirstHeader(true);
				}
				GenericObject object = objects.get(i);
				// The factory is set to the current object before the create calls below, whose
				// component text supplies the integer, double and fallback columns.
				guiFactory.setRelatedObject(object);
				String text =  "";
				String code =  "";
				for (int j = 0; j < headers.length; j++) {
					String columnname = headers[j];
					if (prototype.findTypeFromLabel(columnname).equalsIgnoreCase("string")) {
						// A column counts as a code column by exact name or by containing "code";
						// its value is used only when longer than 2 characters, and a later code
						// column replaces an earlier one. Every other string column is appended to
						// the caption.
						if(columnname.equals("Barcode1")| columnname.equals("Barcode3") |
								columnname.equals("Barcode4") | columnname.equals("CustomerCF") | 
								columnname.equals("CustomerCard") | columnname.equals("AssistCode") |
								columnname.equals("EmployeeSerialNumber") || 
								columnname.toLowerCase().contains("code")){
							if(object.getValueInString(columnname).length() > 2){
								code = object.getValueInString(columnname);
							}
						}else{
							text += object.getValue(headers[j]).toString() + " ";
						}
					} else if (prototype.findTypeFromLabel(columnname).equalsIgnoreCase("boolean")) {
						String value;
						if(object.getBooleanValue(columnname)){
							value = SystemMemory.getUserCommonLangMod().getString("yes");
						}else{
							value = SystemMemory.getUserCommonLangMod().getString("no");
						}
						text += value + " ";
					} else if (prototype.findTypeFromLabel(columnname).equalsIgnoreCase("integer")) {
						JTextComponent field = (JTextComponent) guiFactory.createIntegerTextComponent(columnname);
						text +=  field.getText() + " ";
					} else if (prototype.findTypeFromLabel(columnname).equalsIgnoreCase("double")) {
						JComponent com1 = guiFactory.createDoubleTextComponent(columnname);
						String phr = "";
						if(com1 instanceof SensibleComboBox){
							phr += ((JTextComponent) ((SensibleComboBox) com1).getEditor().getEditorComponent()).getText() + " " ;
						}else{
							phr += ((JTextComponent) com1).getText() + " " ;
						}
						text +=  phr;
					}else {
						String value = ((JTextComponent) this.guiFactory.createLongTextComponent(columnname)).getText();
						text += value + " ";
					}
					
				}
				
				// Trimming means a code of only spaces is also reported as empty.
				if(code.trim().equals("")| code.trim().equals("N.D.")){
					notifyemptycode = true;
				}
				
				// For EAN formats, a dialog is opened for each object whose code is not exactly 13
				// digits. An empty code also triggers it, and the loop goes on either way.
				if(options.get("barcodeformat").toString().contains("EAN")){
					if(code.length() != 13 | !code.matches("\\d+")){
						new NabirioDialog("barcodeneedqrgenerationmessage", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("question.png"));
					}
				}
				
				// Each object gives numberofcopy cells: code cells when a code was found, plain
				// caption cells otherwise.
				if(!code.equals("") && code.length() > 2){
					for (int h = 1; h <= num; h++) {
						Object[] barcodecellandtype = DocumentLayouts.createBarQRCodeCell(options, code, text, wid, alt, cb);
						table.addCell((PdfPCell)barcodecellandtype[0]);
					}
				}else{
					for (int h = 1; h <= num; h++) {
						PdfPCell qrcell = DocumentLayouts.createPdfPCell((boolean)options.get("withborders"), text, alt);

						table.addCell(qrcell);
					}
				}

			}
			// completeRow pads the last partial row so it is not dropped when the table is added.
			table.completeRow();
			doc.add(table);
		} catch (DocumentException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		
		if(notifyemptycode){
			new NabirioDialog("notifyemptycodefieldstext", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
		}
		
		// The document must be closed before the temporary file is reread below. close also runs
		// after a caught exception, so a partial file may still be processed.
		doc.close();
		// Only the exact "Roll w7cm" value goes to cutter. Any other format, including unlisted
		// roll names that used the single-column layout, gets page numbers instead.
		if(!options.get("pageformat").toString().equalsIgnoreCase("Roll w7cm")){
			pageStamper();
		}else{
			try {
				cutter(tempfile);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		}
	}

	public void cutter(String INTERMEDIATE)
			throws IOException, DocumentException {
		PdfReader reader = new PdfReader(INTERMEDIATE);
		PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(getSavedFilePath()));

		// find the text margins of the first page
		PdfReaderContentParser parser = new PdfReaderContentParser(reader);
		// Text margins are taken from page 1 only; the roll layout makes a single page of height
		// 14400.
		TextMarginFinder finder = parser.processContent(1, new TextMarginFinder());
		// crop the page down to the lowest text line
		PdfDictionary page = reader.getPageN(1);
		// The crop box keeps the full width and top but moves the bottom up to the lowest text
		// found, removing the unused part of the long page.
		page.put(PdfName.CROPBOX,
				new PdfArray(new float[]{dim.getLeft(), finder.getLly(), dim.getRight(), dim.getTop()}));
		stamper.close();
		reader.close();
		File f = new File(tempfile);
		// The intermediate file is deleted only when cropping finished without an exception.
		f.delete();
	}

	public void pageStamper() {
		try {
			PdfReader reader = new PdfReader(tempfile);
			PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(savefile));
			BaseFont bf = BaseFont.createFont(BaseFont.COURIER, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);

			// Page numbers are counted from 1. Each page gets "i di n" in 8pt Courier at x 280, y
			// 10, drawn under the existing content.
			for (int i = 1; i <= reader.getNumberOfPages(); i++) {
				PdfContentByte under = stamper.getUnderContent(i);
				under.setFontAndSize(bf, 8);
				under.beginText();
				under.setTextMatrix(280, 10);
				under.showText(i + " di " + reader.getNumberOfPages());
				under.endText();
			} 
			stamper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The finally block removes the temporary file even when stamping fails, so only
			// savefile can remain.
			File oldfile = new File(tempfile);
			oldfile.delete();
		}

	}

}
