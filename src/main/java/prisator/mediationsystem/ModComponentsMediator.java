package prisator.mediationsystem;

import prisator.commands.ModCommand;
import prisator.commands.SystemCommand;

import java.util.ArrayList;

import javax.swing.SwingWorker;

/** Poichè i mediatori dovrebbero essere gerarchici, qui si tenga conto che un
 * mediatore principale potrebbe accettare ANCHE i comandi provenienti da un
 * mediatore di secondo livello. In questo modo sarebbe possibile usare tanti
 * mediatori e soprattutto in modo specifico.
 * Questo tipo di mediatore è unicamente pensato per moduli che si vogliono 
 * comportare come moduli pensati per comandi self­submittable */
public class ModComponentsMediator implements Mediator{
	
	/** La lista di moduli che partecipano alla forwarding dei comandi */
	protected ArrayList<ModComponent> modComponentsList=new ArrayList<ModComponent>();
	
	/** Il mediatore che controlla questo mediatore a cui pure gli stati di
	 * release debbano essere inoltrati, per default il SystemMediator */
	protected Mediator superiorMediator;
	
	/** Costruisce il mediatore e lo registra presso il SystemMediator, che ne
	 * diventa il mediatore superiore */
	public ModComponentsMediator(){
		// Every instance registers with the SystemMediator singleton during construction.
		// setSuperiorMediator later changes only where SystemCommands go, not this registration.
		superiorMediator=SystemMediator.INSTANCE;
		((SystemMediator)superiorMediator).addMediator(this);
	}
	
	
	/** Inoltra un comando a tutti i moduli registrati e lo passa al mediatore,
	 * poi, superiore, che dovrà gestirlo. Se il mediatore comando non fosse un
	 * mediatore "common" allora non verrebbe inoltrato al mediatore "superiore",
	 * ma eseguito direttamente. Poichè quando in una struttura client­server 
	 * le forwardcommand devono essere uniformi e dopo aver eseguito il comando
	 * ci deve essere una ripercussione sull'interfaccia utente (non un metodo 
	 * che si occupa di risponda al comando), i comandi ipermediati possono avere
	 * "architetture" diverse. inoltre in alcuni casi esegure un comando non
	 * comporta la modifica dei ModCommand, dunque utilizzare uno SwingWorker
	 * può diventare impresa disagravole. Per richiedere l'esecuzione di un
	 * comando dunque, il comando può:
	 * -eseguirsi da solo, con un sistema "a chiamata" in cui il run() lo fa  
	 * entrare in esecuzione o gli starter sono interni al comando, dunque gli
	 * spettano il compito di chiedere al mediatore superiore l'esecuzione
	 * -non eseguirsi da solo per far parte di uno Swingworker al momento della
	 * chiamata dei doInBackground vale quanto detto al punto precedente ma si
	 * evita di usare un thread ausiliario
	 * -utilizzare la classica forza di un thread esterno che svolga l'effettiva
	 * esecuzione del comando. in questo caso per richiedere l'accettazione al
	 * mediatore superiore un comando deve implementare il metodo specifico 
	 * */
	 public void forwardCommand(ModCommand com){
		if(com instanceof SystemCommand)
    	((SystemCommand)com).markPass(this);
		// il lock di questo mediatore copre solo la lista dei moduli: non e' tenuto
		// mentre si passa al mediatore superiore, che a sua volta chiama i sottomediatori
		synchronized(this){
	    // acceptCommand runs under this lock. A component calling addModComponent or
	    // removeModComponent from it re-enters the lock, and the list change makes the loop throw
	    // ConcurrentModificationException.
	    for(ModComponent component:modComponentsList)
	    {
	    	/* fare in modo che il comando non possa NON essere accettato al
    		 * momento della chiamata */
	    	if(com.isModuleInterestedIn(component)){
	    		component.acceptCommand(com);
	    	}
	    }
		}
	    // Only SystemCommands travel upward. Other commands are started here after every
	    // interested component has accepted them: a SwingWorker on its worker pool, anything else
	    // on a new thread.
	    if(com instanceof SystemCommand)
	     superiorMediator.forwardCommand(com);
	     else{if(com instanceof SwingWorker)
	    	 ((SwingWorker) com).execute();
	         else{Thread t=new Thread(com);t.start();}
	    }
	 }
	 
	 
	 public synchronized void addModComponent(ModComponent component){
		 // Duplicates are not checked, so a component added twice receives each command twice.
		 modComponentsList.add(component);
	 }
	 
	 public void setSuperiorMediator(Mediator med){
		 superiorMediator=med;
	 }
	 
	 public synchronized void removeModComponent(ModComponent component){
		 modComponentsList.remove(component);
	 }
}
