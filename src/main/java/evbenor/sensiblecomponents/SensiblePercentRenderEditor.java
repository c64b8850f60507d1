package evbenor.sensiblecomponents;

import evbenor.TooltipedContainer;

import java.text.NumberFormat;

/**
 * Editor e renderer delle SensibleComboBox dei campi percentuali.
 * Il valore e' un Double (0.22 = 22%).
 */
public class SensiblePercentRenderEditor extends SensibleDoubleFormattedTextField {
	private static final long serialVersionUID = 2969470823513348651L;

	public SensiblePercentRenderEditor(String initialValue,NumberFormat format,String tooltip,TooltipedContainer tcont){
		super(format, initialValue, tooltip, tcont);
		setColumns(FieldsDimensionsUtility.getColumnsForPercentTextField());
	}
}
