package evbenor;

import evbenor.simplecomponents.TooltipLabel;

import java.awt.Dimension;
import java.util.ResourceBundle;

import run.WindowUser;

/**
 * Basic window that contains a special tooltip label which can be used to
 * display useful information on the open window.
 * 
 */
public abstract class TooltipedWindow extends WindowUser implements
		TooltipedContainer {

	/** Tooltip label for this window. */
	protected TooltipLabel tooltip;

	/** Internal struct that points to the default tooltip labels. */
	private ResourceBundle windowTooltipTransl;

	public TooltipedWindow(String windowName, ResourceBundle transl) {
		super(windowName);
		windowTooltipTransl = transl;
		tooltip = new TooltipLabel(transl.getString(windowName));

	}

	// *** GETTERS AND SETTERS *** //

	@Override
	public String getToolTip() {
		return tooltip.getText();
	}

	@Override
	public void setToolTip(String tooltip) {
		this.tooltip.setText(tooltip);
	}

	@Override
	public void setDefToolTip() {
		tooltip.setText(windowTooltipTransl.getString(windowName + "tooltip"));
	}

	/**
	 * Resize the tooltip to the window width, then show the JFrame by pack.
	 */
	@Override
	public void setVisible(boolean show) {
		if (!show)
			super.setVisible(false);
		else {

			tooltip.setPreferredSize(new Dimension(getPreferredSize().width, 0));
			this.revalidate();
			this.repaint();

			pack();
			super.setVisible(show);
		}
	}

	private static final long serialVersionUID = 4058052195106220604L;

	// GETTERS AND SETTERS
	protected ResourceBundle getWindowTooltipTransl() {
		return windowTooltipTransl;
	}

	protected void setWindowTooltipTransl(ResourceBundle windowTooltipTransl) {
		this.windowTooltipTransl = windowTooltipTransl;
	}
}
