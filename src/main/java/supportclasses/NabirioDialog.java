/*
 * Builds and shows Nabirio's message dialogs: each one has a scaled icon, a scrolling text area
 * with the message, and one to three buttons or a combo box, all placed in MigLayout cells. Every
 * constructor looks up its text in a ResourceBundle, lays out the panel, then calls
 * setVisible(true) as its last step. For a modal dialog that call blocks until a button calls
 * dispose(), so the caller reads the public choose field, and getComboValue(), right after the
 * constructor returns. The window's close button does nothing, so only a button can end the
 * dialog.
 */
package supportclasses;

import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.simplecomponents.NormalButton;
import evbenor.simplecomponents.NormalLabel;
import evbenor.simplecomponents.NormalPersonalDialogTextArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import run.ImgLoader;
import run.SystemMemory;

public class NabirioDialog extends JDialog implements ActionListener
{

	private static final long serialVersionUID = 8584834398014158327L;

	/**
	 * Values for dialogtype. OK_DIALOG adds only the OK button and OK_CANCEL_DIALOG adds Cancel
	 * and OK; any other value adds no button at all.
	 */
	public static int OK_DIALOG = 0, OK_CANCEL_DIALOG = 1;

	NormalPersonalDialogTextArea title;
	NormalButton ok, cancel;
	ResourceBundle transl;
	ScrollPanel spane;
	NormalButton thirth;
	/**
	 * The values actionPerformed stores in choose. Until a button is pressed, choose keeps its
	 * default of 0, which equals THIRTH_CHOOSE.
	 */
	public static int OK_CHOOSE = 2, CANCEL_CHOOSE = -1;
	public static int THIRTH_CHOOSE = 0;

	public int choose;
	int dialogtype;

	/**
	 * Set only by the combo constructor; actionPerformed reads the combo only when this is not
	 * null.
	 */
	private SensibleComboBox combo;
	private String comboValue;
	/**
	 * Read once, when the class is initialised, and used to scale the icon in every constructor.
	 */
	static Dimension iconImgDimension = SystemMemory.layout.TitleDimension;

	/**
	 * The message is a key in the bundle that SystemMemory.userLangModList maps to translation.
	 * The buttons use the fixed keys okdialogbutton and canceldialogbutton from the same bundle.
	 */
	public NabirioDialog(final String message, final String translation, final int dialogtype, final ImageIcon icon)
	{
		this.dialogtype = dialogtype;
		setIconImage(icon.getImage());
		setTitle(" - Nabirio - ");
		transl = SystemMemory.userLangModList.get(translation);
		setModal(true);
		// Closing the window does nothing, so choose is set only when one of the buttons is
		// pressed.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// set-up main panel
		final MigLayout mig = new MigLayout();
		final NormalPanel panel = new NormalPanel(mig);
		panel.setBackground(SystemMemory.layout.background);

		// set the message
		title = new NormalPersonalDialogTextArea(transl.getString(message),
				transl.getString(message).length() / 33, 35);
		// The text area above gets 35 columns and one row per 33 characters: a 100-character
		// message gives 3 rows, and a message under 33 characters gives 0. Moving the caret to 0
		// keeps the scroll pane at the start of the text.
		title.setCaretPosition(0);
		spane = new ScrollPanel(title);

		// set up buttons
		ok = new NormalButton(transl.getString("okdialogbutton"));
		ok.addActionListener(this);
		// Only OK gets this ancestor listener, which fires when the button is added to a shown
		// hierarchy.
		ok.addAncestorListener(new RequestFocusListener());

		cancel = new NormalButton(transl.getString("canceldialogbutton"));
		cancel.addActionListener(this);

		// set up imagelabel
		final NormalLabel iconlabel = new NormalLabel(ImgLoader.getScaledImage(icon, iconImgDimension));

		// insert my components in the main panel
		panel.add(iconlabel, "cell 0 0 1 1");
		// The message spans columns 1 and 2, so the buttons in row 1 at those columns line up
		// under it and column 0 holds only the icon.
		panel.add(spane, "cell 1 0 2 1");

		// add buttons
		if (this.dialogtype == NabirioDialog.OK_DIALOG)
			panel.add(ok, "cell 2 1 1 1");
		else if (this.dialogtype == NabirioDialog.OK_CANCEL_DIALOG)
		{
			// Cancel goes left of OK. Both buttons are always created, but only the ones added
			// here can be pressed.
			panel.add(cancel, "cell 1 1 1 1");
			panel.add(ok, "cell 2 1 1 1");
		}
		// set up dialog
		setContentPane(panel);
		repaint();
		// pack() must run before setLocationRelativeTo(null), so the dialog's final size is known
		// when it is centred on the screen.
		pack();
		setLocationRelativeTo(null);
		revalidate();
		setResizable(false);
		// This must stay last: on a modal dialog it blocks until dispose(), so any code placed
		// after it would run only once the user has answered.
		this.setVisible(true);

	}

