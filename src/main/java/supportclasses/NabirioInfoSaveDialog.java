/*
 * Shows a modal info dialog with a link button, a close button and a "do not show again" checkbox,
 * and remembers that choice per message key. lounchInfoMessage looks up a service object keyed by
 * the message and opens the dialog only when no such object exists or its Boolean0 flag is false.
 * When either button is pressed, actionPerformed sets choose and opens the link for the link
 * button. If the checkbox is ticked, it then writes Boolean0 = true to the service object, so
 * later calls skip the dialog.
 */
package supportclasses;

import evbenor.simplecomponents.LittleLabel;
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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.ImgLoader;
import run.SystemMemory;

/**
 * riceve in input un messaggio con un link a un sito e salva la preferenza
 * di non mostrarlo di nuovo
 *
 */
public class NabirioInfoSaveDialog extends JDialog implements ActionListener
{

	private static final long serialVersionUID = 8584834398014158327L;
	static Dimension iconImgDimension = SystemMemory.layout.TitleDimension;

	NormalPersonalDialogTextArea title;
	NormalButton openLink;
	NormalButton close;
	ResourceBundle transl;
	JScrollPane spane;
	public static int OpenLink_CHOOSE = 2, Close_CHOOSE = -1;

	public int choose;
	JCheckBox checkbox;
	String link;
	/**
	 * The untranslated message key, reused as the IdentificationCode of the stored preference.
	 */
	private String key;

	public static void lounchInfoMessage(final String message, final String translation, final String link,
			final ImageIcon icon)
	{
		// The message key serves both as the bundle key of the text and as the preference key.
		final GenericObject service = SystemMemory.INSTANCE.getServiceObject(message, false);
		if (service == null || !service.getBooleanValue("Boolean0"))
			new NabirioInfoSaveDialog(message, translation, link, icon);

	}

	public NabirioInfoSaveDialog(final String message, final String translation, final String link,
			final ImageIcon icon)

	{
		setIconImage(icon.getImage());
		setTitle(" - Nabirio - ");
		setModal(true);
		key = message;
		this.link = link;

		// Only the message text comes from this named bundle; button and checkbox labels come from
		// the common bundle.
		transl = SystemMemory.userLangModList.get(translation);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// SET-up MIGLAYOUT
		final MigLayout mig = new MigLayout();
		final JPanel panel = new JPanel(mig);
		panel.setBackground(SystemMemory.layout.background);

		// set the message
		title = new NormalPersonalDialogTextArea(transl.getString(message));
		title.setCaretPosition(0);
		spane = new JScrollPane(title);
		spane.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width / 3,
				SystemMemory.sysInfo.screenresolution.height / 6));
		spane.setBorder(null);
		// set up buttons
		openLink = new NormalButton(SystemMemory.getUserCommonLangMod().getString("gotothepage"));
		openLink.addActionListener(this);

		close = new NormalButton(SystemMemory.getUserCommonLangMod().getString("okdialogbutton"));
		close.addActionListener(this);
		// SET-up Checkbox
		checkbox = new JCheckBox();

		final LittleLabel checkboxlabel = new LittleLabel(SystemMemory.getUserCommonLangMod().getString("donotshowmessageagain"));
		// set up imagelabel
		final NormalLabel iconlabel = new NormalLabel(ImgLoader.getScaledImage(icon, iconImgDimension));

		// insert my components in the main panel
		panel.add(iconlabel, "cell 0 0 1 1");
		panel.add(spane, "cell 1 0 3 1");
		panel.add(checkboxlabel, "cell 1 1 1 1");
		panel.add(checkbox, "cell 2 1 1 1");
		// Both buttons share cell 3 2, so MigLayout places them side by side in that cell.
		panel.add(openLink, "cell 3 2 1 1");
		panel.add(close, "cell 3 2 1 1");
		// set up dialog

		setResizable(false);
		setContentPane(panel);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);

	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		if (e.getSource() == openLink)
		{
			choose = NabirioInfoSaveDialog.OpenLink_CHOOSE;
			if (Desktop.isDesktopSupported())
			{
				try
				{
					Desktop.getDesktop().browse(new URI(link));
				}
				catch (URISyntaxException | IOException el)
				{

					el.printStackTrace();

				}
			}
			else
				new NabirioDialog("cantopenlink", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning2.png"));
			dispose();
		}
		else if (e.getSource() == close)
		{
			choose = NabirioInfoSaveDialog.Close_CHOOSE;
			dispose();
		}
		// Runs after either button and after dispose(), which does not end this method, so the
		// preference is saved whichever button closes the dialog.
		if (checkbox.isSelected())
		{
			final GenericObject service = SystemMemory.INSTANCE.getServiceObject(key, false);

			if (service != null)
			{
				service.setBooleanValue("Boolean0", true);
				SystemMemory.INSTANCE.updateServiceObject(service);
			}
			else
			{
				// With no stored object yet, a clone of the SystemIntServiceDB prototype is filled
				// with the key and the flag and passed to updateServiceObject, the same call used
				// for an existing object.
				final GenericObject ob = SystemMemory.INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject()
						.clone();
				ob.setStringValue("IdentificationCode", key);
				ob.setBooleanValue("Boolean0", true);
				SystemMemory.INSTANCE.updateServiceObject(ob);
			}
		}
	}
}
