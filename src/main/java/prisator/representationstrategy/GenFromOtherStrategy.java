package prisator.representationstrategy;

import javax.swing.JComponent;

/**
 * 
 * This class is used for create GenFromOther Strategy
 */
public class GenFromOtherStrategy extends AbstractRepresentationStrategy {

	/* (non-Javadoc)
	 * @see prisator.representationstrategy.RepresentationStrategy#applyStrategyToComponent(javax.swing.JComponent)
	 */
	@Override
	public void applyStrategyToComponent(JComponent component) {
		
	}


}
