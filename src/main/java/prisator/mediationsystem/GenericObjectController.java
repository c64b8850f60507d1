package prisator.mediationsystem;

import central.ModWindowsRegistry;

import functions.DataConverter;

import evbenor.GOFieldsPanel;
import evbenor.sensiblecomponents.SensibleCheckBox;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import run.GenericObject;
import run.SystemMemory;
import run.UserWindowsList;
import run.WindowUser;

import supportclasses.ExHN;

/** Questa classe implementa la logica di programmazione di un pannello in cui
 * l'utente può modificare i valori di un oggetto di tipo GenericObject; 
 * questa classe è capace di aggiornare l'oggetto genericobject in base a
 * quello che l'utente scrive nei vari campi. Un'istanza della classe è
 * ottenibile direttamente all'interno dei ModGOGFrame ATTENZIONE: un oggetto di
 * questa classe può essere assegnato esclusivamente ad un oggetto di tipo
 * GenericObject non genericatamente.*/
public class GenericObjectController implements FocusListener,PropertyChangeListener,ItemListener{

	GenericObject obj;
	GOFieldsPanel panel;
	
	/** Questa costante rappresenta la data minima utilizzabile in eventuali
	 * campi tipo data. Questo è utile perchè le classi Java che convertono i
	 * capi long in date ammettono anche valori più bassi e questi poi vengono
	 * presi per buoni in visualizzazioni diverse. Per evitare "problemi" 
	 * consideriamo date minime accettabili solo quelle superiori a questo
	 * valore, che vale Mon Jan 01 00:00:00 UTC 1900 */
	static long lowerdata=Long.parseLong("-2208988800000");
	
	/** passare un GenericObjectController solo ad oggetti che sono stati
	 * costruiti con gruppi di campi (generici o specifici) di tipi GOField.
	 * l'oggetto GenericObject passato qui è l'oggetto che verrà aggiornato 
	 * perchè faccia da specchio di tutti i valori inseriti dall'utente nel
	 * pannello gestito * */
    public GenericObjectController(GenericObject gobj,
    		                   GOFieldsPanel gpanel){
    	obj=gobj;
    	panel=gpanel;
    }

    
/** Aggiorna i valori di un dato genericobject con un valore inseriti in un
 * JTextField. notare che il "componente sorgente" è riconducibile al campo
 * specifico di modifica in modo che se già l'utente aveva modificato un
 * oggetto, una variazione riconducibile a questo oggetto non fa resettare
 * tutto il pannello, ma solo il campo specifico in cui si trovava l'utente,
 * riproponendogli, però, le modifiche del GenericObject, compreso l'attributo
 * modificato. Il riferimento all'oggetto "controller" del field mantiene 
 * memoria del valore nel campo in cui è postata quindi non rischio di farglielo
 * ritrovare dietro */
	public void updateValues(FocusEvent evt){
		// The source must be a component the panel knows. compInfo[0] is the type name and
		// compInfo[1] is the field label passed to the setters.
		JComponent comp=(JComponent)evt.getSource();
		String[] compInfo=panel.findComponentType(comp);
		String compInfo0=compInfo[0];
		if(compInfo0.equals("String")){
			if(comp instanceof JTextArea)
			 obj.setStringValue(compInfo[1], ((JTextArea)comp).getText());
			else if(comp instanceof JTextField)
			 obj.setStringValue(compInfo[1], ((JTextField)comp).getText());
		}else if(compInfo0.equals("Boolean")){
			// Boolean fields must be SensibleCheckBox instances; any other component class throws
			// ClassCastException.
			obj.setBooleanValue(compInfo[1], ((SensibleCheckBox)comp).isSelected());
		}else if(compInfo0.equals("Long")){
			Long ll=DataConverter.convertDateHourFromString(((JTextField)comp).getText()).longValue();
			// Dates before 1900-01-01 UTC are dropped and the previous value is kept. The refresh
			// below then overwrites the typed text with that value.
			if(ll>=lowerdata)//a condizione che questa data non sia inferiore a
			 {
			    /** tutte le date recuperabili tramite i formattatori DateFormat
			     * a partire da valori di tempo detto long, qui, chiamato Long */
				obj.setLongValue(compInfo[1], ll);
			 }
		}
		//Sotto chiamiamo per aggiornare il campo di interesse con il valore
		//presente nell'oggetto. oggetto e campo sono sinceri
		refreshPanelFields(obj);
	}
	
