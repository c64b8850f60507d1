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
 * Campo numerico intero. Il valore e' sempre un Integer;
 * fa anche da editor e da renderer delle SensibleComboBox.
 */
public class SensibleIntegerFormattedTextField extends JFormattedTextField implements SensibleComponent, ComboBoxEditor, ListCellRenderer<Object>{
	private static final long serialVersionUID = 4457013269871265318L;

	// true quando il campo e' usato come renderer di una lista
	private boolean rendererMode = false;

	public SensibleIntegerFormattedTextField(NumberFormat format,String initialValue,String tooltip,TooltipedContainer tcont){
		super(integerFormatter(format));
		setValue(toInteger(initialValue));
		setColumns(FieldsDimensionsUtility.getColumnsForIntTextField());
		setForeground(SystemMemory.layout.textFieldColor);
		setFont(SystemMemory.layout.fieldfont);
		addMouseListener(new SensibleComponentListener(tooltip,tcont));
		// seleziona tutto quando prende il fuoco
		addFocusListener(new SensibleComponentListener(this));
	}

	private static NumberFormatter integerFormatter(NumberFormat format){
		NumberFormatter formatter = new NumberFormatter(format);
		// il parsing restituisce Long: il valore deve restare Integer
		formatter.setValueClass(Integer.class);
		return formatter;
	}

	/* testo iniziale come Integer.toString(), 0 se non valido */
	private static Integer toInteger(String text){
		try {
			return Integer.valueOf(text.trim());
		} catch (Exception e) {
			try {
				return (int)Math.round(Double.parseDouble(text.trim()));
			} catch (Exception e1) {
				return 0;
			}
		}
	}

	/* Long, Double ecc. diventano Integer */
	private static Object normalize(Object value){
		if (value instanceof Number && !(value instanceof Integer))
			return Integer.valueOf(((Number)value).intValue());
		if (value instanceof String)
			return toInteger((String)value);
		return value;
	}

	@Override
	public void setValue(Object value){
		super.setValue(normalize(value));
	}

	@Override
	public void setText(String t){
		super.setText(t);
		// testo impostato da codice (es. opzioni salvate): se e' valido diventa anche il valore
		AbstractFormatter formatter = getFormatter();
		if (formatter!=null && t!=null){
			try {
				if (!t.equals(formatter.valueToString(getValue())))
					commitEdit();
			} catch (ParseException e) {
				// testo non valido: si comporta come un testo scritto dall'utente
			}
		}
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
