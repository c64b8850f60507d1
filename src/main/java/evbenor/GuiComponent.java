/*
 * Empty marker interface; implementing it adds no methods.
 */
package evbenor;

public interface GuiComponent {}
