package evbenor;

import run.GenericObject;
import run.SystemMemory;

/**
 * Standard dock bar for GO tables. Contains the standard search and (for
 * editors) create object buttons.
 * 
 */
public class StandardGODockBar extends ModWindowDockBar {

	private static final long serialVersionUID = -7641580339950518184L;

	public StandardGODockBar(ModWindow window, GenericObject prototype) {
		super(window, prototype);
		if (SystemMemory.actualUser().isEditor()) {
			addCreateObjectButton();
		}
		addSearchObjectButton();
		repaint();
		setVisible(true);
	}

}
