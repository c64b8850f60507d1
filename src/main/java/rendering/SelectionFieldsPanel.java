/*
 * Builds a Swing panel where the user picks which attributes of one relation's related prototype
 * go into an export. A master check box switches the relation on or off and, through
 * actionPerformed, enables or disables the per-attribute check boxes kept in fieldsMap. Attribute
 * choices are matched against saved entries of the form relationName=attribute, both when the
 * panel is built and in UpdateChecksFromSave. getSelectedAttributes reports the ticked attributes
 * in export-attribute order.
 */
package rendering;

import evbenor.NormalPanel;
import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;
import evbenor.simplecomponents.TitleLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.Relation;
import run.SystemMemory;

public class SelectionFieldsPanel extends NormalPanel implements ActionListener {

	private static final long serialVersionUID = -3612841872459365037L;

	GenericObject prototype;
	Relation relation;
	SensibleCheckBox activePanel;
	ResourceBundle commonTransl = SystemMemory.getUserCommonLangMod();
	private TooltipedContainer tc;
	ResourceBundle oppTransl;
	GenericObject relProtOb;
	/**
	 * Keys are export attribute names and values their check boxes; attributes containing
	 * IdentificationCode never get an entry.
	 */
	HashMap<String, SensibleCheckBox> fieldsMap;

	private ArrayList<String> savedF;

	public SelectionFieldsPanel(final GenericObject genericObject, final Relation rel, final TooltipedContainer tcont,
			final ArrayList<String> savedF) {
		// With wrap 10, the master box plus the title spanning 9 cells fill the first row, and
		// each later row holds five checkbox-and-label pairs.
		super(new MigLayout("wrap 10"));
		prototype = genericObject;
		relation = rel;
		tc = tcont;
		fieldsMap = new HashMap<String, SensibleCheckBox>();
		this.savedF = savedF;

		// Picks the same prototype as RelationRenderer, so the attribute names and translations
		// here match the rendered columns.
		if (relation.getRelationType() == Relation.MANY_TO_MANY_WITH_COPY) {
			oppTransl = relation.getRelationObject().getTransl();
			relProtOb = relation.getRelationObject();

		}
		else {
			oppTransl = relation.getEntityObject().getTransl();
			relProtOb = relation.getEntityObject();
		}

		final TitleLabel relName = new TitleLabel(prototype.getTransl().getString(relation.getRelationName()));
		activePanel = new SensibleCheckBox(commonTransl.getString("listornot") + " "
				+ prototype.getTransl().getString(relation.getRelationName()), tc);
		activePanel.addActionListener(this);
		add(activePanel);

		add(relName, "span 9");

		for (final String fieldS : relProtOb.getExportAttributes()) {
			// Any attribute whose name contains IdentificationCode gets no check box, so it can
			// never be selected for export.
			if (!fieldS.contains("IdentificationCode")) {
				final SensibleNormalLabel sensl = new SensibleNormalLabel(oppTransl.getString(fieldS),
						oppTransl.getString(fieldS + "tooltip"), tc);
				final SensibleCheckBox sensc = new SensibleCheckBox(oppTransl.getString(fieldS + "tooltip"), tc);
				// Example: with relation name Orders, a saved entry Orders=amount ticks the amount
				// box.
				if (this.savedF.contains(relation.getRelationName() + "=" + fieldS)) {
					sensc.setSelected(true);
				}
				add(sensc);
				add(sensl);

				fieldsMap.put(fieldS, sensc);
			}
		}
		revalidate();
		repaint();
	}

	/**
	 * Unlike the constructor, this also clears boxes whose entry is absent, so the check state
	 * mirrors sval exactly.
	 */
	public void UpdateChecksFromSave(final ArrayList<String> sval) {
		for (final String field : fieldsMap.keySet()) {
			if (sval.contains(relation.getRelationName() + "=" + field)) {
				fieldsMap.get(field).setSelected(true);
			}
			else {
				fieldsMap.get(field).setSelected(false);
			}
		}

	}

	protected Relation getRelation() {
		return relation;
	}

	@Override
	public void actionPerformed(final ActionEvent arg0) {
		// Only the master box's own events are handled, and AbstractButton.setSelected fires no
		// action event, so setSelected below does not change whether the field boxes are enabled.
		if (arg0.getSource() == activePanel) {
			for (final SensibleCheckBox senc : fieldsMap.values()) {
				if (activePanel.isSelected()) {
					senc.setEnabled(true);
				}
				else {
					senc.setEnabled(false);
				}
			}

		}

	}

	public GenericObject getRelationObject() {
		return relProtOb;
	}

	public boolean isPSelected() {
		return activePanel.isSelected();
	}

	public boolean isPEnabled() {
		return activePanel.isEnabled();
	}

	public void setSelected(final boolean selected) {
		activePanel.setSelected(selected);
	}

	/**
	 * Re-enables only the master box, and the field boxes stay disabled until the master box is
	 * clicked.
	 */
	public void setPEnabled() {
		activePanel.setEnabled(true);
	}

	public void setPDisabled() {
		activePanel.setEnabled(false);
		for (final SensibleCheckBox sensc : fieldsMap.values()) {
			sensc.setEnabled(false);
		}
	}

	public void setAllSelected() {
		for (final SensibleCheckBox sensc : fieldsMap.values()) {
			sensc.setSelected(true);
		}
	}

	public void setAllDeSelected() {
		for (final SensibleCheckBox sensc : fieldsMap.values()) {
			sensc.setSelected(false);
		}
	}

	public ArrayList<String> getSelectedAttributes() {
		final ArrayList<String> selAtt = new ArrayList<String>();

		for (final String fieldS : relProtOb.getExportAttributes()) {
			// The null check skips attributes that have no box, such as identification codes, and
			// the result follows getExportAttributes order, not map order.
			if (fieldsMap.get(fieldS) != null && fieldsMap.get(fieldS).isSelected()) {
				selAtt.add(fieldS);
			}
		}

		return selAtt;
	}

}
