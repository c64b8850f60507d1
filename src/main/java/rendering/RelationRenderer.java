/*
 * Builds an iText PdfPTable that lists the objects of one relation, with one row per object and
 * one column per header. The constructor picks the prototype whose type lookup, translations and
 * GUI factory drive the rendering: the relation object for many-to-many-with-copy relations,
 * otherwise the entity object. getRelTable sizes the columns by attribute type, writes a title row
 * and a translated label row, then fills the cells. Integer, double and long values are taken from
 * the text of the widget the prototype's GUI factory builds for each object, so they appear as
 * that widget formats them.
 */
package rendering;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.representationstrategy.ModifyStrategy;

import evbenor.sensiblecomponents.SensibleComboBox;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import run.GenericObject;
import run.Relation;
import run.SystemMemory;

/**
 * The Renderer to render a Relation as a table into a PDF file.
 *
 */
public class RelationRenderer {

	ArrayList<GenericObject> objects;
	String[] headers;
	PdfPTable table;
	String relName;
	ResourceBundle transl;
	/**
	 * This is the prototype's own factory, so getRelTable changes its related object row by row
	 * and leaves it pointing at the last rendered object.
	 */
	GuiComponentAbstractFactory<?> guiFactory;
	/**
	 * Gives the column types, the translations and the GUI factory, and is fixed once in the
	 * constructor.
	 */
	private GenericObject prototype;

	public RelationRenderer(final Relation relation, final ArrayList<GenericObject> objects, final String[] headers,
			final String name) {
		// SelectionFieldsPanel uses the same rule to pick its prototype, so the columns chosen
		// there match the types looked up here.
		if (relation.getRelationType() == Relation.MANY_TO_MANY_WITH_COPY) {
			prototype = relation.getRelationObject();
		}
		else {
			prototype = relation.getEntityObject();
		}

		guiFactory = prototype.getGuiFactory();
		relName = name;
		this.objects = objects;
		this.headers = headers;
		transl = prototype.getTransl();
	}

	public PdfPTable getRelTable() {
		table = new PdfPTable(headers.length);
		table.setWidthPercentage(100);
		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);

		// Relative weights rather than absolute sizes: for the types string, boolean and integer
		// the weights are {3,2,2}, so the first column gets 3/7 of the page width.
		final int[] widths = new int[headers.length];

		for (int i = 0; i < headers.length; i++) {
			final String columnname = headers[i];

			if (prototype.findTypeFromLabel(columnname).equalsIgnoreCase("string")) {
				widths[i] = 3;
			}
			else if (prototype.findTypeFromLabel(columnname).equalsIgnoreCase("boolean")) {
				widths[i] = 2;
			}
			else if (prototype.findTypeFromLabel(columnname).equalsIgnoreCase("integer")) {
				widths[i] = 2;
			}
			else if (prototype.findTypeFromLabel(columnname).equalsIgnoreCase("double")) {
				widths[i] = 2;
			}
			else if (prototype.findTypeFromLabel(columnname).equalsIgnoreCase("long")) {
				widths[i] = 3;
			}
		}
		try {
			table.setWidths(widths);
		}
		catch (final DocumentException e) {
			e.printStackTrace();
		}
		// The title row and the label row are the table's two header rows, which iText repeats at
		// the top of each page the table spans.
		table.setHeaderRows(2);

		final PdfPCell intestation = new PdfPCell(new Paragraph(relName, DocumentLayouts.emittente));
		// The default-cell border set above applies only to cells added as plain strings, so each
		// explicit PdfPCell clears its own border.
		intestation.setBorder(Rectangle.NO_BORDER);

		intestation.setColspan(headers.length);
		intestation.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(intestation);

		for (final String columnname : headers) {
			// ResourceBundle.getString throws MissingResourceException when a header has no entry
			// in the prototype's bundle.
			final PdfPCell columnCell = new PdfPCell(new Paragraph(transl.getString(columnname),
					DocumentLayouts.importilabel));
			columnCell.setBorder(Rectangle.NO_BORDER);
			columnCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(columnCell);
		}

		for (int i = 0; i < objects.size(); i++) {
			final GenericObject object = objects.get(i);
			// The factory must point at the current object before any widget is created below, or
			// the widgets would show the previous row's values.
			guiFactory.setRelatedObject(object);
			guiFactory.setRepresentationStrategy(new ModifyStrategy());

			for (int j = 0; j < headers.length; j++) {
				final String columnname = headers[j];

				// Each type test runs against the prototype's type for the column label, not
				// against the row object, so every row is typed the same way.
				if (prototype.findTypeFromLabel(columnname).equalsIgnoreCase("string")) {
					final PdfPCell fieldCell = new PdfPCell(new Paragraph(object.getValue(headers[j]).toString(),
							DocumentLayouts.field));
					fieldCell.setBorder(Rectangle.NO_BORDER);
					fieldCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(fieldCell);

				}
				if (prototype.findTypeFromLabel(columnname).equalsIgnoreCase("boolean")) {
					String value;
					// Booleans are written as the localized yes or no from the user's common
					// language bundle, so the cell text depends on the user's language.
					if (object.getBooleanValue(columnname)) {
						value = SystemMemory.getUserCommonLangMod().getString("yes");
					}
					else {
						value = SystemMemory.getUserCommonLangMod().getString("no");
					}
					final PdfPCell fieldCell = new PdfPCell(new Paragraph(value, DocumentLayouts.field));
					fieldCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					fieldCell.setBorder(Rectangle.NO_BORDER);
					table.addCell(fieldCell);
				}

				if (prototype.findTypeFromLabel(columnname).equalsIgnoreCase("integer")) {
					// The text of a freshly built integer widget is the object's value as the GUI
					// would display it.
					final PdfPCell fieldCell = new PdfPCell(new Paragraph(
							((JTextComponent) guiFactory.createIntegerTextComponent(columnname)).getText(),
							DocumentLayouts.field));
					fieldCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					fieldCell.setBorder(Rectangle.NO_BORDER);
					table.addCell(fieldCell);
				}
				if (prototype.findTypeFromLabel(columnname).equalsIgnoreCase("double")) {
					final JComponent com1 = guiFactory.createDoubleTextComponent(columnname);
					String phr = "";
					// Double widgets can be combo boxes, and then the text is read from the
					// combo's editor component instead.
					if (com1 instanceof SensibleComboBox) {
						phr += ((JTextComponent) ((SensibleComboBox) com1).getEditor().getEditorComponent()).getText();
					}
					else {
						phr += ((JTextComponent) com1).getText();
					}

					final PdfPCell fieldCell = new PdfPCell(new Paragraph(phr, DocumentLayouts.field));
					fieldCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					fieldCell.setBorder(Rectangle.NO_BORDER);
					table.addCell(fieldCell);
				}
				if (prototype.findTypeFromLabel(columnname).equalsIgnoreCase("long")) {
					final PdfPCell fieldCell = new PdfPCell(new Paragraph(
							((JTextComponent) guiFactory.createLongTextComponent(columnname)).getText(),
							DocumentLayouts.field));
					fieldCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					fieldCell.setBorder(Rectangle.NO_BORDER);
					table.addCell(fieldCell);
				}
			}
		}

		// Appends one row of empty cells that take the borderless default-cell style.
		for (int j = 0; j < headers.length; j++) {
			table.addCell("");
		}

		return table;
	}

}
