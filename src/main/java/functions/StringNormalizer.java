/*
 * Cleans and checks user-entered text: it doubles apostrophes, re-decodes Latin-1 text as UTF-8,
 * validates mail addresses and barcodes, and rewrites phrases in sentence case. "N.D." marks a
 * missing value: both normalizers return it for empty input, and three of the mail checks accept
 * it like an empty string. Every method is static except toUTF8, and none keeps state.
 */
package functions;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class StringNormalizer {


    public static String eliminaApostrofo(String frase) {

        StringBuffer modified = new StringBuffer();

        for (int i = 0; i < frase.length(); i++) {

            // Each apostrophe is doubled, as SQL string literals require, so "l'auto" becomes
            // "l''auto".
            if (frase.charAt(i) == '\'') {
                modified.append("''");
            } else {

                modified.append(frase.charAt(i));
            }
        }


        return modified.toString();


    }

    public String toUTF8(String str) {
        try {
            // Takes the ISO-8859-1 bytes of the string and decodes them as UTF-8, which repairs
            // UTF-8 text that was read as Latin-1; if a charset is unsupported, the input comes
            // back unchanged.
            return new String(str.getBytes("8859_1"), "UTF8");
        } catch (UnsupportedEncodingException ex) {
            return str;
        }
    }
    
	public static boolean mailAddressesControl(HashMap<String,JComponent> stringComponents){
		for(String attribute: stringComponents.keySet()){
			if(attribute.contains("mail")){
				// Only keys containing "mail" are checked, and their components must be text
				// components for this cast; the first invalid non-empty address ends the loop with
				// false.
				String value=((JTextComponent)stringComponents.get(attribute)).getText();
				if(value.equals("") |value.equals("N.D.")){
				
				}else{
					if(!mailAddressControl(value)){
						return false;
					}
				}
			}
		}
		return true;
	}
	
	public static boolean mailAddressControl(String mailAddress){
		// Word characters, dots and hyphens on both sides of a single @; no dot is needed after
		// it, so "a@b" passes while "a b@c" fails.
		return mailAddress.matches("[\\.\\-\\w]+@[\\.\\-\\w]+");
	}
	
	public static boolean barcodeControl(String barcode){
		return barcode.matches("[0-9]{14}");
	}
	
	public static String normalizeAllUpperCase(String text){
		
		
		if(text==null||text.equals("")){
			return "N.D.";
		}
		
		String upper=text.toUpperCase();
	
		
		// Only one trailing space is removed, so "ab  " becomes "AB ".
		if(upper.endsWith(" ")){
			
			return (String) upper.subSequence(0, upper.length()-1);
		}
	
		
		return upper;
		
	}
	
	
	public static String normalizePhrase(String phrase){
		
		
		if(phrase==null||phrase.equals("")|phrase.equals("N.D.")){
			return "N.D.";
		}
		
		boolean pblank=false;
		int primocar=1;
		StringBuffer newStringa=new StringBuffer();
		newStringa.append("");
		
		
		
		// Delimiters come back as one-character tokens so that spacing and punctuation can be
		// rebuilt. primocar at 1 capitalizes the next word, and pblank records whether the output
		// already ends in a space. For example, "hello  WORLD.bye" becomes "Hello World. Bye".
		StringTokenizer stringa=new StringTokenizer(phrase," ,:.;?!",true);
		
		while(stringa.hasMoreTokens()){
			
			
			
			String parola=stringa.nextToken();	
			
			
			// One-character tokens that are neither a letter nor a digit land here; any such
			// symbol not matched below is dropped.
			if((parola.length()<2)&(!Character.isLetter(parola.charAt(0)))&(!Character.isDigit(parola.charAt(0)))){		
				
				
				// A run of spaces collapses to one.
				if((parola.equals(" "))&(pblank==false)){
					newStringa.append(parola);
					pblank=true;
				}
				
				if((parola.equals(".")|parola.equals("!")|parola.equals("?"))){
					newStringa.append(parola+" ");
					primocar=1;
					pblank=true;
				}
								
				if((parola.equals(",")|parola.equals(";")|parola.equals(":"))){
					newStringa.append(parola+" ");
					primocar=0;
					pblank=true;
				}
				
			
				
				if((parola.equals("\"")|parola.equals("(")|parola.equals(")")|parola.equals("&")|parola.equals("%")|parola.equals("$"))){
					newStringa.append(parola);
					primocar=0;
					pblank=false;
				}
				
				
				continue;
			}
			
			
			
			
			// A word that already starts uppercase keeps that letter and lowercases the rest,
			// whatever primocar says.
			if(Character.isUpperCase(parola.charAt(0))){
				Character primo=parola.charAt(0);
				StringBuffer parola2=new StringBuffer(parola.toLowerCase());
				parola2.deleteCharAt(0);
				parola2.insert(0, primo);
				newStringa.append(parola2);
				primocar=0;
				pblank=false;
			
				continue;
			}
			
			if(primocar==0){
				String parola3=parola.toLowerCase();
				newStringa.append(parola3);
				primocar=0;
				pblank=false;
				continue;
			}
			
			if(primocar==1){
				Character primo=parola.charAt(0);
				char uno=Character.toUpperCase(primo);
				StringBuffer parola2=new StringBuffer(parola.toLowerCase());
				parola2.deleteCharAt(0);
				parola2.insert(0, uno);
				newStringa.append(parola2);
				primocar=0;
				pblank=false;
				continue;
			}
			
		}
		
		
		
		String lastStringa=newStringa.toString();
		
		if(lastStringa.endsWith(" ")){
			return (String) lastStringa.subSequence(0, lastStringa.length()-1);
		}
		
		return lastStringa;
		
	}
	
	public static boolean oldMailAddressControl(String mailaddress){
	
		if(mailaddress.equals("")|mailaddress.equals("N.D.")){return true;}
		
		// Rejects any address holding one of these characters; after that, it only needs an @ and
		// a dot somewhere, in any order.
		if( mailaddress.contains(" ")|
			mailaddress.contains("'")|
			mailaddress.contains("!")|
			mailaddress.contains("\"")|
			mailaddress.contains("£")|
			mailaddress.contains("$")|
			mailaddress.contains("%")|
			mailaddress.contains("&")|
			mailaddress.contains("/")|
			mailaddress.contains("\\")|
			mailaddress.contains("|")|
			mailaddress.contains("(")|
			mailaddress.contains(")")|
			mailaddress.contains("=")|
			mailaddress.contains("?")|
			mailaddress.contains("^")|
			mailaddress.contains("*")|
			mailaddress.contains("{")|
			mailaddress.contains("}")|
			mailaddress.contains("[")|
			mailaddress.contains("]")|
			mailaddress.contains("ç")|
			mailaddress.contains("°")|
			mailaddress.contains("#")|
			mailaddress.contains("§")|
			mailaddress.contains(":")|
			mailaddress.contains(";")|
			mailaddress.contains(",")|
			mailaddress.contains("ì")|
			mailaddress.contains("è")|
			mailaddress.contains("é")|
			mailaddress.contains("+")|
			mailaddress.contains("à")|
			mailaddress.contains("ù")
		){
		
			return false;
		}
		
		if(mailaddress.contains("@")&mailaddress.contains(".")){
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean mailAddressControlEmptyPermitted(String email){
		
		if((email.equals("")|email.equals("N.D."))==false){
			if(!mailAddressControl(email)){
				return false;
			}
		}
		return true;
	}
}
