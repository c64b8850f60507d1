/*
 * Swing panel base that applies the shared SystemMemory.layout background when built and again on
 * each repaint.
 */
package evbenor;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import run.SystemMemory;

public abstract class AbstractPanel extends JPanel {
	private static final long serialVersionUID = -4549288074759784020L;

	public AbstractPanel() {
		this.setBackground(SystemMemory.layout.background);
	}

	public AbstractPanel(LayoutManager istanceOfLayoutManager) {
		super(istanceOfLayoutManager);
		this.setBackground(SystemMemory.layout.background);
	}

	@Override
	public void repaint() {
		// Re-reading the colour here lets a changed layout background show without rebuilding the
		// panel.
		this.setBackground(SystemMemory.layout.background);
		super.repaint();
	}
}
