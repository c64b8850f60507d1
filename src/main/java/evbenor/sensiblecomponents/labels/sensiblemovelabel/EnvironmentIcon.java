/*
 * Builds a menu entry that shows an environment's icon with its caption centred beneath it, styled
 * with the shared layout's highlight font. It carries an integer index that callers read back or
 * replace later, and hands hover and click handling to a listener built from the tooltip and
 * container.
 */
package evbenor.sensiblecomponents.labels.sensiblemovelabel;

import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.SensibleComponentListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;

import run.SystemMemory;

public class EnvironmentIcon extends JMenu{

	private static final long serialVersionUID = 6890358288569990424L;
	/**
	 * Package-visible index given at construction; the synchronized setter is the way to replace
	 * it afterwards.
	 */
	int envIconIndex;
	
    public synchronized void setEnvIconIndex(int envIconIndex) {
		this.envIconIndex = envIconIndex;
	}
    
	/**
	 * Per raffigurare le icone degli environment.
	 * @param text
	 * @param icon
	 * @param tooltip
	 */
	public EnvironmentIcon(String text, ImageIcon icon,int envIconIndex,String tooltip,TooltipedContainer tcont) {
		super();
		setIcon(icon);
		// One space is added on each side of the caption, so "Sea" is shown as " Sea ".
		setText(" "+text+" ");
		setFont(SystemMemory.layout.risaltbuttonfont);
		setToolTipText(tooltip);
		setVerticalTextPosition(JLabel.BOTTOM);
		setHorizontalTextPosition(JLabel.CENTER);
		this.envIconIndex = envIconIndex;
		// The listener receives the same tooltip text that was set on the menu, together with the
		// container.
		this.addMouseListener(new SensibleComponentListener(tooltip, tcont));
	}

	public int getEnvIconIndex() {
		return envIconIndex;
	}

}
