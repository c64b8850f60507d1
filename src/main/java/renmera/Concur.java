package renmera;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import run.GenericObject;

/**
 * Risorsa bloccata (ConcurDB): l'IdentificationCode e' quello dell'oggetto in modifica,
 * ActResName la postazione e l'utente che lo tengono.
 */
public class Concur extends GenericObject {

	private static final long serialVersionUID = -6188407461183950573L;

	private static String[] stringAttributes = new String[] {"ActResName"};
	private static String[] booleanAttributes = new String[] {};
	private static String[] intAttributes = new String[] {};

	public Concur() {
		super("Concur", stringAttributes, booleanAttributes, intAttributes, new String[] {}, new String[] {});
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
