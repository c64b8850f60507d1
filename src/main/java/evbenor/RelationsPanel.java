/*
 * Builds a collapsible Swing panel that lists the objects linked to a caller object through one
 * relation. The panel is a table under a header row that holds a title, a selection counter,
 * add/visualize/delete buttons and a hide/show toggle. The constructor gets the table model and
 * the table from the caller object's GUI factory, sizes the scroll area from the relation's
 * multiplicity and the list size, and lays out the header. Mouse releases drive every action:
 * header clicks collapse or expand the panel, and add opens a search or compile window. Delete
 * asks for confirmation and then sends delete commands through the caller panel's mediator, while
 * visualize opens relation windows or read-only tabs. relationsListUpdate and
 * relationsListUpdateLight reload the model after changes and apply the add-button limit again.
 */
package evbenor;

import prisator.commands.AddRelationCommand;
import prisator.commands.DeleteRelationCommand;
import prisator.directors.GenericObjectPanelBuilderDirector;
import prisator.guicomponentsfactory.GOTableModel;
import prisator.mediationsystem.GenericObjectController;
import prisator.representationstrategy.VisualizationStrategy;

import evbenor.sensiblecomponents.labels.sensiblemovelabel.SensibleBangImageLabel;
import evbenor.simplecomponents.NormalLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.Relation;
import run.SystemMemory;

import supportclasses.NabirioDialog;
import supportclasses.NabirioInfoSaveDialog;

/**
 * Equality, and therefore compareTo, depends only on the relation, so two panels built for the
 * same relation count as equal even when their caller objects differ.
 */
public class RelationsPanel extends NormalPanel implements ActionListener, Comparable<RelationsPanel>, MouseListener {

	private static final long serialVersionUID = 3135274935962498926L;
	GenericObject callerObject;
	Relation relation;
	NormalLabel selectedfield;
	JSeparator jsep2;
	Dimension scrolldim;
	SensibleBangImageLabel hidebutton;
	GOTableModel<GenericObject> relationsTableModel;
	/**
	 * Together with searchVal, holds a one-element pairing of the column
	 * "<callerName>IdentificationCode" with the caller's equals value, filled in by the
	 * constructor.
	 */
	String[] searchCol;
	String[] searchVal;
	/**
	 * Prototype relation object; it is cloned whenever a MONO relation instance must be built for
	 * adding, deleting or visualizing.
	 */
	GenericObject relOb;
	JTable table;
	SensibleBangImageLabel addButton;
	SensibleBangImageLabel visualizeModifyButton;
	SensibleBangImageLabel delete;
	/**
	 * Supplies the mediator that carries add/delete commands, the window that receives new tabs,
	 * and the representation strategy that can disable add and delete.
	 */
	ModPanel<?> callerPanel;
	ResourceBundle transl;
	private GenericObjectController controller;

	
	
	public Relation getRelation() {
		return relation;
	}

	public JTable getTable() {
		return table;
	}

	/**
	 * Total row count shown after "di" in the selection counter; reset from the model data on each
	 * list update.
	 */
	int numobjects = 0;
	/**
	 * Width budget for the header, three quarters of the screen width (1920 px gives 1920 - 480 =
	 * 1440). jsep2 is sized from whatever is left of it.
	 */
	int width;
	ScrollPanel scroll;
	/**
	 * True while the table is shown; hideShowPanel reads it to choose a direction and then flips
	 * it.
	 */
	private boolean scrollvis;
	/**
	 * Concatenation of the caller, entity and relation object names, used to build the key of the
	 * stored hide/show preference.
	 */
	private String relPanelName;
	private NormalLabel selectedlabel;
	NormalPanel firstrowPanel;
	private JSeparator jsep1;
	private NormalLabel title;
	/**
	 * Wide separator that replaces the hidden header items when the panel is collapsed.
	 */
	private JSeparator totSep;
	private JSeparator jsep3;
	private NormalPanel buttonspan;

