/*
 * Builds a welcome screen that shows one scaled icon centred in a grid sized from the screen
 * resolution.
 */
package evbenor;

import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;

import net.miginfocom.swing.MigLayout;

import run.SystemMemory;

public class WelcomePanel extends NormalPanel {

	/**
	 * Both sides come from the screen width, so the icon is always twice as wide as tall, e.g. 640
	 * by 320 at 1920 wide.
	 */
	private Dimension bigDimension = new Dimension(
			SystemMemory.sysInfo.screenresolution.width / 3,
			SystemMemory.sysInfo.screenresolution.width / 6);

	private static final long serialVersionUID = -3698122658349585597L;

	public WelcomePanel(String iconName) {
		MigLayout layout = new MigLayout("wrap");
		// Integer division truncates, e.g. 1920 * 31 / 100 gives 595.
		String columnDim = Integer.valueOf(
				SystemMemory.sysInfo.screenresolution.width * 31 / 100)
				.toString();
		String rowDim = Integer.valueOf(
				SystemMemory.sysInfo.screenresolution.height / 8).toString();
		// The numbers outside brackets are gaps, so a 1920 by 1080 screen gives "595[]595[]" and
		// rows "135[]135[]".
		layout.setColumnConstraints("" + columnDim + "[]" + columnDim + "[]");
		layout.setRowConstraints("" + rowDim + "[]" + rowDim + "[]");
		this.setLayout(layout);

		// add a single title label with centered and big dimension
		TitleLabel singleIcon = new TitleLabel();
		singleIcon.setIcon(SystemMemory.imgSet.getScaledImage(iconName,
				bigDimension));
		this.add(singleIcon, "center");
		repaint();
	}

}
