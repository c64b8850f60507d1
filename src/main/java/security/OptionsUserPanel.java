/*
 * Builds a Swing options panel with a title, a panel for one user and, only when the current user
 * is an admin, a list of all users read through SecurUtil.readUM(). VisualizeUser and
 * refreshUserList replace those child panels in the same MigLayout cells. setScrollpane must be
 * called before VisualizeUser, which scrolls to the top.
 */
package security;

import central.User;

import evbenor.ScrollPanel;
import evbenor.TooltipedContainer;
import evbenor.simplecomponents.TitleLabel;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import net.miginfocom.swing.MigLayout;

import obp.OptionsFrame;

import run.SystemMemory;

public class OptionsUserPanel extends UserPanel {

	private static final long serialVersionUID = 4581592535248321467L;

	/**
	 * Runs before the constructor body, so the "login" bundle must already be loaded.
	 */
	ResourceBundle transl = SystemMemory.userLangModList.get("login");

	UserListPanel userlistpanel;

	UserPanel userpanel;

	TooltipedContainer tcont;

	OptionsFrame op;

	ScrollPanel scrollpane;

	public void setScrollpane(ScrollPanel scrollpane) {
		this.scrollpane = scrollpane;
	}

	public OptionsUserPanel(OptionsFrame tcont) {

		this.tcont = tcont;
		op = tcont;

		setLayout(new MigLayout());

		TitleLabel title = new TitleLabel(transl.getString("users"), new ImageIcon(SystemMemory.imgSet.getImage("user.png")));

		userlistpanel = new UserListPanel(tcont, this, SecurUtil.readUM());

		// The panel first shows the logged-in user.
		userpanel = new SelectedUserPanel(SystemMemory.actualUser(), tcont, this);

		add(title, "cell 0 0 2 1");
		add(userpanel, "cell 0 1 3 1");
		// The list is built for every user but added only for admins.
		if (SystemMemory.actualUser().isAdmin())
			add(userlistpanel, "cell 0 2 3 1");

		setVisible(true);

	}

	/**
	 * A null user gets a blank NewUserPanel for creating an account.
	 */
	public void VisualizeUser(User newuser) {
		if (newuser == null) {
			remove(userpanel);

			userpanel = new NewUserPanel(tcont, this);

			add(userpanel, "cell 0 1 3 1");
			// Hiding, repainting and showing again makes the swapped child appear.
			setVisible(false);
			repaint();
			setVisible(true);
			tcont.setDefToolTip();
			scrollpane.getVerticalScrollBar().setValue(0);
		} else {

			remove(userpanel);

			userpanel = new SelectedUserPanel(newuser, tcont, this);

			add(userpanel, "cell 0 1 3 1");
			setVisible(false);
			repaint();
			setVisible(true);
			tcont.setDefToolTip();
			scrollpane.getVerticalScrollBar().setValue(0);
		}
	}

	public void refreshUserList() {

		remove(userlistpanel);

		// The list is read again so that user changes appear.
		userlistpanel = new UserListPanel(tcont, this, SecurUtil.readUM());
		if (SystemMemory.actualUser().isAdmin())
			add(userlistpanel, "cell 0 2 3 1");
		setVisible(false);
		repaint();
		setVisible(true);

	}

}
