package renmera;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import run.GenericObject;
import run.SystemMemory;

/** Nota con scadenza, mostrata nel riquadro "Note e Scadenze" della finestra principale */
public class Note extends GenericObject {

	private static final long serialVersionUID = -3020913846573436112L;

	private static String[] stringAttributes = new String[] {"NoteText"};
	private static String[] longAttributes = new String[] {"ExpirationDate"};

	private transient GuiComponentAbstractFactory<?> guiFactory;

	public Note() {
		super("Note", stringAttributes, new String[] {}, new String[] {}, new String[] {}, longAttributes);
		setPrincipalAttribute("NoteText");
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
		HashMap<String, String> copy = new HashMap<String, String>();
		copy.put("IdentificationCode", "NoteIdentificationCode");
		return copy;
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
		if (guiFactory == null) {
			guiFactory = new NoteGuiFactory();
			// la fabbrica conosce il suo oggetto anche fuori da un pannello (ricerca, migrazione)
			guiFactory.setRelatedObject(this);
		}
		return guiFactory;
	}

	@Override
	public void setGuiFactory(GuiComponentAbstractFactory<?> guiFact) {
		guiFactory = guiFact;
	}
}
