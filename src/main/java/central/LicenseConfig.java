package central;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import run.GenericObject;
import run.SystemMemory;

/**
 * Licenza installata, salvata in config.dat. Una nuova LicenseConfig e' la licenza temporanea
 * (prova, non licenziata): codice e partita IVA "0000000000", nessun modulo, lock attivo.
 * Gli attributi comprendono quelli di obp.LoadLi, con gli stessi tipi, per ricevere un file di licenza.
 */
public class LicenseConfig extends GenericObject implements Serializable {

	private static final long serialVersionUID = -4181933025520437762L;

	private static String[] stringAttributes = new String[] {"version","equipment","modules","fiscaltype","snameprefix","sname","ssurname",
		"salername","taxregime","saleraddress","salercity","salerzipcode","salerdistrict","salernation","salertel","saleremail",
		"salercompanyregistration","salerfiscalcode","salervatcode"};
	private static String[] booleanAttributes = new String[] {"lock"};
	private static String[] intAttributes = new String[] {};
	private static String[] doubleAttributes = new String[] {"licenseversion"};
	private static String[] longAttributes = new String[] {"UntilDate"};

	public LicenseConfig() {
		super("LicenseConfig",stringAttributes,booleanAttributes,intAttributes,doubleAttributes,longAttributes);
		setPrincipalAttribute("IdentificationCode");
		setCompareAttribute("IdentificationCode");
		// versione dello schema: va incrementata quando cambiano gli attributi
		setStringValue("version", "1");
		setStringValue("IdentificationCode", "0000000000");
		setStringValue("salervatcode", "0000000000");
		setStringValue("fiscaltype", "Societa'");
		setStringValue("taxregime", "ORDINARIO");
		setBooleanValue("lock", true);
	}

	@Override
	public boolean addToDB(){
		return false;
	}

	@Override
	public boolean saveModifyToDB() {
		return SystemMemory.config.updateConfig("licenseconfig", this);
	}

	@Override
	public ResourceBundle getTransl() {
		return null;
	}

	@Override
	public void setTransl(ResourceBundle transl) {}

	@Override
	public GuiComponentAbstractFactory<?> getGuiFactory() {
		return null;
	}

	@Override
	public void setGuiFactory(GuiComponentAbstractFactory<?> guiFactory) {}

	@Override
	public int[] getRelationInterestedAttributesColDimensions(GenericObject relObject){
		return null;
	}

	@Override
	protected void compileRelationsMap() {}

	@Override
	public HashMap<String, String> getRelationCopyAttributes(GenericObject relObj) {
		return null;
	}

	@Override
	public ArrayList<String> getRelationInterestedAttributes(GenericObject relObj) {
		return null;
	}
}
