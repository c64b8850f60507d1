/*
 * Builds a landscape PDF report of a list of objects as a borderless table, one column per header
 * label, and saves it under the configured document directory. The run method writes the table to
 * a temporary file; pageStamper then copies it to the final file with page numbers stamped on each
 * page and deletes the temporary file. Each cell's type and format come from the first object's
 * field types. Integer, double and long values are read as text from components the GUI factory
 * builds after being bound to the current object.
 */
package rendering;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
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

import evbenor.sensiblecomponents.SensibleComboBox;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import run.GenericObject;
import run.SystemMemory;

public class CompactListRendering<T extends GenericObject> implements Runnable{
	
	/**
	 * Rows of the report; the first element also supplies the field types for every row, so the
	 * list must not be empty.
	 */
	ArrayList<T> objects;
	/**
	 * Field labels, used both to look up values and types on the objects and as keys into the
	 * language bundle for the column titles.
	 */
	String[] headers;
	PdfPTable table;
	/**
	 * The temporary file is written first and deleted after page stamping; savefile holds the
	 * finished report.
	 */
	String tempfile,savefile;
	/**
	 * Returns null until run has built the file names.
	 */
	public String getSavedFilePath()
	{
		return savefile;
	}
    /**
     * Keys read here are pageformat, title, footer, codesas2dimg, labelwidth and labelheight.
     */
    HashMap<String,?> options;
    ResourceBundle transl;
    GuiComponentAbstractFactory<?> guiFactory;
    
	public CompactListRendering(GuiComponentAbstractFactory<?> guiFactory,ArrayList<T> objects, String[] headers, HashMap<String,?> options,
			ResourceBundle lang) {
		this.guiFactory=guiFactory;
		
		this.options=options; //rendering options
		
		this.objects=objects; //the object array
		this.headers=headers;//fields array

		//label language
		transl=lang;

	}
	
	private PdfWriter docWriter;

