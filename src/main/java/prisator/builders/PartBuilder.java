package prisator.builders;

/**
 *This interface allows to create all the necessary implementations for the construction of the part of visualization 
 **/
public interface PartBuilder {
	
	public void buildPart();

}
