/*
 * Builds a Swing form for entering, changing or only viewing the fields of a relation object, and
 * writes the entered values back into that object when OK is pressed. The constructor configures
 * the object's GUI factory with a strategy chosen by the mask option. It then walks the attribute
 * list, turning marker-prefixed entries into separators, spacers or hide/show sections, and every
 * other entry into a factory-made component that is wired to a GenericObjectController and stored
 * in gCompMap under its attribute name. On OK, actionPerformed reads each mapped component back
 * through the factory, queues hide/show visibility records for a background save, and adds or
 * saves the relation through the calling RelationsPanel. findComponentType and refreshFields use
 * the same map in the other direction, pushing object values into the components.
 */
package evbenor;

import prisator.builders.CompileRelationPanelFieldsHideShowPanelBuilder;
import prisator.commands.saveHidesShowPanelsThread;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.mediationsystem.GenericObjectController;
import prisator.representationstrategy.AddNewRWCStrategy;
import prisator.representationstrategy.AddNewStrategy;
import prisator.representationstrategy.ModifyStrategy;
import prisator.representationstrategy.VisualizationStrategy;

import functions.DataConverter;

import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.SystemMemory;

/*
 * Window for filling in the fields of a relation object.
 * The representation strategy used by the GUI factory is chosen by the mask option.
 */
public class CompileRelationWindow extends TooltipedWindow implements ActionListener, KeyListener, GOFieldsPanel {

    private static final long serialVersionUID = -5168101387945754972L;
    /**
     * Static, so it is loaded once when the class initializes; it supplies the window title, the
     * button texts and the bundle passed to the superclass.
     */
    static ResourceBundle commonTransl = SystemMemory.getUserCommonLangMod();
    private RelationsPanel callPanel;
    private GenericObject relationObject;
    NormalPanel panel;
    SensibleNormalButton okButton;
    SensibleNormalButton cancel;
    /**
     * Keys are attribute names with any ":" or "SPAN2_" prefix removed. This map is the only thing
     * OK iterates when saving, so a component that is never put here is never written back.
     * Components that are created but never laid out are in it too.
     */
    HashMap<String, JComponent> gCompMap;
    GenericObjectController controller;
    /**
     * Stays null until the first addShowHideBoxRef call, which is why actionPerformed checks it
     * for null before iterating.
     */
    ArrayList<CompileRelationPanelFieldsHideShowPanelBuilder> hideshowboxref;

    public GenericObjectController getController() {
        return controller;
    }

    /**
     * "span 4" makes the added panel take a whole row of the four-column layout used by panel.
     */
    public void addPanel(NormalPanel pan) {
        panel.add(pan, "span 4");
    }

    /**
     * Always answers false for this window.
     */
    public boolean haveToAddRel() {
        return false;
    }

    /**
     * The list is created lazily on the first call; duplicates are kept, since it is a plain
     * ArrayList.
     */
    public void addShowHideBoxRef(CompileRelationPanelFieldsHideShowPanelBuilder show) {
        if (hideshowboxref == null) {
            hideshowboxref = new ArrayList<CompileRelationPanelFieldsHideShowPanelBuilder>();
        }
        hideshowboxref.add(show);
    }

    public ArrayList<CompileRelationPanelFieldsHideShowPanelBuilder> getHideshowboxref() {
        return hideshowboxref;
    }

    public void setHideshowboxref(ArrayList<CompileRelationPanelFieldsHideShowPanelBuilder> hideshowboxref) {
        this.hideshowboxref = hideshowboxref;
    }

    public GenericObject getObject() {
        return relationObject;
    }

    /**
     * Adds the component to the same map the OK handler saves from and refreshFields updates,
     * replacing any component already stored under that key.
     */
    public void putComponent(String key, JComponent gcomp) {
        this.gCompMap.put(key, gcomp);
    }

    /**
     * Delegates to the relation object, so this window and the object share one factory instance.
     */
    public GuiComponentAbstractFactory<?> getGuiFactory() {
        return relationObject.getGuiFactory();
    }

