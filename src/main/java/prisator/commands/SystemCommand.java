package prisator.commands;

import prisator.mediationsystem.Mediator;

/**
 * Classes implementing this interface keep track of the mediators that have already submitted
 * a state change to them.
 */
public interface SystemCommand{

	/**
	 * @return true if indicated mediator has already submitted a state change to the command, false otherwise. 
	 */
	public boolean alreadySubmitted(Mediator med);
	
	/**
	 * Allows a mediator to notify command about a state change he has just submitted. <BR>
	 * @param med
	 */
	public void markPass(Mediator med);

	
}