	@Override
	public boolean equals(Object ob) {
		// Any argument that is not a RelationsPanel, null included, gives false.
		if (ob instanceof RelationsPanel) {
			if (relation.equals(((RelationsPanel) ob).getRelation())) {
				return true;
			} else
				return false;
		} else
			return false;
	}

	public boolean isScrollvis() {
		return scrollvis;
	}

	public void setScrollvis(boolean scrollvis) {
		this.scrollvis = scrollvis;
	}
	public String getRelPanelName() {
		return relPanelName;
	}

	public void setRelPanelName(String relPanelName) {
		this.relPanelName = relPanelName;
	}

	public RelationsPanel(GenericObject obj, GenericObjectController control, ArrayList<GenericObject> relObList,
			Relation relat, ModPanel<?> callPanel) {
		// Java runs the icondim and buttonicondim field initializers before the rest of this body,
		// so both sizes are ready when the icons below are scaled.
		super(new MigLayout("wrap 4"));
		callerObject = obj;
		setController(control);
		relation = relat;
		callerPanel = callPanel;
		// Example: a 1920 px wide screen gives 1920 - 480 = 1440.
		width = SystemMemory.sysInfo.screenresolution.width - (SystemMemory.sysInfo.screenresolution.width / 4);
		transl = SystemMemory.getUserCommonLangMod();
		relOb = relation.getRelationObject();
		String[] searchCol = { callerObject.getObjectName() + "IdentificationCode" };
		String[] searchVal = { callerObject.getEqualsValue() };
		this.searchCol = searchCol;
		this.searchVal = searchVal;
		relPanelName = callerObject.getObjectName() + relation.getEntityObject().getObjectName()
				+ relation.getRelationObject().getObjectName();
		// The factory builds the model from the given list, so numobjects starts as that list's
		// size.
		relationsTableModel = callerObject.getGuiFactory().createTableModelFor(relation, relObList);
		numobjects = relationsTableModel.data.size();
		table = callerObject.getGuiFactory().createTableFor(relation, relationsTableModel);
		scroll = new ScrollPanel(table);
		// Multiplicity 1 gets a one-row strip of height/17. Otherwise the height grows with the
		// list: fewer than 10 objects use height/6, 10 to 19 use height/4, and 20 or more use
		// height/3. Example: 12 objects on a 1080 px screen give 270 px.
		if (relat.getMolteplicity() != 1) {
			if (relObList.size() < 10) {
				scroll.setPreferredSize(new Dimension((SystemMemory.sysInfo.screenresolution.width * 7 / 9),
						(SystemMemory.sysInfo.screenresolution.height / 6)));
			} else if (relObList.size() < 20) {
				scroll.setPreferredSize(new Dimension((SystemMemory.sysInfo.screenresolution.width * 7 / 9),
						(SystemMemory.sysInfo.screenresolution.height / 4)));
			} else
				scroll.setPreferredSize(new Dimension((SystemMemory.sysInfo.screenresolution.width * 7 / 9),
						(SystemMemory.sysInfo.screenresolution.height / 3)));
		} else {
			scroll.setPreferredSize(new Dimension((SystemMemory.sysInfo.screenresolution.width * 7 / 9),
					(SystemMemory.sysInfo.screenresolution.height / 17)));
		}
		scrolldim = scroll.getPreferredSize();
		// The title text is the relation name translated through the caller's bundle. Its icon is
		// a square of screen width/55.
		title = new NormalLabel(callerObject.getTransl().getString(relation.getRelationName()));
		title.setRedimensionedIcon(relation.getEntityObject().getGuiFactory().getImageIcon("panelicon"),
				new Dimension((SystemMemory.sysInfo.screenresolution.width * 1 / 55),
						(SystemMemory.sysInfo.screenresolution.width * 1 / 55)));
		String delButtonName = relation.getDelButtonName();
		String addButtonName = relation.getAddButtonName();
		String visualizeButtonName = relation.getVisualizeButtonName();
		// Each tooltip key is the relation's button name followed by "tooltip", looked up in the
		// user's common language bundle.
		delete = new SensibleBangImageLabel(SystemMemory.imgSet.getScaledImage("delete.png", buttonicondim),
				transl.getString(delButtonName + "tooltip"), obj.getGuiFactory().getModWindow());
		delete.addMouseListener(this);
		addButton = new SensibleBangImageLabel(SystemMemory.imgSet.getScaledImage("add.png", buttonicondim),
				transl.getString(addButtonName + "tooltip"), obj.getGuiFactory().getModWindow());
		addButton.addMouseListener(this);
		visualizeModifyButton = new SensibleBangImageLabel(
				SystemMemory.imgSet.getScaledImage("visualize.png", buttonicondim),
				transl.getString(visualizeButtonName + "tooltip"), obj.getGuiFactory().getModWindow());
		visualizeModifyButton.addMouseListener(this);
		// Risultato operazioni
		selectedlabel = new NormalLabel(SystemMemory.getUserCommonLangMod().getString("selected"));
		// The counter reads "selected di total" and starts with zero selected.
		selectedfield = new NormalLabel("0 di " + numobjects);
		jsep1 = new JSeparator(SwingConstants.HORIZONTAL);
		jsep1.setPreferredSize(
				new Dimension(((SystemMemory.sysInfo.screenresolution.width * 4 / 7) * 1 / 15), 2));
		jsep1.setOpaque(true);
		buttonspan = new NormalPanel(new MigLayout());
		// DIRECT relations get no buttons. For other types each button appears only if the
		// relation's flag allows it, at fixed cells 0 to 2, so a missing button leaves its slot
		// empty.
		if (relation.getRelationType() != Relation.DIRECT) {
			if (relation.isAddButtonVisible())
				buttonspan.add(addButton, "cell 0 0 1 1");

			if (relation.isVisualizeButtonVisible())
				buttonspan.add(visualizeModifyButton, "cell 1 0 1 1");

			if (relation.isDelButtonVisible())
				buttonspan.add(delete, "cell 2 0 1 1");
		}
		jsep3 = new JSeparator(SwingConstants.HORIZONTAL);
		jsep3.setPreferredSize(new Dimension(55, 2));
		jsep3.setOpaque(true);
		hidebutton = new SensibleBangImageLabel(
				SystemMemory.imgSet.getScaledImage("showlessicon.gif", icondim),
				SystemMemory.getUserCommonLangMod().getString("showlesstooltip"), obj.getGuiFactory().getModWindow());
		hidebutton.addMouseListener(this);
		scrollvis = true;
		jsep2 = new JSeparator(SwingConstants.HORIZONTAL);
		jsep2.setOpaque(true);
		// On every selection change the listener rewrites the counter with the selection count
		// plus the factory's summary of the selected objects. It then resizes jsep2, because the
		// counter text width may have changed.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				selectedfield.setText(
						(table.getSelectedRowCount() + " di " + numobjects) + getAdditionalSelectionString());
				revalidate();
				repaint();
				// jsep2 takes the width budget minus the preferred width of every other header
				// component, so the header row spans the full budget.
				jsep2.setPreferredSize(new Dimension(
						width - title.getPreferredSize().width - jsep1.getPreferredSize().width
								- selectedlabel.getPreferredSize().width - selectedfield.getPreferredSize().width
								- buttonspan.getPreferredSize().width
								- jsep3.getPreferredSize().width - hidebutton.getPreferredSize().width,
						jsep2.getPreferredSize().height));
				revalidate();
				repaint();
			}
		});
		// Title, jsep1, label and counter share cell 0 and flow side by side; jsep2 spans cells 1
		// to 3 and the buttons sit in cell 4.
		firstrowPanel = new NormalPanel();
		firstrowPanel.add(title, "cell 0 0 1 1");
		firstrowPanel.add(jsep1, "cell 0 0 1 1");
		firstrowPanel.add(selectedlabel, "cell 0 0 1 1");
		firstrowPanel.add(selectedfield, "cell 0 0 1 1");

		firstrowPanel.add(jsep2, "cell 1 0 3 1");

		firstrowPanel.add(buttonspan, "cell 4 0 1 1");
		// Fixed-dimension relations get no hide toggle and keep the 55 px jsep3. All others get a
		// 25 px jsep3 with the toggle in cell 8.
		if (relation.isFixedDimension()) {
			firstrowPanel.add(jsep3, "cell 7 0 1 1");
		} else {
			jsep3.setPreferredSize(new Dimension(25, 2));
			firstrowPanel.add(jsep3, "cell 7 0 1 1");
			firstrowPanel.add(hidebutton, "cell 8 0 1 1");
		}
		add(firstrowPanel, "cell 0 0 13 1");

		add(scroll, "cell 0 1 13 3");
		// In a visualization strategy only the visualize button remains usable.
		if (callerPanel.getRepresentationStrategy() instanceof VisualizationStrategy){
			addButton.setEnabled(false);
			delete.setEnabled(false);
		}
		// A positive multiplicity caps the row count: with multiplicity 3 and 3 rows, add is
		// disabled. Multiplicity 0 means no limit.
		if(relation.getMolteplicity()>0 && relationsTableModel.data.size()>=relation.getMolteplicity()) addButton.setEnabled(false);
		this.revalidate();
		this.repaint();

		jsep2.setPreferredSize(
				new Dimension(
						width - title.getPreferredSize().width - jsep1.getPreferredSize().width - selectedlabel.getPreferredSize().width
								- selectedfield.getPreferredSize().width - buttonspan.getPreferredSize().width
								- jsep3.getPreferredSize().width - hidebutton.getPreferredSize().width,
						jsep2.getPreferredSize().height));

		// Inizio totSep
		if (totSep == null) {
			totSep = new JSeparator(SwingConstants.HORIZONTAL);
			totSep.setOpaque(true);
		}
		// totSep is sized now so it is ready when the panel is collapsed, either at the end of
		// this constructor or later by the user.
		totSep.setPreferredSize(new Dimension(
				(width + jsep3.getPreferredSize().width - title.getPreferredSize().width - hidebutton.getPreferredSize().width),
				2));
		this.revalidate();
		this.repaint();
		// The stored preference is keyed "HIDE" + relPanelName + "RELATIONPANEL". The panel starts
		// collapsed if the stored Boolean0 is false, or if nothing is stored and the relation
		// hides by default. A stored true overrides hide-by-default.
		GenericObject showhide = SystemMemory.INSTANCE
				.getServiceObject("HIDE" + this.getRelPanelName() + "RELATIONPANEL", false);
		if ((showhide != null && !showhide.getBooleanValue("Boolean0"))||(relation.isHideByDefault()&&showhide==null)) {
			hideShowPanel();
		}
	}

	/**
	 * Toggle icons are squares of screen width/100; button icons below use width/60.
	 */
	Dimension icondim = new Dimension(SystemMemory.sysInfo.screenresolution.width / 100,
			SystemMemory.sysInfo.screenresolution.width / 100);
	Dimension buttonicondim = new Dimension(SystemMemory.sysInfo.screenresolution.width / 60,
			SystemMemory.sysInfo.screenresolution.width / 60);

	/**
	 * Collapsing removes the scroll area and every header item except the title, then appends
	 * totSep and the toggle with the show-more icon. Expanding reverses this, re-adding each item
	 * with the same cell constraints the constructor used. The caller panel is revalidated in both
	 * branches because this panel's height changes.
	 */
	private void hideShowPanel() {
		this.repaint();
		if (scrollvis) {
			scroll.setVisible(false);
			remove(scroll);
			// Rimozione dalla fila panel
			firstrowPanel.remove(jsep1);
			firstrowPanel.remove(selectedlabel);
			firstrowPanel.remove(selectedfield);
			firstrowPanel.remove(jsep2);
			firstrowPanel.remove(buttonspan);
			firstrowPanel.remove(jsep3);
			firstrowPanel.remove(hidebutton);
			// Se completamente nascosto aggiungo una separatore grande
			firstrowPanel.add(totSep);
			if (hidebutton != null)
				hidebutton.setIcon(SystemMemory.imgSet.getScaledImage("showmoreicon.gif", icondim));
			// Aggiungo nascondi/visualizza dopo il separatore
			firstrowPanel.add(hidebutton);
			firstrowPanel.revalidate();
			firstrowPanel.repaint();
			scrollvis = false;
			this.revalidate();
			this.repaint();
			callerPanel.revalidate();
			callerPanel.repaint();
		} else {
			// The toggle is removed and re-added last so it ends up after the restored header
			// items.
			firstrowPanel.remove(totSep);
			hidebutton.setIcon(SystemMemory.imgSet.getScaledImage("showlessicon.gif", icondim));
			firstrowPanel.remove(hidebutton);
			firstrowPanel.add(jsep1, "cell 0 0 1 1");
			firstrowPanel.add(selectedlabel, "cell 0 0 1 1");
			firstrowPanel.add(selectedfield, "cell 0 0 1 1");
			firstrowPanel.add(jsep2, "cell 1 0 3 1");
			firstrowPanel.add(buttonspan, "cell 4 0 1 1");
			jsep3.setPreferredSize(new Dimension(25, 2));
			firstrowPanel.add(jsep3, "cell 7 0 1 1");
			firstrowPanel.add(hidebutton, "cell 8 0 1 1");
			scroll.setVisible(true);
			scrollvis = true;
			this.add(firstrowPanel, "cell 0 0 13 1");
			this.add(scroll, "cell 0 1 13 3");
			this.revalidate();
			this.repaint();
			callerPanel.revalidate();
			callerPanel.repaint();
		}
	}

	/**
	 * Selected view rows are converted to model indexes, because the table's row order may differ
	 * from the model's. The factory of the model's prototype then turns the selected objects into
	 * a summary. The leading space separates that summary from the counter; an empty selection
	 * passes an empty list.
	 */
	protected String getAdditionalSelectionString() {
		String addString = " ";
		ArrayList<GenericObject> selectedObjects = new ArrayList<GenericObject>();
		int[] selection = table.getSelectedRows();
		for (int i = 0; i < selection.length; i++) {
			int index = table.convertRowIndexToModel(selection[i]);
			GenericObject obj = relationsTableModel.getObjectAt(index);
			selectedObjects.add(obj);
		}
		addString += relationsTableModel.getPrototype().getGuiFactory().getSelectedRowsResult(selectedObjects);
		return addString;
	}
	public GOTableModel<GenericObject> getRelationsTableModel() {
		return relationsTableModel;
	}
	/**
	 * The caller's relation map must be repopulated before its relation objects are read back into
	 * the model. fireTableDataChanged comes after the data swap so the table redraws the new list.
	 * Add is disabled at the multiplicity cap and otherwise re-enabled unless the caller panel is
	 * in a visualization strategy.
	 */
	public void relationsListUpdate() {
		callerObject.rePopulateRelationsMap(relation);
		relationsTableModel.data = callerObject.getRelationObjects(relation);
		numobjects = relationsTableModel.data.size();
		getController().refreshPanelFields(callerObject);
		relationsTableModel.fireTableDataChanged();
		if(relation.getMolteplicity()>0 && relationsTableModel.data.size()>=relation.getMolteplicity()) addButton.setEnabled(false);
		else if (!(callerPanel.getRepresentationStrategy() instanceof VisualizationStrategy))addButton.setEnabled(true);
	}

	/**
	 * Same reload as relationsListUpdate but without asking the controller to refresh the caller's
	 * panel fields.
	 */
	public void relationsListUpdateLight() {
		callerObject.rePopulateRelationsMap(relation);
		relationsTableModel.data = callerObject.getRelationObjects(relation);
		numobjects = relationsTableModel.data.size();
		relationsTableModel.fireTableDataChanged();
		if(relation.getMolteplicity()>0 && relationsTableModel.data.size()>=relation.getMolteplicity()) addButton.setEnabled(false);
		else if (!(callerPanel.getRepresentationStrategy() instanceof VisualizationStrategy))addButton.setEnabled(true);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
	}

	/**
	 * For MANY_TO_MANY_WITH_COPY and MONO, a duplicate is any row equal by values to the new
	 * relation object. For MANY_TO_MANY, a duplicate is a row equal to the entity itself. Other
	 * relation types skip the check. A duplicate shows a warning; otherwise an AddRelationCommand
	 * is sent through the caller panel's mediator with this panel attached.
	 */
	public void addRelationObject(GenericObject relationObject, GenericObject entity) {
		// Controllo di esistenza
		boolean exists = false;
		if (relation.getRelationType() == Relation.MANY_TO_MANY_WITH_COPY
				| relation.getRelationType() == Relation.MONO) {
			for (GenericObject obj : relationsTableModel.data) {
				if (obj.equalsByValues(relationObject))
					exists = true;
			}
		}
		if ((((relation.getRelationType() == Relation.MANY_TO_MANY_WITH_COPY)
				| (relation.getRelationType() == Relation.MONO)) && exists)
				|| ((relation.getRelationType() == Relation.MANY_TO_MANY) && relationsTableModel.data.contains(entity))) {
			new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("relationalreadyexists"),
					NabirioDialog.OK_DIALOG,
					SystemMemory.imgSet.getImageIcon("warning.png"));
		} else {
			if ((relation.getRelationType() == Relation.MANY_TO_MANY_WITH_COPY)
					| (relation.getRelationType() == Relation.MONO)) {
				AddRelationCommand addComm = new AddRelationCommand(relationObject, this.getController(), this);
				callerPanel.getMediator().forwardCommand(addComm);
			} else {
				AddRelationCommand addComm = new AddRelationCommand(relationObject, this.getController(), this);
				callerPanel.getMediator().forwardCommand(addComm);
			}
		}

	}

	/**
	 * Selected objects are collected first, using model indexes, and only then are delete commands
	 * sent.
	 */
	private void removeRelations() {
		ArrayList<GenericObject> objectsToRemove = new ArrayList<GenericObject>();
		int[] selection = table.getSelectedRows();
		for (int i = 0; i < selection.length; i++) {
			int index = table.convertRowIndexToModel(selection[i]);
			GenericObject obj = relationsTableModel.getObjectAt(index);
			objectsToRemove.add(obj);
		}
		for (GenericObject obj : objectsToRemove) {
			// For copy and MONO relations the row itself is the link object and is deleted
			// directly. MONO rows are first re-linked to the caller and a fresh clone and
			// compiled.
			if (relation.getRelationType() == Relation.MANY_TO_MANY_WITH_COPY 
					| relation.getRelationType() == Relation.MONO) {
				GenericObject obc = relOb.clone();
				if (relation.getRelationType() == Relation.MONO) {
					obj.setEntity1(this.callerObject);
					obj.setEntity2(obc);
					obj.compile();
				}
				
				DeleteRelationCommand remComm = new DeleteRelationCommand(obj, this.getController(), this);
				callerPanel.getMediator().forwardCommand(remComm);
			} else {
				// For other types the rows are entities, so the link record is looked up in
				// relOb's database by both identification codes. Only the first match is deleted,
				// and nothing happens when none is found.
				String[] columns = {obj.getObjectName() + "IdentificationCode",
						callerObject.getObjectName() + "IdentificationCode" };
				String[] values = { obj.getEqualsValue(), callerObject.getEqualsValue() };
				ArrayList<GenericObject> remObList = relOb.getDB().searchExactMultipleValue(relOb, columns, values);
				if (remObList.size() > 0) {
					GenericObject remOb = remObList.get(0);
					DeleteRelationCommand remComm = new DeleteRelationCommand(remOb, this.getController(), this);
					callerPanel.getMediator().forwardCommand(remComm);
				}
			}
		}
		
	}
	@Override
	public int compareTo(RelationsPanel arg0) {
		// Returns 0 for panels of the same relation and 1 otherwise.
		if(arg0.equals(this)) return 0;
		else return 1;
		
	}

	/**
	 * @return the controller
	 */
	public GenericObjectController getController() {
		return controller;
	}

	/**
	 * @param controller
	 *            the controller to set
	 */
	public void setController(GenericObjectController controller) {
		this.controller = controller;
	}

	
	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// A release on the toggle or on any other header part shows an info message and then
		// collapses or expands the panel.
		if (e.getSource() == hidebutton || e.getSource() == title || e.getSource() == jsep1
				|| e.getSource() == selectedlabel || e.getSource() == selectedfield || e.getSource() == jsep2
				|| e.getSource() == jsep3 || e.getSource() == firstrowPanel) {
			NabirioInfoSaveDialog.lounchInfoMessage("RelationsPanelHideShowInfoMessage", "commons",
					"https://help.example/it/layout-help/", SystemMemory.imgSet.getImageIcon("showmoreicon.gif"));
			hideShowPanel();
		} else if (e.getSource() == addButton && addButton.isEnabled()) {
			addButton.requestFocusInWindow();
			CursorToolkit.startWaitCursor();
			int maxSelect;
			// maxSelect is the number of free slots, or 0 when multiplicity 0 means no limit.
			// Example: multiplicity 5 with 2 rows gives 3.
			if(relation.getMolteplicity()==0) maxSelect = 0;
			else maxSelect = relation.getMolteplicity()-relationsTableModel.data.size();
			// Non-MONO relations open a search window for existing objects. MONO relations open a
			// compile window in add-new mode on a fresh clone linked to the caller.
			if (relation.getRelationType() != Relation.MONO) {
				final SearchRelationObjWindow w = new SearchRelationObjWindow(relation, callerObject, this,maxSelect);
				SwingUtilities.invokeLater(w);
				CursorToolkit.stopWaitCursor();
			} else {
				GenericObject obc = relOb.clone();
				if (relation.getRelationType() == Relation.MONO) {
					obc.setEntity1(this.callerObject);
					obc.setEntity2(obc);
					obc.compile();
				}
				CompileRelationWindow w = new CompileRelationWindow(obc, CompileRelationWindow.ADD_NEW_MASK, this);
				SwingUtilities.invokeLater(w);
				CursorToolkit.stopWaitCursor();
			}
		} else if (e.getSource() == delete && delete.isEnabled()) {
			delete.requestFocusInWindow();
			// Deleting needs at least one selected row and an OK in the confirmation dialog.
			if (table.getSelectedRow() != -1) {
				int choose = new NabirioDialog(
						SystemMemory.getUserCommonLangMod().getString("reallydeleterelation"),
						NabirioDialog.OK_CANCEL_DIALOG,
						SystemMemory.imgSet.getImageIcon("question.png")).choose;
				if (choose == NabirioDialog.OK_CHOOSE)
					removeRelations();
			} else
				new NabirioDialog("havetoselectoneobjectmessage","commons",
						NabirioDialog.OK_DIALOG,
						SystemMemory.imgSet.getImageIcon("infouser.png"));
		} else if (e.getSource() == visualizeModifyButton && visualizeModifyButton.isEnabled()) {
			visualizeModifyButton.requestFocusInWindow();
			// With exactly one row, that row is used whether or not it is selected. With more rows
			// a selection is required, and an empty table gets the info dialog.
			if (relationsTableModel.getRowCount() != 0
					& (relationsTableModel.getRowCount() == 1 | table.getSelectedRow() != -1)) {
				ArrayList<GenericObject> objectsToVisualizeModify = new ArrayList<GenericObject>();
				if (relationsTableModel.getRowCount() == 1) {
					GenericObject obj = relationsTableModel.getObjectAt(0);
					objectsToVisualizeModify.add(obj);
				} else if (table.getSelectedRow() != -1) {
					int[] selection = table.getSelectedRows();
					for (int i = 0; i < selection.length; i++) {
						int index = table.convertRowIndexToModel(selection[i]);
						GenericObject obj = relationsTableModel.getObjectAt(index);
						objectsToVisualizeModify.add(obj);
					}
				}
				visualizeObjects(objectsToVisualizeModify);
			} else
				new NabirioDialog("havetoselectoneobjectmessage","commons",
						NabirioDialog.OK_DIALOG,
						SystemMemory.imgSet.getImageIcon("infouser.png"));
		}
	}

	/**
	 * Each object gets its own window or tab. Copy and MONO link objects open a
	 * CompileRelationWindow: read-only if the factory marks this relation's mask as read-only,
	 * modifiable unless the caller's factory uses a visualization strategy, and read-only
	 * otherwise.
	 */
	private void visualizeObjects(ArrayList<GenericObject> objectsToVisualizeModify) {
		GenericObjectPanelBuilderDirector<GenericObject> pbd;
		CursorToolkit.startWaitCursor();
		GenericObjectPanel<?> np;
		for (GenericObject obj : objectsToVisualizeModify) {
			if ((relation.getRelationType() == Relation.MANY_TO_MANY_WITH_COPY)
					| (relation.getRelationType() == Relation.MONO)) {
				GenericObject obc = relOb.clone();
				if (relation.getRelationType() == Relation.MONO) {
					obj.setEntity1(this.callerObject);
					obj.setEntity2(obc);
					obj.compile();
				} else {
					obj.setEntity1(this.callerObject);
				}
				if (this.callerObject.getGuiFactory().isOnlyReadableRelationMask(this.relation.getRelationName())) {
					CompileRelationWindow w = new CompileRelationWindow(obj, CompileRelationWindow.ONLY_VISUALIZE_MASK, this);
					SwingUtilities.invokeLater(w);
					CursorToolkit.stopWaitCursor();
				} else if (!(callerObject.getGuiFactory().getRepresentationStrategy() instanceof VisualizationStrategy)) {
					CompileRelationWindow w = new CompileRelationWindow(obj, CompileRelationWindow.MODIFY_MASK, this);
					SwingUtilities.invokeLater(w);
					CursorToolkit.stopWaitCursor();
				} else {
					CompileRelationWindow w = new CompileRelationWindow(obj, CompileRelationWindow.ONLY_VISUALIZE_MASK, this);
					SwingUtilities.invokeLater(w);
					CursorToolkit.stopWaitCursor();
				}
			} else {
				// Entities of other relation types get a read-only panel built by the director. It
				// opens as a tab titled with the translated "visualizetab" label, the translated
				// object name and the object's principal value.
				pbd = new GenericObjectPanelBuilderDirector(obj, callerPanel.getWindow(),
						obj.getTransl(), new VisualizationStrategy(), obj.getGuiFactory());
				pbd.build();
				np = pbd.getResult();
				callerPanel.getWindow().addTabToCentralPanel(
						transl.getString("visualizetab") + " " + obj.getTransl().getString(obj.getObjectName()) + " "
								+ np.getObject().getPrincipalValue(),
						np);
				CursorToolkit.stopWaitCursor();
			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

}
