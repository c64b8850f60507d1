package run;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

public class ProgramConfig extends GenericObject implements Serializable  {

	private static final long serialVersionUID = 2242300142122051335L;
	
	public static String[] stringAttributes = new String[] {"installdir","dbdir","goimgdir","docdir","lang","theme"}; 
	private static String[] booleanAttributes = new String[] {"securitysystem"};
	private static String[] intAttributes = new String[] {};
	private static String[] doubleAttributes = new String[] {}; 	
	private static String[] longAttributes = new String[] {};
	
	public ProgramConfig() {
		super("ProgramConfig",stringAttributes,booleanAttributes,intAttributes,doubleAttributes,longAttributes);
		setPrincipalAttribute("IdentificationCode");
		setCompareAttribute("IdentificationCode");
	}

	@Override
	public boolean addToDB(){
		return false;
	}

	@Override
	public boolean saveModifyToDB() {
		return SystemMemory.config.updateConfig("programconfig", this);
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
	public void setGuiFactory(GuiComponentAbstractFactory<?> guiFactory) {
	}
	
	@Override
	public int[] getRelationInterestedAttributesColDimensions(GenericObject relObject){
		return null;
	}

	@Override
	public void compileRelationsMap() {
		
	}

	@Override
	public HashMap<String, String> getRelationCopyAttributes(GenericObject relObj) {
		return null;
	}

	@Override
	public ArrayList<String> getRelationInterestedAttributes(GenericObject relObj) {
		return null;
	}
}
