package supportclasses;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Mostra la finestra di attesa mentre NewUpdater scarica e installa
 * l'aggiornamento; NewUpdater la chiude con closeWin().
 */
public class UpdateWorker extends SwingWorker<Void, Void> {

	private volatile WaitWindowThread waitWindow;
	// closeWin() puo' arrivare prima che la finestra sia aperta
	private volatile boolean closed = false;

	public UpdateWorker() {
	}

	@Override
	protected Void doInBackground() throws Exception {
		if (closed)
			return null;
		waitWindow = new WaitWindowThread("informationaboutupdates", "commons");
		Thread t = new Thread(waitWindow);
		t.start();
		t.join();
		// chiusura richiesta mentre la finestra si apriva
		if (closed)
			waitWindow.dispose();
		return null;
	}

	public void closeWin() {
		closed = true;
		WaitWindowThread win = waitWindow;
		if (win != null)
			win.dispose();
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
