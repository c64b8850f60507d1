package prisator.mediationsystem;

import prisator.commands.ModCommand;

/** Definisce un set di comportamenti di base che gli oggetti che partecipano
 * al sistema self­submittable Comands devono possedere.
 * -possibilità di sottomettere un comando al sistema informando su quali
 * aree questo comando tratta, cioè sottoponendo un self­submittable command
 * -avere memoria dei comandi accettati
 * -possedere il riferimento al proprio mediatore; 
 * - capitare in un listener che controlli se un self­submittable command 
 * riguarda framework.sensiblecomponent comunicati add­command / remove­command; 
 * - modifica act­unreferred­commands prima di modificare alcunché project­data; 
 * - deve capitare in un listener di un evento modifica supremo che fa partire
 * act­unreferred­commands;
 * - capitare in un listener di eventi act­unreferred­commands che:
 * 1. riducano i report; 
 * 2. provochino azioni sensible components.
 * */
public interface ModComponent {
	public void forwardCommand(ModCommand com);
	
	/** Pensato per permettere al mediatore di richiedere al modulo se può
	 * accettare il comando */
	public void acceptCommand(ModCommand com);
	
	/** Notifica il modulo che un comando è stato ricevuto e sta per essere
	 * impostato tra quelli capaci di produrre effetto*/
	public void addCommand(ModCommand com);
	
	/** Notifica il modulo mediatore che un comando è stato classificato come
	 * completamente eseguito e sta per essere rimosso dai valori di quello che
	 * può avere influenza */
	public void removeCommand(ModCommand com);
	
	/** Dovrebbe ritornare il mediatore del componente, quindi permette di
	 * ottenere un riferimento al mediatore per comunicare in modo diverso 
	 * */
	public Mediator mediator();
}
