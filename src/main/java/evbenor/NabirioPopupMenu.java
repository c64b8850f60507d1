package evbenor;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;

import run.SystemMemory;

/**
 * Menu popup con i colori e il font del layout corrente.
 */
public class NabirioPopupMenu extends JPopupMenu {
	private static final long serialVersionUID = 3126448706170392685L;

	public NabirioPopupMenu(){
		super();
		setFont(SystemMemory.layout.fieldfont);
		setForeground(SystemMemory.layout.textFieldColor);
		setBackground(SystemMemory.layout.bckgrdbox);
		setBorder(BorderFactory.createLineBorder(SystemMemory.layout.stdbckgrdbox));
	}
}