	public void run() 
	{
		
		String savingdir=SystemMemory.programConfig.getStringValue("docdir");
		File savedir=new File(savingdir+File.separator);
		if(!savedir.exists())
			savedir.mkdirs();

		tempfile=savingdir+File.separator+DataConverter.actualDashDateHourSeconds()+" report"+"temp"+".pdf";
		savefile=savingdir+File.separator+DataConverter.actualDashDateHourSeconds()+" report"+".pdf";

		String pageType=(String) options.get("pageformat");
		Document doc;
		// Only the exact value "A3" selects A3; any other value gives A4, and both are rotated to
		// landscape.
		if(pageType.equals("A3"))
			doc= new Document(PageSize.A3.rotate());
		else
			doc= new Document(PageSize.A4.rotate());

		try{

			docWriter=PdfWriter.getInstance(doc, new FileOutputStream(tempfile));

			doc.open();
			PdfContentByte cb = docWriter.getDirectContent();

			// Widths set below are relative weights, not points. For example, headers typed
			// string, integer and double give weights 3, 2 and 2, so the string column takes 3/7
			// of the page width.
			table = new PdfPTable(headers.length);
			table.setWidthPercentage(100);
			table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			//set pdf table header rows to repeat (repeat the header in all the pages)
			int[] widths=new int[headers.length];

			//load access and update methods information
			GenericObject prototype=objects.get(0);

			for(int i=0;i<headers.length;i++)
			{
				String columnname=headers[i];
				String coltype=prototype.findTypeFromLabel(columnname);
				if(coltype.equalsIgnoreCase("string"))
					widths[i]=3;
				else if(coltype.equalsIgnoreCase("boolean"))
					widths[i]=2;
				else if(coltype.equalsIgnoreCase("integer"))
					widths[i]=2;
				else if(coltype.equalsIgnoreCase("double"))
					widths[i]=2;
				else if(coltype.equalsIgnoreCase("long"))
					widths[i]=3;
			}
			table.setWidths(widths);
			// The five rows added before the data (issuer name, title, blank spacer, column
			// titles, footer) are header rows repeated on each page. Footer rows are counted
			// inside them, so the last of the five is moved to the bottom of each page instead.
			table.setHeaderRows(5);
			table.setFooterRows(1);
			table.setExtendLastRow(true);

			String ragsocint="";
			// The issuer line is either the single declared name or the prefix, name and surname
			// joined by spaces.
			if(SystemMemory.licenseConfig.isStringFieldDeclared("salername"))
				ragsocint+=	SystemMemory.licenseConfig.getStringValue("salername");
			else
				ragsocint+= SystemMemory.licenseConfig.getStringValue("snameprefix")+" "
					+SystemMemory.licenseConfig.getStringValue("sname")+" "
					+SystemMemory.licenseConfig.getStringValue("ssurname");

			PdfPCell firstRow=new PdfPCell(new Paragraph(ragsocint,DocumentLayouts.totalefield));
			firstRow.setBorder(Rectangle.NO_BORDER);
			firstRow.setColspan(headers.length);
			firstRow.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(firstRow);

			PdfPCell intestation=new PdfPCell(new Paragraph(options.get("title").toString(),DocumentLayouts.emittente));
			intestation.setBorder(Rectangle.NO_BORDER);
			intestation.setColspan(headers.length);
			intestation.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(intestation);
			PdfPCell blank=new PdfPCell(new Paragraph(Chunk.NEWLINE));
			blank.setBorder(Rectangle.NO_BORDER);
			blank.setColspan(headers.length);
			blank.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(blank);
			//column headers
			for(String columnname:headers)
			{
				PdfPCell columnCell=new PdfPCell(new Paragraph(transl.getString(columnname),DocumentLayouts.importilabel));
				columnCell.setBorder(Rectangle.NO_BORDER);
				columnCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(columnCell);
			}

			//table footer row
			PdfPCell footer=new PdfPCell(new Paragraph(options.get("footer").toString(),DocumentLayouts.importilabel));
			footer.setBorder(Rectangle.NO_BORDER);
			footer.setColspan(headers.length);
			table.addCell(footer);

			for(int i=0;i<objects.size();i++)
			{
				if(i+1==0)
				{
					doc.add(table);
					table.deleteBodyRows();
					table.setSkipFirstHeader(true);
				}
				GenericObject object=objects.get(i);
				// Must run before the component factory calls below, because the integer, double
				// and long cells read their text from components built for this bound object.
				guiFactory.setRelatedObject(object);
				for(int j=0;j<headers.length;j++)
				{
					String columnname=headers[j];
					String typeoflabel=prototype.findTypeFromLabel(columnname);

					if(typeoflabel.equalsIgnoreCase("string"))
					{
						// Only string columns whose label contains "code", in any letter case, can
						// be drawn as images; other string cells are centred text.
						if(columnname.toLowerCase().contains("code"))
						{
							//its a codes column
							if((Boolean) ((options.get("codesas2dimg")))  &&
									object.getValue(headers[j]).toString().length()>2)
							{

								// The label size options are multiplied by 28; for example, a
								// labelwidth of 2.0 gives w = 56.
								float w=(float)((Double)options.get("labelwidth")*28);
								float h=(float)((Double)options.get("labelheight")*28);

								// Only the first element of the returned array is used, as the
								// cell; the direct content is passed in so the code can be drawn
								// on it.
								PdfPCell fieldCell=(PdfPCell) DocumentLayouts.createBarQRCodeCell(options,
										object.getValue(headers[j]).toString(),"",w,h, cb)[0];
								fieldCell.setBorder(Rectangle.NO_BORDER);
								fieldCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								table.addCell(fieldCell);
							}
							else
							{
								PdfPCell fieldCell=new PdfPCell(new Paragraph(object.getValue(headers[j]).toString(),DocumentLayouts.field));
								fieldCell.setBorder(Rectangle.NO_BORDER);
								fieldCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								table.addCell(fieldCell);
							}
						}
						else
						{
							PdfPCell fieldCell=new PdfPCell(new Paragraph(object.getValue(headers[j]).toString(),DocumentLayouts.field));
							fieldCell.setBorder(Rectangle.NO_BORDER);
							fieldCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							table.addCell(fieldCell);
						}
					}

					if(typeoflabel.equalsIgnoreCase("boolean"))
					{
						String value;
						if(object.getBooleanValue(columnname))
							value=SystemMemory.getUserCommonLangMod().getString("yes");
						else 
							value=SystemMemory.getUserCommonLangMod().getString("no");
						PdfPCell fieldCell=new PdfPCell(new Paragraph(value,DocumentLayouts.field));
						fieldCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						fieldCell.setBorder(Rectangle.NO_BORDER);
						table.addCell(fieldCell);
					}

					if(typeoflabel.equalsIgnoreCase("integer"))
					{
						JComponent comp=guiFactory.createIntegerTextComponent(columnname);
						String text="";
						// A combo box's text is taken from its editor component, which is cast to
						// a text component; any other component type leaves the cell empty.
						if(comp instanceof JTextComponent)
							text=((JTextComponent)comp).getText();
						else if(comp instanceof SensibleComboBox)
							text=((JTextComponent)((SensibleComboBox)comp).getEditor().getEditorComponent()).getText();

						PdfPCell fieldCell=new PdfPCell(new Paragraph(text,DocumentLayouts.field));
						fieldCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						fieldCell.setBorder(Rectangle.NO_BORDER);
						table.addCell(fieldCell);
					}

					if(typeoflabel.equalsIgnoreCase("double"))
					{
						JComponent comp=guiFactory.createDoubleTextComponent(columnname);
						String text="";
						if(comp instanceof JTextComponent)
							text=((JTextComponent)comp).getText();
						else if(comp instanceof SensibleComboBox)
							text=((JTextComponent)((SensibleComboBox)comp).getEditor().getEditorComponent()).getText();

						PdfPCell fieldCell=new PdfPCell(new Paragraph(text,DocumentLayouts.field));
						fieldCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						fieldCell.setBorder(Rectangle.NO_BORDER);
						table.addCell(fieldCell);

					}
					if(typeoflabel.equalsIgnoreCase("long"))
					{
						// Unlike the integer and double cases, the long component is cast straight
						// to a text component without a type check.
						PdfPCell fieldCell=new PdfPCell(new Paragraph(((JTextComponent) guiFactory.createLongTextComponent(columnname)).getText(),DocumentLayouts.field));
						fieldCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						fieldCell.setBorder(Rectangle.NO_BORDER);
						table.addCell(fieldCell);
					}
				}
				// One empty cell per column adds a blank spacer row after each object; these cells
				// take the table's default cell style, which has no border.
				for(int j=0;j<headers.length;j++)
					table.addCell("");
			}

			doc.add(table);
		}
		catch (DocumentException e) {
			e.printStackTrace();
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The document is closed and stamping is attempted even after a failure, because
		// exceptions here are only printed.
		doc.close();

		pageStamper(); //add page numbers
	}


	//page number stamp
	public void pageStamper(){
		PdfReader reader;
		try{
			reader = new PdfReader(tempfile);
			PdfStamper stamper = new PdfStamper(reader,
					new FileOutputStream(savefile));

			BaseFont bf = BaseFont.createFont(BaseFont.COURIER, BaseFont.CP1252,BaseFont.NOT_EMBEDDED);

			// Page numbers are 1-based in the reader, hence the loop runs from 1 up to and
			// including the page count.
			for (int i = 1; i <= reader.getNumberOfPages(); i++) {
				PdfContentByte under = stamper.getUnderContent(i);
				under.setFontAndSize(bf, 8);
				under.beginText();
				under.setTextMatrix(280, 25);
				under.showText(i+" di "+reader.getNumberOfPages());
				under.endText();
			}

			// Closing the stamper is what writes the stamped copy to savefile.
			stamper.close();

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			File oldfile=new File(tempfile);
			oldfile.delete();
		}
	}



}
