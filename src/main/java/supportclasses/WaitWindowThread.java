/*
 * Builds a small, non-resizable wait window centered on screen that shows a wait icon and,
 * usually, a translated message. The constructors repeat the same panel setup and differ only in
 * where the text comes from: the SavingWait key of the "commons" bundle, a given key in "commons"
 * (or no text for "empty"), or a given key in a named bundle. The one-argument constructor shows
 * the window at once. The other two leave it hidden until run() is called, for example from a
 * separate thread.
 */
package supportclasses;

import evbenor.NormalPanel;
import evbenor.simplecomponents.NormalLabel;

import java.util.ResourceBundle;

import run.SystemMemory;
import run.WindowUser;

public class WaitWindowThread extends WindowUser implements Runnable {
	private static final long serialVersionUID = 861066053923231074L;
	// this is the thread that's used when the user must wait at some point of
	// the software functioning
	NormalPanel panel;

	public WaitWindowThread() {
		super("WaitWindow");
		ResourceBundle transl = SystemMemory.userLangModList.get("commons");
		setResizable(false);
		setTitle(" - Nabirio - Wait...");
		setIconImage(SystemMemory.imgSet.getImage("wait.png"));
		NormalLabel label = new NormalLabel(transl.getString("SavingWait"),
				SystemMemory.imgSet.getImageIcon("wait.png"));
		panel = new NormalPanel();
		panel.add(label);
		panel.revalidate();
		panel.repaint();
		setContentPane(panel);
		// Sizing the frame to the label comes before centering, because
		// setLocationRelativeTo(null) centers using the current size.
		pack();
		setLocationRelativeTo(null);
	}

	public WaitWindowThread(String commonKey) {
		super("WaitWindow");
		// The literal "empty" skips the bundle lookup, so the label holds only the icon.
		if (commonKey.equals("empty")) {
			setResizable(false);
			setTitle(" - Nabirio - Wait...");
			setIconImage(SystemMemory.imgSet.getImage("wait.png"));
			NormalLabel label = new NormalLabel(SystemMemory.imgSet
					.getImageIcon("wait.png"));
			panel = new NormalPanel();
			panel.add(label);
			panel.revalidate();
			panel.repaint();
			setContentPane(panel);
			pack();
			setLocationRelativeTo(null);
			setVisible(true);

		} else {
			ResourceBundle transl = SystemMemory.userLangModList
					.get("commons");
			setResizable(false);
			setTitle(" - Nabirio - Wait...");
			setIconImage(SystemMemory.imgSet.getImage("wait.png"));
			NormalLabel label = new NormalLabel(
					transl.getString(commonKey), SystemMemory.imgSet
							.getImageIcon("wait.png"));
			panel = new NormalPanel();
			panel.add(label);
			panel.revalidate();
			panel.repaint();

			setContentPane(panel);
			pack();
			setLocationRelativeTo(null);
			setVisible(true);

		}
	}

	public WaitWindowThread(String textKey, String translModName) {
		super("WaitWindow");
		ResourceBundle transl = SystemMemory.userLangModList
				.get(translModName);
		setResizable(false);
		setIconImage(SystemMemory.imgSet.getImage("wait.png"));
		setTitle(" - Nabirio - Wait...");
		NormalLabel label = new NormalLabel(transl.getString(textKey),
				SystemMemory.imgSet.getImageIcon("wait.png"));
		panel = new NormalPanel();
		panel.add(label);
		panel.revalidate();
		panel.repaint();
		setContentPane(panel);
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Only makes the window visible, which the no-argument and two-argument constructors need
	 * because they never call setVisible themselves.
	 */
	public void run() {
		setVisible(true);
	}
}
