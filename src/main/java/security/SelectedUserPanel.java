/*
 * Builds a Swing form for editing one user's account settings and turns it back into a User when
 * the form is saved. The constructor walks User.getStringvalues() and User.getBooleanvalues() and
 * creates a label and a widget for each key. It keeps the text fields and checkboxes in static
 * maps keyed by value name, and the combo boxes in fields. actionPerformed reads those widgets
 * back in the same key order and checks them before handing a new User to SecurUtil.modifyUser and
 * refreshing the owning OptionsUserPanel. Because the maps are static, all instances share them,
 * and a newer panel replaces entries with the same key.
 */
package security;

import central.User;

import evbenor.CursorToolkit;
import evbenor.NormalPanel;
import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.SensibleTextField;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.sensiblecomponents.buttons.sensiblemovebutton.SensibleMoveNormalButton;
import evbenor.sensiblecomponents.buttons.sensiblemovebutton.SensibleMoveRisaltButton;
import evbenor.sensiblecomponents.labels.SensibleLabel;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;
import evbenor.sensiblecomponents.labels.SensibleRisaltLabel;
import evbenor.sensiblecomponents.labels.sensiblemovelabel.SensibleBangImageLabel;
import evbenor.simplecomponents.NormalLabel;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import run.ImgLoader;
import run.Language;
import run.Layout;
import run.SystemMemory;

import supportclasses.NabirioDialog;

/**
 * Listens to its own buttons for save, delete and password change, and to mouse release on the
 * add-layout icon.
 */
