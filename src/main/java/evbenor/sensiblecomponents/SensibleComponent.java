/*
 * Contract for GUI components that can attach a tooltip container with its text and later detach
 * it.
 */
package evbenor.sensiblecomponents;

import evbenor.GuiComponent;
import evbenor.TooltipedContainer;

public interface SensibleComponent extends GuiComponent{
	public void addTooltipedContainer(String tooltip,TooltipedContainer tcont);
	public void removeTooltipedContainer(TooltipedContainer tcont);
}
