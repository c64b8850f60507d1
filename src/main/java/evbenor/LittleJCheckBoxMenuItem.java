package evbenor;

import javax.swing.JCheckBoxMenuItem;

import run.SystemMemory;

/**
 * Voce di menu piccola con check box (es. scelta delle colonne di una tabella).
 * Mostra il testo tradotto e ricorda la chiave non tradotta.
 */
public class LittleJCheckBoxMenuItem extends JCheckBoxMenuItem {
	private static final long serialVersionUID = -4907167130582316744L;

	// nome non tradotto (es. attributo della colonna)
	private String key;

	public LittleJCheckBoxMenuItem(String key,String text,boolean selected){
		super(text,selected);
		this.key = key;
		setFont(SystemMemory.layout.littlebuttonfont);
		setForeground(SystemMemory.layout.textFieldColor);
		setBackground(SystemMemory.layout.bckgrdbox);
	}

	public String getKey() {
		return key;
	}
}
