package prisator.commands;

import prisator.mediationsystem.ModComponent;

import java.awt.event.ActionListener;

/**
 * Comando self-submittable: il mediatore chiede a ogni componente registrato se il comando
 * lo interessa (isModuleInterestedIn), il componente interessato si registra presso il comando
 * (registComponent) e infine il comando viene eseguito (run).
 */
public interface ModCommand extends Runnable, ActionListener {

	public void registComponent(ModComponent component);

	public boolean isModuleInterestedIn(ModComponent component);

	public boolean confirmInterest(ModComponent component);
}
