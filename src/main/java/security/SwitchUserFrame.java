/*
 * Shows an undecorated window that lists every user from SecurUtil.readUM as a button, so the
 * active user can be switched. Releasing the mouse on a user button opens a PasswordFrame with
 * this frame as its DialogLauncher, and receiveDialogResult handles the User that comes back: it
 * resumes that user's open windows or builds a new mod window for them. Cancel resumes the current
 * user's windows instead. The bottom label is the tooltip area behind the TooltipedContainer
 * methods.
 */
package security;

import central.ModWindowsRegistry;
import central.User;

import prisator.mediationsystem.Mediator;
import prisator.mediationsystem.ModComponentsMediator;

import evbenor.ModWindow;
import evbenor.NormalPanel;
import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.buttons.SensibleLittleButton;
import evbenor.sensiblecomponents.buttons.sensiblemovebutton.SensibleMoveRisaltButton;
import evbenor.simplecomponents.TitleLabel;
import evbenor.simplecomponents.TooltipLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import obviza.SimpleListContainer;

import run.DialogLauncher;
import run.SystemMemory;
import run.UserWindowsList;

public class SwitchUserFrame extends JFrame implements TooltipedContainer,
		MouseListener, DialogLauncher<User>, ActionListener {

	private static final long serialVersionUID = 5502563901328615311L;
	/**
	 * Loaded once per class from the "login" bundle and shared by every instance.
	 */
	static ResourceBundle transl = SystemMemory.getUserLangMod("login");
	SensibleLittleButton cancelbutton;
	private TooltipLabel tooltip;

	public SwitchUserFrame() {
		super("SwitchUser");
		setUndecorated(true);
		setIconImage(SystemMemory.imgSet.getImage("lock.png"));
		setTitle(transl.getString("SwitchUser"));

		NormalPanel switchpanel = new NormalPanel(new MigLayout("wrap 4"));
		tooltip = new TooltipLabel(transl.getString("SwitchUser"));
		SimpleListContainer<User> userlist = SecurUtil.readUM();
		TitleLabel title = new TitleLabel(transl.getString("userlist"));
		switchpanel.add(title, "wrap");
		for (User user : userlist) {
			// A user who already has open windows gets the "inesecution" suffix on the label. Both
			// branches set the action command to the bare user name, which mouseReleased reads
			// back.
			if (UserWindowsList.actualconnected().contains(user)) {
				SensibleMoveRisaltButton userbutton = new SensibleMoveRisaltButton(user
						.getUserName()
						+ transl.getString("inesecution"), new ImageIcon(
						SystemMemory.imgSet.getImage("infouser.png")),transl.getString("logas")+" "+user.getUserName() , this);

				userbutton.setActionCommand(user.getUserName());
				userbutton.addMouseListener(this);
				switchpanel.add(userbutton);

			} else {
				SensibleMoveRisaltButton userbutton = new SensibleMoveRisaltButton(user
						.getUserName(), new ImageIcon(
						SystemMemory.imgSet.getImage("infouser.png")),transl.getString("logas")+" "+
								user.getUserName(), this);
				userbutton.setActionCommand(user.getUserName());
				userbutton.addMouseListener(this);
				switchpanel.add(userbutton);
			}

		}

		NormalPanel thispanel = new NormalPanel(new MigLayout("wrap"));
		cancelbutton = new SensibleLittleButton(transl.getString("cancel"), transl
				.getString("canceltooltip"), this);
		cancelbutton.addActionListener(this);
		thispanel.add(switchpanel);
		thispanel.add(cancelbutton);
		thispanel.add(tooltip);
		setContentPane(thispanel);
		repaint();
		pack();
		setLocationRelativeTo(null);
		thispanel.revalidate();
		// Pins the tooltip label's preferred width to the width of the first pack, with zero
		// height. The second pack below then lays the frame out with that fixed width.
		tooltip.setPreferredSize(new Dimension(getPreferredSize().width, 0));
		setVisible(true);
		thispanel.revalidate();
		repaint();
		pack();
		setDefToolTip();
		setLocationRelativeTo(null);

	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
	}

	/**
	 * The cast holds because in this class only the user buttons register this frame as a
	 * MouseListener. The cancel button uses only the ActionListener.
	 */
	@Override
	public void mouseReleased(MouseEvent e) {

		// controllo password-----------
		SensibleMoveRisaltButton userbutton = (SensibleMoveRisaltButton) e
				.getSource();
		String username = userbutton.getActionCommand(); // leggo il nome utente

		PasswordFrame psf;
		try {
			// If the password dialog cannot be built, the stack trace is printed and this frame
			// stays open.
			psf = new PasswordFrame("switchuser", this, username);
			psf.setVisible(true);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	@Override
	public void receiveDialogResult(String command, User e) {
		// Membership depends on how User defines equality, the same test used when the buttons
		// were labelled.
		if (UserWindowsList.actualconnected().contains(e)) {
			// caso utente già attivo
			SystemMemory.setActualUser(e);
			// Resuming reuses the user's existing windows, so no new mediator is created.
			UserWindowsList.resumeAll(e);
			this.dispose();
		} else {
			SystemMemory.setActualUser(e);
			// costruisco finestra del singolo utente

			Mediator modMediator = new ModComponentsMediator();
			// Chains the new mediator under the system mediator before the window is started with
			// it.
			modMediator.setSuperiorMediator(SystemMemory.INSTANCE.sysMediator);

			ModWindow st = ModWindowsRegistry.startWindow(modMediator);
			// The window is registered in the list before invokeLater runs it on the event thread.
			UserWindowsList.add(st);
			SwingUtilities.invokeLater(st);

			this.dispose();
		}

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cancelbutton) {
			// Cancel closes the frame only when the current user has a window list to resume.
			// Otherwise the frame stays open.
			if (UserWindowsList.userWindowList(SystemMemory.actualUser()) != null) {
				UserWindowsList.resumeAll(SystemMemory.actualUser());
				this.dispose();
			}
		}

	}

	@Override
	public void setToolTip(String tooltip) {
		this.tooltip.setText(tooltip);
	}

	@Override
	public void setDefToolTip() {
		tooltip.setText(transl.getString("SwitchUser"));
	}

	@Override
	public String getToolTip() {
		return tooltip.getText();
	}

}
