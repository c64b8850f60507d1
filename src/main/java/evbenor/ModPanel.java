/*
 * Abstract base for panels that edit GenericObjects, holding the state they share: owning window,
 * translation bundle, object list, representation strategy, component factory, a command list and
 * a saved flag. The mediator is taken from the window at construction, and forwardCommand routes
 * commands through it to other components. Subclasses supply the buttons panel, the current object
 * and removeObjectFromTable.
 */
package evbenor;

import prisator.commands.ModCommand;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.mediationsystem.Mediator;
import prisator.mediationsystem.ModComponent;
import prisator.representationstrategy.AbstractRepresentationStrategy;

import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComponent;

import run.GenericObject;

public abstract class ModPanel< T extends GenericObject > extends AbstractPanel implements ModComponent
{
	private static final long serialVersionUID = 2967785567648587853L;
	
	Mediator mediator;
	ArrayList<ModCommand> commandList;
	ArrayList<GenericObject> objectList;
	private boolean saved;
	private ModWindow window;
	ResourceBundle transl;
	AbstractRepresentationStrategy representationStrategy;
	GuiComponentAbstractFactory<T> guiFactory;

	public abstract void setButtonsPanel(JComponent buttonsPanel);
	public abstract JComponent getButtonsPanel();
	/**
	 * Only sets the flag to true; nothing here clears it after the constructor starts it false.
	 */
	public void setSaved()
	{
		this.saved = true;
	}
	public boolean isSaved() {
		return saved;
	}
	public ArrayList<GenericObject> getObjectList() {
		return objectList;
	}
	public void setObjectList(ArrayList<GenericObject> objectList) {
		this.objectList = objectList;
	}
	public abstract GenericObject getObject();
	public abstract void setObject( GenericObject object);
	
	public ModWindow getWindow() {
		return window;
	}
	public void setWindow(ModWindow window) {
		this.window = window;
	}
	public ResourceBundle getTransl() {
		return transl;
	}
	public void setTransl(ResourceBundle transl) {
		this.transl = transl;
	}
	public AbstractRepresentationStrategy getRepresentationStrategy() {
		return representationStrategy;
	}
	public void setRepresentationStrategy( AbstractRepresentationStrategy representationStrategy) {
		this.representationStrategy = representationStrategy;
	}
	
	public GuiComponentAbstractFactory<T> getGuiFactory() {
		return guiFactory;
	}
	public void setGuiFactory(GuiComponentAbstractFactory<T> guiFactory) {
		this.guiFactory = guiFactory;
	}
	
	public Mediator getMediator() {
		return mediator;
	}
	
	/**
	 * Returns the same field as getMediator under a second name.
	 */
	public Mediator mediator()
	{
		return mediator;
	}
	
	public ModPanel( LayoutManager layout
			                   , ModWindow window
			                   , ResourceBundle trans 
			                   ,ArrayList<GenericObject> objList
			                   , AbstractRepresentationStrategy representationStrategy
			                   , GuiComponentAbstractFactory<T> guiFactory ) 
	{
		
		super(layout);
		this.window = window;
		this.transl = trans;
		// Read once, so window must not be null, and setWindow later does not change the mediator
		// used by forwardCommand.
		this.mediator = window.mediator();
		commandList = new ArrayList<ModCommand>();
		this.representationStrategy = representationStrategy;
		this.guiFactory = guiFactory;
		this.objectList = objList;
		this.saved = false;

	}
	
	/**
	 * Hands this panel to the command through registComponent rather than storing the command in
	 * commandList.
	 */
	public void acceptCommand(ModCommand command) 
	{
		command.registComponent(this);
	}

	public void addCommand(ModCommand command)
	{
		commandList.add(command);
		
	}

	public void forwardCommand(ModCommand command) 
	{
		mediator.forwardCommand(command);
	}
	public abstract void removeObjectFromTable( GenericObject id);

	public void removeCommand(ModCommand command) 
	{
		// ArrayList.remove drops only the first element equal to command and does nothing if none
		// matches.
		commandList.remove(command);
	}


}
