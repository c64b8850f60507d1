/*
 * Modal dialog that asks twice for a new password while the parent frame is hidden, and hands the
 * result back through getData. Because it is modal and the constructor ends with setVisible(true),
 * the constructor returns only after the dialog is hidden, so the caller can read getData right
 * away: the typed password when both fields matched, null after cancel.
 */
package security;

import evbenor.NormalPanel;
import evbenor.simplecomponents.NormalButton;
import evbenor.simplecomponents.NormalLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPasswordField;

import net.miginfocom.swing.MigLayout;

import run.SystemMemory;

public class ChangePasswordDialog extends JDialog implements ActionListener, KeyListener {

	JPasswordField pss1t;
	JPasswordField pss2t;
	NormalButton ok;
	NormalButton cancel;
	String password;
	JFrame f;
	ResourceBundle transl = SystemMemory.userLangModList.get("login");
	
	private static final long serialVersionUID = 5598035966913807193L;
	
	public ChangePasswordDialog(JFrame f) {
	super();
	setModal(true);
	this.f = f;
	f.setVisible(false);
	setIconImage(SystemMemory.imgSet.getImage("lock.png"));
	this.setTitle(transl.getString("changepasswordtitle"));
	NormalPanel panel = new NormalPanel(new MigLayout());
	NormalLabel pss1 = new NormalLabel(transl.getString("insertnewpassword"));
	
	NormalLabel pss2 = new NormalLabel(transl.getString("reinsertnewpassword"));
	
	pss1t = new JPasswordField(20);
	pss2t = new JPasswordField(20);
	// Enter in the second field, as on the OK button, is turned into an OK press in
	// actionPerformed.
	pss2t.addKeyListener(this);
	
	ok =  new NormalButton(transl.getString(""));
	ok.setActionCommand("");
	ok.addActionListener(this);
	ok.addKeyListener(this);
	cancel =  new NormalButton(transl.getString("cancel"));
	cancel.addActionListener(this);
	panel.add(pss1, "cell 0 0 1 1");
	panel.add(pss1t, "cell 1 0 1 1");
	panel.add(pss2, "cell 0 1 1 1");
	panel.add(pss2t, "cell 1 1 1 1");
	panel.add(ok, "cell 1 2 1 1");
	panel.add(cancel, "cell 1 2 1 1");
	this.setContentPane(panel);
	pack();
	this.setLocationRelativeTo(null);
	this.setVisible(true);
	}
	
	/**
	 * On a mismatch this dialog is hidden while the modal InfoDialog warns, then shown again;
	 * after any branch the last two lines hide this dialog and show the parent again.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == ok) {
			if (pss1t.getText().equals(pss2t.getText()))
				password = pss2t.getText();
			else {
				setVisible(false);
				InfoDialog inf = new InfoDialog(transl.getString("warning"), transl.getString("passnotcorrespond"));
				inf.setVisible(true);
				setVisible(true);
			}
		}
		if (e.getSource() == cancel) {
			password = null;
		}

	setVisible(false);
	f.setVisible(true);
	}
	
	public String getData() {
		return password;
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
