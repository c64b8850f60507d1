/*
 * Handles events in one of four roles, chosen by the constructor. In the tooltip role, it shows a
 * text in a TooltipedContainer while the mouse is over the component and restores the default text
 * on exit. The double and integer roles select a field's contents on focus. The date role selects
 * fixed character segments on focus and on key release. The fields of the other roles stay null,
 * so each instance reacts only for its own component.
 */
package evbenor.sensiblecomponents;

import evbenor.TooltipedContainer;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class SensibleComponentListener implements MouseListener,FocusListener,KeyListener{

	TooltipedContainer container;
	String objecttooltip;
	
	private SensibleDoubleFormattedTextField doubleField;
	private SensibleIntegerFormattedTextField integerField;
	private SensibleTextField dateform;
	
	public SensibleComponentListener(SensibleDoubleFormattedTextField doubleField){
		this.doubleField = doubleField;
	}
	
	public SensibleComponentListener(SensibleIntegerFormattedTextField integerField){
		this.integerField = integerField;
	}
	
	public SensibleComponentListener(String tooltip,TooltipedContainer c){
		this.container=c;
		objecttooltip = tooltip;
	}

	public SensibleComponentListener(SensibleTextField senstf,boolean dateob){
			// With dateob false no field is set, so the listener reacts to nothing.
			if (dateob){
				this.dateform = senstf;
			}
	}
	
	public TooltipedContainer getTooltipedContainer(){
		return container;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		if (container!=null)
			container.setToolTip(objecttooltip);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (container!=null)
			container.setDefToolTip();
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void focusGained(FocusEvent e) {
		if (e.getSource()==doubleField){
			if (doubleField.getText().contains("€") | doubleField.getText().contains("%")){
				 
				 // If the symbol is the first character, the first two characters are skipped;
				 // otherwise the last two are left out. Example: "12,50 €" has length 7, so
				 // selecting 0 to 5 gives "12,50".
				 boolean symbolIsInStart = false;
				 symbolIsInStart = symbolIsInStart | doubleField.getText().charAt(0) == '€' | doubleField.getText().charAt(0) == '%';
				 
				 
				if (symbolIsInStart){
					int fin = doubleField.getText().length();
					doubleField.setText(doubleField.getText());
					doubleField.select(2, fin);
	            }else{
	            	int fin = doubleField.getText().length();
					doubleField.setText(doubleField.getText());
					doubleField.select(0, fin-2);
	            }
				
			}else{
				doubleField.setText(doubleField.getText());
				doubleField.selectAll();
			}
		}else if (e.getSource()==integerField){
			integerField.setText(integerField.getText());
			integerField.selectAll();
		}else if (e.getSource()==dateform){
			// Selects the first two-character segment.
			dateform.select(0,2);
		}
	}

	@Override
	public void focusLost(FocusEvent e) {	
	}

	@Override
	public void keyPressed(KeyEvent e) {	
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getSource() == dateform){
			// Caret offsets 2, 5, 10 and 13 end segments of 2, 2, 4, 2 and 2 characters with
			// single separators between them. Reaching one of these offsets selects the next
			// segment, so further typing overwrites it. Example: after two typed characters the
			// caret is at 2 and characters 3 to 5 are selected.
			if (dateform.getCaretPosition() == 2) {
				dateform.select(3, 5);
			} else if (dateform.getCaretPosition() == 5) {
				dateform.select(6, 10);
			} else if (dateform.getCaretPosition() == 10) {
	        	dateform.select(11, 13);
			} else if (dateform.getCaretPosition() == 13) {
	        	dateform.select(14, 16);
			}
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

}
