package evbenor;

/**
 * Interface for the custom tooltip. It declares methods that allow to use an
 * out of screen tooltip instead of the standard tooltip to display
 * information in a fixed component of the window.
 * 
 * 
 */
public interface TooltipedContainer {
	public void setToolTip(String tooltip);

	public void setDefToolTip();

	public String getToolTip();
}
