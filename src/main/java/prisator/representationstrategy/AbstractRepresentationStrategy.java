/*
 * Holds a string-keyed map of strategy strings behind the RepresentationStrategy lookup and insert
 * methods.
 */
package prisator.representationstrategy;

import java.util.HashMap;

/**
 *
 * This class is used for create Particular Representation Strategy
 */
public abstract class AbstractRepresentationStrategy
implements RepresentationStrategy<String>{
	
	HashMap<String, String> strategyMap = new HashMap<String, String>();
	

	@Override
	public String getStrategy(String key) {
		// Returns null when no strategy was inserted for the key.
		return strategyMap.get(key);
	}

	@Override
	public void insertStrategy(String key, String strategy) {
		// Inserting an existing key replaces its earlier strategy.
		strategyMap.put(key, strategy);
	}
	

}
