/*
 * Fills a panel with one icon tile per environment listed by the ModWindow, but only when more
 * than one is listed; with zero or one the panel stays empty. Each tile is a sub-panel holding an
 * EnvironmentIcon above a title. The title's text, like the icon's, comes from the translation
 * bundle under FileProcessor.getOnlyFileName of the icon path plus "envicontooltip". Exactly three
 * icons are laid out in three columns, and any other count above one in two columns.
 */
package evbenor;

import functions.FileProcessor;

import evbenor.sensiblecomponents.labels.sensiblemovelabel.EnvironmentIcon;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import net.miginfocom.swing.MigLayout;

import run.SystemMemory;

//questo JPanel mostra le varie icone per la scelta dell'ambiente, se le icone sono piu di 1

public class ChooseEnvWelcomePanel extends NormalPanel implements MouseListener {

	private static final long serialVersionUID = 3918529291360824090L;
	ModWindow modWindow;
	List<String> iconNamesList;
	ArrayList<EnvironmentIcon> envIconSet;
	ResourceBundle transl;
	/**
	 * A square icon size, a seventh of the screen width per side, e.g. 274 x 274 on a 1920 px
	 * screen.
	 */
	private Dimension littleDimension = new Dimension(SystemMemory.sysInfo.screenresolution.width / 7,
			SystemMemory.sysInfo.screenresolution.width / 7);

	public ChooseEnvWelcomePanel(ModWindow window) {
		this.modWindow = window;
		this.iconNamesList = modWindow.getEnvIconNamesList();
		this.transl = modWindow.getTransl(1);
		
		if (iconNamesList.size() > 1) {

			if (iconNamesList.size() == 3) {

				// buildEnvIconSet must run before the loop below, which reads envIconSet by the
				// same index as iconNamesList.
				this.buildEnvIconSet();
				MigLayout layout = new MigLayout("wrap 3");
				String columnDim = Integer.valueOf((SystemMemory.sysInfo.screenresolution.width / 8)).toString();
				String rowDim = Integer.valueOf((SystemMemory.sysInfo.screenresolution.width / 8)).toString();
				// The number before each [] is a gap. At 1920 px width each is 240, giving
				// "240[]240[]240[]".
				layout.setColumnConstraints(columnDim + "[]" + columnDim + "[]" + columnDim + "[]");
				layout.setRowConstraints(rowDim + "[]" + rowDim + "[]");
				this.setLayout(layout);

				for (int i = 0; i < envIconSet.size(); i++) {
					// Each tile wraps, so the icon sits above its title.
					NormalPanel tempPanel = new NormalPanel(new MigLayout("wrap"));
					tempPanel.add(envIconSet.get(i));
					tempPanel.add(new TitleLabel(
							transl.getString(FileProcessor.getOnlyFileName(iconNamesList.get(i)) + "envicontooltip")));
					this.add(tempPanel);
				}
			} else {

				this.buildEnvIconSet();
				MigLayout layout = new MigLayout("wrap 2");
				// Two columns. A 1920 px width gives 384 px column gaps and 213 px row gaps.
				String columnDim = Integer.valueOf((SystemMemory.sysInfo.screenresolution.width / 5)).toString();
				String rowDim = Integer.valueOf((SystemMemory.sysInfo.screenresolution.width / 9)).toString();
				layout.setColumnConstraints(columnDim + "[]" + columnDim + "[]");
				layout.setRowConstraints(rowDim + "[]" + rowDim + "[]");
				this.setLayout(layout);

				for (int i = 0; i < envIconSet.size(); i++) {
					NormalPanel tempPanel = new NormalPanel(new MigLayout("wrap"));
					tempPanel.add(envIconSet.get(i));
					tempPanel.add(new TitleLabel(
							transl.getString(FileProcessor.getOnlyFileName(iconNamesList.get(i)) + "envicontooltip")));
					this.add(tempPanel);
				}

			}
		}
		
		
		
		this.validate();
		this.repaint();
	}

	private void buildEnvIconSet() {// construisce il set di immagini per la scelta dell'ambiente e aggiunge i listener per il
							// mouse
		this.envIconSet = new ArrayList<EnvironmentIcon>(iconNamesList.size());
		for (int i = 0; i < iconNamesList.size(); i++) {
			envIconSet.add(i, new EnvironmentIcon(
					transl.getString(FileProcessor.getOnlyFileName(iconNamesList.get(i)) + "envicontooltip"),
					SystemMemory.imgSet.getScaledImage(iconNamesList.get(i), littleDimension), i,
					transl.getString(FileProcessor.getOnlyFileName(iconNamesList.get(i)) + "envicontooltip"), modWindow));
			// This panel is registered as mouse listener on every icon it builds.
			envIconSet.get(i).addMouseListener(this);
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

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

}
