package supportclasses;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Da' il focus al componente quando viene aggiunto a una finestra visibile
 * (ad es. il bottone OK di un dialog), poi si rimuove.
 */
public class RequestFocusListener implements AncestorListener {

	public RequestFocusListener() {
	}

	@Override
	public void ancestorAdded(AncestorEvent e) {
		JComponent component = e.getComponent();
		component.requestFocusInWindow();
		component.removeAncestorListener(this);
	}

	@Override
	public void ancestorMoved(AncestorEvent e) {
	}

	@Override
	public void ancestorRemoved(AncestorEvent e) {
	}
}
