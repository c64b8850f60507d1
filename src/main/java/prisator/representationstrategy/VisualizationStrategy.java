/*
 * Represents the read-only view mode: it registers maskoption as visualize and locks the
 * components passed to it.
 */
package prisator.representationstrategy;

import evbenor.sensiblecomponents.buttons.SensibleButton;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * 
 * This class is used for create Visualization Strategy
 */
public class VisualizationStrategy extends AbstractRepresentationStrategy{
	
	/**
	 * Instantiates a new visualization strategy.
	 */
	public VisualizationStrategy(){
		insertStrategy("maskoption", "visualize");
	}

	/* (non-Javadoc)
	 * @see prisator.representationstrategy.RepresentationStrategy#applyStrategyToComponent(javax.swing.JComponent)
	 */
	@Override
	public void applyStrategyToComponent(JComponent component) {
		
		// SensibleButton components stay usable; text components become non-editable instead of
		// disabled, while any other component is disabled.
		if(!(component instanceof SensibleButton)){
			
			if(component instanceof JTextComponent){
				
				((JTextComponent)component).setEditable(false);
				
			} else {
				
				component.setEnabled(false);
			}
			
		}

	}

}
