/*
 * Builds a Swing panel in a four-column MigLayout holding a separator, a translated title, an
 * add-user button, and a sub-panel with one button per user in the given list. Every button gets a
 * SelectedUserListener tied to the options container. The add button passes null, and each user
 * button passes userlist.get(user). Tooltips are shown through the shared TooltipedContainer.
 */
package security;

import central.User;

import evbenor.NormalPanel;
import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.buttons.SensibleRisaltButton;
import evbenor.sensiblecomponents.buttons.sensiblemovebutton.SensibleMoveRisaltButton;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

import obviza.SimpleListContainer;

import run.SystemMemory;

/**
 * Panel containing the list of users
 *
 *
 */
public class UserListPanel extends NormalPanel {
	private static final long serialVersionUID = 1121200174980405061L;
	SimpleListContainer<User> userlist;
	/**
	 * Field initializers run before the constructor body, so the "login" bundle must already be
	 * registered in SystemMemory when the panel is created.
	 */
	ResourceBundle transl = SystemMemory.userLangModList.get("login");
	TooltipedContainer tcontainer;
	NormalPanel container;

	public UserListPanel(TooltipedContainer tcontainer,
			OptionsUserPanel container, SimpleListContainer<User> userlist) {
		this.tcontainer = tcontainer;
		this.container = container;
		this.userlist = userlist;
		this.setLayout(new MigLayout("wrap 4"));
		JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
		sep.setOpaque(true);
		// Uses integer arithmetic, so a 1920-pixel-wide screen gives a 640×2 separator.
		sep.setPreferredSize(new Dimension(
				SystemMemory.sysInfo.screenresolution.width * 1 / 3, 2));
		this.add(sep);
		TitleLabel title = new TitleLabel(transl.getString("userlist"));
		this.add(title);
		// button for adding a new user
		SensibleRisaltButton addbutton = new SensibleRisaltButton(transl
				.getString("addbutton"), new ImageIcon(
				SystemMemory.imgSet.getImage("adduser.png")), transl
				.getString("addbuttontooltip"), tcontainer);
		// "wrap" ends the row after the add button, so the user sub-panel starts on a new row.
		this.add(addbutton, "wrap");
		addbutton.addMouseListener(new SelectedUserListener(container, null));
		NormalPanel pan = new NormalPanel();
		for (User user : userlist) {
			SensibleMoveRisaltButton userbutton = new SensibleMoveRisaltButton(
					user.getUserName(), new ImageIcon(SystemMemory.imgSet
							.getImage("infouser.png")), transl
							.getString("selectusertooltip")
							+ " " + user.getUserName(), tcontainer);
			userbutton.addMouseListener(new SelectedUserListener(container,
					userlist.get(user)));
			pan.add(userbutton);
		}
		this.add(pan);
		this.setVisible(true);
	}

}
