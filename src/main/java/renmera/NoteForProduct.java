package renmera;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import run.GenericObject;
import run.SystemMemory;

/** Relazione molti a molti tra un prodotto e le sue note */
public class NoteForProduct extends GenericObject {

	private static final long serialVersionUID = 6209746381297733101L;

	private static String[] stringAttributes = new String[] {"ProductIdentificationCode","NoteIdentificationCode"};

	public NoteForProduct() {
		super("NoteForProduct", stringAttributes, new String[] {}, new String[] {}, new String[] {}, new String[] {});
		setPrincipalAttribute("IdentificationCode");
		setCompareAttribute("IdentificationCode");
	}

	@Override
	public ResourceBundle getTransl() {
		return SystemMemory.getUserLangMod("velmetia");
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
