/*
 * Builds identification strings by lowercasing the parts, stripping space characters and joining
 * them with hyphens; product codes are the current time in milliseconds instead.
 */
package functions;

import java.util.Calendar;

public class IdentificationCode {
	
	
	public static String genCustomerIDC(String name,String surname,Long birthdate){
		// For example, name "Ab Cd", surname "Ef" and birthdate 123 give "abcd-ef-123".
		String BIRTHDATE=removeBlankSpaces(birthdate.toString());
		String lowname=removeBlankSpaces(name.toLowerCase());
		String lowsurname=removeBlankSpaces(surname.toLowerCase());
		return lowname+"-"+lowsurname+"-"+BIRTHDATE;
	}
	
	public static String genAgentIDC(String name,String surname,String city){
		String cityc=removeBlankSpaces(city.toLowerCase());
		String lowname=removeBlankSpaces(name.toLowerCase());
		String lowsurname=removeBlankSpaces(surname.toLowerCase());
		return lowname+"-"+lowsurname+"-"+cityc;
	}
	
	public static String genIDC(String name,String surname){
		String lowname=removeBlankSpaces(name.toLowerCase());
		String lowsurname=removeBlankSpaces(surname.toLowerCase());
		return lowname+"-"+lowsurname;
	}
	
	public static String genResProductIDC(String barcode,String customername){
		// Unlike the other builders, these parts keep their letter case.
		return removeBlankSpaces(barcode)+"-"+removeBlankSpaces(customername);
	}
	
	public static String NewProductIDC(){
		// Two calls in the same millisecond return the same string.
		return Long.valueOf(Calendar.getInstance().getTimeInMillis()).toString();
	}
	
	public static String ResProductIDC(){
		return Long.valueOf(Calendar.getInstance().getTimeInMillis()).toString();
	}
	
	public static String removeBlankSpaces(String value){
		StringBuffer normalized= new StringBuffer();
		 for (char ch: value.toCharArray()){
	            // Only the plain space character is dropped; tabs and other whitespace stay.
	            if (ch != ' '){
	            	normalized.append(ch);
	            }
		 }
		 return normalized.toString();
	}
}