	/**
	 * Same as the first constructor, but the two buttons take their labels from the given bundle
	 * keys.
	 */
	public NabirioDialog(final String message, final String translation, final int dialogtype, final ImageIcon icon,
			final String okbuttonkey, final String cancelbuttonkey)
	{
		this.dialogtype = dialogtype;
		setIconImage(icon.getImage());
		setTitle(" - Nabirio - ");
		transl = SystemMemory.userLangModList.get(translation);
		setModal(true);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// SET-up panel
		final MigLayout mig = new MigLayout();
		final NormalPanel panel = new NormalPanel(mig);
		panel.setBackground(SystemMemory.layout.background);

		// set the message
		title = new NormalPersonalDialogTextArea(transl.getString(message),
				transl.getString(message).length() / 33, 35);
		title.setCaretPosition(0);
		spane = new ScrollPanel(title);

		// Set buttons
		ok = new NormalButton(transl.getString(okbuttonkey));
		ok.addActionListener(this);
		ok.addAncestorListener(new RequestFocusListener());

		cancel = new NormalButton(transl.getString(cancelbuttonkey));
		cancel.addActionListener(this);

		final NormalLabel iconlabel = new NormalLabel(ImgLoader.getScaledImage(icon, iconImgDimension));

		// insert my components into panel
		panel.add(iconlabel, "cell 0 0 1 1");
		panel.add(spane, "cell 1 0 2 1");
		if (this.dialogtype == NabirioDialog.OK_DIALOG)
			panel.add(ok, "cell 2 1 1 1");
		else if (this.dialogtype == NabirioDialog.OK_CANCEL_DIALOG)
		{
			panel.add(cancel, "cell 1 1 1 1");
			panel.add(ok, "cell 2 1 1 1");
		}
		setContentPane(panel);
		repaint();
		pack();
		setLocationRelativeTo(null);
		revalidate();
		setResizable(false);
		this.setVisible(true);
	}

	/**
	 * Three-button dialog with no dialogtype check. The first key labels ok, the second labels
	 * cancel and the third labels thirth; they return OK_CHOOSE (2), CANCEL_CHOOSE (-1) and
	 * THIRTH_CHOOSE (0).
	 */
	public NabirioDialog(final String message, final String translation, final ImageIcon icon,
			final String firstbuttonkey, final String secondButtonKey, final String thirthbuttonkey)
	{
		setIconImage(icon.getImage());
		setTitle(" - Nabirio - ");
		transl = SystemMemory.userLangModList.get(translation);
		setModal(true);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// SET-up panel
		final MigLayout mig = new MigLayout();
		final NormalPanel panel = new NormalPanel(mig);
		panel.setBackground(SystemMemory.layout.background);
		// set the message
		title = new NormalPersonalDialogTextArea(transl.getString(message),
				transl.getString(message).length() / 33, 35);
		title.setCaretPosition(0);
		spane = new ScrollPanel(title);
		// Set buttons
		ok = new NormalButton(transl.getString(firstbuttonkey));
		ok.addActionListener(this);
		ok.addAncestorListener(new RequestFocusListener());

		cancel = new NormalButton(transl.getString(secondButtonKey));
		cancel.addActionListener(this);

		thirth = new NormalButton(transl.getString(thirthbuttonkey));
		thirth.addActionListener(this);

		final NormalLabel iconlabel = new NormalLabel(ImgLoader.getScaledImage(icon, iconImgDimension));

		// insert my components into panel
		panel.add(iconlabel, "cell 0 0 1 1");
		// The message spans three columns here, to sit over the three buttons in row 1.
		panel.add(spane, "cell 1 0 3 1");
		panel.add(cancel, "cell 1 1 1 1");
		panel.add(ok, "cell 2 1 1 1");
		panel.add(thirth, "cell 3 1 1 1");

		// finish
		setContentPane(panel);
		repaint();
		pack();
		setLocationRelativeTo(null);
		revalidate();
		setResizable(false);
		this.setVisible(true);
	}

