/*
 * Shows an undecorated window asking for the password of a fixed username, and builds and displays
 * itself in the constructor. The login button and the Enter key both run the same check through
 * SecurUtil.passwordControl. On success, SecurUtil.userControl fetches the matching User, which is
 * passed with the unchanged command string to the DialogLauncher before the window closes. A wrong
 * password clears the field and shows a warning dialog. Cancel closes the window without calling
 * back.
 */
package security;

import central.User;

import evbenor.NormalPanel;
import evbenor.simplecomponents.NormalLabel;
import evbenor.simplecomponents.RisaltButton;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPasswordField;

import net.miginfocom.swing.MigLayout;

import run.DialogLauncher;
import run.SystemMemory;

import supportclasses.NabirioDialog;

public class PasswordFrame extends JFrame implements ActionListener, KeyListener {

	private static final long serialVersionUID = 3957948106126032106L;
	
	JPasswordField thirtline;

	String username;

	/**
	 * Loaded at construction from the "login" entry. Every getString key used below must be
	 * present, or ResourceBundle throws MissingResourceException.
	 */
	ResourceBundle transl = SystemMemory.userLangModList.get("login");

	DialogLauncher<User> callframe;

	String command;

	public PasswordFrame(String command, DialogLauncher<User> frame, String username) throws InterruptedException {
		super(" - Password Control - ");

		this.callframe = frame;
		this.username = username;
		this.command = command;

		setIconImage(SystemMemory.imgSet.getImage("lock.png"));

		setUndecorated(true);

		NormalPanel passpanel = new NormalPanel(new MigLayout());

		TitleLabel firstline = new TitleLabel(transl.getString("passcontrol"));

		// The icon scales with the screen: at 1920x1080 it becomes 106x72 pixels (integer division
		// by 18 and 15).
		Dimension dim = new Dimension(SystemMemory.sysInfo.screenresolution.width / 18, SystemMemory.sysInfo.screenresolution.height / 15);

		firstline.setIcon(SystemMemory.imgSet.getScaledImage("lock.png", dim));

		NormalLabel secondline = new NormalLabel(transl.getString("insertpasstoaccess"));

		
		thirtline = new JPasswordField(30);
		thirtline.addKeyListener(this);
		
		RisaltButton fourfirst = new RisaltButton(transl.getString("cancel"));

		RisaltButton fourthline = new RisaltButton(transl.getString("login"));

		fourfirst.setActionCommand("cancel");
		fourfirst.addActionListener(this);
		fourthline.setActionCommand("loginbutton");
		fourthline.addActionListener(this);

		passpanel.setBackground(SystemMemory.layout.background);
		passpanel.add(firstline, "cell 0 0 4 1");

		passpanel.add(secondline, "cell 0 1 4 1");

		passpanel.add(thirtline, "cell 0 2 4 1");

		// Row 3 puts cancel in column 0 and login spanning columns 3 to 4, so the two buttons sit
		// at opposite ends.
		passpanel.add(fourfirst, "cell 0 3 1 1");
		passpanel.add(fourthline, "cell 3 3 2 1");

		getContentPane().add(passpanel);
		
		pack();
		
		setLocationRelativeTo(null);
		setVisible(true);
		
	}

	
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getActionCommand().equals("loginbutton")) {
			try {
				// passwordControl and userControl each re-read the user file, and the launcher
				// receives the User that userControl returns.
				if (SecurUtil.passwordControl(username, thirtline.getText())) {

					User newuser = SecurUtil.userControl(username, thirtline.getText());
					callframe.receiveDialogResult(command, newuser);
					dispose();

				} else {
					thirtline.setText("");
					new NabirioDialog("wronglogin", "login", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning2.png"));
				}
			} catch(Exception e) {
				// Any failure is only printed, so the window stays open.
				e.printStackTrace();
			}
		} else if (evt.getActionCommand().equals("cancel")) {
			dispose();
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ENTER) {
			// Enter sends a synthetic "loginbutton" event, so keyboard and button share one path.
			actionPerformed(new ActionEvent(thirtline, ActionEvent.ACTION_PERFORMED, "loginbutton"));
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
	}

	@Override
	public void keyTyped(KeyEvent e) {
		
	}

}
