package renmera;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import javax.swing.JComponent;

import run.GenericObject;

public class NoteGuiFactory extends GuiComponentAbstractFactory<GenericObject> {

	static String panelIconName = "note.png";
	static String[] headers = {"NoteText","ExpirationDate"};
	static int[] colDimensions = {500,150};
	static String[] searchForLabels = {"NoteText","ExpirationDate"};
	static String[] addingControlFields = {""};

	public NoteGuiFactory() {
		super(panelIconName, headers, addingControlFields, searchForLabels, colDimensions);
	}

	// tutti i campi selezionabili come colonne e per la modifica multipla
	@Override
	public String[] getTotalHeaders() {
		return headers;
	}

	@Override
	public JComponent createTextComponent(String key) {
		if (key.equals("NoteText")) return createTextAreaComponent(key);
		return super.createTextComponent(key);
	}
}