	/**
	 * The message is shown as given, without a lookup. Only the button labels come from the common
	 * bundle that SystemMemory provides.
	 */
	public NabirioDialog(final String messageNotTranslated, final int dialogtype, final ImageIcon icon)
	{
		this.dialogtype = dialogtype;
		setModal(true);
		setIconImage(icon.getImage());
		setTitle(" - Nabirio - ");
		transl = SystemMemory.getUserCommonLangMod();
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// SET-up panel
		final MigLayout mig = new MigLayout();
		final NormalPanel panel = new NormalPanel(mig);
		panel.setBackground(SystemMemory.layout.background);
		// Rows come from the raw text length: for example, 70 characters gives 2 rows.
		title = new NormalPersonalDialogTextArea(messageNotTranslated,
				messageNotTranslated.length() / 33, 35);
		title.setCaretPosition(0);
		spane = new ScrollPanel(title);

		// set buttons
		ok = new NormalButton(transl.getString("okdialogbutton"));
		ok.addActionListener(this);
		ok.addAncestorListener(new RequestFocusListener());

		cancel = new NormalButton(transl.getString("canceldialogbutton"));
		cancel.addActionListener(this);

		final NormalLabel iconlabel = new NormalLabel(ImgLoader.getScaledImage(icon, iconImgDimension));

		// insert my component into panel
		panel.add(iconlabel, "cell 0 0 1 1");
		panel.add(spane, "cell 1 0 2 1");
		if (this.dialogtype == NabirioDialog.OK_DIALOG)
			panel.add(ok, "cell 2 1 1 1");
		else if (this.dialogtype == NabirioDialog.OK_CANCEL_DIALOG)
		{
			panel.add(cancel, "cell 1 1 1 1");
			panel.add(ok, "cell 2 1 1 1");
		}
		setContentPane(panel);
		repaint();
		pack();
		setLocationRelativeTo(null);
		revalidate();
		setResizable(false);
		this.setVisible(true);
	}

