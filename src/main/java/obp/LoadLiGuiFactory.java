package obp;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import evbenor.sensiblecomponents.SensibleTextArea;
import evbenor.sensiblecomponents.SensibleTextField;

import javax.swing.JComponent;

import run.GenericObject;

public class LoadLiGuiFactory extends GuiComponentAbstractFactory<GenericObject> {

	static String panelIconName="customer.png";
	static String[] headers = {""};
	static int[] colDimensions = {300};
	static String[] searchForLabels = {""};
	static String[] addingControlFields = {""};
	
	public LoadLiGuiFactory() {
		super(panelIconName, headers, addingControlFields, searchForLabels, colDimensions);
	}

	@Override
	public JComponent createTextComponent(String key) {
		if(key.equals("modules")){
			SensibleTextArea jt=(SensibleTextArea)super.createTextAreaComponent(key);
			jt.setColumns(24);
			return jt;
		}else{
			SensibleTextField st=(SensibleTextField) super.createTextComponent(key);
			st.setColumns(26);
			return st;
		}
	}
	
	@Override
	public JComponent createLongTextComponent(String attribute) {
		return super.createLongTextComponent(attribute);
	}

	@Override
	public JComponent createLabelComponent(String attribute) {
		return super.createLabelComponent(attribute);
	}


}
