/*
 * Shows a modal dialog with a message, an icon and a button that opens a link in the system
 * browser, optionally beside a cancel button. Each constructor builds the MigLayout panel and then
 * calls setVisible(true). That call blocks until a button disposes the dialog, so the caller can
 * read choose right after construction. actionPerformed records the pressed button in choose and,
 * for the link button, hands the link to Desktop.
 */
package supportclasses;

import evbenor.simplecomponents.NormalButton;
import evbenor.simplecomponents.NormalLabel;
import evbenor.simplecomponents.NormalPersonalDialogTextArea;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import run.ImgLoader;
import run.SystemMemory;

/**
 * Shows a message with a button that opens the given link in the browser.
 *
 */
public class NabirioHtmlDialog extends JDialog implements ActionListener
{

	private static final long serialVersionUID = 8584834398014158327L;
	/**
	 * Read once when the class is loaded; the icon on every dialog is scaled to this size.
	 */
	static Dimension iconImgDimension = SystemMemory.layout.TitleDimension;
	/**
	 * Dialog types passed to the constructors; any other value adds neither button.
	 */
	public static int OK_DIALOG = 0, OK_CANCEL_DIALOG = 1;

	NormalPersonalDialogTextArea title;
	NormalButton ok, cancel;
	ResourceBundle transl;
	JScrollPane spane;
	/**
	 * Values stored in choose, which stays 0 until a button is pressed.
	 */
	public static int OK_CHOOSE = 2, CANCEL_CHOOSE = -1;

	public int choose;
	int dialogtype;
	String link;

	/**
	 * Treats message as a key into the bundle that userLangModList maps translation to; the button
	 * labels come from that same bundle.
	 */
	public NabirioHtmlDialog(final String message, final String translation, final String link, final int dialogtype,
			final ImageIcon icon)

	{
		this.dialogtype = dialogtype;
		setIconImage(icon.getImage());
		setTitle(" - Nabirio - ");
		setModal(true);
		this.link = link;

		transl = SystemMemory.userLangModList.get(translation);
		// The window close box is ignored, so the dialog closes only through dispose() in
		// actionPerformed.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// SET-up MIGLAYOUT
		final MigLayout mig = new MigLayout();
		final JPanel panel = new JPanel(mig);
		panel.setBackground(SystemMemory.layout.background);

		// set the message
		title = new NormalPersonalDialogTextArea(transl.getString(message));
		// Puts the caret at the start so a long message is shown from its first line.
		title.setCaretPosition(0);
		spane = new JScrollPane(title);
		// A third of the screen width by a fifth of its height, for example 640 x 216 on a 1920 x
		// 1080 screen.
		spane.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width / 3,
				SystemMemory.sysInfo.screenresolution.height / 5));
		spane.setBorder(null);
		// set up buttons
		ok = new NormalButton(transl.getString("gotothepage"));
		ok.addActionListener(this);

		cancel = new NormalButton(transl.getString("canceldialogbutton"));
		cancel.addActionListener(this);
		// set up imagelabel
		final NormalLabel iconlabel = new NormalLabel(ImgLoader.getScaledImage(icon, iconImgDimension));

		// insert my components in the main panel
		panel.add(iconlabel, "cell 0 0 1 1");
		// MigLayout cells are column, row, column span, row span: the text spans columns 1 and 2,
		// so the buttons in row 1 sit beneath it with OK on the right.
		panel.add(spane, "cell 1 0 2 1");
		if (this.dialogtype == NabirioHtmlDialog.OK_DIALOG)
			panel.add(ok, "cell 2 1 1 1");
		else if (this.dialogtype == NabirioHtmlDialog.OK_CANCEL_DIALOG)
		{
			panel.add(cancel, "cell 1 1 1 1");
			panel.add(ok, "cell 2 1 1 1");
		}
		// set up dialog

		setResizable(false);
		setContentPane(panel);
		pack();
		setLocationRelativeTo(null);
		// Because the dialog is modal, this call returns only after the dialog is disposed.
		setVisible(true);

	}

	/**
	 * Unlike the other constructor, this one shows the message text as given and takes button
	 * labels from the user's common bundle; the arguments also come in a different order.
	 */
	public NabirioHtmlDialog(final String messageNotTranslated, final int dialogtype, final String link,
			final ImageIcon icon)
	{

		this.dialogtype = dialogtype;
		this.setModal(true);
		setIconImage(icon.getImage());
		setTitle(" - Nabirio - ");

		transl = SystemMemory.getUserCommonLangMod();
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.link = link;

		// set up main panel
		final MigLayout mig = new MigLayout();
		final JPanel panel = new JPanel(mig);
		panel.setBackground(SystemMemory.layout.background);

		title = new NormalPersonalDialogTextArea(messageNotTranslated);
		title.setCaretPosition(0);
		spane = new JScrollPane(title);
		spane.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width / 3,
				SystemMemory.sysInfo.screenresolution.height / 5));
		spane.setBorder(null);
		// set buttons
		ok = new NormalButton(transl.getString("gotothepage"));
		ok.addActionListener(this);

		cancel = new NormalButton(transl.getString("canceldialogbutton"));
		cancel.addActionListener(this);

		final NormalLabel iconlabel = new NormalLabel(ImgLoader.getScaledImage(icon, iconImgDimension));

		// insert my component into panel
		panel.add(iconlabel, "cell 0 0 1 1");
		panel.add(spane, "cell 1 0 2 1");
		if (this.dialogtype == NabirioHtmlDialog.OK_DIALOG)
			panel.add(ok, "cell 2 1 1 1");
		else if (this.dialogtype == NabirioHtmlDialog.OK_CANCEL_DIALOG)
		{
			panel.add(cancel, "cell 1 1 1 1");
			panel.add(ok, "cell 2 1 1 1");
		}
		setResizable(false);

		// set panel
		setContentPane(panel);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);

	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		if (e.getSource() == ok)
		{
			choose = NabirioHtmlDialog.OK_CHOOSE;
			if (Desktop.isDesktopSupported())
			{
				try
				{
					// Failures to parse the link or launch the browser are only printed, and the
					// dialog still closes.
					Desktop.getDesktop().browse(new URI(link));
				}
				catch (URISyntaxException | IOException el)
				{

					el.printStackTrace();

				}
			}
			else
				new NabirioDialog("cantopenlink", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning2.png"));
			// Runs in both branches, so the dialog closes even when the link could not be opened.
			dispose();
		}
		else if (e.getSource() == cancel)
		{
			choose = NabirioHtmlDialog.CANCEL_CHOOSE;
			dispose();
		}

	}
}
