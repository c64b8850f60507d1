package renmera;

import prisator.builders.ModDelSaveButtonsPartBuilder;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ResourceBundle;

import run.GenericObject;
import run.Relation;
import run.SystemMemory;

/** Prodotto con codice a barre, descrizione e categoria; le note sono collegate tramite NoteForProduct */
public class Product extends GenericObject {

	private static final long serialVersionUID = 8795436001255312786L;

	private static String[] stringAttributes = new String[] {"Barcode1","Description","Category"};

	private transient GuiComponentAbstractFactory<?> guiFactory;

	public Product() {
		super("Product", stringAttributes, new String[] {}, new String[] {}, new String[] {}, new String[] {});
		setPrincipalAttribute("Description");
		setCompareAttribute("Description");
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
		copy.put("IdentificationCode", "ProductIdentificationCode");
		return copy;
	}

	@Override
	public ArrayList<String> getRelationInterestedAttributes(GenericObject ob) {
		return new ArrayList<String>(Arrays.asList("NoteText","ExpirationDate"));
	}

	@Override
	public int[] getRelationInterestedAttributesColDimensions(GenericObject ob) {
		return new int[] {500,150};
	}

	@Override
	protected void compileRelationsMap() {
		addRelation(new Relation("NoteForProduct", 0, Relation.MANY_TO_MANY, new Note(), new NoteForProduct()));
	}

	@Override
	public void personalizeButtonsPanel(ModDelSaveButtonsPartBuilder buttonsBuilder) {
		buttonsBuilder.setVisualizeGenBarcode(true);
	}

	@Override
	public GuiComponentAbstractFactory<?> getGuiFactory() {
		if (guiFactory == null) {
			guiFactory = new ProductGuiFactory();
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
