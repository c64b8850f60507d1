/*
 * Modal message dialog with a title, a text label and one button that closes it. The constructor
 * only builds and centres it; the caller shows it with setVisible(true), which blocks until the
 * button or Enter disposes it.
 */
package security;

import evbenor.NormalPanel;
import evbenor.simplecomponents.NormalButton;
import evbenor.simplecomponents.NormalLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;

import net.miginfocom.swing.MigLayout;

import run.SystemMemory;

public class InfoDialog extends JDialog implements ActionListener, KeyListener {
	
	private static final long serialVersionUID = 1537470501201178008L;
	NormalButton ok = new NormalButton("");

	public InfoDialog(String title, String text) {
		super();
		setModal(true);
		this.setTitle(title);
		NormalLabel textlabel = new NormalLabel(text);
		setIconImage(SystemMemory.imgSet.getImage("question.png"));
		NormalPanel panel = new NormalPanel(new MigLayout());
		panel.add(textlabel, "cell 0 0 3 1");
		panel.add(ok, "cell 1 1 1 1");
		this.setContentPane(panel);
		ok.addActionListener(this);
		// The listener sits on the dialog itself, so Enter closes it only while the dialog has
		// keyboard focus.
		addKeyListener(this);
		pack();
		this.setLocationRelativeTo(null);
		
		
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == ok) 
		dispose();
			
		
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		actionPerformed(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED , ""));
	}

	public void keyReleased(KeyEvent e) {
		
	}

	public void keyTyped(KeyEvent e) {
		
	}

}
