package evbenor.sensiblecomponents;

import evbenor.TooltipedContainer;

import java.awt.Component;
import java.awt.event.MouseListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

import run.SystemMemory;

/**
 * Campo di testo standard del programma: usa il tooltip fuori schermo del container
 * e fa anche da editor e da renderer delle SensibleComboBox.
 */
public class SensibleTextField extends JTextField implements SensibleComponent, ComboBoxEditor, ListCellRenderer<Object>{
	private static final long serialVersionUID = 5381907724163518219L;

	// ultimo oggetto passato all'editor, per restituirlo se il testo non cambia
	private Object oldValue;
	// true quando il campo e' usato come renderer di una lista
	private boolean rendererMode = false;

	public SensibleTextField(String text,String tooltip,TooltipedContainer tcont){
		super(text,FieldsDimensionsUtility.getColumnsForTextField());
		setForeground(SystemMemory.layout.textFieldColor);
		setFont(SystemMemory.layout.fieldfont);
		addMouseListener(new SensibleComponentListener(tooltip,tcont));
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

	/* editor della combo: il componente e' il campo stesso */
	@Override
	public Component getEditorComponent() {
		return this;
	}

	@Override
	public void setItem(Object anObject) {
		String text;
		if (anObject!=null){
			text = anObject.toString();
			if (text==null) text = "";
			oldValue = anObject;
		}else{
			text = "";
		}
		// non riscrivo il testo se e' uguale, per non perdere la selezione dell'autocompletamento
		if (!text.equals(getText()))
			setText(text);
	}

	@Override
	public Object getItem() {
		String text = getText();
		// se il testo non e' cambiato restituisco l'oggetto originale
		if (oldValue!=null && !(oldValue instanceof String) && text.equals(oldValue.toString()))
			return oldValue;
		return text;
	}

	/* renderer della combo, con i colori di TextListCellRenderer */
	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		rendererMode = true;
		setText(value==null ? "" : value.toString());
		setBorder(null);
		setFont(SystemMemory.layout.fieldfont);
		setBackground(isSelected ? SystemMemory.layout.stdbckgrdbox : SystemMemory.layout.bckgrdbox );
		setForeground(isSelected ? SystemMemory.layout.stdforegrdbox : SystemMemory.layout.textFieldColor );
		return this;
	}
}
