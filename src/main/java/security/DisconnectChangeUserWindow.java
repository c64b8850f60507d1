/*
 * Undecorated modal dialog that lets the current user disconnect, switch user or cancel. Each
 * button feeds actionPerformed, which drives UserWindowsList: disconnect goes through killUser,
 * then opens a SwitchUserFrame or shows the windows again; switching hides the user's windows
 * before opening SwitchUserFrame; cancel shows them again. The buttons receive this dialog as
 * their TooltipedContainer, which exposes the bottom label's text through getToolTip, setToolTip
 * and setDefToolTip.
 */
package security;

import evbenor.NormalPanel;
import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.sensiblecomponents.buttons.sensiblemovebutton.SensibleMoveRisaltButton;
import evbenor.simplecomponents.TooltipLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JDialog;

import net.miginfocom.swing.MigLayout;

import run.SystemMemory;
import run.UserWindowsList;

import supportclasses.NabirioDialog;

public class DisconnectChangeUserWindow extends JDialog implements TooltipedContainer, ActionListener, Runnable {
	
	private static final long serialVersionUID = -5458662950561323976L;
	TooltipLabel tooltip;
	ResourceBundle transl = SystemMemory.userLangModList.get("panel");
	SensibleNormalButton cancel;
	SensibleMoveRisaltButton disconnect;
	SensibleMoveRisaltButton changeuser;
	
	public DisconnectChangeUserWindow() {
		super();
		setModal(true);
		setUndecorated(true);
		tooltip = new TooltipLabel(transl.getString("disconnectorchangeuser"));
		NormalPanel panel = new NormalPanel(new MigLayout());
		this.setIconImage(SystemMemory.imgSet.getImage("lock.png"));
		disconnect =  new SensibleMoveRisaltButton(transl.getString("disconnect"), SystemMemory.imgSet.getImageIcon("userlogout.png"), transl.getString("disconnecttooltip"), this );
		changeuser =  new SensibleMoveRisaltButton(transl.getString("changeuser"), SystemMemory.imgSet.getImageIcon("switchuser.png"), transl.getString("changeusertooltip"), this );
		cancel =  new SensibleNormalButton(transl.getString("cancel"), transl.getString("canceltooltip"), this );
		disconnect.addActionListener(this);
		changeuser.addActionListener(this);
		cancel.addActionListener(this);
		panel.add(disconnect, "cell 0 0 1 1");
		panel.add(changeuser, "cell 1 0 1 1");
		panel.add(cancel, "cell 1 1 1 1");
		panel.add(tooltip, "cell 0 2 2 1");
		this.setContentPane(panel);
		// The first pack sets the dialog's width; the tooltip label is then given that width with
		// zero preferred height, and the second pack lays out again around it.
		repaint();
		pack();
		panel.revalidate();
		tooltip.setPreferredSize(new Dimension(this.getPreferredSize().width, 0));
		panel.revalidate();
		repaint();
		pack();
		this.setLocationRelativeTo(null);
		setDefToolTip();
	}

	public String getToolTip() {
		return tooltip.getText();
	}

	public void setDefToolTip() {
		tooltip.setText(transl.getString("disconnectorchangeuser"));
	}

	public void setToolTip(String tooltiptext) {
		tooltip.setText(tooltiptext);	
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == disconnect) {
			 // Allowed only with fewer than two windows open; killUser's 1 (user removed) opens
			 // the switch-user frame, 0 (exit cancelled) shows the windows again, and -1 (exit
			 // confirmed) needs nothing more here.
			 if (UserWindowsList.userWindowList(SystemMemory.actualUser()).size() < 2)
			 {
				try {
					this.dispose();
					int killUserReturn = UserWindowsList.killUser();
					if (killUserReturn == 1) 
					new SwitchUserFrame();
					else
					if (killUserReturn == 0) {
						UserWindowsList.resumeAll(SystemMemory.actualUser());
						dispose();
					}
					
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			 }
			 else
			 {	 
				 new NabirioDialog("closeallwindowserror", "login", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning2.png"));
				 UserWindowsList.resumeAll(SystemMemory.actualUser());
				 dispose();
			 }
		}
		
		if (e.getSource() == changeuser) {
		 UserWindowsList.hideAll();
		 new SwitchUserFrame();
		 dispose();
		}
		
		if (e.getSource() == cancel) {
		UserWindowsList.resumeAll(SystemMemory.actualUser());
		this.dispose();
		}
	}

	/**
	 * The constructor does not show the dialog; run does, and being modal it blocks until
	 * disposal.
	 */
	public void run() {
		setVisible(true);	
	}

}
