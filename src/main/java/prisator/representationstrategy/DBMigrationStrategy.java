package prisator.representationstrategy;

import javax.swing.JComponent;

/**
 * 
 * This class is used for create DB Migration Strategy
 */
public class DBMigrationStrategy extends AbstractRepresentationStrategy{
	
	/* (non-Javadoc)
	 * @see prisator.representationstrategy.RepresentationStrategy#applyStrategyToComponent(javax.swing.JComponent)
	 */
	@Override
	public void applyStrategyToComponent(JComponent component) {}

	/**
	 * Instantiates a new DB migration strategy.
	 */
	public DBMigrationStrategy(){
		
		insertStrategy("maskoption", "migrationdb");
		
	}

}
