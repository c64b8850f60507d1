/*
 * Declares an interface with no members.
 */
package run;

public interface RenmeRa {
	
}
