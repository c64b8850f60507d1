/*
 * Read-only, word-wrapping text area styled with the field font and label colours from
 * SystemMemory.layout, sized by FieldsDimensionsUtility, by the caller, or at a fixed 4 rows by 25
 * columns.
 */
package evbenor.simplecomponents;

import evbenor.GuiComponent;
import evbenor.sensiblecomponents.FieldsDimensionsUtility;

import javax.swing.JTextArea;

import run.SystemMemory;

public class NormalPersonalDialogTextArea extends JTextArea implements GuiComponent
{
	private static final long serialVersionUID = 636496459057073152L;

	public NormalPersonalDialogTextArea(String txt)
	{
		// JTextArea takes rows and then columns, so the false call gives the row count and the
		// true call the column count; JTextArea rejects a negative value with
		// IllegalArgumentException.
		super (FieldsDimensionsUtility.getColumnsForTextArea (false), FieldsDimensionsUtility.getColumnsForTextArea (true)); //of text field!!
		this.setText(txt);
		this.setFont(SystemMemory.layout.fieldfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.clrlabel);
		this.setEditable(false);
		this.setLineWrap(true);
		this.setWrapStyleWord(true);  
	}
	
	public NormalPersonalDialogTextArea(String txt, int row, int column)
	{
		super(  row,  column);
		this.setText(txt);
		this.setFont(SystemMemory.layout.fieldfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.clrlabel);
		this.setEditable(false);
		this.setLineWrap(true);
		this.setWrapStyleWord(true); 
	}

	/** standard dimensions for std panel! */
	public NormalPersonalDialogTextArea() 
	{
		// Sets no text and uses the normal button font rather than the field font.
		super ( 4 , 25); //of text field
		this.setFont(SystemMemory.layout.normalbuttonfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.clrlabel);
		this.setEditable(false);
		this.setLineWrap(true);
		this.setWrapStyleWord(true);   //to not split words in 2 lines
	}
	

}
