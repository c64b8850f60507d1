/*
 * Builds a PDF sheet of barcode or QR labels, one code per object, by joining the values of the
 * listed columns into a code string and adding that many label cells to a table sized to the
 * chosen page format. The table is written to a timestamped temporary file, which is then
 * rewritten to the final file and deleted. For A4 and A3 each page is stamped with a page counter.
 * For the roll format the single tall page is cropped to its content. run must finish before
 * getSavedFilePath returns a path, and cutter needs dim, which only the roll branch sets.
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

public class BarcodeRenderer implements Runnable {

	ArrayList<GenericObject> objects;
	String[] headers;
	PdfPTable table;
	String tempfile,savefile;
	/**
	 * Read keys include label and border sizes, pageformat, withborders, startfromlabelnumber,
	 * numberofcopy and barcodeformat; a missing key fails with an exception in run.
	 */
	HashMap<String,?> options;
	ResourceBundle transl;
	
	GuiComponentAbstractFactory<?> guiFactory ;
	/**
	 * Page rectangle of the single-column layout, read again by cutter to build the crop box.
	 */
	Rectangle dim ;	
	
	/**
	 * Set when any object yields a code shorter than 3 characters, so one warning is shown after
	 * the whole run instead of one per object.
	 */
	private boolean notifyemptycode;
	
	public String getSavedFilePath() {
		return savefile;
	}
	
	public BarcodeRenderer(GuiComponentAbstractFactory<?> guiFactory,ArrayList<GenericObject> objects,String[] headers, 
			HashMap<String,?> options,ResourceBundle lang) 
	{
		this.guiFactory=guiFactory;
		this.options = options;
		this.objects = objects;
		this.headers = headers;
		this.transl=lang;
		notifyemptycode = false;
	}
	public void run()
	{		
		// Output folder under the configured document directory, created with parents on first
		// use.
		String savingdir = SystemMemory.programConfig.
				getStringValue("docdir") + File.separator + "EAN e QR";
		File svd = new File(savingdir + File.separator);
		if(!svd.exists()){
			svd.mkdirs();
		}		
		tempfile = savingdir + File.separator + 
				DataConverter.actualDashDateHourSeconds() + "temp.pdf";
		savefile = savingdir + File.separator+
				DataConverter.actualDashDateHourSeconds() + ".pdf";
		
		Document doc = new Document();
		PdfWriter docWriter = null;
		final int pxtopt = 1,pttopx = 1;
		float alt = 0,wid;
		
		double larghezza = Double.parseDouble(
				options.get("labelwidth").toString());
		double altezza = Double.parseDouble(
				options.get("labelheight").toString());
		// Label size comes from the options multiplied by 28; for example a label width of 5 gives
		// 140 for wid.
		wid = (float)(larghezza*pttopx*28);
		alt = (float) (altezza*pxtopt*28);
		
		float pw = 0;
		float pa = 0;				
		double leftpageborder = Double.parseDouble(
				options.get("leftpageborder").toString());
		double toppageborder = Double.parseDouble(
				options.get("toppageborder").toString());		
		// With leftpageborder 1 the side margins are 28 each.
		pw = (float)(leftpageborder*pttopx*28);
		pa = (float)(toppageborder*pttopx*28);		
		
		try {
			docWriter = PdfWriter.getInstance(doc,new FileOutputStream(tempfile));
			doc.addAuthor("Acme Labs");
			doc.addCreationDate();
			doc.addCreator("acme.example");
			doc.addTitle("Acme Barcode and QRCode");
			doc.setMargins(pw, pw, pa, pa);	
			
			if(options.get("pageformat").toString().equalsIgnoreCase("a4")){
				doc.setPageSize(PageSize.A4);	
				// Columns are whatever fits in the 595 wide A4 page less both side margins; for
				// example wid 140 and pw 28 give (595-56)/140 = 3.85, truncated to 3.
				int columnsnumber = (int)((595f - 2*pw)/wid);
				table = new PdfPTable(columnsnumber);
				table.setWidthPercentage(100);	
				
				float[] dimarr = new float[columnsnumber];
				for(int i = 0;i<dimarr.length;i++){
					dimarr[i] = wid;
				}
				
				// Every column gets the fixed label width and the width is locked, so leftover
				// page width stays empty instead of stretching the labels.
				table.setTotalWidth(dimarr);
				table.setLockedWidth(true);
			}else if(options.get("pageformat").toString().equalsIgnoreCase("a3")){
				doc.setPageSize(PageSize.A3);	
				int columnsnumber = (int)((842f - 2*pw)/wid);
				table = new PdfPTable(columnsnumber);
				table.setWidthPercentage(100);	
				
				float[] dimarr = new float[columnsnumber];
				for(int i = 0;i<dimarr.length;i++){
					dimarr[i] = wid;
				}
				
				table.setTotalWidth(dimarr);
				table.setLockedWidth(true);
			}else{
				// Roll layout is one column on a 180 by 14400 page, tall enough that labels stay
				// on one page; the unused bottom is cropped away in cutter.
				dim = new Rectangle(180f,14400f);
				doc.setPageSize(dim);
				table = new PdfPTable(1);	
				table.setWidthPercentage(100);		
				table.getDefaultCell().setPaddingBottom(10);
			}
			
			doc.open();
			PdfContentByte cb = docWriter.getDirectContent();	
			
			if(!(Boolean)options.get("withborders"))
				table.getDefaultCell().setBorder(Rectangle.NO_BORDER);	
			
			// Blank cells of label height fill the first positions, so printing can resume on a
			// partly used sheet.
			int startposition = 
					Integer.parseInt(options.get("startfromlabelnumber").toString());
			for(int iblank=0;iblank<startposition;iblank++){
				table.addCell(DocumentLayouts.createPdfPCell(
						(Boolean)options.get("withborders"),"",alt));
			}
			
			int num = Integer.parseInt(options.get("numberofcopy").toString());
			// Column types are looked up on the first object only; an empty list throws here.
			GenericObject prototype = objects.get(0);
			for(int i=0;i<objects.size();i++)
			{			
				if(i+1 == 0){
					doc.add(table);
					table.deleteBodyRows();		
					table.setSkipFirstHeader(true);
				}
					
				GenericObject object = objects.get(i);
				// The factory is pointed at the current object before its text components are
				// built, so the integer, double and other branches read this object's values.
				guiFactory.setRelatedObject(object);
				String code = "";
				for(int j=0;j<headers.length;j++)
				{
					String columnname = headers[j];			
								
					if(prototype.findTypeFromLabel(columnname).
							equalsIgnoreCase("string")){
						code+=object.getValue(headers[j]).toString().trim();
					}else if(prototype.findTypeFromLabel(columnname).
							equalsIgnoreCase("boolean")){
						String value = "";
						if(object.getBooleanValue(columnname))
							value = SystemMemory.getUserCommonLangMod().getString("yes");
						else
							value = SystemMemory.getUserCommonLangMod().getString("no");
						code+=value;
					}else if(prototype.findTypeFromLabel(columnname).equalsIgnoreCase("integer")){	
						code += ((JTextComponent)guiFactory.
								createIntegerTextComponent(columnname)).getText();
					}else if(prototype.findTypeFromLabel(columnname).
							equalsIgnoreCase("double")){
						JComponent com1 = guiFactory.createDoubleTextComponent(columnname);
						String phr = "";
						// A double may come back as a combo box, whose text sits in its editor
						// component.
						if(com1 instanceof SensibleComboBox){
							phr += ((JTextComponent)((SensibleComboBox)com1).getEditor().
									getEditorComponent()).getText();	
						}else{
							phr += ((JTextComponent)com1).getText();
						}
						code+= phr;					
					}else{
						code+=((JTextComponent)guiFactory.
								createLongTextComponent(columnname)).getText();
					}
				}
					
				// For EAN formats any code that is not exactly 13 digits brings up a dialog, but
				// the code is still rendered below unless it is shorter than 3 characters.
				if(options.get("barcodeformat").toString().contains("EAN")&&
						(code.length() != 13 | !code.matches("\\d+"))){					
					new NabirioDialog("barcodeneedqrgenerationmessage",
							"commons", 
							NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("question.png"));
				}
				
				if(code.equals("") || code.length()<3){
					notifyemptycode = true;
				}else{	
					// Each copy gets a freshly built cell; only the first element of the returned
					// pair is used.
					for(int h=1;h<=num;h++)
					{
						Object[] barcodecellandtype = 
								DocumentLayouts.createBarQRCodeCell(options,code,"",wid,alt,cb);
						table.addCell((PdfPCell) barcodecellandtype[0]);
					}	
				}
			}
			
			// iText drops an unfinished last row, so it is padded with default cells to keep the
			// final labels.
			table.completeRow();
			doc.add(table);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		if(notifyemptycode){
			new NabirioDialog("notifyemptycodefieldstext",
					"commons", 
					NabirioDialog.OK_DIALOG,
					SystemMemory.imgSet.getImageIcon("warning.png"));
		}
		// Closed outside the try so the temporary file is finished even after a failure, before it
		// is read back.
		doc.close();		
		// Only the exact name "Roll w7cm", ignoring case, is cropped; any other format, including
		// other names that fell to the single-column layout, gets page numbers.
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
	
	/**
	 * Finds the lowest text on page 1 and sets the crop box from there up to the top of dim,
	 * hiding the empty rest of the tall page; the result goes to the save path and the temporary
	 * file is deleted. Only page 1 is cropped, and an exception skips the deletion.
	 */
	public void cutter(String intermediate) throws IOException, DocumentException{
		PdfReader reader = new PdfReader(intermediate);
		PdfStamper stamper = new PdfStamper(reader,new FileOutputStream(getSavedFilePath()));
		PdfReaderContentParser parser = new PdfReaderContentParser(reader);
		TextMarginFinder finder = parser.processContent(1,new TextMarginFinder());
		PdfDictionary page = reader.getPageN(1);
		page.put(PdfName.CROPBOX,new PdfArray(new float[]{dim.getLeft(),finder.getLly(),dim.getRight(),dim.getTop()}));		
		stamper.close();
		reader.close();
		File f = new File(tempfile);
		f.delete();
	}

	/**
	 * Writes "i di N" in 8 point Courier at position 280,10 under the content of every page. The
	 * temporary file is deleted in finally, even when stamping fails.
	 */
	public void pageStamper()
	{
		try {
			PdfReader reader = new PdfReader(tempfile);
			PdfStamper stamper = new PdfStamper(reader,new FileOutputStream(savefile));
			BaseFont bf = BaseFont.createFont(BaseFont.COURIER, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
			for(int i=1;i<=reader.getNumberOfPages();i++){				
	            PdfContentByte under = stamper.getUnderContent(i);
	            under.setFontAndSize(bf, 8);
	            under.beginText();
	            under.setTextMatrix(280,10);
	            under.showText(i + " di " + reader.getNumberOfPages());
	            under.endText();
			}
			stamper.close();			
		} catch (Exception e){
			e.printStackTrace();
		}finally{
			File oldfile = new File(tempfile);
			oldfile.delete();
		}
	}

}
