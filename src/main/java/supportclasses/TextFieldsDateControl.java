package supportclasses;

import functions.DataConverter;

import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Date text is read as date only when it is exactly 10 characters long. Any other length,
 * including empty text, is parsed as date with hour.
 */
public class TextFieldsDateControl {

	/**
	 * controlla che il formato di ogni campo sia corretto: con 10 caratteri come DATE, altrimenti come data con ora.
	 * Restituisce false al primo campo non valido.
	 * @param longComponentsMap
	 */
	public static boolean datesTextFieldControl(HashMap<String, JComponent> longComponentsMap) {

		// Every component in the map must be a JTextComponent.
		for(String fieldname:longComponentsMap.keySet())
		{
			String undefdate =((JTextComponent) longComponentsMap.get(fieldname)).getText();

			if(undefdate.length()==10)//DATE
			{
				if(!DataConverter.dataFormatControl(undefdate))
					return false;
			}
			else 
			{
				if(!DataConverter.dateHourFormatControl(undefdate))
					return false;
			}
		}

		return true;
	}

	/**
	 * controlla che il formato del campo sia corretto: con 10 caratteri come DATE, altrimenti come data con ora.
	 * @param longComponent
	 */
	public static boolean datesTextFieldControl(JComponent longComponent) {


			String undefdate =((JTextComponent) longComponent).getText();

			if(undefdate.length()==10)//DATE
			{
				if(!DataConverter.dataFormatControl(undefdate))
					return false;
			}
			else 
			{
				if(!DataConverter.dateHourFormatControl(undefdate))
					return false;
			}

		return true;
	}

	/**
	 * Ritorna sempre una data con l'ora e i minuti a 0 se si inserito DATE
	 * @param undefdate
	 */
	public static Long datesTextFieldReturnString(String undefdate) {


			// The conversion result is returned without any check on the text.
			if(undefdate.length()==10)//DATE
			{
				return DataConverter.convertDateFromString(undefdate);
			}
			else 
			{
				return DataConverter.convertDateHourFromString(undefdate);
			}
	}

	/**
	 * Ritorna sempre una data con l'ora e i minuti a 0 se si inserito DATE
	 * @param undefdate
	 */
	public static Long datesTextFieldReturnValue(String undefdate) {


		if(undefdate.length()==10)//DATE
		{
			return DataConverter.convertDateFromString(undefdate);
		}
		else 
		{
			return DataConverter.convertDateHourFromString(undefdate);
		}
	}
}
