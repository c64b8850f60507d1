package prisator.representationstrategy;

import javax.swing.JComponent;

/**
 * 
 * This class is used for create Modify Strategy
 */
public class ModifyStrategy extends AbstractRepresentationStrategy{
	
	/**
	 * Instantiates a new modify strategy.
	 */
	public ModifyStrategy(){
		insertStrategy("maskoption", "modify");
	}

	/* (non-Javadoc)
	 * @see prisator.representationstrategy.RepresentationStrategy#applyStrategyToComponent(javax.swing.JComponent)
	 */
	@Override
	public void applyStrategyToComponent(JComponent component) {

	}

}
