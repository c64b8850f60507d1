package prisator.representationstrategy;

import javax.swing.JComponent;

/**
 * 
 * This class is used for create Add New Strategy
 */
public class AddNewStrategy extends AbstractRepresentationStrategy {

	@Override
	public void applyStrategyToComponent(JComponent component) {}
	
	/**
	 * Instantiates a new adds the new strategy.
	 */
	public AddNewStrategy(){
		
		insertStrategy("maskoption", "addnew");
		
	}

}
