/*
 * Shared iText styling and code-label helpers for the rendering classes. The public static fonts
 * are mutable, so a resize by updateFontSize affects every document built afterwards.
 * createBarQRCodeCell picks an encoder from the options and returns a fixed-height cell holding
 * the code image, an optional caption above it and, for QR codes only, the code text below. EAN-13
 * falls back to Code 128 when the code is not thirteen digits, and Code 128 falls back to QR for
 * codes of 129 or more characters. Each encoder returns an Object pair of image and type name.
 */
package rendering;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.BarcodeEAN;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;

import java.util.HashMap;

public class DocumentLayouts {
	public static Font tipodocumento = new Font(Font.FontFamily.TIMES_ROMAN, 11, Font.BOLDITALIC, BaseColor.BLUE);
	public static Font emittente = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLDITALIC, BaseColor.BLACK);
	public static Font label = new Font(Font.FontFamily.TIMES_ROMAN, 9, Font.BOLD, BaseColor.BLACK);
	public static Font firma = new Font(Font.FontFamily.TIMES_ROMAN, 9, Font.BOLD, BaseColor.BLACK);
	public static Font field = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.ITALIC, BaseColor.BLACK);
	public static Font littlefield = new Font(Font.FontFamily.TIMES_ROMAN, 7, Font.ITALIC, BaseColor.BLACK);
	public static Font importilabel = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLDITALIC, BaseColor.BLACK);
	public static Font importifield = new Font(Font.FontFamily.TIMES_ROMAN, 9, Font.BOLD, BaseColor.BLACK);
	public static Font totalelabel = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLDITALIC, BaseColor.BLACK);
	public static Font totalefield = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD, BaseColor.BLACK);
	public static Font textLabel = new Font(Font.FontFamily.TIMES_ROMAN, 11, Font.BOLD, BaseColor.BLACK);
	public static Font textField = new Font(Font.FontFamily.TIMES_ROMAN, 11, Font.NORMAL, BaseColor.BLACK);
	public static Font title = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.ITALIC, BaseColor.BLACK);
	public static Font ltipodocumento = new Font(Font.FontFamily.TIMES_ROMAN, 6, Font.BOLDITALIC, BaseColor.BLUE);
	public static Font lemittente = new Font(Font.FontFamily.HELVETICA, 7, Font.BOLDITALIC, BaseColor.BLACK);
	public static Font llabel = new Font(Font.FontFamily.COURIER, 5, Font.BOLD, BaseColor.BLACK);
	public static Font lfirma = new Font(Font.FontFamily.COURIER, 5, Font.BOLD, BaseColor.BLACK);
	public static Font lfield = new Font(Font.FontFamily.COURIER, 4, Font.ITALIC, BaseColor.BLACK);
	public static Font llittlefield = new Font(Font.FontFamily.COURIER, 4, Font.ITALIC, BaseColor.BLACK);
	public static Font limportilabel = new Font(Font.FontFamily.COURIER, 6, Font.BOLDITALIC, BaseColor.BLACK);
	public static Font limportifield = new Font(Font.FontFamily.COURIER, 5, Font.BOLD, BaseColor.BLACK);
	public static Font ltotalelabel = new Font(Font.FontFamily.TIMES_ROMAN, 6, Font.BOLDITALIC, BaseColor.BLACK);
	public static Font ltotalefield = new Font(Font.FontFamily.HELVETICA, 6, Font.BOLD, BaseColor.BLACK);
	public static Font ltextLabel = new Font(Font.FontFamily.COURIER, 7, Font.BOLD, BaseColor.BLACK);
	public static Font ltextField = new Font(Font.FontFamily.COURIER, 7, Font.ITALIC, BaseColor.GRAY);
	public static Font ltitle = new Font(Font.FontFamily.COURIER, 4, Font.ITALIC, BaseColor.BLACK);
	public static Font etichetta = new Font(Font.FontFamily.HELVETICA, 6, Font.BOLD, BaseColor.BLACK);
	
	
	/**
	 * A null, blank or unparsable string leaves the size at 9; an unparsable one also prints its
	 * exception. For example, "12" sets ten of the fonts to 12, while the l-prefixed fonts,
	 * importifield, textLabel, textField and title keep their sizes.
	 */
	public static void updateFontSize(String sizes){
		int size=9;
		if(sizes!=null&&sizes.trim().length()>0){		
		try {
			size = Integer.parseInt(sizes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
			tipodocumento.setSize(size);
			emittente.setSize(size);
			label.setSize(size);
			firma.setSize(size);
			field.setSize(size);
			littlefield.setSize(size);
			importilabel.setSize(size);
			totalelabel.setSize(size);
			totalefield.setSize(size);
			etichetta.setSize(size);
		

	}
	
	
/**
 * Returns a pair: the PdfPCell, and the name of the encoder actually used. The name can differ
 * from barcodeformat because of the fallbacks. wCell and hCell are in points, and hCell becomes
 * the fixed cell height.
 */
public static Object[] createBarQRCodeCell(HashMap<String, ?> options, String code, String text, float wCell, float hCell,PdfContentByte cb) {
		
		PdfPCell cell = new PdfPCell();
		cell.setPadding(-1.0f);
    	cell.setFixedHeight(hCell);
    	cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
    	cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
    	if(!((Boolean)options.get("withborders")))
    		cell.setBorder(Rectangle.NO_BORDER);
    	
    	String desideredCodeFormat = options.get("barcodeformat").toString(); 
    	
    	Image img;
	
    	// the caption text is drawn only when one is given
    	boolean resize = text!=null&&text.trim().length()>0;
    	Object[] returncellandtype ;
    	
    	// Matching is by substring: a format containing EAN selects EAN-13, one containing 128
    	// selects Code 128, and anything else selects QR.
    	if(desideredCodeFormat.toUpperCase().contains("EAN")){
    	 returncellandtype = createBarcodeEAN13(code,wCell,hCell,cb,resize);
    	}else if(desideredCodeFormat.toUpperCase().contains("128")){
    		returncellandtype = createCode128(code,wCell,hCell,cb,resize);
    	}else{
    		// The sizes are truncated to whole numbers for the QR encoder; for example, 42.9
    		// becomes 42.
    		int h = (int) hCell;
    		int w = (int) wCell;
    		returncellandtype = createQRCode(code,resize,w,h);
    	}
    	img = (Image)returncellandtype[0];
		img.setAlignment(Element.ALIGN_CENTER);
		img.setSpacingAfter(0);
		img.setSpacingBefore(0);
		if(resize){
		Phrase phrase = new Phrase(text, DocumentLayouts.etichetta);
			Paragraph ph = new Paragraph(5);
			ph.setAlignment(Element.ALIGN_CENTER);
			// A caption sits 3 points above a bar code but directly against a QR code.
			if(returncellandtype[1].toString().toUpperCase().contains("QR"))
				ph.setSpacingAfter(0);
			else
				ph.setSpacingAfter(3);
			
			ph.setSpacingBefore(1);
			ph.add(phrase);
			cell.addElement(ph);
		}
		cell.addElement(img);
		// Only QR codes get the code printed as text. The negative spacing pulls that text up
		// under the image.
		if(returncellandtype[1].toString().toUpperCase().contains("QR")){
			Phrase codice = new Phrase(code, DocumentLayouts.etichetta);
			Paragraph ph = new Paragraph(5);
			ph.setAlignment(Element.ALIGN_CENTER);
			ph.setSpacingAfter(1);
			ph.setSpacingBefore(-5);
			ph.add(codice);
			cell.addElement(ph);
		}
		return new Object[]{cell,returncellandtype[1]};
	}


	
	
	private static Object[] createBarcodeEAN13(String code,float wid, float alt, PdfContentByte cb,boolean scale) {
		
		// The trimmed code must have 13 characters and the untrimmed string must be all digits.
		// For example, "4006381333931" is encoded as EAN-13, while "12345" goes to Code 128.
		if(code.trim().length()==13&&code.matches("\\d+")){
		BarcodeEAN codeEAN = new BarcodeEAN();
		codeEAN.setCode( code.trim() );
		codeEAN.setCodeType( BarcodeEAN.EAN13 );
		Image codeEANImage = codeEAN.createImageWithBarcode( cb, null, null );
		// When a caption is present, the image is shrunk by 8 points in width and 5 in height to
		// leave room for it.
		if(scale)
			codeEANImage.scaleAbsolute( wid-8, alt-5);
		else
			codeEANImage.scaleAbsolute( wid, alt);
		return new Object[]{codeEANImage,"EAN13"};
		}else
			return createCode128(code, wid, alt, cb, scale);
	}
	
	private static Object[] createCode128(String code,float wid, float alt, PdfContentByte cb,boolean scale) {
		// Codes of 129 or more characters after trimming are encoded as QR instead.
		if(code.trim().length()<129){
		Barcode128 code128 = new Barcode128();
		// Code 128 requires a check character, so it is generated here.
		code128.setGenerateChecksum(true);
		code128.setCode( code );
		
		Image code128Image = code128.createImageWithBarcode( cb, null, null );
		if(scale)
			code128Image.scaleAbsolute( wid-8,alt-5);
		else
			code128Image.scaleAbsolute( wid-8,alt-5 );
		return new Object[]{code128Image,"CODE128"};
		}else{
			int h = (int) wid;
    		int w = (int) alt;
    		return createQRCode(code,scale,w,h);
			}
	}
	
	private static Object[] createQRCode(String code,boolean scale,int wid,int alt ){
		
		// The QR matrix is requested as a square with both sides equal to alt.
		BarcodeQRCode qrcode = new BarcodeQRCode(  code.trim(), alt,alt, null );
		Image qrcodeImage = null ;
		try {
			qrcodeImage = qrcode.getImage();
			// The QR image is drawn at 80% size with a caption and 95% without one.
			if(scale)
				qrcodeImage.scalePercent(80);
			else
				qrcodeImage.scalePercent(95);
		} catch (BadElementException e) {
			e.printStackTrace();
		}
		return new Object[]{qrcodeImage,"QRCODE"};
	}
	
	
	/**
	 * Builds a fixed-height, zero-padding cell. It holds a centered caption in the etichetta font,
	 * with a leading of 10, when text is non-blank; otherwise the cell is returned empty.
	 */
	public static PdfPCell createPdfPCell(boolean borders,String text,float hCell) {
		PdfPCell cell = new PdfPCell();
    	cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
    	cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
    	cell.setFixedHeight(hCell);
    	cell.setPadding(0);
    	if(!borders)
    		cell.setBorder(Rectangle.NO_BORDER);
    	
    	if(text!=null&&text.trim().length()>0){
    	Phrase phrase = new Phrase(text, DocumentLayouts.etichetta);
		Paragraph ph = new Paragraph(10);
		ph.setAlignment(Element.ALIGN_CENTER);
		ph.add(phrase);
		cell.addElement(ph);
    	}
    	return cell;
	}

}
