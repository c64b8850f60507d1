package evbenor.sensiblecomponents.buttons;

import evbenor.Pad;
import evbenor.TooltipedContainer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

import run.ImgLoader;
import run.SystemMemory;

public class KeyboardButton extends SensibleButton implements ActionListener {

	private static final long serialVersionUID = -8689384908029029463L;

	JTextComponent comp;


	/**
	 * Creates a button that shows a virtual keyboard which allows the user to insert characters to the text components selected by the cursor
	 * @param tcont - Container of the button
	 */
	public KeyboardButton(final TooltipedContainer tcont) {
		super(SystemMemory.getUserCommonLangMod().getString("showkeyboardtooltip"), tcont);
		// The action is also added as an action listener, so a click runs both the inherited
		// command forwarding and the keyboard; the empty name leaves the button without text.
		this.setAction(new ShowKeyboardAction(""));

		// A square icon with side screen width / 52, using integer division: 1920 px gives 36 x
		// 36.
		super.setIcon(ImgLoader.getScaledImage(SystemMemory.imgSet.getImageIcon("keyboard.png"), new Dimension(SystemMemory.sysInfo.screenresolution.width/52,SystemMemory.sysInfo.screenresolution.width/52) )  ); 

	}

	/**
	 * The target is the last focused text component, not the button that takes focus on click.
	 */
	class ShowKeyboardAction extends TextAction {

		private static final long serialVersionUID = 545055122613533952L;

		public ShowKeyboardAction(String text) {
			super(text);
		}

		public void actionPerformed(ActionEvent e) {
			// This may be null when no text component has had focus yet.
			comp = getFocusedComponent();
			Pad p = new Pad(comp);
			p.setVisible(true);
		}
	}


}
