/*
 * Exports objects as an XML data file plus a matching XSD schema, both written into the configured
 * document directory under one shared suffix. run first collects every header and every ticked
 * attribute of each selected relation panel and declares them all as string elements. It then
 * declares one complex element per selected relation, one for the main object and a plural wrapper
 * around it. Next it writes the data, reading each value the same way for main headers and related
 * objects: strings via getValue, booleans as localized yes or no, and numbers as the text of
 * widgets built by a GUI factory pointed at the current object.
 */
package rendering;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import functions.DataConverter;

import evbenor.sensiblecomponents.SensibleComboBox;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import run.GenericObject;
import run.SystemMemory;

public class XMLRenderer implements Runnable {

	ArrayList<GenericObject> objects;
	String[] headers;
	String tempfile;
	/**
	 * run sets this to the output directory rather than to either file, and getSavedFilePath
	 * returns that directory.
	 */
	String savefile;
	HashMap<String, ?> options;
	ResourceBundle transl;
	GuiComponentAbstractFactory<?> guiFactory;
	/**
	 * Only panels whose master box is ticked contribute schema elements and relation data.
	 */
	ArrayList<SelectionFieldsPanel> relationsFieldsPanels;

	public String getSavedFilePath() {
		return savefile;
	}

	public XMLRenderer(final GuiComponentAbstractFactory<?> guiFactory,
			final ArrayList<GenericObject> objects, final String[] headers,
			final ArrayList<SelectionFieldsPanel> selectionFieldsPanels,
			final HashMap<String, ?> options, final ResourceBundle lang) {

		this.guiFactory = guiFactory;
		this.options = options;
		this.objects = objects;
		this.headers = headers;
		transl = lang;
		relationsFieldsPanels = selectionFieldsPanels;
	}

