/*
 * Builds a GDPR consent form as an A4 PDF with iText and stores it in a GDPRDocs folder under the
 * configured document directory. Each constructor passes tagged contract text to
 * buildContractPart. That method turns <Titolo1>, <Titolo2> and <Consenso> markup into a
 * one-column table of heading, paragraph and consent-checkbox rows. The constructor then appends a
 * three-column signature block. The PDF is written to a temporary file named after the current
 * time, moved over the target name, and passed to GdprUtils.authorPrinter and then
 * GdprUtils.pageStamper. All the work happens inside the constructors, so callers read the
 * resulting location afterwards through gdprPdfSavePath.
 */
package gdpr;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import functions.DataConverter;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import run.SystemMemory;

import systemprinters.SystemPrinterService;

public class GdprPdfGenerator {
	
		/**
		 * Intermediate PDF path, named after the current time in milliseconds so it never shares a
		 * name with the final form file in the same folder.
		 */
		String tempFile;
		/**
		 * Final form location. It is assigned before any PDF work starts, so it holds a path even
		 * when generation later fails.
		 */
		String saveFile;
	
	/**
	 * Builds the form from the contract and tutor texts passed in and leaves the date as a blank
	 * line to fill by hand. It always writes to the fixed name ModelloConsensoTrattamento.pdf, so
	 * each call replaces the previous form. Afterwards it opens the result and, when the
	 * opensystemprinterwindow setting is true, also sends it to the system printer.
	 */
	public GdprPdfGenerator(boolean insertTutorSection, boolean blank,String incontract,String intutorContract) {
		
		GregorianCalendar gc=new GregorianCalendar();
		
		// docdir comes from the global program configuration; mkdirs creates the folder together
		// with any missing parent folders on first use.
		String savingdir=SystemMemory.programConfig.getStringValue("docdir")+File.separator+"GDPRDocs"+File.separator;
		File savedir=new File(savingdir);
		if (!savedir.exists()) savedir.mkdirs(); 
				
		tempFile=savedir+File.separator+gc.getTimeInMillis()+".pdf";
		
		saveFile=savedir+File.separator+"ModelloConsensoTrattamento"+".pdf";
		
		Document doc=new Document(PageSize.A4);
		
		try {
			// The writer is bound to the temporary file, not to saveFile, so an existing form at
			// saveFile is only replaced after the new one has been closed without an exception.
			PdfWriter.getInstance(doc, new FileOutputStream(tempFile));
            doc.open();
            // Outer single-column table: each addCell below becomes one full-width row, in the
            // order contract, optional tutor contract, signature block.
            PdfPTable table=new PdfPTable(1);
            table.setWidthPercentage(100f);
            
    		table.addCell(buildContractPart(incontract));

            Font font=new Font(Font.FontFamily.HELVETICA,13,Font.BOLD,BaseColor.BLACK);
            
            PdfPCell firmatutore=null;
            PdfPCell firmatutorefield=null;

    		// The tutor cells stay null unless insertTutorSection is true; the signature grid adds
    		// them only under the same condition, so a null cell is never added.
    		if (insertTutorSection) {
    			table.addCell(buildContractPart(intutorContract));
    			firmatutore=new PdfPCell (new Phrase("Firma del Tutore",font));
                firmatutore.setHorizontalAlignment(Element.ALIGN_CENTER);
                firmatutore.setBorder(Rectangle.NO_BORDER);
                
                firmatutorefield=new PdfPCell (new Phrase("__________________",font));
                firmatutorefield.setHorizontalAlignment(Element.ALIGN_CENTER);
                firmatutorefield.setBorder(Rectangle.NO_BORDER);

    		}
    		
            PdfPCell firmatext=new PdfPCell (new Phrase("Firma Cliente",font));
            firmatext.setHorizontalAlignment(Element.ALIGN_CENTER);
            firmatext.setBorder(Rectangle.NO_BORDER);
            
            PdfPCell firmafield=new PdfPCell (new Phrase("__________________",font));
            firmafield.setHorizontalAlignment(Element.ALIGN_CENTER);
            firmafield.setBorder(Rectangle.NO_BORDER);
            
            PdfPCell space1=new PdfPCell();
            space1.setBorder(Rectangle.NO_BORDER);

            PdfPCell space2=new PdfPCell();
            space2.setBorder(Rectangle.NO_BORDER);

            // Three-column signature grid filled row by row with six cells. With a tutor the rows
            // are Data | Firma Cliente | Firma del Tutore, then empty | line | line. Without a
            // tutor they are Data | empty | Firma Cliente, then empty | empty | line, which puts
            // the client signature in the right-hand column.
            PdfPTable firmatab=new PdfPTable(3);
            firmatab.setWidthPercentage(100f);
                        
            Phrase ph=new Phrase("Data: ______________");
            
            PdfPCell datalabel=new PdfPCell(ph);
            datalabel.setBorder(Rectangle.NO_BORDER);
            firmatab.addCell(datalabel);

            PdfPCell dataspace=new PdfPCell();
            dataspace.setBorder(Rectangle.NO_BORDER);
            
            if (insertTutorSection) {
            	firmatab.addCell(firmatext);
            	firmatab.addCell(firmatutore);
            	firmatab.addCell(dataspace);
                firmatab.addCell(firmafield);
                firmatab.addCell(firmatutorefield);
            }
            else {
            	firmatab.addCell(space1);
                firmatab.addCell(firmatext);
                firmatab.addCell(dataspace);
                firmatab.addCell(space2);
                firmatab.addCell(firmafield);
            }
            // Both branches supply exactly six cells, which make two full rows of three, so
            // completeRow has nothing to pad here.
            firmatab.completeRow();

            // Nesting the grid inside a borderless cell lets it sit as one more row of the
            // single-column outer table.
            PdfPCell firmaCell=new PdfPCell();
            firmaCell.setBorder(Rectangle.NO_BORDER);
            firmaCell.addElement(firmatab);
            table.addCell(firmaCell);

            table.completeRow();
            doc.add(table);

            // Closing the document finishes writing the temporary file; the move below needs that
            // complete file.
            doc.close();
            
        	// il modulo gia' creato prima si sostituisce
        	Files.move(new File(tempFile).toPath(), new File(saveFile).toPath(), StandardCopyOption.REPLACE_EXISTING);
        	
        	// Both post-processing calls work on the file at saveFile, so they must come after the
        	// move. The same order, authorPrinter first and pageStamper second, is used in both
        	// constructors.
        	GdprUtils.authorPrinter(saveFile);
            GdprUtils.pageStamper(saveFile);
	        // Desktop.open hands the file to the platform's default PDF viewer. Desktop.getDesktop
	        // throws where desktop support is missing, and that exception lands in the catch
	        // below.
	        Desktop.getDesktop().open(new File(saveFile)); 
	        if (SystemMemory.programConfig.getBooleanValue("opensystemprinterwindow")) SystemPrinterService.printWithSystemPrinter(saveFile); 
        
		} catch (Exception e) {
			// Any failure, from opening the output stream to printing, is only printed. The
			// constructor still returns normally, and saveFile keeps its path whether or not a
			// complete file was produced there.
			e.printStackTrace();
		}
	}

