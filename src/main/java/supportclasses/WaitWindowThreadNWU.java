/*
 * Shows a non-resizable wait frame with a fixed title, the given text beside a wait icon, centered
 * on screen. Unlike WaitWindowThread it extends JFrame directly and takes literal text rather than
 * a translation key. Its constructor already makes it visible, so run() only repeats that.
 */
package supportclasses;

import evbenor.NormalPanel;
import evbenor.simplecomponents.NormalLabel;

import javax.swing.JFrame;

import run.SystemMemory;

public class WaitWindowThreadNWU extends JFrame implements Runnable {
	private static final long serialVersionUID = 861066053923231074L;
		// this is the thread that's used when the user must wait at some point of the software functioning
		NormalPanel panel;
		public WaitWindowThreadNWU(String text) {
			super("WAIT PLEASE...");
			setResizable(false);
			setTitle(" - Nabirio - Wait... Database Control - Accessing System");
			setIconImage(SystemMemory.imgSet.getImage("wait.png"));
			NormalLabel label = new NormalLabel(text,SystemMemory.imgSet.getImageIcon("wait.png"));
			panel = new NormalPanel();
			panel.add(label);
			panel.revalidate();
			panel.repaint();
			this.setContentPane(panel);
			this.pack();
			this.setLocationRelativeTo(null);
			setVisible(true);
		}
		
			public synchronized void run() {
			this.setVisible(true);
		}
	}
