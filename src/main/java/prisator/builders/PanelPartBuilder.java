/*
 * Keeps the panel a part builder fills, set once at construction.
 */
package prisator.builders;

import evbenor.ModPanel;

public abstract class PanelPartBuilder implements PartBuilder{
	ModPanel<?> result;
	public PanelPartBuilder(ModPanel<?> resultPanel){
		result=resultPanel;
	}
	public ModPanel<?> getResult() {
		return result;
	}
}
