/*
 * Label in the tooltip font and tooltip text colour, framed by a titled border whose title is a
 * question mark; the styling is set once in the constructors and not re-applied on repaint.
 */
package evbenor.simplecomponents;

import evbenor.GuiComponent;

import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import run.SystemMemory;

public class TooltipLabel extends JLabel implements GuiComponent
{
	private static final long serialVersionUID = 3363476017799883223L;

	public TooltipLabel(String labeltext)
	{
		this.setBackground(SystemMemory.layout.background);
		this.setFont(SystemMemory.layout.tooltipfont);
		this.setForeground(SystemMemory.layout.clrtxttooltip);
		this.setBorder(new TitledBorder("?"));
		this.setText(labeltext);
	}

	public TooltipLabel() 
	{
		this.setBackground(SystemMemory.layout.background);
		this.setFont(SystemMemory.layout.tooltipfont);
		this.setForeground(SystemMemory.layout.clrtxttooltip);
		this.setBorder(new TitledBorder("?"));
	}

}
