/*
 * Extends the Swing file chooser with an ImagePreview accessory in every constructor. When a
 * filter is given it is the only choice offered, and the two-argument form also lets directories
 * be selected.
 */
package supportclasses.filechooser;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class NabirioFileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;

	public NabirioFileChooser(FileFilter filter) {
		super();
		addChoosableFileFilter(filter);
		// Removes the All Files option, so the given filter cannot be bypassed from the chooser.
		setAcceptAllFileFilterUsed(false);

		this.setAccessory(new ImagePreview(this));

	}

	public NabirioFileChooser() {
		super();

		this.setAccessory(new ImagePreview(this));

	}

	// lets both files and directories be selected
	public NabirioFileChooser(FileFilter filter, boolean directory) {

		super();
		addChoosableFileFilter(filter);
		setAcceptAllFileFilterUsed(false);
		setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

		this.setAccessory(new ImagePreview(this));

	}
}