	@Override
	public synchronized void run() {
		final String savingdir = SystemMemory.programConfig
				.getStringValue("docdir");

		// mkdirs also creates any missing parent directories.
		final File savedir = new File(savingdir + File.separator);
		if (!savedir.exists()) {
			savedir.mkdirs();
		}

		savefile = savingdir;
		final String suffix = DataConverter.actualDashDateHourSeconds();
		PrintWriter XMLFile = null;
		PrintWriter XSDFile = null;
		try {
			// Both files take the same suffix, so each schema can be paired with its data file by
			// base name.
			final FileWriter xmlfw = new FileWriter(savefile + File.separator + suffix + ".xml", StandardCharsets.UTF_8);
			final BufferedWriter xmlbw = new BufferedWriter(xmlfw);
			XMLFile = new PrintWriter(xmlbw);
			final FileWriter xsdfw = new FileWriter(savefile + File.separator + suffix + ".xsd", StandardCharsets.UTF_8);
			final BufferedWriter xsdbw = new BufferedWriter(xsdfw);
			XSDFile = new PrintWriter(xsdbw);

		}
		catch (final IOException ioException) {
			ioException.printStackTrace();
		}

		// The set drops duplicates, so a name used both as a header and as a relation attribute is
		// declared only once; HashSet iteration gives the declarations no fixed order.
		final HashSet<String> totalHeadersForXSD = new HashSet<String>();

		for (final String header : headers) {
			totalHeadersForXSD.add(header);
		}

		for (final SelectionFieldsPanel relPan : relationsFieldsPanels) {
			if (relPan.isPSelected()) {
				final ArrayList<String> fields = relPan.getSelectedAttributes();
				for (final String field : fields) {
					totalHeadersForXSD.add(field);
				}
			}
		}

		XSDFile.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		XSDFile.println("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" elementFormDefault=\"qualified\">");

		for (final String elementName : totalHeadersForXSD) {
			final String simpleElemLine = "<xs:element name=\""+elementName+"\" type=\"xs:string\"/>";
			XSDFile.println(simpleElemLine);
		}

		XSDFile.println();
		XSDFile.println();

		// Each selected relation becomes a named complex type that references its ticked
		// attributes, all optional.
		for (final SelectionFieldsPanel relPan : relationsFieldsPanels) {
			if (relPan.isPSelected()) {
				final String relObName = relPan.getRelationObject().getObjectName();
				XSDFile.println("<xs:element name=\""+relObName+"\">");
				XSDFile.println("\t<xs:complexType>");
				XSDFile.println("\t\t<xs:sequence>");
				final ArrayList<String> fields = relPan.getSelectedAttributes();
				for (final String field : fields) {
					XSDFile.println("\t\t\t<xs:element ref=\""+field+"\" minOccurs=\"0\"/>");
				}
				XSDFile.println("\t\t</xs:sequence>");
				XSDFile.println("\t</xs:complexType>");
				XSDFile.println("</xs:element>");
			}
		}

		XSDFile.println();
		XSDFile.println();

		// The schema is written before the data loop repoints guiFactory, so these names come from
		// whatever object the factory held when run began.
		XSDFile.println("<xs:element name=\""+guiFactory.getRelatedObject().getObjectName()+"\">");
		XSDFile.println("\t<xs:complexType>");
		XSDFile.println("\t\t<xs:sequence>");

		for (final String headerName : headers) {
			XSDFile.println("\t\t\t<xs:element ref=\""+headerName+"\" minOccurs=\"0\"/>");
		}

		// A main object may hold any number of related elements of each selected relation,
		// including none.
		for (final SelectionFieldsPanel relPan : relationsFieldsPanels) {
			if (relPan.isPSelected()) {
				final String relObName = relPan.getRelationObject().getObjectName();
				XSDFile.println("\t\t\t<xs:element ref=\""+relObName+"\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>");
			}
		}

		XSDFile.println("\t\t</xs:sequence>");
		XSDFile.println("\t</xs:complexType>");
		XSDFile.println("</xs:element>");

		// The wrapper's name is the object name with an s appended, matching the root element
		// written in the data file.
		XSDFile.println("<xs:element name=\""+guiFactory.getRelatedObject().getObjectName()+"s\">");
		XSDFile.println("\t<xs:complexType>");
		XSDFile.println("\t\t<xs:sequence>");
		XSDFile.println("<xs:element ref=\""+guiFactory.getRelatedObject().getObjectName()+"\" maxOccurs=\"unbounded\"/>");
		XSDFile.println("\t\t</xs:sequence>");
		XSDFile.println("\t</xs:complexType>");
		XSDFile.println("</xs:element>");

		XSDFile.println();
		XSDFile.println();
		XSDFile.println("</xs:schema>");

		XSDFile.flush();
		XSDFile.close();

		// Data XML file

		XMLFile.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

		// The first object supplies both the element names and the per-column types for every row.
		final GenericObject prototype = objects.get(0);

		XMLFile.println("<" + prototype.getObjectName() +"s>");

		for (int i = 0; i < objects.size(); i++) {
			XMLFile.println("<" + prototype.getObjectName() +">");
			final GenericObject object = objects.get(i);
			// Called before the factory is repointed and before this object's relations are read
			// below.
			object.rePopulateRelationsMap();
			guiFactory.setRelatedObject(object);

			// The main object's tags sit at the left margin, header fields one tab in, related
			// elements two tabs in and their fields three.
			for (int j = 0; j < headers.length; j++) {
				final String columnname = headers[j];

				final String typeoflabel = prototype.findTypeFromLabel(columnname);

				if (typeoflabel.equalsIgnoreCase("string")) {
					XMLFile.println("\t" + getXMLTAGLine(headers[j], object.getValue(headers[j]).toString()));
				}
				if (typeoflabel.equalsIgnoreCase("boolean")) {

					String value;
					if (object.getBooleanValue(columnname)) {
						value = SystemMemory.getUserCommonLangMod().getString("yes");
					}
					else {
						value = SystemMemory.getUserCommonLangMod().getString("no");
					}

					XMLFile.println("\t" + getXMLTAGLine(headers[j], value));
				}

				if (typeoflabel.equalsIgnoreCase("integer")) {
					XMLFile.println("\t" + getXMLTAGLine(headers[j], (((JTextComponent) guiFactory
							.createIntegerTextComponent(columnname)).getText())));
				}
				if (typeoflabel.equalsIgnoreCase("double")) {
					final JComponent com = guiFactory.createDoubleTextComponent(columnname);
					String phr = "";
					if (com instanceof SensibleComboBox) {
						phr += ((JTextComponent) ((SensibleComboBox) com).getEditor().getEditorComponent())
								.getText();
					}
					else {
						phr += ((JTextComponent) com).getText();
					}
					XMLFile.println("\t" + getXMLTAGLine(headers[j], phr));
				}
				if (typeoflabel.equalsIgnoreCase("long")) {
					XMLFile.println("\t" + getXMLTAGLine(headers[j], (((JTextComponent) guiFactory
							.createLongTextComponent(columnname)).getText())));
				}
			}
			// Relations

			for (final SelectionFieldsPanel relPan : relationsFieldsPanels) {
				if (relPan.isPSelected()) {
					// Uses the panel's relation and ticked attributes for every main object, so
					// each related element has the same fields.
					final ArrayList<GenericObject> relationsObjects = object.getRelationObjects(relPan.getRelation());
					final ArrayList<String> fields = relPan.getSelectedAttributes();
					for (int z = 0; z < relationsObjects.size(); z++) {
						XMLFile.println("\t\t<" + relPan.getRelationObject().getObjectName() + ">");
						final GenericObject relobject = relationsObjects.get(z);
						// The related object's own factory shadows the field inside this loop, so
						// relation widgets take its types and formatting.
						final GuiComponentAbstractFactory<?> guiFactory = relobject.getGuiFactory();
						guiFactory.setRelatedObject(relobject);
						for (int j = 0; j < fields.size(); j++) {

							final String columnname = fields.get(j);

							// Here the type comes from each related object, unlike the main loop,
							// which uses the prototype.
							final String typeoflabel = relobject.findTypeFromLabel(columnname);

							if (typeoflabel.equalsIgnoreCase("string")) {
								XMLFile.println("\t\t\t"
										+ getXMLTAGLine(fields.get(j), relobject.getValue(fields.get(j)).toString()));

							}
							if (typeoflabel.equalsIgnoreCase("boolean")) {

								String value;
								if (relobject.getBooleanValue(columnname)) {
									value = SystemMemory.getUserCommonLangMod().getString("yes");
								}
								else {
									value = SystemMemory.getUserCommonLangMod().getString("no");
								}
								XMLFile.println("\t\t\t" + getXMLTAGLine(fields.get(j), value));
							}

							if (typeoflabel.equalsIgnoreCase("integer")) {
								XMLFile.println("\t\t\t"
										+ getXMLTAGLine(fields.get(j), (((JTextComponent) guiFactory
												.createIntegerTextComponent(columnname)).getText())));
							}
							if (typeoflabel.equalsIgnoreCase("double")) {
								final JComponent com = guiFactory.createDoubleTextComponent(columnname);
								String phr = "";
								if (com instanceof SensibleComboBox) {
									phr += ((JTextComponent) ((SensibleComboBox) com).getEditor()
											.getEditorComponent()).getText();
								}
								else {
									phr += ((JTextComponent) com).getText();
								}
								XMLFile.println("\t\t\t" + getXMLTAGLine(fields.get(j), phr));
							}
							if (typeoflabel.equalsIgnoreCase("long")) {
								XMLFile.println("\t\t\t"
										+ getXMLTAGLine(fields.get(j), (((JTextComponent) guiFactory
												.createLongTextComponent(columnname)).getText())));
							}
						}
						XMLFile.println("\t\t</" + relPan.getRelationObject().getObjectName() + ">");
					}
				}
			}
			XMLFile.println("</" + prototype.getObjectName() + ">");
			XMLFile.println();
		}
		XMLFile.println("</" + prototype.getObjectName() +"s>");
		XMLFile.flush();
		XMLFile.close();

	}

	private String getXMLTAGLine(final String tagName, final String value) {
		// Only the value is escaped, and the tag name is inserted as given.
		return "<" + tagName + ">" + escapeXMLText(value) + "</" + tagName + ">";

	}

	// Escapes the characters that would otherwise break the element's text content.
	private String escapeXMLText(final String value) {
		// A null value returns null, which the string concatenation in getXMLTAGLine writes as the
		// text null.
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first so the entities added afterwards are not escaped again;
		// for example, a<b & c becomes a&lt;b &amp; c.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