	/**
	 * Takes the contract already formatted and loads the tutor text from
	 * GdprUtils.getTutorContract() when a tutor section is wanted. The output is named after
	 * fileName, and the date cell shows the current date from DataConverter.actualDate(). Unlike
	 * the other constructor, it neither opens nor prints the file; callers find it through
	 * gdprPdfSavePath.
	 */
	public GdprPdfGenerator(boolean insertTutorSection, String formattedContract, String fileName) {
		GregorianCalendar gc=new GregorianCalendar();
		
		String savingdir=SystemMemory.programConfig.getStringValue("docdir")+File.separator+"GDPRDocs"+File.separator;
		File savedir=new File(savingdir);
		if (!savedir.exists()) savedir.mkdirs(); 
				
		tempFile=savedir+File.separator+gc.getTimeInMillis()+".pdf";
		
		// fileName is used as given with .pdf appended; reusing a name replaces the earlier file
		// through the REPLACE_EXISTING move below.
		saveFile=savedir+File.separator+fileName+".pdf";
		
		Document doc=new Document(PageSize.A4);
		
		try {
			PdfWriter.getInstance(doc, new FileOutputStream(tempFile));
            doc.open();
            PdfPTable table=new PdfPTable(1);
            table.setWidthPercentage(100f);
            
            table.addCell(buildContractPart(formattedContract));
            
            PdfPCell firmatutore=null;
            PdfPCell firmatutorefield=null;
            
            Font font=new Font(Font.FontFamily.HELVETICA,13,Font.BOLD,BaseColor.BLACK);
            
    		if (insertTutorSection) {
    			table.addCell(buildContractPart(GdprUtils.getTutorContract()));
    			
    		    
    			firmatutore=new PdfPCell (new Phrase("Firma del Tutore",font));
                firmatutore.setHorizontalAlignment(Element.ALIGN_CENTER);
                firmatutore.setBorder(Rectangle.NO_BORDER);
                
                // In this constructor the two signature lines use the default Phrase font, while
                // the captions above them use the bold 13-point font.
                firmatutorefield=new PdfPCell (new Phrase("__________________"));
                firmatutorefield.setHorizontalAlignment(Element.ALIGN_CENTER);
                firmatutorefield.setBorder(Rectangle.NO_BORDER);

    		}
    		
            PdfPCell firmatext=new PdfPCell (new Phrase("Firma del Cliente",font));
            firmatext.setHorizontalAlignment(Element.ALIGN_CENTER);
            firmatext.setBorder(Rectangle.NO_BORDER);
            
            PdfPCell firmafield=new PdfPCell (new Phrase("__________________"));
            firmafield.setHorizontalAlignment(Element.ALIGN_CENTER);
            firmafield.setBorder(Rectangle.NO_BORDER);
            
            PdfPCell space1=new PdfPCell();
            space1.setBorder(Rectangle.NO_BORDER);

            PdfPCell space2=new PdfPCell();
            space2.setBorder(Rectangle.NO_BORDER);

            PdfPTable firmatab=new PdfPTable(3);
            firmatab.setWidthPercentage(100f);
                        
            // The date cell is built from a plain label chunk followed by the current date string,
            // where the other constructor prints a blank line to fill by hand.
            Chunk datc=new Chunk("Data: ");
            Phrase ph=new Phrase();
            ph.add(datc);
            ph.add(DataConverter.actualDate());
            
            PdfPCell datalabel=new PdfPCell(ph);
            datalabel.setBorder(Rectangle.NO_BORDER);
            firmatab.addCell(datalabel);

            PdfPCell dataspace=new PdfPCell();
            dataspace.setBorder(Rectangle.NO_BORDER);
            
            if (insertTutorSection) {
            	firmatab.addCell(firmatext);
            	firmatab.addCell(firmatutore);
            	firmatab.addCell(dataspace);
                firmatab.addCell(firmafield);
                firmatab.addCell(firmatutorefield);
            }
            else {
            	firmatab.addCell(space1);
            	firmatab.addCell(firmatext);
            	firmatab.addCell(dataspace);
            	firmatab.addCell(space2);
            	firmatab.addCell(firmafield);
            }
            firmatab.completeRow();

            PdfPCell firmaCell=new PdfPCell();
            firmaCell.setBorder(Rectangle.NO_BORDER);
            firmaCell.addElement(firmatab);
            table.addCell(firmaCell);
            
            table.completeRow();
            doc.add(table);
            doc.close();
            
        	// il modulo gia' creato prima si sostituisce
        	Files.move(new File(tempFile).toPath(), new File(saveFile).toPath(), StandardCopyOption.REPLACE_EXISTING);
        	
        	GdprUtils.authorPrinter(saveFile);
        	GdprUtils.pageStamper(saveFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the pair of tick-box choices as one borderless two-column row in bold 9-point text.
	 * Only the first label is centered; the second keeps the cell's default alignment. The row is
	 * returned as a cell so buildContractPart can add it like any other row wherever a <Consenso>
	 * tag appears.
	 */
	private PdfPCell consenso() {
		Font field=new Font(Font.FontFamily.HELVETICA,9,Font.BOLD,BaseColor.BLACK);
		
		PdfPTable table=new PdfPTable(2);
        table.setWidthPercentage(100f);
		
		String consentText="[ ]  ACCONSENTO al Trattamento dei dati";
		Phrase cfield=new Phrase(consentText,field);
		PdfPCell c=new PdfPCell(cfield);
		c.setHorizontalAlignment(Element.ALIGN_CENTER);
		c.setBorder(Rectangle.NO_BORDER);
		
		String notConsentText="[ ]  NON ACCONSENTO al Trattamento dei dati";
		Phrase notcfield=new Phrase(notConsentText,field);
		PdfPCell notc=new PdfPCell(notcfield);
		notc.setBorder(Rectangle.NO_BORDER);
		
		table.addCell(c);
		table.addCell(notc);
		table.completeRow();
		
		PdfPCell cell=new PdfPCell(table);
		cell.setBorder(Rectangle.NO_BORDER);
		return cell;
	}
	
	/**
	 * Top-level heading cell: 12-point bold Helvetica, centered, no border.
	 */
	private PdfPCell titolo1Cell(String titolo1) {
		Font tit1font=new Font(Font.FontFamily.HELVETICA,12,Font.BOLD,BaseColor.BLACK);
		PdfPCell titolocell=new PdfPCell(new Phrase(titolo1,tit1font));
		titolocell.setHorizontalAlignment(Element.ALIGN_CENTER);
		titolocell.setBorder(Rectangle.NO_BORDER);
		return titolocell;
	}

	/**
	 * Sub-heading cell: 10-point bold Helvetica, left-aligned, no border.
	 */
	private PdfPCell titolo2Cell(String titolo2) {
		Font tit2font=new Font(Font.FontFamily.HELVETICA,10,Font.BOLD,BaseColor.BLACK);
		Phrase cfield=new Phrase(titolo2,tit2font);
		PdfPCell titolocell=new PdfPCell(cfield);
		titolocell.setHorizontalAlignment(Element.ALIGN_LEFT);
		titolocell.setBorder(Rectangle.NO_BORDER);
		return titolocell;
	}

	/**
	 * Body text cell: 9-point regular Helvetica, left-aligned, no border; used for every run of
	 * text outside headings.
	 */
	private PdfPCell paragraphCell(String parag) {
		Font textfont=new Font(Font.FontFamily.HELVETICA,9,Font.NORMAL,BaseColor.BLACK);
		Phrase cfield=new Phrase(parag,textfont);
		PdfPCell parcell=new PdfPCell(cfield);
		parcell.setHorizontalAlignment(Element.ALIGN_LEFT);
		parcell.setBorder(Rectangle.NO_BORDER);
		return parcell;
	}
	
		// Turns contract text tagged with <Titolo1>, <Titolo2> and <Consenso> into title, paragraph and consent cells
		private PdfPCell buildContractPart(String contract) {
			// One-column result table: every heading, paragraph or consent block the parser emits
			// becomes its own row, in document order.
			PdfPTable table=new PdfPTable(1);
	        table.setWidthPercentage(100f);
			
			// These three replacements put spaces around every tag. For example,
			// <Titolo1>Info</Titolo1> becomes " <Titolo1> Info </Titolo1> ", and back-to-back tags
			// written as >< end up separated by three spaces. A null contract throws here, and the
			// exception reaches the constructor's catch.
			contract=contract.replaceAll("><", "> <");
			contract=contract.replaceAll(">", "> ");
			contract=contract.replaceAll("<", " <");

			// The delimiters come from GdprUtils.getKeywords(). With returnDelims false they are
			// dropped and only the text between them is returned, so a token may still hold a
			// whole tag, text on both sides of a tag, or both.
			StringTokenizer st=new StringTokenizer(contract, GdprUtils.getKeywords(),false);

			
			String inizioT1="<Titolo1>";
			String inizioT2="<Titolo2>";
			String fineT1="</Titolo1>";
			String fineT2="</Titolo2>";
			String cons="<Consenso>";
			// Tags are stripped with replaceAll and this empty replacement. None of the tag
			// strings contains a regex metacharacter, so each one matches literally.
			String replacement="";
			// Text gathered so far for the currently open heading or paragraph; each is emitted as
			// a cell and reset to empty when its block ends.
			String titolo1text="";
			String paragrafotext="";
			String titolo2text="";
			
			// Flags for the block that is open. Together with the token's content they pick the
			// branch below, checked in this order: level-one heading, consent tag, level-two
			// heading, otherwise plain paragraph text.
			boolean titoloincorso=false;
			boolean titolo2incorso=false;
			boolean paragincorso=false;
			
			while (st.hasMoreTokens()) {
				String token=st.nextToken();
			
				// Entered when the token carries an opening level-one tag or a level-one heading
				// is already open. The inner loop further down then takes tokens until a closing
				// tag appears.
				if (token.contains(inizioT1)==true || titoloincorso==true) {
					if (titoloincorso==false) {
						// A bare opening tag first flushes any pending paragraph, so the paragraph
						// row comes before the heading row.
						if (token.equals(inizioT1)==true) {
							if (paragincorso==true) {
								table.addCell(paragraphCell(paragrafotext));
								paragincorso=false;
								paragrafotext="";
							}
							
							titoloincorso=true;
							titolo1text="";
						}
						else {
							// These substrings stay in range because the token contains the tag
							// and is not equal to it, so it is longer than the tag. The prefix and
							// suffix show whether the tag sits at the start, at the end or in the
							// middle of the token.
							String tkinizio=token.substring(0,inizioT1.length());
							String tkfine=token.substring(token.length()-inizioT1.length(),token.length());
							if (tkinizio.equals(inizioT1)==true) {
								String testo=token.replaceAll(inizioT1, replacement);
								// Example: the token <Titolo1>Info</Titolo1> loses both tags and
								// is emitted at once as the heading Info. Without a closing tag,
								// the stripped text starts an open heading instead.
								if (testo.contains(fineT1)==true) {
									testo=testo.replaceAll(fineT1, replacement);
									table.addCell(titolo1Cell(testo));
									titolo1text="";
									titoloincorso=false;
								}
								else {
									titoloincorso=true;
									String tit=testo.replaceAll(cons, replacement);
									titolo1text=tit;
								}
								// A consent tag inside the same token adds the checkbox row after
								// the heading handling.
								if (testo.contains(cons)==true) {
									table.addCell(consenso());
								}
							}
							else if (tkfine.equals(inizioT1)==true) {
								// Tag at the end of the token: the text before it finishes
								// whatever block was open (paragraph, level-one or level-two
								// heading), and a new level-one heading is opened with empty text.
								String testo=token.replaceAll(inizioT1, replacement);
								if (paragincorso==true) {
									String testopar=testo.replaceAll(fineT1, replacement);
									testopar=testopar.replaceAll(fineT2, replacement);
									testopar=testopar.replaceAll(cons, replacement);
									paragrafotext+=" "+testopar;
									table.addCell(paragraphCell(paragrafotext));
									paragrafotext="";
									paragincorso=false;
								}
								else if (testo.contains(fineT1)==true){
									String titolo=testo.replaceAll(fineT1, replacement);
									titolo1text+=" "+titolo;
									table.addCell(titolo1Cell(testo));
									titolo1text="";
									titoloincorso=false;
								}
								else if (testo.contains(fineT2)==true) {
									String titolo=testo.replaceAll(fineT2, replacement);
									titolo2text+=" "+titolo;
									table.addCell(titolo2Cell(titolo2text));
									titolo2text="";
									titolo2incorso=false;
								}
								else if (testo.contains(cons)==true) {
									table.addCell(consenso());
								}
								titoloincorso=true;
								titolo1text="";
							}
							else {
								// Tag in the middle: split gives the text before it (parte1),
								// which closes the open block, and the text after it (parte2),
								// which starts the heading. Only the first two pieces are read.
								String[] parte=token.split(inizioT1);
								String parte1=parte[0];
								String parte2=parte[1];
								if (paragincorso==true) {
									paragrafotext+=" "+parte1.replaceAll(cons, replacement);
									table.addCell(paragraphCell(paragrafotext));
									paragrafotext="";
									paragincorso=false;
								}
								else if (parte1.contains(fineT1)==true){
									String titolo=parte1.replaceAll(fineT1, replacement);
									titolo1text+=" "+titolo;
									table.addCell(titolo1Cell(titolo1text));
									titolo1text="";
									titoloincorso=false;
								}
								else if (parte1.contains(fineT2)==true) {
									String titolo=parte1.replaceAll(fineT2, replacement);
									titolo2text+=" "+titolo;
									table.addCell(titolo2Cell(titolo2text));
									titolo2text="";
									titolo2incorso=false;
								}
								if (parte1.contains(cons)==true) {
									table.addCell(consenso());
								}
								titoloincorso=true;
								titolo1text="";
								if (parte2.contains(fineT1)) {
									String testo=parte2.replaceAll(fineT1, replacement);
									table.addCell(titolo1Cell(testo));
									titolo1text="";
									titoloincorso=false;
								}
								else {
									titoloincorso=true;
									String tit=parte2.replaceAll(cons, replacement);
									titolo1text=tit;
								}
								if (parte2.contains(cons)==true) {
									table.addCell(consenso());
								}
							}
						}
					}
					else {
						// A heading is already open from an earlier token, so the whole token is
						// added to the heading text.
						titolo1text+=" "+token;
						titoloincorso=true;
					}
					
					// Takes tokens into the heading until one contains </Titolo1>, then emits the
					// heading and breaks back to the outer loop. If tokens run out first, the
					// outer loop ends as well.
					while (st.hasMoreTokens()==true) {
						String tok=st.nextToken();
						if (tok.contains(fineT1)) {
							if (tok.equals(fineT1)==true) {
								table.addCell(titolo1Cell(titolo1text));
								titolo1text="";
								titoloincorso=false;
							}
							else {
								// Closing tag at the start of the token: the heading ends, and the
								// rest of the token opens the next block, which is a level-one
								// heading, a level-two heading, a consent row or a paragraph.
								String tkinizio=tok.substring(0,fineT1.length());
								String tkfine=tok.substring(tok.length()-fineT1.length(),tok.length());
								if (tkinizio.equals(fineT1)==true) {
									String testo=tok.replaceAll(fineT1, replacement);
									if (testo.contains(inizioT1)) {
										table.addCell(titolo1Cell(titolo1text));
										titoloincorso=true;
										titolo1text=testo.replaceAll(inizioT1, replacement);
									}
									else if (testo.contains(inizioT2)) {
										table.addCell(titolo1Cell(titolo1text));
										titoloincorso=false;
										titolo1text="";
										titolo2incorso=true;
										titolo2text=testo.replaceAll(inizioT2, replacement);
									}
									else {
										// A consent tag right after the closing tag emits the
										// heading and then the checkbox row, and returns to the
										// outer loop.
										if (testo.contains(cons)==true) {
											table.addCell(titolo1Cell(titolo1text));
											titoloincorso=false;
											titolo1text="";
											table.addCell(consenso());
											break;
										}
										else {
											table.addCell(titolo1Cell(titolo1text+" "+testo.replaceAll(cons, replacement)));
											titoloincorso=false;
											titolo1text="";
											paragincorso=true;
											paragrafotext=testo;
										}
									}
								}
								else if (tkfine.equals(fineT1)) {
									// Closing tag at the end of the token: the token's text is the
									// last part of the heading, which is emitted at once.
									String testo=tok.replaceAll(fineT1, replacement);
									titolo1text+=" "+testo;
									table.addCell(titolo1Cell(titolo1text));
									titoloincorso=false;
									titolo1text="";
									break;
								}
								else {
									// Closing tag in the middle: parte1 ends the heading, and
									// parte2 opens whichever block its own tag names, or else
									// starts a paragraph.
									String[] parte=tok.split(fineT1);
									String parte1=parte[0];
									String parte2=parte[1];
									titolo1text+=" "+parte1;
									table.addCell(titolo1Cell(titolo1text));
									titoloincorso=false;
									titolo1text="";
									if (parte2.contains(inizioT1)==true) {
										titoloincorso=true;
										titolo1text=parte2.replaceAll(inizioT1, replacement);
									}
									else if (parte2.contains(inizioT2)==true) {
										titolo2incorso=true;
										titolo2text=parte2.replaceAll(inizioT2, replacement);
									}
									else {
										paragincorso=true;
										paragrafotext=parte2;
									}
									if (parte2.contains(cons)==true) {
										table.addCell(titolo1Cell(titolo1text+" "+parte2.replaceAll(cons, replacement)));
										titoloincorso=false;
										titolo1text="";
										table.addCell(consenso());
										break;
									}
								}
							}
							table.addCell(titolo1Cell(titolo1text));
							titoloincorso=false;
							titolo1text="";
							break;
						}
						else {
							titolo1text+=" "+tok;
							titoloincorso=true;
						}
					}
				}
				
				else if (token.contains(cons)==true) {
					if (token.equals(cons)==false) {
						// 10 is the length of <Consenso>. The token contains the tag and is not
						// equal to it, so it has at least 11 characters. Example: abc<Consenso>def
						// has neither prefix nor suffix equal to the tag and is split into abc and
						// def.
						String tkinizio=token.substring(0,10);
						String tkfine=token.substring(token.length()-10,token.length());
						if (tkinizio.equals(cons)==false && tkfine.equals(cons)==false) {
							String[] testo=token.split(cons);
							// The text before the tag closes the heading its closing tag names, or
							// else is flushed as paragraph text, so the consent row always follows
							// it.
							if (testo[0].contains(fineT1)==true) {
								titolo1text+=" "+testo[0].replaceAll(fineT1, replacement);
								table.addCell(titolo1Cell(titolo1text));
								titolo1text="";
								titoloincorso=false;
							}
							else if (testo[0].contains(fineT2)==true) {
								titolo2text+=" "+testo[0].replaceAll(fineT2, replacement);
								table.addCell(titolo2Cell(titolo2text));
								titolo2text="";
								titolo2incorso=false;
							}
							else {
								paragrafotext+=" "+testo[0];
								table.addCell(paragraphCell(paragrafotext));
								paragrafotext="";
								paragincorso=false;
							}
							table.addCell(consenso());
							// split drops trailing empty strings, so testo can have a single
							// element when nothing follows the tag. Text after the tag starts a
							// heading if it holds an opening tag, and otherwise seeds the next
							// paragraph.
							if (testo.length>1) {
								if (testo[1].contains(inizioT1)==true) {
									titolo1text=testo[1].replaceAll(inizioT1, replacement);
									titoloincorso=true;
								}
								else if (testo[1].contains(inizioT2)==true) {
									titolo2text=testo[1].replaceAll(inizioT2, replacement);
									titolo2incorso=true;
								}
								else {
									paragrafotext=testo[1];
								}
							}
						}
						else if (tkinizio.equals(cons)==true) {
							// Tag at the start of the token: the consent row comes first, and the
							// remaining text opens the next block.
							table.addCell(consenso());
							String testo=token.replaceAll(cons, replacement);
							if (testo.contains(inizioT1)==true) {
								titolo1text=testo.replaceAll(inizioT1, replacement);
								titoloincorso=true;
							}
							else if (testo.contains(inizioT2)==true) {
								titolo2text=testo.replaceAll(inizioT2, replacement);
								titolo2incorso=true;
							}
							else {
								paragrafotext=testo;
							}
						}
						else {
							// Tag at the end of the token: the text before it closes its block
							// first, and then the consent row is added.
							String testo=token.replaceAll(cons, replacement);
							if (testo.contains(fineT1)==true) {
								titolo1text+=" "+testo.replaceAll(fineT1, replacement);
								table.addCell(titolo1Cell(titolo1text));
								titolo1text="";
								titoloincorso=false;
							}
							else if (testo.contains(fineT2)==true) {
								titolo2text+=" "+testo.replaceAll(fineT2, replacement);
								table.addCell(titolo2Cell(titolo2text));
								titolo2text="";
								titolo2incorso=false;
							}
							else {
								paragrafotext+=" "+testo;
								table.addCell(paragraphCell(paragrafotext));
								paragrafotext="";
								paragincorso=false;
							}
							table.addCell(consenso());
						}
					}
					else {
						// Bare consent token: a pending paragraph is flushed first so the checkbox
						// row comes after it.
						if (paragrafotext.length()>0) {
							table.addCell(paragraphCell(paragrafotext));
							paragrafotext="";
							paragincorso=false;
						}
						table.addCell(consenso());
					}
				}
				
				else if (token.contains(inizioT2)==true || titolo2incorso==true) {
					if (titolo2incorso==false) {
						if (token.equals(inizioT2)==true) {
							if (paragincorso==true) {
								table.addCell(paragraphCell(paragrafotext));
								paragincorso=false;
								paragrafotext="";
							}
							titolo2incorso=true;
							titolo2text="";
						}
						else {
							String tkinizio=token.substring(0,inizioT2.length());
							String tkfine=token.substring(token.length()-inizioT2.length(),token.length());
							if (tkinizio.equals(inizioT2)==true) {
								String testo=token.replaceAll(inizioT2, replacement);
								if (testo.contains(fineT2)==true) {
									testo=testo.replaceAll(fineT2, replacement);
									table.addCell(titolo2Cell(testo));
									titolo2text="";
									titolo2incorso=false;
								}
								else {
									titolo2incorso=true;
									String tit=testo.replaceAll(cons, replacement);
									titolo2text=tit;
								}
								if (testo.contains(cons)==true) {
									table.addCell(consenso());
								}
							}
							else if (tkfine.equals(inizioT2)==true) {
								String testo=token.replaceAll(inizioT2, replacement);
								if (paragincorso==true) {
									paragrafotext+=" "+testo.replaceAll(cons, replacement);
									table.addCell(paragraphCell(paragrafotext));
									paragrafotext="";
									paragincorso=false;
								}
								else if (testo.contains(fineT2)==true) {
									String titolo=testo.replaceAll(fineT2, replacement);
									titolo2text+=" "+titolo;
									table.addCell(titolo2Cell(titolo2text));
									titolo2text="";
									titolo2incorso=false;
								}
								else if (testo.contains(fineT1)==true){
									String titolo=testo.replaceAll(fineT1, replacement);
									titolo1text+=" "+titolo;
									table.addCell(titolo1Cell(titolo1text));
									titolo1text="";
									titoloincorso=false;
								}
								if (testo.contains(cons)==true) {
									table.addCell(consenso());
								}
								titoloincorso=true;
								titolo1text="";
							}
							else {
								String[] parte=token.split(inizioT2);
								String parte1=parte[0];
								String parte2=parte[1];
								if (paragincorso==true) {
									paragrafotext+=" "+parte1.replaceAll(cons, replacement);
									table.addCell(paragraphCell(paragrafotext));
									paragrafotext="";
									paragincorso=false;
								}
								else if (parte1.contains(fineT2)==true){
									String titolo=parte1.replaceAll(fineT2, replacement);
									titolo2text+=" "+titolo;
									table.addCell(titolo2Cell(titolo2text));
									titolo2text="";
									titolo2incorso=false;
								}
								else if (parte1.contains(fineT1)==true) {
									String titolo=parte1.replaceAll(fineT1, replacement);
									titolo1text+=" "+titolo;
									table.addCell(titolo1Cell(titolo1text));
									titolo1text="";
									titoloincorso=false;
								}
								if (parte1.contains(cons)==true) {
									table.addCell(consenso());
								}
								titoloincorso=true;
								titolo1text="";
								if (parte2.contains(fineT2)) {
									String testo=parte2.replaceAll(fineT2, replacement);
									table.addCell(titolo1Cell(testo));
									titolo2text="";
									titolo2incorso=false;
								}
								else {
									titolo2incorso=true;
									String tit=parte2.replaceAll(cons, replacement);
									titolo2text=tit;
								}
								if (parte2.contains(cons)==true) {
									table.addCell(consenso());
								}
							}
						}
					}
					else {
						titolo2text+=" "+token;
						titolo2incorso=true;
					}
					
					// Takes tokens into the level-two heading until one contains </Titolo2>, then
					// emits it and returns to the outer loop.
					while (st.hasMoreTokens()==true) {
						String tok=st.nextToken();
						if (tok.contains(fineT2)) {
							if (tok.equals(fineT2)==true) {
								table.addCell(titolo2Cell(titolo2text));
								titolo2text="";
								titolo2incorso=false;
							}
							else {
								String tkinizio=tok.substring(0,fineT2.length());
								String tkfine=tok.substring(tok.length()-fineT2.length(),tok.length());
								if (tkinizio.equals(fineT2)==true) {
									String testo=tok.replaceAll(fineT2, replacement);
									if (testo.contains(inizioT2)) {
										titolo2incorso=true;
										titolo2text=testo.replaceAll(inizioT2, replacement);
									}
									else if (testo.contains(inizioT1)) {
										titoloincorso=true;
										titolo1text=testo.replaceAll(inizioT1, replacement);
									}
									else {
										paragincorso=true;
										paragrafotext=testo;
									}
									if (testo.contains(cons)==true) {
										table.addCell(titolo2Cell(titolo2text+" "+testo.replaceAll(cons, replacement)));
										titolo2incorso=false;
										titolo2text="";
										table.addCell(consenso());
										break;
									}
								}
								else if (tkfine.equals(fineT2)) {
									String testo=tok.replaceAll(fineT2, replacement);
									titolo2text+=" "+testo;
									table.addCell(titolo2Cell(titolo2text));
									titolo2incorso=false;
									titolo2text="";
									break;
								}
								else {
									String[] parte=tok.split(fineT2);
									String parte1=parte[0];
									String parte2=parte[1];
									titolo2text+=" "+parte1;
									table.addCell(titolo2Cell(titolo2text));
									titolo2incorso=false;
									titolo2text="";
									if (parte2.contains(inizioT2)==true) {
										titolo2incorso=true;
										titolo2text=parte2.replaceAll(inizioT2, replacement);
									}
									else if (parte2.contains(inizioT1)==true) {
										titoloincorso=true;
										titolo1text=parte2.replaceAll(inizioT1, replacement);
									}
									else {
										paragincorso=true;
										paragrafotext=parte2;
									}
									if (parte2.contains(cons)==true) {
										table.addCell(titolo1Cell(titolo2text+" "+parte2.replaceAll(cons, replacement)));
										titolo2incorso=false;
										titolo2text="";
										table.addCell(consenso());
										break;
									}
								}
							}
							table.addCell(titolo2Cell(titolo2text));
							titolo2incorso=false;
							titolo2text="";
							break;
						}
						else {
							titolo2text+=" "+tok;
							titolo2incorso=true;
						}
					}
				}
				else {
					// Plain text is appended with a leading space to the paragraph, which stays
					// open until a tag or the end of input flushes it.
					paragrafotext+=" "+token;
					titoloincorso=false;
					paragincorso=true;
				}
			
			}
			
			// Emits a paragraph still open when tokens run out. A contract that holds only tags
			// produces no paragraph row here.
			if (paragrafotext.length()>0) {
				table.addCell(paragraphCell(paragrafotext));
				paragincorso=false;
			}
			
			// With a single column, every cell added above already fills a whole row.
			table.completeRow();
			
			// The whole parsed contract is wrapped in one borderless cell so a constructor can add
			// it as a single row of its outer table.
			PdfPCell cell=new PdfPCell(table);
			cell.setBorder(Rectangle.NO_BORDER);
			return cell;
	}
	
	/**
	 * Returns the path the constructor assigned, whether or not a file was written there.
	 */
	public String gdprPdfSavePath() {
		
		return saveFile;
		
	}
}
