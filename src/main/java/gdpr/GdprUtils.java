package gdpr;

import central.ModWindowsRegistry;

import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import run.SystemMemory;

public class GdprUtils {

	/**
	 * Resolved once when the class loads, so a later change to docdir does not move it.
	 */
	static File textFile=new File(SystemMemory.programConfig.getStringValue("docdir")+File.separator+"gdprtext.txt");
	static String contract;
	static String tutorcontract;
	
	
	
	private static void readFile(){
		if(textFile.exists()&textFile.canRead()){
			String totalfile="";		String line="";
			try {
				BufferedReader read=new BufferedReader(new FileReader(textFile));
				
				
				while((line=read.readLine())!=null){
					
					// Every line gets a newline back, the last one included, which is why the
					// tutor part below loses its final character.
					totalfile=totalfile+line+"\n";
				}
				read.close();
				// the file holds the contract and the tutor contract divided by a separator line
				String[] parts=totalfile.split("\n>>>>>>>>>><<<<<<<<<<\n");
				// Round trip with writeContract: the texts "C" and "T" are read back as "C" and
				// "T\n", then trimmed to "T"; only the first two parts are used.
				contract=parts[0];
				tutorcontract=parts[1].substring(0, parts[1].length()-1);	
			} catch (IOException e) { e.printStackTrace(); }
		}else{
			contract=getDefaultContract();
			tutorcontract=getDefaultTutorContract();
		}
	}
	
	public static String getContract(){
		// A null field starts the load, which tries to fill both texts at once.
		if(contract==null){readFile();}
		return contract;
	}
	
	public static String getTutorContract(){
		if(tutorcontract==null){readFile();}
		return tutorcontract;
	}
	
	public static String getDefaultContract(){
		return ModWindowsRegistry.getDefaultGdprContract();
	}
	
	public static String getDefaultTutorContract(){
		return ModWindowsRegistry.getDefaultTutorGdprContract();
	}
					
	public static void writeContract(String contract,String tutorContract){
		GdprUtils.contract=contract;
		GdprUtils.tutorcontract=tutorContract;
		
		// Folders are created only when the file itself is missing.
		if(!textFile.exists()){
			new File(SystemMemory.programConfig.getStringValue("docdir")).mkdirs();
		}
		
		
		try {
			PrintWriter write=new PrintWriter(new FileWriter(textFile, false), true);
	
			write.println(contract);
			write.println(">>>>>>>>>><<<<<<<<<<");
			write.println(tutorContract);
		
			write.flush();
			write.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String[] internalKeywords(){
		return new String[]{	"<NomeCliente>","<DataNascita>","<CodFiscale>",
								"<LuogoNascita>","<ResidenteA>"};
	}
	
	public static String getElaboratedText(String elaboratedText){
		
		String result=elaboratedText;
		
		for(String key: internalKeywords()){
			// Each placeholder becomes a blank line to fill in by hand; the keys hold no regex
			// metacharacters, so replaceAll matches them literally.
			result=result.replaceAll(key,"_________________________");
		}
		
		return result;
	}
	
	public static String getKeywords(){
		return " ";
	}

    public static void authorPrinter(String saveFile){
    	
		String tmp=saveFile+"tmp";
		// l'originale si sostituisce solo con la copia timbrata completa
		boolean stamped=false;
		try {
			PdfReader reader = new PdfReader(saveFile);
			PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(tmp));
			BaseFont	bf = BaseFont.createFont(BaseFont.COURIER, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
    

			for(int i=1;i<=reader.getNumberOfPages();i++){
				
				PdfContentByte over = stamper.getOverContent(i);
				
				over.setFontAndSize(bf, 6);
	            over.moveTo(420,25);
	            Image creator = Image.getInstance(SystemMemory.programConfig.getStringValue("goimgdir")+File.separator+"doclogo.png");
	            creator.scaleAbsolute(20, 20);
	            creator.setAbsolutePosition(457, 18);
	            over.addImage(creator);
			                 
	            over.beginText();
	            over.setTextMatrix(420, 25);
	            over.showText(ModWindowsRegistry.copyrightS());
	            over.endText(); 
	                    
			}
			
		
			stamper.close();
			stamped=true;

			
		} catch (Exception e) 	{ e.printStackTrace(); }
		
		finally{
			File originalFile=new File(saveFile);		     
             // The original is deleted and the temporary copy renamed over it only after the
             // stamper closed without error; otherwise the partial copy is removed and the
             // original stays.
             if(stamped) originalFile.delete();
             File stampedCopy=new File(tmp); 
             if(stamped) stampedCopy.renameTo(new File(saveFile));
             else stampedCopy.delete();
		}
		
    }
    
    
  public static void pageStamper(String saveFile){

		String tempfile=saveFile+"tmp";
		// l'originale si sostituisce solo con la copia timbrata completa
		boolean stamped=false;
		try {
			
			PdfReader reader = new PdfReader(saveFile);
			PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(tempfile));
			BaseFont	bf = BaseFont.createFont(BaseFont.COURIER, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
    

			for(int i=1;i<=reader.getNumberOfPages();i++){
				
				// Under-content is drawn beneath the page's own content, so that content can cover
				// the "n di total" label.
				PdfContentByte under = stamper.getUnderContent(i);
				
				under.setFontAndSize(bf, 8);
		           under.beginText();
		          under.setTextMatrix(250, 32);
		          under.showText(i+" di "+reader.getNumberOfPages());
		          under.endText();
			                    
			}
			
		
			stamper.close();
			stamped=true;

			
		} catch (Exception e) 	{ e.printStackTrace(); }
		
		finally{
			File originalFile=new File(saveFile);		     
             if(stamped) originalFile.delete();
             File stampedCopy=new File(tempfile); 
             if(stamped) stampedCopy.renameTo(new File(saveFile));
             else stampedCopy.delete();
		}
		
    }
  
}
