/*
 * Builds a Swing form for editing a PersonalLayout theme, starting from the values in the passed
 * layout: one font family shared by every font entry, a style and size for each font entry,
 * colours picked with JColorChooser, and integer dimensions. A preview label shows the family,
 * style and size chosen in the test controls, and it is refreshed on item changes and key
 * releases. On save, the values are read back through maps keyed by PersonalLayout's label arrays
 * into a new PersonalLayout named after the selected profile, which is then saved before the
 * window is disposed.
 */
package security;

import evbenor.NormalPanel;
import evbenor.TooltipedWindow;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.SensibleIntegerFormattedTextField;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.simplecomponents.NormalLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import run.PersonalLayout;
import run.SystemMemory;

import supportclasses.NabirioDialog;

/**
 * Personalized theme creation panel.
 *
 *
 */
public class ThemePanel extends NormalPanel implements MouseListener,
		ActionListener, ItemListener, KeyListener {
	private static final long serialVersionUID = 5812555297667530722L;
	/**
	 * Style names shown in every style combo. getFontStyle maps a Font into these names, and the
	 * save and preview code maps them back by lower-cased substring, so "Grassetto" matches
	 * neither test and keeps the BOLD default.
	 */
	String[] fonttype = { "Grassetto", "Italic", "TrueType" };
	PersonalLayout layout;
	TooltipedWindow win;
	ResourceBundle transl = SystemMemory.userLangModList.get("login");
	/**
	 * The four maps are keyed by the entries of PersonalLayout.fontlabels, colorlabels and
	 * dimlabels. They are filled only in the constructor, and actionPerformed reads the same keys
	 * back.
	 */
	HashMap<String, SensibleComboBox> fontsMap;
	HashMap<String, SensibleIntegerFormattedTextField> fontsDimension;
	HashMap<String, JTextField> colorMap;
	HashMap<String, SensibleIntegerFormattedTextField> dimMap;
	SensibleComboBox profileNameComboBox;
	SensibleComboBox userThemeComboBox;
	SensibleNormalButton saveButton;
	SensibleComboBox fontNameComboBox;
	JLabel testlabel;
	private SensibleComboBox fontlabeltypetest;
	private SensibleIntegerFormattedTextField fontlabeldimensiontest;
	private ArrayList<String> profList;
	NormalPanel pan4;

	public ThemePanel(PersonalLayout layout, TooltipedWindow win,
			SensibleComboBox userThemeComboBox, ArrayList<String> proflist,
			SensibleComboBox profNameCombo) {
		super(new MigLayout());
		this.layout = layout;
		this.win = win;
		this.userThemeComboBox = userThemeComboBox;
		fontsMap = new HashMap<String, SensibleComboBox>();
		fontsDimension = new HashMap<String, SensibleIntegerFormattedTextField>();
		colorMap = new HashMap<String, JTextField>();
		dimMap = new HashMap<String, SensibleIntegerFormattedTextField>();
		this.profileNameComboBox = profNameCombo;
		this.profList = proflist;
		String[] systemfonts = GraphicsEnvironment
				.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		NormalLabel fontnamelab = new NormalLabel(
				transl.getString("sysavailablefonts"));
		fontNameComboBox = new SensibleComboBox(systemfonts, transl
				.getString("sysavailablefontstooltip"), win);
		fontNameComboBox.setSelectedItem(this.layout.getFont(
				"normallabelfont").getFamily());
		fontNameComboBox.setEditable(false);
		fontNameComboBox.addItemListener(this);
		testlabel = new JLabel(
				"Testo Di Prova - TESTO DI PROVA - 1234567890?!£$%");
		testlabel.setBackground(Color.WHITE);
		fontlabeltypetest = new SensibleComboBox(fonttype, transl
				.getString("normallabelfont"), win);
		fontlabeltypetest.setSelectedItem(this
				.getFontStyle(this.layout.getFont("normallabelfont")));
		fontlabeltypetest.setEditable(false);
		fontlabeldimensiontest = new SensibleIntegerFormattedTextField(
				NumberFormat.getIntegerInstance(), this.layout.getFont(
						"normallabelfont").getSize()
						+ "", transl.getString("normallabelfont"), win);

		fontlabeltypetest.addItemListener(this);
		fontlabeldimensiontest.addKeyListener(this);
		NormalPanel pan2 = new NormalPanel(new MigLayout());
		NormalPanel pan3 = new NormalPanel(new MigLayout());
		pan2.add(fontnamelab);
		pan2.add(fontNameComboBox);
		pan3.add(fontlabeltypetest);
		pan3.add(fontlabeldimensiontest);
		JSeparator sep2 = new JSeparator();
		sep2.setOpaque(true);
		// Both separators take half the screen width minus 50 pixels, so a 1920-pixel-wide screen
		// gives 910.
		sep2
				.setPreferredSize(new Dimension(
						SystemMemory.sysInfo.screenresolution.width / 2 - 50,
						2));
		this.add(sep2, "span 3");
		// The empty label takes the cell after the "span 3" component and carries "wrap", so the
		// next component starts a new MigLayout row.
		this.add(new JLabel(""), "wrap");
		this.add(testlabel, "span 3");
		this.add(new JLabel(""), "wrap");
		this.add(pan2, "wrap");
		this.add(pan3, "wrap");
		JSeparator sep = new JSeparator();
		sep.setOpaque(true);
		sep
				.setPreferredSize(new Dimension(
						SystemMemory.sysInfo.screenresolution.width / 2 - 50,
						2));
		this.add(sep, "span 3");
		this.add(new JLabel(""), "wrap");
		pan4 = new NormalPanel(new MigLayout());
		for (String fontf : PersonalLayout.fontlabels) {
			NormalLabel fontlabel = new NormalLabel(transl.getString(fontf));
			SensibleComboBox fontlabeltype = new SensibleComboBox(fonttype,
					transl.getString(fontf), win);
			fontlabeltype
					.setSelectedItem(this.getFontStyle(this.layout.getFont(fontf)));
			fontlabeltype.setEditable(false);
			SensibleIntegerFormattedTextField fontlabeldimension = new SensibleIntegerFormattedTextField(
					NumberFormat.getIntegerInstance(), this.layout
							.getFont(fontf).getSize()
							+ "", transl.getString(fontf), win);
			fontsMap.put(fontf, fontlabeltype);
			fontsDimension.put(fontf, fontlabeldimension);
			pan4.add(fontlabel);
			pan4.add(fontlabeltype);
			pan4.add(fontlabeldimension, "wrap");
			// A new button is built on each pass, and the field keeps the one from the last pass.
			// That button is added at the bottom and compared against in actionPerformed.
			saveButton = new SensibleNormalButton(transl
					.getString("savelayoutbutton"), transl
					.getString("savelayoutbuttontooltip"), win);
			this.saveButton.addActionListener(this);
		}
		for (String colorf : PersonalLayout.colorlabels) {
			NormalLabel colorlabel = new NormalLabel(transl.getString(colorf));
			JTextField colorbox = new JTextField(2);
			colorbox.setEditable(false);
			// Setting both foreground and background makes the box a solid swatch. On save, only
			// the background is read back.
			colorbox.setForeground(this.layout.getColor(colorf));
			colorbox.setBackground(this.layout.getColor(colorf));
			colorbox.addMouseListener(this);
			colorMap.put(colorf, colorbox);
			pan4.add(colorlabel);
			pan4.add(colorbox, "wrap");
		}
		for (String dim : PersonalLayout.dimlabels) {
			NormalLabel dimlabel = new NormalLabel(transl.getString(dim));
			SensibleIntegerFormattedTextField dimension = new SensibleIntegerFormattedTextField(
					NumberFormat.getIntegerInstance(), this.layout.getDim(dim)
							+ "", transl.getString(dim), win);
			dimMap.put(dim, dimension);
			pan4.add(dimlabel);
			pan4.add(dimension, "wrap");
		}
		this.add(pan4, "span 3");
		this.repaint();
		// emptylabel is a field initializer, which runs before this body, so it is already set
		// here despite being declared below.
		this.add(emptylabel, "wrap");
		this.add(this.saveButton);
		updateTestLabel();
	}

	private JLabel emptylabel = new JLabel("");

	/**
	 * Plain maps to "TrueType" and bold to "Grassetto". Any other style, including BOLD|ITALIC
	 * (value 3), maps to "Italic".
	 */
	private String getFontStyle(Font f) {
		if (f.getStyle() == Font.BOLD)
			return "Grassetto";
		else if (f.getStyle() == Font.PLAIN)
			return "TrueType";
		else
			return "Italic";
	}

	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// The cast holds because this listener is registered only on the colour boxes.
		JTextField comp = (JTextField) e.getComponent();
		// This opens a modal chooser that starts from the box's current colour, so the background
		// stays the single place where the chosen colour lives.
		Color newColor = JColorChooser.showDialog(win, transl
				.getString("choosecolorwindowtooltip"), comp.getBackground());
		// a cancelled chooser returns null: keep the previous colour
		if (newColor != null)
			comp.setBackground(newColor);
		comp.repaint();
		this.repaint();
	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.saveButton) {
			PersonalLayout savingLayout = new PersonalLayout(profileNameComboBox
					.getSelectedItem().toString());
			String fontfamilyname = fontNameComboBox.getSelectedItem()
					.toString();
			for (String fontf : PersonalLayout.fontlabels) {
				// With "Italic" the style becomes ITALIC, with "TrueType" it becomes PLAIN, and
				// with "Grassetto" it stays BOLD.
				int fontType = Font.BOLD;
				if (fontsMap.get(fontf).getSelectedItem().toString()
						.toLowerCase().contains("italic"))
					fontType = Font.ITALIC;
				else if (fontsMap.get(fontf).getSelectedItem().toString()
						.toLowerCase().contains("truetype"))
					fontType = Font.PLAIN;
				// Integer.parseInt accepts only plain digits, so an empty size field throws
				// NumberFormatException here, before saveLayout runs.
				savingLayout.setFont(fontf, new Font(fontfamilyname, fontType,
						Integer.parseInt(fontsDimension.get(fontf).getText())));
			}
			for (String colorf : PersonalLayout.colorlabels) {
				// This reads the background that mouseReleased updates after each colour choice.
				savingLayout.setColor(colorf, colorMap.get(colorf)
						.getBackground());
			}
			for (String dimf : PersonalLayout.dimlabels) {
				savingLayout.setDim(dimf, Integer.parseInt(dimMap.get(dimf)
						.getText()));
			}
			if (PersonalLayout.saveLayout(savingLayout)) {
				// The profile name is added to the theme combo only when it is absent from the
				// profile list passed in. That list is not updated here.
				if (!profList.contains(savingLayout.profileName)) {
					userThemeComboBox.addItem(savingLayout.profileName);
					userThemeComboBox.revalidate();
					userThemeComboBox.repaint();
				}
				new NabirioDialog("layoutsavedmessage",
						"login", NabirioDialog.OK_DIALOG, SystemMemory.imgSet
								.getImageIcon("ok.png"));
			} else {
				new NabirioDialog("layoutnotsavedmessage",
						"login", NabirioDialog.OK_DIALOG, SystemMemory.imgSet
								.getImageIcon("ok.png"));
			}
			// The window is disposed after either dialog, so a failed save also closes the editor.
			win.dispose();
			return;
		}

	}

	public void updateTestLabel() {
		// One to nine digits keeps parseInt within int range, since 999999999 is below 2147483647.
		// Empty or longer text leaves the preview unchanged instead of throwing.
		if (!fontlabeldimensiontest.getText().matches("\\d{1,9}"))
			return; // dimensione vuota o in scrittura: l'anteprima resta com'e'
		String fontfamilyname = fontNameComboBox.getSelectedItem().toString();
		int fontType = Font.BOLD;
		if (fontlabeltypetest.getSelectedItem().toString().toLowerCase()
				.contains("italic"))
			fontType = Font.ITALIC;
		else if (fontlabeltypetest.getSelectedItem().toString()
				.toLowerCase().contains("truetype"))
			fontType = Font.PLAIN;
		// The preview always uses the family from fontNameComboBox, the same family that save
		// applies to every font entry.
		Font font = new Font(fontfamilyname, fontType, Integer
				.parseInt(fontlabeldimensiontest.getText()));
		testlabel.setFont(font);
		testlabel.repaint();
	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

	@Override
	public void keyPressed(KeyEvent e) {

	}

	@Override
	public void keyReleased(KeyEvent e) {
		// The event fires on key release, so the field's text already includes the typed
		// character.
		updateTestLabel();

	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// This is registered on both the family combo and the style combo. A selection change
		// usually raises a deselect event and then a select event, so the preview may be rebuilt
		// twice.
		updateTestLabel();
	}

}