    /**
     * In the constructor, any value other than 0, 1 or 3 falls through to the AddNewRWC strategy.
     */
    public static final int ADD_NEW_MASK = 0;
    public static final int MODIFY_MASK = 1;
    public static final int ADD_NEW_RWC_MASK = 2;
    public static final int ONLY_VISUALIZE_MASK = 3;
    protected int maskOption;// one of the *_MASK constants
    protected int relType;
    /**
     * Records queued by addhideshowpaneltosave during one OK press; saveHideShowPanelList hands
     * the whole list to a thread and resets this field.
     */
    ArrayList<GenericObject> hideshowpanelslist;

    /**
     * Builds and shows the window for the given relation object.
     */
    public CompileRelationWindow(GenericObject relObj, int maskOpt, RelationsPanel callp) {
        super("compilerelationwindow", commonTransl);
        maskOption = maskOpt;
        callPanel = callp;

        relationObject = relObj;

        setIconImage(SystemMemory.imgSet.getImage("find.png"));
        // Title is the translated window caption followed by the object's name, translated through
        // the object's own bundle; the TitleLabel below repeats the same text.
        setTitle(commonTransl.getString("compilerelationwindow") + " " + relationObject.getTransl().getString(relationObject.getObjectName()) + " ");
        TitleLabel title = new TitleLabel(commonTransl.getString("compilerelationwindow") + " " + relationObject.getTransl().getString(relationObject.getObjectName()) + " ",
                SystemMemory.imgSet.getImageIcon("find.png"));
        setBackground(SystemMemory.layout.background);

        gCompMap = new HashMap<String, JComponent>();

        // Four columns with automatic wrapping: ordinary fields take one cell, while SPAN2_ fields
        // and text areas take two, so rows fill accordingly.
        panel = new NormalPanel(new MigLayout("wrap 4"));
        NormalPanel principalPan = new NormalPanel(new MigLayout("wrap"));
        principalPan.add(title, "cell 0 0 2 1");

        ArrayList<String> atts;

        // The factory is configured with this window, the object's bundle, the object and an empty
        // list before any component is created, so every createGraphicComponent call below works
        // under the chosen strategy.
        if (maskOption == ADD_NEW_MASK) {
            relationObject.getGuiFactory().setGuiFactoryProperties(this, relationObject.getTransl(), relationObject,
                    new ArrayList<>(), new AddNewStrategy());
        } else if (maskOption == MODIFY_MASK) {
            relationObject.getGuiFactory().setGuiFactoryProperties(this, relationObject.getTransl(), relationObject,
                    new ArrayList<>(), new ModifyStrategy());
        } else if (maskOption == ONLY_VISUALIZE_MASK) {
            relationObject.getGuiFactory().setGuiFactoryProperties(this, relationObject.getTransl(), relationObject,
                    new ArrayList<>(), new VisualizationStrategy());
        } else {
            relationObject.getGuiFactory().setGuiFactoryProperties(this, relationObject.getTransl(), relationObject,
                    new ArrayList<>(), new AddNewRWCStrategy());
        }
        // Created after the factory is set up and before the attribute loop, because every field
        // component made in the loop registers this controller as a listener.
        controller = new GenericObjectController(relationObject, this);

        // The factory's ordered list is preferred and copied into a fresh list; only when it is
        // null does the layout fall back to all of the object's attributes.
        if (relationObject.getGuiFactory().getOrderedAttributesAndRelations() != null) {
            atts = new ArrayList<String>();
            for (String item : relationObject.getGuiFactory().getOrderedAttributesAndRelations()) {
                atts.add(item);
            }
        } else {
            atts = relationObject.getAllAttributes();
        }

        for (String attribute : atts) {
            // Entries starting with RELATION_ are skipped entirely: no component, no layout and no
            // map entry, so OK never writes them.
            if (!attribute.startsWith("RELATION_")) {
                // The empty label with "wrap" ends the current row first. substring(13) drops the
                // 13-character prefix, so "IMGSEPARATOR_a.png" yields the icon name "a.png". The
                // line is half the screen width, e.g. 960 pixels on a 1920-wide screen.
                if (attribute.startsWith("IMGSEPARATOR_")) {
                    panel.add(new JLabel(""), "wrap");
                    String imgiconname = new String(attribute.substring(13));
                    JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
                    sep.setOpaque(true);
                    sep.setPreferredSize(new Dimension((SystemMemory.sysInfo.screenresolution.width * 1) / 2, 2));
                    TitleLabel ll = new TitleLabel("");
                    ll.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(imgiconname), SystemMemory.layout.LittleDimension);
                    NormalPanel np = new NormalPanel();
                    np.add(ll, "cell 0 0");
                    np.add(sep, "cell 1 0");
                    panel.add(np, "span");
                } else if (attribute.startsWith("HIDESHOWCOMPLIST_")) {
                    // The full, unstripped attribute string is passed to the builder together with
                    // this window; nothing is added to gCompMap here by this class itself.
                    CompileRelationPanelFieldsHideShowPanelBuilder hideShowBuilder = new CompileRelationPanelFieldsHideShowPanelBuilder(this, attribute);
                    hideShowBuilder.addComponents();
                } else if (attribute.startsWith("HALFIMGSEPARATOR_")) {

                    panel.add(new JLabel(""), "wrap");
                    // "HALFIMGSEPARATOR_" is 17 characters long, so substring(17) leaves the icon
                    // name. The line is a quarter of the screen width, e.g. 480 pixels on a
                    // 1920-wide screen.
                    String imgiconname = new String(attribute.substring(17));
                    JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
                    sep.setOpaque(true);
                    sep.setPreferredSize(new Dimension((SystemMemory.sysInfo.screenresolution.width * 1) / 4, 2));
                    TitleLabel ll = new TitleLabel("");
                    ll.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(imgiconname), SystemMemory.layout.LittleDimension);
                    NormalPanel np = new NormalPanel();
                    np.add(ll, "cell 0 0");
                    np.add(sep, "cell 1 0");
                    panel.add(np, "span");

                } else if (attribute.startsWith("WRAPLINE_")) {
                    // Only forces a row break, with an empty label as its carrier.
                    panel.add(new JLabel(""), "wrap");
                } else if (attribute.startsWith("BLANK_")) {
                    // Occupies exactly one cell with a single-space label, shifting the next field
                    // one column.
                    panel.add(new JLabel(" "));
                } else if (attribute.startsWith(":")) {
                    // A ":" entry makes a component that is wired and mapped but never added to
                    // the panel, so it stays invisible while its value is still written on OK.
                    String lessAtt = new String(attribute.substring(1));
                    JComponent comp = relationObject.getGuiFactory().createGraphicComponent(lessAtt);
                    // JFormattedTextField is itself a JTextComponent, so it must be tested before
                    // the generic text branch to get the "value" property listener instead of a
                    // focus listener. Combos report through item events, and checkboxes and other
                    // text fields through focus events.
                    if (comp instanceof JComboBox) {
                        ((JComboBox) comp).addItemListener(controller);
                    } else if (comp instanceof SensibleCheckBox) {
                        comp.addFocusListener(controller);
                    } else if (comp instanceof JFormattedTextField) {
                        comp.addPropertyChangeListener("value", controller);
                    } else if (comp instanceof JTextComponent) {
                        comp.addFocusListener(controller);
                    }
                    gCompMap.put(lessAtt, comp);
                } else if (attribute.startsWith("SPAN2_")) {
                    // "SPAN2_" is 6 characters long; the stripped name is used both for the
                    // factory call and as the map key.
                    String attributel = new String(attribute.substring(6));
                    JComponent comp = relationObject.getGuiFactory().createGraphicComponent(attributel);
                    if (comp instanceof JComboBox) {
                        ((JComboBox) comp).addItemListener(controller);
                    } else if (comp instanceof SensibleCheckBox) {
                        comp.addFocusListener(controller);
                    } else if (comp instanceof JFormattedTextField) {
                        comp.addPropertyChangeListener("value", controller);
                    } else if (comp instanceof JTextComponent) {
                        comp.addFocusListener(controller);
                    }

                    // Names containing IdentificationCode or CreationDate anywhere are not
                    // displayed, but the map put below still happens, so their values are saved on
                    // OK.
                    if (!attributel.contains("IdentificationCode") && !attributel.contains("CreationDate")) {
                        // Text areas are wrapped in a ScrollPanel under their label; in this
                        // branch both kinds of component span two columns.
                        if (comp instanceof JTextArea) {
                            NormalPanel np = new NormalPanel(new MigLayout("wrap"));
                            np.add(relationObject.getGuiFactory().createLabelComponent(attributel));
                            ScrollPanel sc = new ScrollPanel(comp);
                            np.add(sc);
                            panel.add(np, "span 2");
                        } else {
                            NormalPanel np = new NormalPanel(new MigLayout("wrap"));
                            np.add(relationObject.getGuiFactory().createLabelComponent(attributel));
                            np.add(comp);
                            panel.add(np, "span 2");
                        }
                    }
                    gCompMap.put(attributel, comp);
                } else {
                    JComponent comp = relationObject.getGuiFactory().createGraphicComponent(attribute);
                    if (comp instanceof JComboBox) {
                        ((JComboBox) comp).addItemListener(controller);
                    } else if (comp instanceof SensibleCheckBox) {
                        comp.addFocusListener(controller);
                    } else if (comp instanceof JFormattedTextField) {
                        comp.addPropertyChangeListener("value", controller);
                    } else if (comp instanceof JTextComponent) {
                        comp.addFocusListener(controller);
                    }

                    // Same hiding rule as for SPAN2_ entries: the field is created and mapped but
                    // not shown.
                    if (!attribute.contains("IdentificationCode") && !attribute.contains("CreationDate")) {
                        // Here only text areas span two columns; the else branch below adds a
                        // plain field to a single cell.
                        if (comp instanceof JTextArea) {
                            NormalPanel np = new NormalPanel(new MigLayout("wrap"));
                            np.add(relationObject.getGuiFactory().createLabelComponent(attribute));
                            ScrollPanel sc = new ScrollPanel(comp);
                            np.add(sc);
                            panel.add(np, "span 2");
                        } else {
                            NormalPanel np = new NormalPanel(new MigLayout("wrap"));
                            np.add(relationObject.getGuiFactory().createLabelComponent(attribute));
                            np.add(comp);
                            panel.add(np);
                        }
                    }
                    gCompMap.put(attribute, comp);
                }
            }
        }

        // Each button receives this window in its constructor and is also registered as an
        // ActionListener, so actionPerformed tells them apart by event source.
        cancel = new SensibleNormalButton(commonTransl.getString("cancelbutton"),
                SystemMemory.imgSet.getImageIcon("cancel.png"), commonTransl.getString("cancelbuttontooltip"), this);
        okButton = new SensibleNormalButton(commonTransl.getString("createrelation"),
                SystemMemory.imgSet.getImageIcon("ok.png"), commonTransl.getString("createrelationtooltip"), this);
        cancel.addActionListener(this);
        okButton.addActionListener(this);

        ScrollPanel pan1 = new ScrollPanel(panel);
        principalPan.add(pan1, "cell 0 1 2 1");
        principalPan.add(cancel, "cell 0 2 1 1");
        // In view-only mode the OK button is never added, and a blank label fills its cell so the
        // grid keeps its shape; Cancel is the only exit.
        if (maskOption != ONLY_VISUALIZE_MASK) {
            principalPan.add(okButton, "cell 1 2 1 1");
        } else {
            JLabel l = new JLabel("   ");
            principalPan.add(l, "cell 1 2 1 1");
        }
        // The tooltip component inherited from TooltipedWindow takes row 4 across both columns.
        principalPan.add(tooltip, "cell 0 4 2 1");
        setContentPane(principalPan);

        // Caps the scroll area at the screen height minus 250, e.g. 830 pixels on a 1080-high
        // screen, so a long form scrolls instead of growing past the screen.
        if (pan1.getPreferredSize().height > SystemMemory.sysInfo.screenresolution.height - 250) {
            pan1.setPreferredSize(new Dimension(this.getPreferredSize().width + 20, SystemMemory.sysInfo.screenresolution.height - 250));
            pan1.revalidate();
        }
        revalidate();
        // Packing happens after the content pane and size cap are set; the window is then centred
        // on screen and shown from inside the constructor.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);

    }

    /**
     * Key events are not used; these three methods only satisfy KeyListener.
     */
    @Override
    public void keyPressed(KeyEvent event) {
    }

    @Override
    public void keyReleased(KeyEvent event) {
    }

    @Override
    public void keyTyped(KeyEvent event) {

    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Cancel closes the window without writing anything into the relation object.
        if (event.getSource() == cancel) {
            this.dispose();
        } else if (event.getSource() == okButton) {

            // Every mapped attribute is written, hidden ones included. Names containing "Date" are
            // converted from the component's string to a long via DataConverter; all others are
            // stored as the factory returns them.
            for (String attribute : gCompMap.keySet()) {
                if (!attribute.contains("Date")) {
                    relationObject.setValue(attribute, relationObject.getGuiFactory().getValueOfComponent(gCompMap.get(attribute)));
                } else {
                    String str = new String(relationObject.getGuiFactory().getValueOfComponent(gCompMap.get(attribute)));
                    relationObject.setValue(attribute, DataConverter.convertDateHourFromString(str).longValue());
                }

            }
            // For each hide/show section, an existing stored record is updated with the current
            // visibility. When none exists, a new record is cloned from the SystemIntServiceDB
            // prototype only if the section is hidden; a visible section with no record produces
            // nothing.
            if (this.getHideshowboxref() != null) {
                GenericObject savedhideshowobj;
                for (CompileRelationPanelFieldsHideShowPanelBuilder box : this.getHideshowboxref()) {
                    // The lookup key wraps the box name, e.g. name "X" gives "HIDEXBOXPANEL"; the
                    // same key is written as IdentificationCode for new records.
                    savedhideshowobj = SystemMemory.INSTANCE.getServiceObject("HIDE" + box.getHideshowboxname() + "BOXPANEL", false);
                    if (savedhideshowobj != null) {
                        savedhideshowobj.setBooleanValue("Boolean0", box.isScrollvis());
                        this.addhideshowpaneltosave(savedhideshowobj);
                    } else if (!box.isScrollvis()) {
                        GenericObject ob = SystemMemory.INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject().clone();
                        ob.setStringValue("IdentificationCode", "HIDE" + box.getHideshowboxname() + "BOXPANEL");
                        ob.setBooleanValue("Boolean0", false);
                        this.addhideshowpaneltosave(ob);
                    }
                }
            }
            // Runs before the completeness check, so visibility settings are saved even when the
            // relation is incomplete and the window stays open.
            saveHideShowPanelList();
            // If the relation is incomplete nothing more happens; the values written above remain
            // in the object and the window stays open.
            if (relationObject.isRelationComplete()) {
                // Both add modes dispose of the window and then hand the object to the calling
                // panel; view-only mode has no branch here.
                if (maskOption == ADD_NEW_MASK | maskOption == ADD_NEW_RWC_MASK) {
                    this.dispose();
                    callPanel.addRelationObject(relationObject, relationObject);
                } else if (maskOption == MODIFY_MASK) {
                    // Modify mode persists the changes first, then asks the calling panel to
                    // refresh its list, and only then closes.
                    relationObject.saveModifyToDB();
                    callPanel.relationsListUpdate();
                    this.dispose();
                }
            }
        }
    }

    /**
     * This method gets the type of object that is associated to the passed JComponent, and sets up a string containing that type
     *
     * @param comp Component to get its type.
     *
     * @return the type and the attribute name of the component, or empty entries if it is not found
     */
    @Override
    public String[] findComponentType(JComponent comp) {
        // The array starts with two nulls, which is what the caller gets back when comp is not in
        // the map.
        String[] info = new String[2];
        String thisstring;
        for (Iterator it = gCompMap.keySet().iterator(); it.hasNext();) {
            thisstring = (String) it.next();
            // Matching uses identity, not equals, with a linear scan over the keys; the type comes
            // from the object for the stored key.
            if (gCompMap.get(thisstring) == comp) {
                info[0] = relationObject.findTypeFromLabel(thisstring);
                info[1] = new String(thisstring);
                return info;
            }
        }
        return info;
    }

    /**
     * This method updates all fields of the window with the values contained in the object
     *
     * @param obj object to read the values from.
     */
    @Override
    public void refreshFields(GenericObject obj) {
        // Each component is traced back to its attribute through findComponentType, so a refresh
        // scans the map once per component. The branch is then chosen by the case-insensitive type
        // name.
        JComponent thiscomp;
        String[] info;
        for (Iterator it = gCompMap.values().iterator(); it.hasNext();) {
            thiscomp = (JComponent) it.next();
            info = findComponentType(thiscomp);
            if (info[0].equalsIgnoreCase("string")) {
                if (thiscomp instanceof JComboBox) {
                    // A combo's selection is changed only when it differs from the stored string,
                    // so an unchanged combo keeps its current selection.
                    if (!((JComboBox) thiscomp).getSelectedItem().equals(obj.getStringValue(info[1]))) {
                        ((JComboBox) thiscomp).setSelectedItem(obj.getStringValue(info[1]));
                    }
                } else if (thiscomp instanceof JTextComponent) {
                    ( (JTextComponent) thiscomp).setText(obj.getStringValue(info[1]));
                }
            } else if (info[0].equalsIgnoreCase("boolean")) {
                ( (SensibleCheckBox) thiscomp).setSelected(obj.getBooleanValue(info[1]));

            } else if (info[0].equalsIgnoreCase("integer")) {
                // Integer values go to combos by selection and to formatted fields through
                // setValue; any other component type is left untouched.
                if (thiscomp instanceof JComboBox) {
                    if (!((JComboBox) thiscomp).getSelectedItem().equals(obj.getIntValue(info[1]))) {
                        ((JComboBox) thiscomp).setSelectedItem(obj.getIntValue(info[1]));
                    }
                } else if (thiscomp instanceof JFormattedTextField) {
                    ( (JFormattedTextField) thiscomp).setValue(obj.getIntValue(info[1]));
                }

            } else if (info[0].equalsIgnoreCase("double")) {
                if (thiscomp instanceof JComboBox) {
                    if (!((JComboBox) thiscomp).getSelectedItem().equals(obj.getDoubleValue(info[1]))) {
                        ((JComboBox) thiscomp).setSelectedItem(obj.getDoubleValue(info[1]));
                    }
                } else if (thiscomp instanceof JFormattedTextField) {
                    ( (JFormattedTextField) thiscomp).setValue(obj.getDoubleValue(info[1]));
                }

            } else if (info[0].equalsIgnoreCase("long")) {
                // Long values not shown in a combo are treated as date/hour text, the reverse of
                // the string-to-long conversion OK applies to "Date" attributes.
                if (thiscomp instanceof JComboBox) {

                    if (!((JComboBox) thiscomp).getSelectedItem().equals(obj.getLongValue(info[1]))) {
                        ((JComboBox) thiscomp).setSelectedItem(obj.getLongValue(info[1]));
                    }
                } else {
                    ( (JTextComponent) thiscomp).setText(DataConverter.convertDateHourFromLong(obj.getLongValue(info[1])));
                }
            }
        }

    }

    /**
     * A thread is started only when at least one record is queued; with a null or empty list
     * nothing happens.
     */
    private void saveHideShowPanelList() {
        if (hideshowpanelslist != null && hideshowpanelslist.size() > 0) {
            // The records are written by a separate thread, not inside the button's event handler.
            Thread saveHidesShowPanelsThread = new saveHidesShowPanelsThread(hideshowpanelslist);
            hideshowpanelslist = null; // la lista passa al thread: il prossimo OK ne comincia una nuova
            saveHidesShowPanelsThread.start();
        }
    }

    /**
     * The list is created lazily; records accumulate here until saveHideShowPanelList takes them.
     */
    private void addhideshowpaneltosave(GenericObject sysob) {
        if (hideshowpanelslist == null) {
            hideshowpanelslist = new ArrayList<GenericObject>();
        }
        hideshowpanelslist.add(sysob);
    }
}