	/**
	 * Finds the pressed button by identity, records its result in choose and disposes the dialog.
	 * Disposing ends the blocking setVisible call, so the constructor then returns to the caller.
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		if (e.getSource() == ok)
		{
			// The combo choice is captured only on OK, so after Cancel getComboValue() still
			// returns null.
			if (combo != null)
				comboValue = combo.getSelectedItem().toString();
			choose = NabirioDialog.OK_CHOOSE;
			dispose();
		}

		else if (e.getSource() == cancel)
		{
			choose = NabirioDialog.CANCEL_CHOOSE;
			dispose();
		}
		else if (e.getSource() == thirth)
		{
			choose = NabirioDialog.THIRTH_CHOOSE;
			dispose();
		}
	}

	/**
	 * Same as the first constructor, but the caller chooses modality. When modal is false, the
	 * constructor returns as soon as the dialog is shown and choose is still 0, so the caller must
	 * check choose only after a button has disposed the dialog.
	 */
	public NabirioDialog(final String message, final String translation, final int dialogtype,
			final boolean modal, final ImageIcon icon)
	{
		this.dialogtype = dialogtype;
		setIconImage(icon.getImage());
		setTitle(" - Nabirio - ");
		transl = SystemMemory.userLangModList.get(translation);
		setModal(modal);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// set-up main panel
		final MigLayout mig = new MigLayout();
		final NormalPanel panel = new NormalPanel(mig);
		panel.setBackground(SystemMemory.layout.background);

		// set the message
		title = new NormalPersonalDialogTextArea(transl.getString(message),
				transl.getString(message).length() / 33, 35);
		title.setCaretPosition(0);
		spane = new ScrollPanel(title);

		// set up buttons
		ok = new NormalButton(transl.getString("okdialogbutton"));
		ok.addActionListener(this);
		ok.addAncestorListener(new RequestFocusListener());

		cancel = new NormalButton(transl.getString("canceldialogbutton"));
		cancel.addActionListener(this);

		// set up imagelabel
		final NormalLabel iconlabel = new NormalLabel(ImgLoader.getScaledImage(icon, iconImgDimension));

		// insert my components in the main panel
		panel.add(iconlabel, "cell 0 0 1 1");
		panel.add(spane, "cell 1 0 2 1");

		// add buttons
		if (this.dialogtype == NabirioDialog.OK_DIALOG)
			panel.add(ok, "cell 2 1 1 1");
		else if (this.dialogtype == NabirioDialog.OK_CANCEL_DIALOG)
		{
			panel.add(cancel, "cell 1 1 1 1");
			panel.add(ok, "cell 2 1 1 1");
		}
		// set up dialog
		setContentPane(panel);
		repaint();
		pack();
		setLocationRelativeTo(null);
		revalidate();
		setResizable(false);
		this.setVisible(true);

	}

	/**
	 * Dialog with a combo box filled from comboValues, plus Cancel and OK. dialogtype is not set
	 * here, and both buttons are always added.
	 */
	public NabirioDialog(final String message, final String translation, final String keyforsensiblecombo,
			final boolean modal, final ImageIcon icon, final String[] comboValues)
	{
		setModal(modal);
		setIconImage(icon.getImage());
		setTitle(" - Nabirio - ");
		transl = SystemMemory.userLangModList.get(translation);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// set-up main panel
		final MigLayout mig = new MigLayout();
		final NormalPanel panel = new NormalPanel(mig);
		panel.setBackground(SystemMemory.layout.background);

		// set the message
		title = new NormalPersonalDialogTextArea(transl.getString(message),
				transl.getString(message).length() / 33, 35);
		title.setCaretPosition(0);
		spane = new ScrollPanel(title);

		// set up buttons
		ok = new NormalButton(transl.getString("okdialogbutton"));
		ok.addActionListener(this);
		ok.addAncestorListener(new RequestFocusListener());

		cancel = new NormalButton(transl.getString("canceldialogbutton"));
		cancel.addActionListener(this);

		// set up imagelabel
		final NormalLabel iconlabel = new NormalLabel(ImgLoader.getScaledImage(icon, iconImgDimension));

		// insert my components in the main panel
		panel.add(iconlabel, "cell 0 0 1 1");
		panel.add(spane, "cell 1 0 2 1");

		// The combo's label text comes from the bundle key keyforsensiblecombo, and the combo
		// receives the system window from SystemMemory.INSTANCE.
		combo = new SensibleComboBox(comboValues, transl.getString(keyforsensiblecombo),
				SystemMemory.INSTANCE.getSystemWindow());
		// The combo spans all three columns of row 1, which pushes the buttons down to row 2.
		panel.add(combo, "cell 0 1 3 1");
		// add buttons
		panel.add(cancel, "cell 1 2 1 1");
		panel.add(ok, "cell 2 2 1 1");
		// set up dialog
		setContentPane(panel);
		repaint();
		pack();
		setLocationRelativeTo(null);
		revalidate();
		setResizable(false);
		this.setVisible(true);

	}

	/**
	 * Returns the item's text as it was when OK was pressed. It is null if the dialog was
	 * cancelled, has no combo, or is still open.
	 */
	public String getComboValue()
	{
		return comboValue;
	}
}
