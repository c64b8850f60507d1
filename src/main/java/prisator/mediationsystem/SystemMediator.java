package prisator.mediationsystem;

import prisator.commands.ModCommand;
import prisator.commands.SystemCommand;

import java.util.ArrayList;

import javax.swing.SwingWorker;

/** Questo mediatore possiede una lista di moduli che potrebbero essere accettati
 * a causa delle festions uniche di questo particolare viene gestita dalla
 * SystemMediationInterface. I compoenti sono tutti i mediatori specifici e
 * ModCommand implementano autonomamente la catena di comandi */
public enum SystemMediator implements Mediator {
	INSTANCE;
	protected ArrayList<Mediator> mediatorsList;
    protected Mediator superiorMediator;
    
    SystemMediator(){
    	mediatorsList=new ArrayList<Mediator>();
    	superiorMediator=null;
    }
	
    private ArrayList<SystemCommand> alreadyPassed=new ArrayList<SystemCommand>();
	public synchronized boolean alreadyPassed(SystemCommand com){
		if(alreadyPassed.contains(com))
			return true;
		else
		    return false;
	}
	public void setPassed(SystemCommand com){alreadyPassed.add(com);}
	
	/** Dichiara il comando come accettato e quindi accodato o eseguito. Seguendo
	 * la logica indicata, rifiutato da tutti gli ultri moduli e dai moduli del
	 * content system, a meno che i comandi ModCommand non siano definiti ad hoc
	 * da questo programma, deve essere accettato qui necessariamente per essere
	 * passato in esegzione. Per default, secondo la definizione logica di Mediator
	 * qui si esegue tutto */
	@Override
	public synchronized void forwardCommand(ModCommand com) {
		if( !alreadyPassed( (SystemCommand) com)){
		  setPassed( (SystemCommand) com);
	      if(com instanceof SystemCommand){
	          //inoltro il comando a tutti i sottomediatori
	          for(Mediator mediator:mediatorsList)
	          {
	        	  if(!((SystemCommand)com).alreadySubmitted(mediator))
	        	   mediator.forwardCommand(com);
	          }
	          //se il comando acannonato è eseguito in un SW lo eseguo qui
	          if(com instanceof SwingWorker)
	   		   ((SwingWorker) com).execute();
	          else
			   com.run();
	          alreadyPassed.remove(com);
	      }
		}
	}


	@Override
	public void addModComponent(ModComponent component) {
		
	}


	@Override
	public void removeModComponent(ModComponent component) {
		
	}
	
	public synchronized void addMediator(Mediator med){
		mediatorsList.add(med);
	}
	
	public synchronized void removeMediator(Mediator med){
		mediatorsList.remove(med);
	}

	@Override
	public void setSuperiorMediator(Mediator med) {
		throw new UnsupportedOperationException();
	}

}
