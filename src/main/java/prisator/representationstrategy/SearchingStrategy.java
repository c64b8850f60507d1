package prisator.representationstrategy;

import javax.swing.JComponent;

/**
 * 
 * This class is used for create Searching Strategy
 */
public class SearchingStrategy extends AbstractRepresentationStrategy{

	/* (non-Javadoc)
	 * @see prisator.representationstrategy.RepresentationStrategy#applyStrategyToComponent(javax.swing.JComponent)
	 */
	@Override
	public void applyStrategyToComponent(JComponent component) {

	}
	
	/**
	 * Instantiates a new searching strategy.
	 */
	public SearchingStrategy(){
		insertStrategy("maskoption", "search");
	}

}
