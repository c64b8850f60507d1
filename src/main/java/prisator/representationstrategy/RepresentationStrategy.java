package prisator.representationstrategy;

import javax.swing.JComponent;

/**
 * The Interface RepresentationStrategy.
 *
 * @param <T> the generic type
 */
public interface RepresentationStrategy<T>{
	
	/**
	 * Gets the strategy.
	 *
	 * @param key the key
	 * @return the strategy
	 */
	public T getStrategy(String key);
	
	/**
	 * Insert strategy.
	 *
	 * @param key the key
	 * @param strategy the strategy
	 */
	public void insertStrategy(String key, T strategy);
	
	/**
	 * Apply strategy to component.
	 *
	 * @param component the component
	 */
	public void applyStrategyToComponent(JComponent component);

}
