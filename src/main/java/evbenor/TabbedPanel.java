package evbenor;

import javax.swing.JTabbedPane;

import run.SystemMemory;

/**
 * Generic tabbed panel, it always has a layout consistent with layout of the
 * program.
 * 
 */
public class TabbedPanel extends JTabbedPane {

	private static final long serialVersionUID = 6338439275520151087L;

	public TabbedPanel() {
		setBorder(null);
		setBackground(SystemMemory.layout.background);
	}

	/**
	 * Border and background are set again on every repaint to follow the current program layout.
	 */
	@Override
	public void repaint() {
		setBorder(null);
		setBackground(SystemMemory.layout.background);
		super.repaint();
	}
}
