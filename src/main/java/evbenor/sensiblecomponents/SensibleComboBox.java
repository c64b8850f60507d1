/*
 * Adds an editable combo box with prefix autocompletion and tooltip support. The editor and
 * renderer are SensibleTextField instances. On each released letter, digit or space key, the key
 * handler saves the caret offset in caretPos, finds the first item that starts with the typed
 * prefix and selects it. The overridden setSelectedIndex then writes that item into the text field
 * and moves the caret back to caretPos. Pressing the left arrow turns autocompletion off until the
 * editor loses focus. Tooltips are shown through SensibleComponentListener instances registered as
 * mouse listeners.
 */
package evbenor.sensiblecomponents;

import evbenor.TooltipedContainer;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.text.BadLocationException;

import run.SystemMemory;

public class SensibleComboBox extends JComboBox<Object> implements SensibleComponent,FocusListener{
	/**
	 * Length of the typed prefix. The key handler writes it before autocompleting, and
	 * setSelectedIndex reads it to restore the caret.
	 */
	public int caretPos=0;
	/**
	 * Set by setEditor only when the editor component is a SensibleTextField; otherwise it stays
	 * null.
	 */
	public SensibleTextField inputField=null;
	/**
	 * Set by a left-arrow key release and cleared only in focusLost.
	 */
	private boolean caretMovedLeft=false;
	private static final long serialVersionUID = 340815718859633944L;	
	/**
	 * Only stored and reported here; callers read it through haveToSaveNewVals.
	 */
	private boolean saveNewValues = true;
	
	public void setSaveNewValues(boolean val){
		this.saveNewValues=val;
	}
	public boolean haveToSaveNewVals(){
		return this.saveNewValues;
	}
	
	
	public SensibleComboBox(Object[] data,String tooltip,TooltipedContainer tcont){
		super(data);
				
		setForeground(SystemMemory.layout.textFieldColor);
		setFont(SystemMemory.layout.fieldfont);
		setEditable(true);
		setEditor(new SensibleTextField ("",tooltip,tcont));
		setRenderer(new SensibleTextField("",tooltip,tcont));
		addMouseListener(new SensibleComponentListener(tooltip,tcont));
		// The listener goes on the editor component rather than the combo box, so focusLost runs
		// when the text field itself loses focus.
		getEditor().getEditorComponent().addFocusListener(this);
	}
	
	public SensibleComboBox(String tooltip,TooltipedContainer tcont){
		setForeground(SystemMemory.layout.textFieldColor);
		setFont(SystemMemory.layout.fieldfont);
		setEditable(true);
		setEditor(new SensibleTextField ("",tooltip,tcont));
		setRenderer(new SensibleTextField("",tooltip,tcont));
		addMouseListener(new SensibleComponentListener(tooltip,tcont));
		getEditor().getEditorComponent().addFocusListener(this);
	}
	
	@Override
	public void addTooltipedContainer(String tooltip,TooltipedContainer tcont) {
		// Each call adds another listener. removeTooltipedContainer later removes them by matching
		// the container.
		addMouseListener(new SensibleComponentListener(tooltip,tcont));
	}

	@Override
	public void removeTooltipedContainer(TooltipedContainer tcont) {
		// tooltip listeners are registered as mouse listeners
		for (MouseListener c:getMouseListeners()){
			// getMouseListeners returns an array, so removing listeners during the loop does not
			// disturb it. Every listener bound to an equal container is removed, not just the
			// first.
			if (c instanceof SensibleComponentListener){
				TooltipedContainer listened = ((SensibleComponentListener)c).getTooltipedContainer();
				if (   listened!=null && listened.equals(tcont)  ){
					removeMouseListener(c);
				}
			}
		}
	}
	
	@Override
	public void setSelectedIndex(int index) {
	  super.setSelectedIndex(index);
	  try {
		// An index of -1 or a null inputField throws inside the try. The exception is printed, not
		// propagated.
		inputField.setText(getItemAt(index).toString());

		inputField.setSelectionEnd(caretPos+inputField.getText().length()); 
		// setSelectionEnd is clamped to the text length. moveCaretPosition then keeps the mark and
		// returns the caret to caretPos, where typing stopped. Example: typing "b" gives caretPos
		// 1, "Banana" is written, and the caret goes back to 1.
		inputField.moveCaretPosition(caretPos);
	  } catch (Exception e) {
		e.printStackTrace();
	  }
	}
	
	@Override
	  public void setEditor(ComboBoxEditor editor) {
	    super.setEditor(editor);
	    if(editor.getEditorComponent() instanceof SensibleTextField) {
	  	  inputField = (SensibleTextField) editor.getEditorComponent();
	  	  inputField.addKeyListener(new KeyAdapter() {
	  	    public void keyReleased(KeyEvent ev) {
	  	      char key = ev.getKeyChar();
	  	      
	  	      // Once the caret is moved left, autocompletion stays off until focus is lost
	  	      if( ev.getKeyCode() == KeyEvent.VK_LEFT )
	  	        caretMovedLeft = true;
	  	      
	  	      if((Character.isLetterOrDigit(key) || Character.isSpaceChar(key)) ) { 
	  	        
	  	        if( !caretMovedLeft ) {
	  	          
	  	          // The text before the caret is the prefix to complete.
	  	          caretPos = inputField.getCaretPosition();
	  	          String text = "";
	  	          try {
	  	            text = inputField.getText(0, caretPos );
	  	          } catch (BadLocationException e) {
	  	            e.printStackTrace();
	  	          }
	  	          
	  	          for (int i=0;i<getItemCount();i++) {
	  	        	  
	  	            // Items are cast to String, so matching assumes String items.
	  	            String element = (String) getItemAt(i);
	  	            // A prefix matches as typed, all lower case or all upper case, not in other
	  	            // mixes, and the first match wins. Example: "b" fails against "Banana" as
	  	            // typed and in lower case, but "B" matches.
	  	            if (element.startsWith(text) | element.startsWith(text.toLowerCase()) | element.startsWith(text.toUpperCase())) {
	  	              setSelectedIndex(i);
	  	              return;
	  	            }
	  	          }
	  	        }
	  	      }
	  	    }
	  	  });
	    }
	  }
	  
	  public void repaint(){
		  // Reapplying the color and font on every repaint picks up changes to
		  // SystemMemory.layout.
		  setForeground(SystemMemory.layout.textFieldColor);
		  setFont(SystemMemory.layout.fieldfont);
		  super.repaint();
	  }

	@Override
	public void focusGained(FocusEvent e) {	
	}

	@Override
	public void focusLost(FocusEvent e) {
		this.caretMovedLeft=false;
	}
}
