package prisator.mediationsystem;

import prisator.commands.ModCommand;

/** Questa interfaccia indica qial'è il comportamento fondamentale che deve
 * avere un entità che si vuole occupare di operare da mediatore per un set
 * di moduli che si vogliono mettere in comunicazione. In effetti per il
 * sistema non importa come viene effettuata la mediazione, quindi non  
 * sono predisposti, in questa interfaccia, meccanismi come metodi che segnalano
 * agli altri moduli se ai propri "colleghi" un comando è stato accettato o meno 
 * Questa interfaccia non implementa nessun listener */
public interface Mediator {
	/** Passa un comando a tutti i moduli registrati accettanti self­submittable 
	 * comands, o, nel caso in cui il mediatore operi per moduli non collegati
	 * in alcun modo alla struttura self­submittable commands, fa da mediatore
	 * tra tutti i moduli registrati */
	public void forwardCommand(ModCommand com);
	
	public void addModComponent(ModComponent com);
	
	public void removeModComponent(ModComponent com);
	
	/** Permette di impostare un mediatore come mediatore di secondo livello di
	 * questo mediatore */
	public void setSuperiorMediator(Mediator med);
}
