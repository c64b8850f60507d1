/*
 * Contract for an extension that, given an arbitrary object, supplies button lists and an
 * ExtOptPanel, and reports activation, visibility and a numeric version.
 */
package obmezo;

import java.util.ArrayList;

public interface NabirioExtension {

    public String getName();

    /**
     * The wildcard leaves the element type open, so callers must cast entries.
     */
    public ArrayList<?> getButtons(Object ob);

    public ExtOptPanel getOptionsPanel(Object ob);

    public ArrayList<?> getMenuButtons(Object ob);

    public boolean initExt();

    public boolean isActive();
    
    public boolean haveToShow();
    
    public void setHaveToShow(boolean haveToShow);

    public double getVersion();
}
