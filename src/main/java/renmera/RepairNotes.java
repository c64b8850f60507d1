package renmera;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import run.GenericObject;

/** Impostazioni fiscali scelte durante l'installazione (RepairNotesDB) */
public class RepairNotes extends GenericObject {

	private static final long serialVersionUID = 4467519207334598714L;

	private static String[] stringAttributes = new String[] {};
	private static String[] booleanAttributes = new String[] {"UseHolding","UsePensionFund"};
	private static String[] intAttributes = new String[] {};

	public RepairNotes() {
		super("RepairNotes", stringAttributes, booleanAttributes, intAttributes, new String[] {}, new String[] {});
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
