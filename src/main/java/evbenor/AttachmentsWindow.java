/*
 * Lists the files in a per-object attachment folder as a grid of tiles and lets the user open, add
 * or delete them. The folder path is built from the configured document directory, the object name
 * and its IdentificationCode. Each tile's icon label is mapped to its File, so releasing the mouse
 * on it opens the file in the desktop's default application. Each delete button carries its own
 * File. Adding copies a chosen file into the folder, and both adding and deleting rebuild the
 * central scroll panel from disk.
 */
package evbenor;

import evbenor.sensiblecomponents.buttons.SensibleLittleButton;
import evbenor.simplecomponents.LittleLabel;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.SystemMemory;
import run.WindowUser;

import supportclasses.NabirioDialog;
import supportclasses.filechooser.NabirioFileChooser;

public class AttachmentsWindow extends WindowUser implements Runnable, ActionListener, MouseListener {
	private static final long serialVersionUID = 3588997399416498240L;
	NormalPanel winpanel;
	GenericObject obj;
	/**
	 * Replaced on every rebuild, so labels from an earlier grid no longer resolve to files.
	 */
	private HashMap<JComponent, File> fileassociation;
	private ScrollPanel sc;
	/**
	 * The folder is created only when the first attachment is added.
	 */
	String position;
	private SensibleLittleButton addAttach;

