/*
 * Contract for an options panel whose only member reports a name string.
 */
package obmezo;

public interface ExtOptPanel {
    public String getExtOptName();
}
