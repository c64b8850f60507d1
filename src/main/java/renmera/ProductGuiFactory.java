package renmera;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import javax.swing.JComponent;

import run.GenericObject;

public class ProductGuiFactory extends GuiComponentAbstractFactory<GenericObject> {

	static String panelIconName = "product.png";
	static String[] headers = {"Barcode1","Description","Category"};
	static int[] colDimensions = {150,400,200};
	static String[] searchForLabels = {"Barcode1","Description","Category"};
	// il primo campo di controllo e' il codice a barre, che puo' restare vuoto o essere generato
	static String[] addingControlFields = {"Barcode1","Description"};

	public ProductGuiFactory() {
		super(panelIconName, headers, addingControlFields, searchForLabels, colDimensions);
	}

	// tutti i campi selezionabili come colonne e per la modifica multipla
	@Override
	public String[] getTotalHeaders() {
		return headers;
	}

	@Override
	public JComponent createTextComponent(String key) {
		if (key.equals("Category")) return createComboBoxComponent(key, "String");
		return super.createTextComponent(key);
	}
}
