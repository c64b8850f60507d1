/*
 * Renders list entries with one reusable label whose font and colors come from the shared
 * SystemMemory.layout settings. Each call to getListCellRendererComponent rewrites the text and
 * colors on this same instance and returns it, so nothing from one cell carries over to the next.
 */
package evbenor.simplecomponents;

import evbenor.GuiComponent;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import run.SystemMemory;

public class TextListCellRenderer extends JLabel implements GuiComponent, ListCellRenderer<Object>
{
	private static final long serialVersionUID = -5855785270552326785L;
	
	public TextListCellRenderer(String text) {
		this.setOpaque(true); //to show cell colors
		this.setFont(SystemMemory.layout.fieldfont);
		this.setBackground(SystemMemory.layout.bckgrdbox);
		this.setForeground(SystemMemory.layout.textFieldColor);
		this.setText(text);
	}

	public TextListCellRenderer() {
		this.setOpaque(true); //to show cell colors
		this.setFont(SystemMemory.layout.fieldfont);
		this.setBackground(SystemMemory.layout.bckgrdbox);
		this.setForeground(SystemMemory.layout.textFieldColor);
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
	{
		// A null entry shows as empty text rather than the word null.
		setText(value==null ? "" : value.toString()); //show toString()
		setBorder(null);
		// Selected rows switch to the stdbckgrdbox and stdforegrdbox pair, while unselected rows
		// return to the colors the constructors set.
		setBackground(isSelected ? SystemMemory.layout.stdbckgrdbox : SystemMemory.layout.bckgrdbox );
		setForeground(isSelected ? SystemMemory.layout.stdforegrdbox : SystemMemory.layout.textFieldColor );
		return this;
	}

}