	/** avvisa il pannello di aggiornare ì valori di questo oggetto. il  
	 * pannello passato provvede a fare in modo che quelli selezionati vengano 
	 * scritti sotto forma di testo */
	public void refreshPanelFields(GenericObject obj){
		if(panel!=null)
		panel.refreshFields(obj);
	}
	

	
	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
		// Temporary focus loss, such as to another window or a popup, does not commit the field;
		// only a permanent loss does.
		if(!e.isTemporary())
		 updateValues(e);
	}
	
	/*
	 * Metodo proveniente dall'implementazione di un ascoltatore di eventi generati
	 * da PropertyChangeListener per fare in modo che qualsiasi tipo di JCOmponent possa inserire
	 * il valore inserito al suo interno nell'oggetto generico. */
	@Override
  public void propertyChange(PropertyChangeEvent evt){
		// There is no property-name filter: every property change fired by the source rereads its
		// value and refreshes the panel.
		JComponent comp=(JComponent)evt.getSource();
		String[] compInfo=panel.findComponentType(comp);
		String compInfo0=compInfo[0];
		if(compInfo0.equals("Integer")){
	       Object sourceObject=((JFormattedTextField)comp).getValue();
	       String valueString=sourceObject.toString();
           // Parsing goes through toString, so the value must be non-null and print as a plain
           // integer; "12.0" would throw NumberFormatException.
           Integer value=(Integer.parseInt(valueString));
		   obj.setIntValue(compInfo[1],value);
		}
		if(compInfo0.equals("Double")){
	       Object sourceObject=((JFormattedTextField)comp).getValue();
	       String valueString=sourceObject.toString();
	       Double value=Double.parseDouble(valueString);
		   obj.setDoubleValue(compInfo[1],value);
		}
		//Sotto chiamiamo per aggiornare il campo di interesse con il valore
		//presente nell'oggetto. oggetto e campo sono sinceri
		refreshPanelFields(obj);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		JComponent comp=(JComponent)e.getSource();
		String[] compInfo=panel.findComponentType(comp);
		String compInfo0=compInfo[0];
		if(compInfo0.equals("Integer")){
	       Object sourceObject=((JComboBox<?>)comp).getSelectedItem();
	       String valueString=sourceObject.toString();
           Integer value=(Integer.parseInt(valueString));
		   obj.setIntValue(compInfo[1],value);
		}
		if(compInfo0.equals("Double")){
	       Object sourceObject=((JComboBox<?>)comp).getSelectedItem();
	       String valueString=sourceObject.toString();
	       Double value=Double.parseDouble(valueString);
		   obj.setDoubleValue(compInfo[1],value);
		}
		if(compInfo0.equals("String")){
			if(comp instanceof JTextComponent)
			 obj.setStringValue(compInfo[1], ((JTextComponent)comp).getText());
			else if(comp instanceof JComboBox<?>)
			{
				// A null selection throws here. The error, object, field label, panel class and
				// the current user's open windows are written to the error directory on a separate
				// thread, and the refresh below still runs.
				try{
					String s=((JComboBox<?>)comp).getSelectedItem().toString();
					if(s!=null)
					obj.setStringValue(compInfo[1],s);
				}catch(Exception ex){
					String addinfo="";
					addinfo+="\n\n\n"; 
			    	addinfo+="ERRORE IN GENERICOBJECT CONTROLLER - OGGETTO: "+obj.toString()
			    	         +"\n\nCompInfo[1]="+compInfo[1];
			    	addinfo+="\n";
			    	addinfo+="PANNELLO COLLEGATO:"+this.panel.getClass().getName();
			    	addinfo+="\n\n\n"; 
			    	addinfo+="FINESTRE ATTIVE\n";
			    	for(WindowUser frame: UserWindowsList.userWindowList(SystemMemory.actualUser()))
			    		addinfo+=" "+frame.windowName+" - ";
					new Thread(new ExHN(ModWindowsRegistry.getErrorDirName(), (ex+addinfo))).start();
				}
			}
		}
		//Sotto chiamiamo per aggiornare il campo di interesse con il valore
		//presente nell'oggetto. oggetto e campo sono sinceri
		refreshPanelFields(obj);
	}

	
	/** Questo metodo agisce su un campo di selezione che mette in relazione
	 * due o più GenericObject. Si tratta di un listener ad hoc che è pensato 
	 * per listener di questo gen ere */
	public void relationEvent() {
		// With no object bound, nothing is fired or refreshed.
		if(obj!=null)
		{
		 obj.fireModify();
		 refreshPanelFields(obj);
		}
	}
	
}
