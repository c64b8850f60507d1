package supportclasses;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * Menu contestuale (tasto destro) con le funzioni copia/incolla
 * di un componente di testo.
 */
public class ClipboardPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = -3276508947133521904L;

	// il componente di testo su cui agiscono le voci del menu
	private final JTextComponent textComponent;

	private ClipboardPopupMenu(JTextComponent textComponent) {
		this.textComponent = textComponent;
	}

	/**
	 * crea il menu e lo installa come menu contestuale del componente
	 */
	public static ClipboardPopupMenu installForComponent(JTextComponent c) {
		ClipboardPopupMenu menu = new ClipboardPopupMenu(c);
		c.setComponentPopupMenu(menu);
		return menu;
	}

	/**
	 * aggiunge la voce che copia il testo selezionato negli appunti
	 */
	public void addCopyFunction(String label) {
		JMenuItem copyItem = new JMenuItem(label);
		copyItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				textComponent.copy();
			}
		});
		add(copyItem);
	}

	/**
	 * aggiunge la voce che incolla il contenuto degli appunti
	 * (ignorata dal componente se non e' modificabile)
	 */
	public void addPasteFunction(String label) {
		JMenuItem pasteItem = new JMenuItem(label);
		pasteItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				textComponent.paste();
			}
		});
		add(pasteItem);
	}
}
