package prisator.representationstrategy;

import javax.swing.JComponent;

/**
 * 
 * This class is used for create Add New With Copy Strategy
 */
public class AddNewRWCStrategy extends AbstractRepresentationStrategy{

	@Override
	public void applyStrategyToComponent(JComponent component) {}

	/**
	 * Instantiates a new adds the new RWC strategy.
	 */
	public AddNewRWCStrategy(){
		
		insertStrategy("maskoption", "addnewrelationwithcopy");
		
	}
}