public class SelectedUserPanel extends UserPanel implements ActionListener,
		MouseListener {

	private static final long serialVersionUID = -9031965431044466287L;
	/**
	 * Every label and tooltip comes from this "login" bundle, under the value name or the value
	 * name plus "tooltip".
	 */
	ResourceBundle transl = SystemMemory.userLangModList.get("login");
	TooltipedContainer tcontainer;
	OptionsUserPanel container;
	User selecteduser;
	SensibleRisaltLabel usernamelabel;
	/**
	 * Holds the password that save writes back: the stored value at first, replaced only when the
	 * change-password dialog returns one.
	 */
	String selecteduserpassword;
	SensibleComboBox jclang, jctheme;
	private SensibleComboBox jchomebox2, jchomebox3;
	private SensibleBangImageLabel addlayout;
	/**
	 * Filled only by the constructor's fallback branch, so it holds text fields just for string
	 * values without a dedicated widget; save reads "Name", "Surname" and every other plain key
	 * from here.
	 */
	static HashMap<String, SensibleTextField> stringmemovalue = new HashMap<>();
	/**
	 * Holds a checkbox for every boolean value, including IsSuperAdmin, which is stored even
	 * though it is never shown, so save copies its current state.
	 */
	static HashMap<String, SensibleCheckBox> booleanmemovalue = new HashMap<>();

	public SelectedUserPanel(User selecteduser, TooltipedContainer tcont,
			OptionsUserPanel container) {

		this.container = container;
		this.tcontainer = tcont;
		this.selecteduser = selecteduser;
		setBackground(SystemMemory.layout.background);
		MigLayout mig = new MigLayout("wrap 1");
		setLayout(mig);
		SensibleMoveNormalButton deleteuserbutton = new SensibleMoveNormalButton(
				transl.getString("deleteuserbutton"), transl
						.getString("deleteuserbuttontooltip"), tcont);

		deleteuserbutton.setActionCommand("deleteuserbutton");
		deleteuserbutton.addActionListener(this);

		SensibleLabel lockimlab = new SensibleNormalLabel(
				SystemMemory.imgSet.getImageIcon("lock.png"),
				transl.getString("privatearea"), tcont);

		NormalPanel stringspanel = new NormalPanel(new MigLayout("wrap 2"));
		// Builds the home-box choices as a '#'-separated list: two fixed entries plus one per
		// licensed module, matched by substring. With only "Vendite" licensed, split yields three
		// entries, because split drops the trailing empty string.
		String availableboxes = "Scarsita'Prodotti#Prodotti in Scadenza#";
		if (SystemMemory.licenseConfig.getStringValue("modules").contains(
				"DocumentiFiscaliVendita")) {
			availableboxes += "Ultimi Documenti Fisc#";
		}
		if (SystemMemory.licenseConfig.getStringValue("modules").contains(
				"Vendite")) {
			availableboxes += "Ultime Vendite#";
		}
		if (SystemMemory.licenseConfig.getStringValue("modules").contains(
				"Clienti")) {
			availableboxes += "Ultimi Clienti#";
		}

		if (SystemMemory.licenseConfig.getStringValue("modules").contains(
				"AssistenzaTecnica")) {
			availableboxes += "Ultime Riparazioni#";
		}
		String[] availableboxesarray = availableboxes.split("#");

		// Each key adds a label and widget pair to the two-column grid, so the order of
		// getStringvalues sets the row order.
		for (String strval : User.getStringvalues()) {
			if (strval.equals("UserName")) {
				usernamelabel = new SensibleRisaltLabel(
						selecteduser.getStringValue(strval), transl
								.getString("UserNametooltip"), tcont);

				stringspanel.add(usernamelabel);
				// The delete button appears only when an admin views a non-super-admin other than
				// themselves. Otherwise a blank label fills the cell so the two-column grid stays
				// aligned.
				if (!selecteduser.isSuperAdmin()
						&& SystemMemory.actualUser().isAdmin()
						&& !SystemMemory.actualUser().equals(selecteduser)) {
					stringspanel.add(deleteuserbutton);
				} else {
					stringspanel.add(new NormalLabel("   "));
				}

			} else if (strval.equals("PassWord")) {
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval), transl
						.getString(strval + "tooltip"), tcont);

				SensibleNormalButton changepass = new SensibleNormalButton(
						transl.getString("changepass"), transl
								.getString("changepasstooltip"), tcont);

				changepass.setActionCommand("changepass");
				changepass.addActionListener(this);

				stringspanel.add(senstl);
				stringspanel.add(changepass);

				// The password is never displayed; it is only captured so save can pass it on
				// unchanged.
				selecteduserpassword = selecteduser.getStringValue("PassWord");
			} else if (strval.equals("Language")) {
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl
						.getString(strval), transl.getString(strval
						+ "tooltip"), tcont);

				jclang = new SensibleComboBox(Language.availableLanguages(),
						transl.getString(strval + "tooltip"), tcont);
				jclang.setSelectedItem(selecteduser.getLanguage());
				jclang.setEditable(false);
				stringspanel.add(senstl);
				stringspanel.add(jclang);

			} else if (strval.equals("HomeBox2")) {
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl
						.getString(strval), transl.getString(strval
						+ "tooltip"), tcont);

				jchomebox2 = new SensibleComboBox(
						availableboxesarray, transl.getString(strval
								+ "tooltip"), tcont);

				jchomebox2.setSelectedItem(selecteduser.getBox2());
				jchomebox2.setEditable(false);
				stringspanel.add(senstl);
				stringspanel.add(jchomebox2);
			} else if (strval.equals("HomeBox3")) {
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl
						.getString(strval), transl.getString(strval
						+ "tooltip"), tcont);

				jchomebox3 = new SensibleComboBox(
						availableboxesarray, transl.getString(strval
								+ "tooltip"), tcont);

				jchomebox3.setSelectedItem(selecteduser.getBox3());
				jchomebox3.setEditable(false);
				stringspanel.add(senstl);
				stringspanel.add(jchomebox3);
			} else if (strval.equals("Theme")) {
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl
						.getString(strval), transl.getString(strval
						+ "tooltip"), tcont);

				jctheme = new SensibleComboBox(Layout.availableLayouts()
						.toArray(), transl.getString(strval + "tooltip"), tcont);

				jctheme.setSelectedItem(selecteduser.getTheme());
				jctheme.setEditable(false);
				// The icon is a square whose side is the screen width divided by 70 with integer
				// division, e.g. 1920 gives 27 pixels.
				addlayout = new SensibleBangImageLabel(
						ImgLoader.getScaledImage(
								SystemMemory.imgSet
										.getImageIcon("addcolorpalette.gif"),
								new Dimension(
										SystemMemory.sysInfo.screenresolution.width / 70,
										SystemMemory.sysInfo.screenresolution.width / 70)),
						transl.getString("addlayoutbuttontooltip"), tcont);

				addlayout.addMouseListener(this);
				stringspanel.add(senstl);
				// "split" puts the combo and the add-layout icon in one cell, and "wrap" then ends
				// the row.
				stringspanel.add(jctheme, "split");
				stringspanel.add(addlayout, "wrap");
			} else {
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl
						.getString(strval), transl.getString(strval
						+ "tooltip"), tcont);

				SensibleTextField senstf = new SensibleTextField(
						selecteduser.getStringValue(strval), transl
								.getString(strval + "tooltip"), tcont);
				stringspanel.add(senstl);
				stringspanel.add(senstf);
				stringmemovalue.put(strval, senstf);
			}
		}

		NormalPanel userbooleanspanel = new NormalPanel(new MigLayout(
				"wrap 6"));

		TitleLabel userpropertieslabel = new TitleLabel(
				transl.getString("userbooleanproperties"));
		userbooleanspanel.add(userpropertieslabel, "span 6");

		for (String boolval : User.getBooleanvalues()) {
			SensibleNormalLabel stl = new SensibleNormalLabel(transl
					.getString(boolval), transl.getString(boolval + "tooltip"),
					tcont);

			SensibleCheckBox jb = new SensibleCheckBox(transl
					.getString(boolval + "tooltip"), tcont);

			// getBooleanValue can return null; checking before unboxing treats a missing flag as
			// unchecked instead of throwing.
			if (selecteduser.getBooleanValue(boolval) == null) {
				jb.setSelected(false);
			} else if (selecteduser.getBooleanValue(boolval)) {
				jb.setSelected(true);
			} else {
				jb.setSelected(false);
			}

			// Only a super admin may change IsAdmin.
			if (boolval.equals("IsAdmin")
					&& !SystemMemory.actualUser().isSuperAdmin()) {
				jb.setEnabled(false);
			}

			// Even a super admin cannot change IsAdmin on a super-admin account, including their
			// own.
			if (SystemMemory.actualUser().isSuperAdmin()
					&& selecteduser.isSuperAdmin() && boolval.equals("IsAdmin")) {
				jb.setEnabled(false);
			}

			// IsSuperAdmin gets a checkbox but no place in the panel. It still goes into the map
			// below so save keeps its stored value.
			if (!boolval.equals("IsSuperAdmin")) {
				userbooleanspanel.add(jb);
				userbooleanspanel.add(stl);
			}

			booleanmemovalue.put(boolval, jb);

		}
		add(stringspanel);

		// Non-admins see a lock label instead of the flags, but the hidden checkboxes are still
		// built and stored, so save carries them over unchanged.
		if (SystemMemory.actualUser().isAdmin()) {
			add(userbooleanspanel);
		} else {
			add(lockimlab);
		}

		SensibleMoveRisaltButton savebutton = new SensibleMoveRisaltButton(
				transl.getString("savebutton"), new ImageIcon(
						SystemMemory.imgSet.getImage("save.png")),
				transl.getString("savebuttontooltip"), tcont);

		savebutton.setActionCommand("savebutton");
		savebutton.addActionListener(this);
		NormalPanel np = new NormalPanel(new MigLayout());
		np.add(new JLabel("             "));
		np.add(savebutton);
		add(np);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("savebutton")) {
			// Save needs non-empty Name and Surname fields; otherwise the final else shows a
			// warning and nothing is saved.
			if (!stringmemovalue.get("Name").getText().equals("")
					&& !stringmemovalue.get("Surname").getText().equals("")) {

				// Refuses to save when both home boxes show the same entry, and leaves the form
				// open for correction.
				if ((jchomebox2 != null || jchomebox3 != null)
						&& jchomebox2.getSelectedItem().toString()
								.equals(jchomebox3.getSelectedItem().toString())) {

					new NabirioDialog(SystemMemory.getSystemLangMod("login")
							.getString("boxmustbenotequals"),
							NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("warning2.png"));
					return;
				}

				// Copies the checkbox states into plain Booleans for the new User, in
				// getBooleanvalues order.
				HashMap<String, Boolean> booleanmemovaluedd = new HashMap<String, Boolean>();
				boolean existsmodulesVisualization = false, onemoduleselected = false;
				int modulesvisualizable = 0;
				for (String lst : User.getBooleanvalues()) {
					// These keys are the module-access flags. The non-short-circuit | evaluates
					// every comparison, which only costs time here.
					if (lst.equals("UAssistDocuments")
							| lst.equals("USales") | lst.equals("UProducts")
							| lst.equals("UUseds") | lst.equals("UCustomers")
							| lst.equals("UTaxDocuments")
							| lst.equals("USuppliers")
							| lst.equals("UInTaxDocuments")
							| lst.equals("UWorks") | lst.equals("UBalances")
							| lst.equals("UIncomings")
							| lst.equals("UExpenses") | lst.equals("UEmails")
							| lst.equals("UNordeNia")) {

						// controllo che esista almeno un modulo visualizzabile
						// nella lista
						existsmodulesVisualization = true;
						// Counts ticked module flags; a flag that is not ticked still gets copied
						// below.
						if (booleanmemovalue.get(lst).isSelected()) {
							// controllo che qualche modulo attivato sia
							// visualizzabile nelle home da selezionare.
							onemoduleselected = true;
							modulesvisualizable++;
						}
					}
					booleanmemovaluedd.put(lst, booleanmemovalue.get(lst)
							.isSelected());

				}

				// Blocks save when the list has at least one module flag but none is ticked; for
				// example, if UProducts and USales are both unticked the count stays 0 and a
				// warning is shown. If the list has no module keys at all, save goes ahead.
				if (existsmodulesVisualization
						& (!onemoduleselected | (onemoduleselected & modulesvisualizable <= 0))) {
					// se la lista ha almeno un modulo visualizzabile ma non ne
					// è stato selezionato neanche uno non si può salvare
					new NabirioDialog(SystemMemory.getSystemLangMod("login")
							.getString("boxmustbeonemoduleselected"),
							NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("warning2.png"));

					return;
				}

				// Rebuilds the string values in getStringvalues order, each from its own source:
				// UserName from the read-only label, PassWord from the held field, the four
				// choices from their combos, and the rest from the text fields.
				HashMap<String, String> stringsmemovaluedd = new HashMap<String, String>();

				for (String lst : User.getStringvalues()) {
					if (lst.equals("UserName")) {
						stringsmemovaluedd.put("UserName",
								usernamelabel.getText());
					} else if (lst.equals("PassWord")) {
						stringsmemovaluedd.put("PassWord",
								selecteduserpassword);
					} else if (lst.equals("Language")) {
						stringsmemovaluedd.put("Language", (String) jclang
								.getSelectedItem());
					} else if (lst.equals("HomeBox2")) {
						stringsmemovaluedd.put("HomeBox2", (String) jchomebox2
								.getSelectedItem());
					} else if (lst.equals("HomeBox3")) {
						stringsmemovaluedd.put("HomeBox3", (String) jchomebox3
								.getSelectedItem());
					} else if (lst.equals("Theme")) {
						stringsmemovaluedd.put("Theme", (String) jctheme
								.getSelectedItem());
					} else {
						stringsmemovaluedd.put(lst, stringmemovalue.get(lst)
								.getText());
					}
				}

				// The new User is made only from the form's state, so values the form does not
				// cover are not carried from selecteduser.
				User saveduser = new User(stringsmemovaluedd,
						booleanmemovaluedd);

				// If modifyUser fails, a warning is shown and the list is not refreshed; the form
				// keeps its edits.
				if (!SecurUtil.modifyUser(saveduser)) {
					new NabirioDialog("usernotsavedmessage", "login",
							NabirioDialog.OK_DIALOG, SystemMemory.imgSet
									.getImageIcon("warning2.png"));
					return;
				}
				container.refreshUserList();

				new NabirioDialog("usersavedsuccessfull", "login",
						NabirioDialog.OK_DIALOG, SystemMemory.imgSet
								.getImageIcon("ok.png"));
				// When the edited account is the logged-in one, by User.equals, the copy in memory
				// is replaced so the session uses the new settings.
				if (saveduser.equals(SystemMemory.actualUser())) {
					SystemMemory.modifyActualUser(saveduser);
				}
				tcontainer.setToolTip(transl.getString("usersavedsuccessfull"));

			} else {
				new NabirioDialog(SystemMemory.getSystemLangMod("login")
						.getString("userandpassneeded"),
						NabirioDialog.OK_DIALOG,
						SystemMemory.imgSet.getImageIcon("warning2.png"));
			}
		} else if (e.getActionCommand().equals("deleteuserbutton")) {
			// The user's answer is read from the dialog's choose field once its constructor
			// returns; deletion happens only on OK.
			int choose = new NabirioDialog("deleteuserquestion", "login",
					NabirioDialog.OK_CANCEL_DIALOG, SystemMemory.imgSet
							.getImageIcon("warning.png")).choose;

			if (choose == NabirioDialog.OK_CHOOSE) {
				SecurUtil.removeUser(selecteduser);
				container.refreshUserList();

				// una volta cancellato l'utente visualizzo l'utente
				// in memoria autenticato
				container.VisualizeUser(SystemMemory.actualUser());

			}

		} else if (e.getActionCommand().equals("changepass")) {

			// tcontainer must be a JFrame here or the cast throws ClassCastException.
			ChangePasswordDialog chp = new ChangePasswordDialog((JFrame) tcontainer);
			String newpassword = chp.getData();

			// A null result means the dialog gave no new password, so the old one is kept; the new
			// one is stored only when save is pressed.
			if (newpassword != null) {
				selecteduserpassword = newpassword;
			}

		}
	}

	/**
	 * Clicks are ignored; the add-layout icon reacts on release instead.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
		// Only addlayout registers this listener, but the source check keeps other components from
		// opening the window.
		if (arg0.getSource() == addlayout) {
			CursorToolkit.startWaitCursor(this);
			// LayoutWindow is queued on the event thread with the current theme name and the
			// combo. invokeLater returns at once, so the wait cursor covers only the scheduling.
			SwingUtilities.invokeLater(new LayoutWindow(jctheme
					.getSelectedItem().toString(), jctheme));
			CursorToolkit.stopWaitCursor(this);

		}

	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
	}

}
