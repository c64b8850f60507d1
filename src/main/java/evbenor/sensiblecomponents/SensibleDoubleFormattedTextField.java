package evbenor.sensiblecomponents;

import evbenor.TooltipedContainer;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.ComboBoxEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.text.NumberFormatter;

import run.SystemMemory;

/**
 * Campo numerico reale (numero, valuta o percentuale secondo il NumberFormat).
 * Il valore e' sempre un Double; fa anche da editor e da renderer delle SensibleComboBox.
 */
public class SensibleDoubleFormattedTextField extends JFormattedTextField implements SensibleComponent, ComboBoxEditor, ListCellRenderer<Object>{
	private static final long serialVersionUID = -6182935570128047762L;

	// true quando il campo e' usato come renderer di una lista
	private boolean rendererMode = false;

	public SensibleDoubleFormattedTextField(NumberFormat format,String initialValue,String tooltip,TooltipedContainer tcont){
		super(doubleFormatter(format));
		setValue(toDouble(initialValue));
		setColumns(FieldsDimensionsUtility.getColumnsForDoubleTextField());
		setForeground(SystemMemory.layout.textFieldColor);
		setFont(SystemMemory.layout.fieldfont);
		addMouseListener(new SensibleComponentListener(tooltip,tcont));
		// selezione del solo numero (senza € o %) quando prende il fuoco
		addFocusListener(new SensibleComponentListener(this));
	}

	private static NumberFormatter doubleFormatter(NumberFormat format){
		NumberFormatter formatter = new NumberFormatter(format);
		// il parsing restituisce Long per i numeri interi: il valore deve restare Double
		formatter.setValueClass(Double.class);
		return formatter;
	}

	/* testo iniziale in formato Double.toString(), 0.0 se non valido */
	private static Double toDouble(String text){
		try {
			return Double.valueOf(text.trim());
		} catch (Exception e) {
			return 0.0;
		}
	}

	/* Integer, Long ecc. diventano Double */
	private static Object normalize(Object value){
		if (value instanceof Number && !(value instanceof Double))
			return Double.valueOf(((Number)value).doubleValue());
		if (value instanceof String)
			return toDouble((String)value);
		return value;
	}

	@Override
	public void setValue(Object value){
		super.setValue(normalize(value));
	}

	public void repaint(){
		// da renderer i colori li decide getListCellRendererComponent
		if (!rendererMode)
			setForeground(SystemMemory.layout.textFieldColor);
		setFont(SystemMemory.layout.fieldfont);
		super.repaint();
	}

	@Override
	public void addTooltipedContainer(String tooltip,TooltipedContainer tcont) {
		addMouseListener(new SensibleComponentListener(tooltip,tcont));
	}

	@Override
	public void removeTooltipedContainer(TooltipedContainer tcont) {
		// tooltip listeners are registered as mouse listeners
		for (MouseListener c:getMouseListeners()){
			if (c instanceof SensibleComponentListener){
				TooltipedContainer listened = ((SensibleComponentListener)c).getTooltipedContainer();
				if (   listened!=null && listened.equals(tcont)  ){
					removeMouseListener(c);
				}
			}
		}
	}

	/* true se il testo scritto non corrisponde al valore (modificato e non confermato) */
	private boolean isTextChanged(){
		AbstractFormatter formatter = getFormatter();
		if (formatter==null)
			return false;
		try {
			return !getText().equals(formatter.valueToString(getValue()));
		} catch (ParseException e) {
			return true;
		}
	}

	/* editor della combo: il componente e' il campo stesso */
	@Override
	public Component getEditorComponent() {
		return this;
	}

	@Override
	public void setItem(Object anObject) {
		Object value = normalize(anObject);
		if (isTextChanged() || (value==null ? getValue()!=null : !value.equals(getValue())))
			setValue(value);
	}

	@Override
	public Object getItem() {
		// il testo scritto e non ancora confermato diventa il valore, se valido
		if (isTextChanged()){
			try {
				commitEdit();
			} catch (ParseException e) {
				// testo non valido: resta il valore precedente
			}
		}
		return getValue();
	}

	/* renderer della combo, con i colori di TextListCellRenderer */
	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		rendererMode = true;
		setValue(value);
		setBorder(null);
		setFont(SystemMemory.layout.fieldfont);
		setBackground(isSelected ? SystemMemory.layout.stdbckgrdbox : SystemMemory.layout.bckgrdbox );
		setForeground(isSelected ? SystemMemory.layout.stdforegrdbox : SystemMemory.layout.textFieldColor );
		return this;
	}
}