	public AttachmentsWindow(GenericObject obj) {
		super("visualizeattachmentswindow");
		ResourceBundle transl = SystemMemory.getUserCommonLangMod();
		this.obj = obj;
		// Example: docdir "D", object "Product", code "P1" give D/Allegati/Product/P1, joined with
		// the platform separator.
		position = SystemMemory.programConfig.getStringValue("docdir") + File.separator + "Allegati" + File.separator + obj.getObjectName() + File.separator + obj.getStringValue("IdentificationCode");

		NormalPanel titlepanel = new NormalPanel();
		// The title bar is four fifths of the screen width and one twentieth of its height.
		titlepanel.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width * 4 / 5, SystemMemory.sysInfo.screenresolution.height / 20));
		this.setTitle(transl.getString("visualizeattachmentswindowtitle"));

		TitleLabel title = new TitleLabel(transl.getString("visualizeattachmentswindowtitlelabel"));
		titlepanel.add(title);

		this.setIconImage(SystemMemory.imgSet.getImage("attach.png"));

		addAttach = new SensibleLittleButton(transl.getString("addattachmentbutton"), transl.getString("addattachmentbuttontooltip"), SystemMemory.INSTANCE.getSystemWindow());
		addAttach.addActionListener(this);
		titlepanel.add(addAttach, "dock east");

		winpanel = new NormalPanel(new MigLayout());

		/* Attachments panel */
		sc = createCentralPanel();

		winpanel.add(titlepanel, "cell 0 0");

		winpanel.add(sc, "cell 0 1");

		this.setContentPane(winpanel);

		this.pack();

		// The window is not shown here; run makes it visible.
		this.setLocationRelativeTo(null);
	}

	/**
	 * A missing path, or a path that is not a folder, gives an empty grid; tiles wrap six per row.
	 */
	private ScrollPanel createCentralPanel() {
		NormalPanel imgpanel = new NormalPanel(new MigLayout("wrap 6"));
		File positiondir = new File(position);
		ArrayList<File> attchfiles = new ArrayList<File>();
		if (positiondir.exists() && positiondir.isDirectory()) {
			// listFiles also returns subfolders, in no guaranteed order.
			for (final File f : positiondir.listFiles()) {
				attchfiles.add(f);
			}
		}
		fileassociation = new HashMap<JComponent, File>();
		for (File imgF : attchfiles) {
			NormalPanel intp = new NormalPanel(new MigLayout());
			TitleLabel ll = new TitleLabel("");
			ll.addMouseListener(this);
			Dimension maxdimension = new Dimension(SystemMemory.sysInfo.screenresolution.width / 12, SystemMemory.sysInfo.screenresolution.height / 7);
			// Every tile shows the same fixed icon, scaled to fit at most 1/12 of the screen width
			// and 1/7 of its height.
			ll.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("loadlicense.png"), maxdimension);
			fileassociation.put(ll, imgF);
			intp.add(ll, "cell 0 0");
			// The button keeps its File so actionPerformed can get it back through getFile.
			SensibleLittleButton lb = new SensibleLittleButton(SystemMemory.imgSet.getImageIcon("littledel.png"), SystemMemory.getUserCommonLangMod().getString("delattachmentbutton"), imgF, SystemMemory.INSTANCE.getSystemWindow());
			lb.addActionListener(this);
			lb.setActionCommand("removeimg");
			String fname = imgF.getName();
			String cuttedFName = "";
			int charsInLine = 0;
			// break the file name into lines of 15 characters
			for (char c : fname.toCharArray()) {
				// charsInLine starts at 0, so a break also comes before the first character.
				// Example: a 20-character name becomes "<br/>" + 15 chars + "<br/>" + 5 chars.
				if (charsInLine % 15 == 0) {
					cuttedFName += "<br/>";
				}
				charsInLine++;
				cuttedFName += c;
			}
			// The html wrapper makes the label render the br tags as line breaks.
			String formattedFileName = "<html>";
			formattedFileName += cuttedFName;
			formattedFileName += "</html>";
			LittleLabel name = new LittleLabel(formattedFileName);
			intp.add(name, "cell 0 1");
			intp.add(lb, "cell 0 1");
			intp.setBorder(BorderFactory.createLineBorder(SystemMemory.layout.risaltcolor));
			imgpanel.add(intp);
		}
		ScrollPanel imgjs = new ScrollPanel(imgpanel);
		imgjs.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width * 4 / 5, SystemMemory.sysInfo.screenresolution.height * 4 / 5));
		return imgjs;
	}

	@Override
	public void run() {
		this.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Acts only on a delete button that carries a file.
		if (e.getActionCommand().equals("removeimg") && e.getSource() instanceof SensibleLittleButton && ((SensibleLittleButton) e.getSource()).getFile() != null) {
			int choice = new NabirioDialog("reallydeleteattachmentmsg", "commons", NabirioDialog.OK_CANCEL_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png")).choose;
			if (choice == NabirioDialog.OK_CHOOSE) {
				((SensibleLittleButton) e.getSource()).getFile().delete();
				// The scroll panel is rebuilt from disk and put back in the same cell, so the grid
				// matches the folder contents.
				winpanel.remove(sc);
				sc = createCentralPanel();
				winpanel.add(sc, "cell 0 1");
				winpanel.revalidate();
				this.revalidate();
			}
		} else if (e.getSource() == addAttach) {
			NabirioFileChooser fc = new NabirioFileChooser();
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			int ret = fc.showOpenDialog(this);
			if (ret == JFileChooser.APPROVE_OPTION) {
				File selectedPath = fc.getSelectedFile();
				File copyf = new File(position + File.separator + selectedPath.getName());
				// Copies only a readable regular file whose name is not already in the folder, so
				// an existing attachment is never overwritten.
				if (selectedPath.isFile() && selectedPath.canRead() && !copyf.exists()) {
					File dir = new File(position);
					try {
						if (!dir.exists()) {
							// mkdirs creates the whole chain of missing folders on the first
							// attachment.
							dir.mkdirs();
						}
						// try-with-resources closes the output stream even when the copy fails.
						try (FileOutputStream out = new FileOutputStream(copyf)) {
							Files.copy(Paths.get(selectedPath.toString()), out);
						}
					} catch (FileNotFoundException ex) {
						ex.printStackTrace();
						copyf.delete(); // niente copia a meta'
						new NabirioDialog("filetoattacherrormsg", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
					} catch (IOException ex) {
						ex.printStackTrace();
						copyf.delete(); // niente copia a meta'
						new NabirioDialog("filetoattacherrormsg", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
					}
					// The grid is rebuilt after a failed copy too, once the partial file has been
					// removed.
					winpanel.remove(sc);
					sc = createCentralPanel();
					winpanel.add(sc, "cell 0 1");
					winpanel.revalidate();
					this.revalidate();
				} else {
					new NabirioDialog("filetoattacherrormsg", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
				}
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Only tile icon labels are keys, so other components that send mouse events are ignored;
		// open failures are only printed.
		if (fileassociation.containsKey(e.getSource())) {
			try {
				Desktop.getDesktop().open(fileassociation.get(e.getSource()));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

}
