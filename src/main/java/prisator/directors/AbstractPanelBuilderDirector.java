/*
 * Base director that collects PartBuilders and, when build is called, runs buildPart on each one
 * in the order they were added. Subclasses supply getResult, which is meant to be read after build
 * has run.
 */
package prisator.directors;

import prisator.builders.PartBuilder;

import evbenor.ModPanel;

import java.util.ArrayList;

public abstract class AbstractPanelBuilderDirector implements BuilderDirector<ModPanel<?>,PartBuilder>{

	ArrayList<PartBuilder> buildersList;
	
	public AbstractPanelBuilderDirector() {
		buildersList = new ArrayList<PartBuilder>();
	}

	public void addBuilder(PartBuilder partBuilder) {
			buildersList.add(partBuilder);
	}
	
	/**
	 * Synchronized so that two concurrent build calls on the same director cannot run its builders
	 * interleaved.
	 */
	public synchronized void build() {
		scanForOtherBuilders();
		buildAllPanelParts();		
	}
	
	
	// Punto di estensione per builder aggiuntivi, al momento vuoto.
	private void scanForOtherBuilders() {
		
	}
	
	public ArrayList<PartBuilder> getBuildersList() {
		return buildersList;
	}
	

	protected void setBuildersList(ArrayList<PartBuilder> buildersList) {
		this.buildersList = buildersList;
	}
	
	private void buildAllPanelParts() {
		for (PartBuilder builder : buildersList) {
			builder.buildPart();
		}	
	}	
	
	public abstract ModPanel<?> getResult();
}
