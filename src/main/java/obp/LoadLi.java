package obp;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioDialog;
import supportclasses.NabirioHtmlDialog;
import supportclasses.filechooser.NabirioFileChooser;
import supportclasses.filechooser.NabirioLicensesFileFilter;

public class LoadLi extends GenericObject implements Serializable{

	private static final long serialVersionUID = -2902350948401039401L;
	
	private static String[] stringlabels = new String[] {"equipment", "salername","saleraddress", "salercity", "salerzipcode","salerdistrict","salernation","saleremail","salerfiscalcode","salervatcode","modules"};
	private static String[] booleanlabels = new String[]{"lock"};
	private static String[] intlabels = new String[]{};
	private static String[] doublelabels = new String[]{"licenseversion"};
	private static String[] longlabels = new String[]{"UntilDate"};
	
	public String type="addlicense";
	
	public LoadLi(){		
		super("LoadLi", stringlabels, booleanlabels, intlabels, doublelabels, longlabels);
		setPrincipalAttribute("IdentificationCode");
		setCompareAttribute("IdentificationCode");
		GregorianCalendar gc=new GregorianCalendar();
		gc.set(GregorianCalendar.YEAR, 2099);
		setStringValue("IdentificationCode","9985545254546");
		setStringValue("equipment","Plus");
		setLongValue("UntilDate",gc.getTimeInMillis());
		setStringValue("salerfiscalcode","01234567890");
		setStringValue("salervatcode","01234567890");
		setStringValue("modules",  "Stanze Clienti Prenotazioni Soggiorno Documenti Servizi Email Vendite Prodotti Bilanci Eventi Scadenze VenditaBanco Riba DocumentiFiscaliAcquisto Fornitori");
		setBooleanValue("lock",false);
	}

	public LoadLi(HashMap<String,String> valuesMap, double licenseversion){		
		super("LoadLi", stringlabels, booleanlabels, intlabels, doublelabels, longlabels);
		setPrincipalAttribute("IdentificationCode");
		setCompareAttribute("IdentificationCode");

		GregorianCalendar gc=new GregorianCalendar();
		gc.set(GregorianCalendar.YEAR, 2099);
		
		for(String key:valuesMap.keySet()){
			String value=valuesMap.get(key);
			setStringValue(key,value);
		}
		
		setBooleanValue("lock",false);
		setDoubleValue("licenseversion",licenseversion);
		setLongValue("UntilDate",gc.getTimeInMillis());  
	}
	
	public static void main(String args[]){
		ObjectOutputStream os=null;
		try{
			os = new ObjectOutputStream(new FileOutputStream("/home/user/Scrivania/RoomOnePlus_DefLic.nab")); 
			os.writeObject(new LoadLi());
			os.flush();
			os.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public ResourceBundle getTransl() {
		return SystemMemory.getUserLangMod("panel");
	}

	@Override
	public void setTransl(ResourceBundle transl) {}

	@Override
	public HashMap<String, String> getRelationCopyAttributes(
			GenericObject relObj) {return null;}

	@Override
	public ArrayList<String> getRelationInterestedAttributes(
			GenericObject relObj) {return null;}

	@Override
	public int[] getRelationInterestedAttributesColDimensions(
			GenericObject relObj) {return null;}

	@Override
	protected void compileRelationsMap() {}

	@Override
	public GuiComponentAbstractFactory<?> getGuiFactory() {
		return null;
	}

	@Override
	public void setGuiFactory(GuiComponentAbstractFactory<?> guiFactory) {}
	
	public static void updateLicense(Component f){
		NabirioFileChooser fc=new NabirioFileChooser(new NabirioLicensesFileFilter());
		int ret=fc.showOpenDialog(f);
		if(ret==JFileChooser.APPROVE_OPTION){
			File selectedFile=fc.getSelectedFile();
			if(selectedFile.isFile()&&selectedFile.canRead()){
				ObjectInputStream os;
				try {
					os = new ObjectInputStream(new FileInputStream(selectedFile));
					LoadLi loadFile=(LoadLi)os.readObject();
					
					if(loadFile.type.equals("addlicense")){
						SwingUtilities.invokeLater(new LoadLicenseModuleWindow(loadFile));
					}else if(loadFile.getStringValue("IdentificationCode").equals(SystemMemory.licenseConfig.getStringValue("IdentificationCode"))){
						SwingUtilities.invokeLater(new LoadLicenseModuleWindow(loadFile));
					}else{
						new NabirioHtmlDialog("updatefilenotlinearwithlicense","commons", "https://www.softhouse.example/it/contatti/",NabirioDialog.OK_CANCEL_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
					}
				} catch (ClassNotFoundException | ClassCastException e) {
					new NabirioHtmlDialog("updatefilenotvalid","commons", "https://www.softhouse.example/it/contatti/",NabirioDialog.OK_CANCEL_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
					e.printStackTrace();
				}catch (FileNotFoundException e) {
					new NabirioHtmlDialog("updatefilenotvalid","commons", "https://www.softhouse.example/it/contatti/",NabirioDialog.OK_CANCEL_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
					e.printStackTrace();
				}catch (IOException e){
					new NabirioHtmlDialog("updatefilenotvalid", "commons","https://www.softhouse.example/it/contatti/",NabirioDialog.OK_CANCEL_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
					e.printStackTrace();
				}
			}else{
				new NabirioHtmlDialog("updatefilenotvalid", "commons","https://www.softhouse.example/it/contatti/",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
			}
		}
	}
		
}
