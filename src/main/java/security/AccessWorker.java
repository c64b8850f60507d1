package security;

import central.User;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import run.SystemMemory;

/**
 * Esegue l'accesso al sistema dell'utente autenticato dal LoginFrame,
 * fuori dall'Event Dispatch Thread.
 */
public class AccessWorker extends SwingWorker<Void, Void> {

	private final User user;

	public AccessWorker(User user) {
		this.user = user;
	}

	@Override
	protected Void doInBackground() throws Exception {
		SystemMemory.INSTANCE.accessToSystem(user);
		return null;
	}

	@Override
	public void done() {
		try {
			get();
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		}
	}
}
