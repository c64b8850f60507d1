/*
 * Contract for directors: add part builders, call build, then read the resulting JComponent.
 */
package prisator.directors;

import prisator.builders.PartBuilder;

import javax.swing.JComponent;

public interface BuilderDirector<T extends JComponent,E extends PartBuilder> {
	
	public void build();
	
	public T getResult();
	
	public void addBuilder(E partBuilder);
	
	
}
