/*
 * Wraps a component in a scroll pane that takes the layout background and no border. For a table,
 * it passes wheel scrolling to the parent when the table lacks focus or is already at an edge.
 */
package evbenor;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import run.GenericObject;
import run.SystemMemory;

/**
 * It is a JScrollPane with some improvements from standard, like mouse wheel behavior.
 */
public class ScrollPanel extends JScrollPane {
	private static final long serialVersionUID = 6824407294317646475L;
	JComponent containedComponent;
	JTable view;

	public ScrollPanel(JTable table) {
		super(table);
		view = table;
	}

	/**
	 * The custom path runs only for the table constructor, where view is set. For example, a
	 * maximum of 1000 and a visible amount of 300 put the bottom at value 700, so wheeling down
	 * there forwards the event.
	 */
	@Override
	protected void processMouseWheelEvent(MouseWheelEvent evt) {
		if (view != null) {
			// The first ancestor that is a Component is the direct parent.
			Component outerWidget = SwingUtilities.getAncestorOfClass (Component.class, this);
			Component innerWidget = getViewport().getView();
	
			if (!innerWidget.hasFocus()) {
				// cascade event up
				outerWidget.dispatchEvent(evt);
			} else {
				JScrollBar innerBar = getVerticalScrollBar();
				// The horizontal bar is used when the vertical one is not on screen.
				if (!innerBar.isShowing())
				innerBar = getHorizontalScrollBar();
	
				boolean wheelUp = evt.getWheelRotation() < 0;
				boolean atTop = innerBar.getValue() == 0;
				boolean atBottom = innerBar.getValue() == innerBar.getMaximum() - innerBar.getVisibleAmount();
				if ((wheelUp & atTop) | (!wheelUp & atBottom)) {
					outerWidget.dispatchEvent(evt);
				} else
				super.processMouseWheelEvent(evt);
			}
		} else
			super.processMouseWheelEvent(evt);
	}

	public ScrollPanel(JComponent component) {
		super(component);
		containedComponent = component;
		setBackground(SystemMemory.layout.background);
		setBorder(null);
		getVerticalScrollBar().setUnitIncrement(20);
	}

	public ScrollPanel(JComponent component, int verticalPolicy, int horizontalPolicy) {
		super(component, verticalPolicy, horizontalPolicy);
		containedComponent = component;
		setBackground(SystemMemory.layout.background);
		setBorder(null);
		getVerticalScrollBar().setUnitIncrement(20);
	}

	/**
	 * Reapplies the layout background on every repaint, so a changed background shows without
	 * rebuilding the pane.
	 */
	@Override
	public void repaint() {
		setBackground(SystemMemory.layout.background);
		setBorder(null);
		super.repaint();
	}
	
	public JComponent getContainedPanel(){
		return containedComponent;
	}
	
	/**
	 * Returns the first ModPanel among the viewport's children, or null if there is none.
	 */
	public ModPanel<GenericObject> getContainedModPanel(){
		for (Component comp : getViewport().getComponents()) {
			if (comp instanceof ModPanel)
				return (ModPanel<GenericObject>) comp;
		}
		return null;
	}

}
