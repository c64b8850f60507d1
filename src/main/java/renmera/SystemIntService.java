package renmera;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import run.GenericObject;

/**
 * Oggetto dei servizi interni del sistema (SystemIntServiceDB): l'IdentificationCode e' una chiave
 * (connectedclients, lastbackupdate, messagesfromnabirio, preferenze delle tabelle, ultime ricerche...)
 * e i campi generici ne contengono i valori.
 */
public class SystemIntService extends GenericObject {

	private static final long serialVersionUID = 1532497712060844291L;

	private static String[] stringAttributes = new String[] {"String0","String1","String2","String3"};
	private static String[] booleanAttributes = new String[] {"Boolean0"};
	private static String[] intAttributes = new String[] {"Integer0"};

	public SystemIntService() {
		super("SystemIntService", stringAttributes, booleanAttributes, intAttributes, new String[] {}, new String[] {});
		setPrincipalAttribute("IdentificationCode");
		setCompareAttribute("IdentificationCode");
	}

	@Override
	public ResourceBundle getTransl() {
		return null;
	}

	@Override
	public void setTransl(ResourceBundle transl) {}

	@Override
	public HashMap<String, String> getRelationCopyAttributes(GenericObject ob) {
		return null;
	}

	@Override
	public ArrayList<String> getRelationInterestedAttributes(GenericObject ob) {
		return null;
	}

	@Override
	public int[] getRelationInterestedAttributesColDimensions(GenericObject ob) {
		return null;
	}

	@Override
	protected void compileRelationsMap() {}

	@Override
	public GuiComponentAbstractFactory<?> getGuiFactory() {
		return null;
	}

	@Override
	public void setGuiFactory(GuiComponentAbstractFactory<?> guiFact) {}
}
