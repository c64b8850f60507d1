/*
 * Base for buttons that show a tooltip through their container and, when clicked, pass a list of
 * commands up to whoever mediates them. The constructor colors the button, installs a
 * SensibleComponentListener for the given container and registers the button as its own action
 * listener. Each click therefore runs actionPerformed, which sends every command in commandList
 * through forwardCommand. forwardCommand picks the route from the type of tcont: a ModWindow's
 * mediator, a ModComponent that has a mediator, or else the system window's mediator.
 */
package evbenor.sensiblecomponents.buttons;

import prisator.commands.ModCommand;
import prisator.mediationsystem.Mediator;
import prisator.mediationsystem.ModComponent;

import evbenor.ModWindow;
import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.SensibleComponent;
import evbenor.sensiblecomponents.SensibleComponentListener;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import run.ImgLoader;
import run.SystemMemory;

public abstract class SensibleButton extends JButton implements ActionListener, SensibleComponent, ModComponent{



	private static final long serialVersionUID = 2660383788549364293L;
	String tooltip;
	TooltipedContainer tcont;

	ArrayList<ModCommand> commandList;



	public SensibleButton(String tooltip, TooltipedContainer tcont){
		super();
		this.tcont = tcont;
		this.tooltip = tooltip;
		setForeground(SystemMemory.layout.txtbuttoncolor);
		setBackground(SystemMemory.layout.buttoncolor);
		addMouseListener(new SensibleComponentListener(tooltip, tcont));
		commandList = new ArrayList<ModCommand>();
		// Without this self-registration, the commands added with addCommand would never be sent
		// on a click.
		addActionListener(this);


	}

	/**
	 * Set an icon but redimensioning the input image
	 */
	public void setRedimensionedIcon(ImageIcon image, Dimension dim){
		super.setIcon(ImgLoader.getScaledImage(image,dim));
	}

	@Override
	public void addTooltipedContainer(String tooltip, TooltipedContainer tcont) {
		this.addMouseListener(new SensibleComponentListener(tooltip, tcont));

	}
	@Override
	public void removeTooltipedContainer(TooltipedContainer tcont) {
		// Every tooltip listener whose container equals tcont is removed, including duplicates
		// added through addTooltipedContainer; other mouse listeners stay.
		for(MouseListener c : this.getMouseListeners()){
			if(c instanceof SensibleComponentListener)
				if(tcont.equals(((SensibleComponentListener)c).getTooltipedContainer()))
					this.removeMouseListener(c);
		}
	}
	/**
	 * Sends to the container responsible for the command.
	 */
	public void forwardCommand(ModCommand command) {
		// ModWindow is tested first, so a container that is both a ModWindow and a ModComponent
		// goes straight to its window's mediator.
		if(tcont instanceof ModWindow) window().mediator().forwardCommand(command);

		else if(tcont instanceof ModComponent)
			if(((ModComponent)tcont).mediator() != null)
				((ModComponent)tcont).forwardCommand(command);
			else; // component without mediator: the command is dropped
		else SystemMemory.INSTANCE.getSystemWindow().mediator().forwardCommand(command);
	}

	/**
	 * Accepts the commands from container.
	 */
	public void acceptCommand(ModCommand command) {

	}
	@Override
	public void addCommand(ModCommand command) {
		commandList.add(command);

	}
	@Override
	public void removeCommand(ModCommand command) {
		commandList.remove(command);
	}
	@Override
	public Mediator mediator() {
		if(tcont instanceof ModWindow)
			return ((ModWindow)tcont).mediator();
		else return null;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands are sent in the order they were added; with an empty list a click does nothing.
		for(ModCommand command : commandList)
			forwardCommand(command);
	}

	/**
	 * forwardCommand calls this only after checking that tcont is a ModWindow.
	 */
	public ModWindow window(){
		return (ModWindow) tcont;
	}




}
