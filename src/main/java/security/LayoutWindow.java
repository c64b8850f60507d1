/*
 * Shows a window for editing one layout profile: a combo box of profile names, a delete button,
 * and a scrollable ThemePanel built from a PersonalLayout of the chosen name. The caller's theme
 * combo box, the copied name list and the local combo box are all passed into each ThemePanel, so
 * the panel and this window work on the same objects. Choosing another name swaps in a new
 * ThemePanel in the same cell. Deleting asks for confirmation, removes the layout, updates the
 * caller's combo box for non-fixed layouts and closes the window.
 */
package security;

import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.TooltipedWindow;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.buttons.SensibleMicroButton;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import net.miginfocom.swing.MigLayout;

import run.Layout;
import run.PersonalLayout;
import run.SystemMemory;

import supportclasses.NabirioDialog;

public class LayoutWindow extends TooltipedWindow implements ActionListener, ItemListener
{
	/**
	 * The caller's combo box; it is read for the initial name list and changed when a layout is
	 * deleted.
	 */
	SensibleComboBox userThemeComboBox;
	private static final long serialVersionUID = 5194699571138923447L;
	static ResourceBundle transl = SystemMemory.userLangModList.get("login");
	ScrollPanel scrollpanel;
	NormalPanel windowpan;
	private SensibleMicroButton delbutton;
	private SensibleComboBox profileNameComboBox;
	private ArrayList<String> profList;

	public LayoutWindow(String layoutName, SensibleComboBox jctheme)
	{
		super("LayoutWindow", transl);
		this.userThemeComboBox = jctheme;
		setIconImage(SystemMemory.imgSet.getImage("user.png"));
		setTitle(transl.getString("LayoutWindow"));
		windowpan = new NormalPanel(new MigLayout());
		TitleLabel title = new TitleLabel(transl.getString("LayoutWindow"), SystemMemory.imgSet.getImageIcon("colorpalette.gif"));
		windowpan.add(title, "cell 0 0 1 1");
		layout = new Layout(layoutName);
		NormalPanel pan1 = new NormalPanel(new MigLayout());
		profList = new ArrayList<String>();
		// Copies every entry of the caller's combo box as a string, so the local combo box starts
		// with the same choices. Each ThemePanel receives this same list instance.
		for (int i = 0; i < userThemeComboBox.getItemCount(); i++) {
			profList.add(userThemeComboBox.getItemAt(i).toString());
		}
		TitleLabel profilenamelab = new TitleLabel(transl.getString("profilenamecombo"));
		profileNameComboBox = new SensibleComboBox(profList.toArray(), transl.getString("profilenamecombotooltip"), this);
		// The selection is set before the item listener is attached, so the initial choice does
		// not trigger a rebuild.
		profileNameComboBox.setSelectedItem(layoutName);
		profileNameComboBox.addItemListener(this);
		delbutton = new SensibleMicroButton(SystemMemory.imgSet.getImageIcon("delete.png"), transl.getString("deletelayoutbuttontooltip"), this);
		delbutton.addActionListener(this);
		pan1.add(profilenamelab);
		pan1.add(profileNameComboBox);
		pan1.add(delbutton);
		windowpan.add(pan1, "cell 0 1 4 1");
		scrollpanel = new ScrollPanel(new ThemePanel(new PersonalLayout(layout, layoutName), this, userThemeComboBox, profList, profileNameComboBox));
		// The view is sized to half the screen in each direction, for example 960x540 on a
		// 1920x1080 screen.
		scrollpanel.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width / 2, SystemMemory.sysInfo.screenresolution.height / 2));

		windowpan.add(scrollpanel, "cell 0 2 4 20");
		// The inherited tooltip area sits in row 25, below the 20 rows taken by the scroll panel.
		windowpan.add(tooltip, "cell 0 25 4 1");
		setContentPane(windowpan);

		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Replaced by a new Layout each time a different profile is selected.
	 */
	Layout layout;

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == delbutton) {
			int choose = new NabirioDialog("reallydeletelayoutmessage", "login", NabirioDialog.OK_CANCEL_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png")).choose;
			if(choose == NabirioDialog.OK_CHOOSE) {
				PersonalLayout.deleteLayout(profileNameComboBox.getSelectedItem().toString());
				// Fixed layouts stay in the caller's combo box. Only other names are removed, and
				// then the selection moves to the first entry.
				if(!Layout.availableFixedLayouts().contains(profileNameComboBox.getSelectedItem().toString())) {
					userThemeComboBox.removeItem(profileNameComboBox.getSelectedItem().toString());
					userThemeComboBox.revalidate();
					userThemeComboBox.repaint();
					userThemeComboBox.setSelectedIndex(0);
					userThemeComboBox.repaint();
				}
				// The window closes only after a confirmed delete; Cancel leaves it open.
				this.dispose();
			}
		}

	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		// The tooltip is removed and re-added along with the panel, so it keeps its cell below the
		// new scroll panel.
		windowpan.remove(scrollpanel);
		windowpan.remove(tooltip);
		layout = new Layout(profileNameComboBox.getSelectedItem().toString());
		scrollpanel = new ScrollPanel(new ThemePanel(new PersonalLayout(layout, profileNameComboBox.getSelectedItem().toString()), this, userThemeComboBox, profList, profileNameComboBox));
		scrollpanel.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width / 2, SystemMemory.sysInfo.screenresolution.height / 2));
		windowpan.add(scrollpanel, "cell 0 2 4 20");
		windowpan.add(tooltip, "cell 0 25 4 1");
		// Revalidation is needed because the content changes after pack() has already laid out the
		// window.
		revalidate();
		repaint();
	}

}
