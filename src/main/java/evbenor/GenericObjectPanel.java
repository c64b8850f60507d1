/*
 * Shows one GenericObject in a panel made of a title panel, a scrollable fields panel and a
 * buttons panel, plus a lazily created sorted set of relation panels. Setting the fields or
 * buttons panel takes the old component out of this container, adds the new one with a layout
 * constraint string, then revalidates and repaints, so either can be replaced while the panel is
 * on screen. Window, translations, mediator and factory come from ModPanel.
 */
package evbenor;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.representationstrategy.AbstractRepresentationStrategy;

import evbenor.sensiblecomponents.FieldsDimensionsUtility;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javax.swing.JComponent;

import run.GenericObject;
import run.SystemMemory;

public class GenericObjectPanel<T extends GenericObject> extends ModPanel<T>
{
	private static final long serialVersionUID = 7450606904956167722L;
	
	private AbstractPanel titlePanel;
	
	private GenericObjectFieldsPanel<T> fieldsPanel;
	
	private JComponent buttonsPanel;
	
	public GenericObject object;

	/**
	 * Created on first use by either accessor below; a TreeSet keeps panels in natural order and
	 * drops one that compares equal to an existing one.
	 */
	private TreeSet<RelationsPanel>  relationPanels;
	/**
	 * Scroll wrapper that sits in this container around the current fields panel, kept so the next
	 * setFieldsPanel can remove it.
	 */
	private ScrollPanel scrollForField;

	public GenericObjectPanel( LayoutManager layout,
			ModWindow window, ResourceBundle trans,
			GenericObject object, ArrayList<GenericObject> objectList,AbstractRepresentationStrategy representationStrategy,GuiComponentAbstractFactory<T> guiFactory ) 
	{
		super(layout, window, trans,objectList,representationStrategy,guiFactory);
		this.object = object;
	}

	public void addRelationsPanel(RelationsPanel relPanel) 
	{
		if(this.relationPanels == null)
		{
			this.relationPanels = new TreeSet<RelationsPanel>();
		}
		this.relationPanels.add(relPanel);
		
	}
	
	

	/**
	 * Never returns null, and returns the live set, so callers' changes affect this panel.
	 */
	public TreeSet<RelationsPanel> getRelationPanels() 
	{
		if(this.relationPanels == null)
		{
			this.relationPanels = new TreeSet<RelationsPanel>();
		}
		return relationPanels;
	}

	public JComponent getButtonsPanel() {
		return buttonsPanel;
	}

	public GenericObjectFieldsPanel<T> getFieldsPanel() {
		return fieldsPanel;
	}

	public AbstractPanel getTitlePanel() {
		return titlePanel;
	}

	/**
	 * Removing the previous component first keeps only one buttons panel docked; revalidate and
	 * repaint make Swing lay out and redraw the changed hierarchy.
	 */
	public void setButtonsPanel(JComponent buttonsPane) 
	{
		if(buttonsPanel!= null)
			this.remove(buttonsPanel);
		this.buttonsPanel = buttonsPane;
		this.add(this.buttonsPanel, "dock west");
		this.revalidate();
		this.repaint();
		
	}

	public synchronized void setFieldsPanel(GenericObjectFieldsPanel<T> fieldsPanel) 
	{
		if(this.fieldsPanel!= null)
			this.remove(this.fieldsPanel);
		this.fieldsPanel = fieldsPanel;
		if(this.scrollForField!=null)
			this.remove(this.scrollForField);
		// Size is the screen minus room for an image box and 80 pixels of height, e.g. a 1920x1080
		// screen with a 300 box width gives 1620x1000.
		scrollForField = new ScrollPanel(this.fieldsPanel);
		scrollForField.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width - FieldsDimensionsUtility.getDimensionForImgBox(),
		SystemMemory.sysInfo.screenresolution.height  - 80));
		this.add(scrollForField  ,"cell 0 1 4 4"  );
		this.revalidate();
		this.repaint();
		
		
	}

	/**
	 * Only stores the reference; it is not added to this container here.
	 */
	public void setTitlePanel(AbstractPanel titlePanel) 
	{
		this.titlePanel = titlePanel;
	}
	@Override
	public void removeObjectFromTable( GenericObject  id) {}

	public GenericObject getObject() {
		return object;
	}

	public void setObject(GenericObject object) {
		this.object = object;
	}

	

	
	
}
