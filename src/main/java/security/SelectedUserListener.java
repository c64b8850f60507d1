package security;

import central.User;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener dei bottoni della lista utenti: al click mostra l'utente
 * scelto nel pannello delle opzioni (user null: pannello nuovo utente).
 */
public class SelectedUserListener extends MouseAdapter {

	private final OptionsUserPanel container;
	private final User user;

	public SelectedUserListener(OptionsUserPanel container, User user) {
		this.container = container;
		this.user = user;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		container.VisualizeUser(user);
	}
}
