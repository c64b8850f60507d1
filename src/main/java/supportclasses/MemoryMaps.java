/*
 * Builds, on first request, six fixed lookup tables that pair Italian labels with short codes
 * (country names, tax regimes, VAT nature, document types, pension funds, payment methods), then
 * hands back the same instance on every later call. Each getter tests its own static field for
 * null, creates and fills the collection once, and returns it. The getters share no state and can
 * be called in any order. The collections are returned directly, so a caller that adds or removes
 * an entry changes what every later caller sees.
 */
package supportclasses;

import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * All members are static, so each table exists once per loaded class and no instance is ever
 * needed.
 */
public class MemoryMaps {
	
	/**
	 * Tax-regime label to RF code; stays null until getRegimiFiscali first runs, and keeps
	 * insertion order so a list built from its keys follows the order of the put calls.
	 */
	private static LinkedHashMap<String, String> regimifiscali;

	
	/**
	 * VAT nature label to N code; filled by getNaturaIva and kept in insertion order.
	 */
	private static LinkedHashMap<String, String> naturaiva;

	
	/**
	 * Lowercase country name to two-letter code; as a TreeMap its keys iterate alphabetically,
	 * whatever order they were put in.
	 */
	private static TreeMap<String, String> codicinazioni;
	
	
	/**
	 * Payment-method label to MP code, filled by getTipiPagamento in insertion order.
	 */
	private static LinkedHashMap<String, String> tipipagamento;
	
	
	/**
	 * Pension-fund name to TC code, filled by getCassePrevidenziali in insertion order.
	 */
	private static LinkedHashMap<String, String> casseprevidenziali;
	
	
	/**
	 * Document-type entries, each holding code and description in one string; unlike the other
	 * fields it has package access, so classes in supportclasses can read or replace it without
	 * the getter.
	 */
	static Vector<String> docTypeVect;
	
	/**
	 * @return the codiciNazioni
	 */
	public static TreeMap<String, String> getCodiciNazioni() {
		// Only the first call builds the map; later calls go straight to the return. Keys compare
		// case-sensitively, so get("Italia") returns null while get("italia") returns "IT".
		if(codicinazioni == null){
			codicinazioni = new TreeMap<String, String>();
			
			codicinazioni.put("austria" , "AT");
			codicinazioni.put("belgio" , "BE");
			codicinazioni.put("bulgaria" , "BG");
			codicinazioni.put("cipro" , "CY");
			codicinazioni.put("croazia" , "HR");
			codicinazioni.put("danimarca" , "DK");
			codicinazioni.put("estonia" , "EE");
			codicinazioni.put("finlandia" , "FI");
			codicinazioni.put("francia" , "FR");
			codicinazioni.put("germania" , "DE");
			codicinazioni.put("grecia" , "GR");
			codicinazioni.put("irlanda" , "IE");
			codicinazioni.put("italia" , "IT");
			codicinazioni.put("lettonia" , "LV");
			codicinazioni.put("lituania" , "LT");
			codicinazioni.put("lussemburgo" , "LU");
			codicinazioni.put("malta" , "MT");
			codicinazioni.put("paesi bassi" , "NL");
			codicinazioni.put("polonia" , "PL");
			codicinazioni.put("portogallo" , "PT");
			codicinazioni.put("regno unito" , "GB");
			codicinazioni.put("repubblica ceca" , "CZ");
			codicinazioni.put("romania" , "RO");
			codicinazioni.put("slovacchia" , "SK");
			codicinazioni.put("slovenia" , "SI");
			codicinazioni.put("spagna" , "ES");
			codicinazioni.put("svezia" , "SE");
			codicinazioni.put("ungheria" , "HU");
			// Put after the alphabetical run, but the TreeMap places keys by value: iteration
			// gives "san marino" between "romania" and "slovacchia", and "svizzera" between
			// "svezia" and "ungheria".
			codicinazioni.put("svizzera" , "CH");
			codicinazioni.put("san marino" , "SM");

		}
		return codicinazioni;
	}
	
	
	/**
	 * @return the regimiFiscali
	 */
	public static LinkedHashMap<String, String> getRegimiFiscali() {
		// Same lazy pattern: the map is built on the first call and shared afterwards.
		if(regimifiscali == null){
			regimifiscali = new LinkedHashMap<String, String>();
			
			regimifiscali.put("ORDINARIO", "RF01");
			regimifiscali.put("CONTRIBUENTI MINIMI (art.1, c.96-117, L. 244/07)", "RF02");
			// RF19 is put third, right after RF02, so iteration order is not code order: walking
			// the keys yields RF01, RF02, RF19, RF04 and so on.
			regimifiscali.put("REGIME FORFETTARIO (art.1, c.54-89, L. 190/2014)", "RF19");
			regimifiscali.put("Agricoltura e attività connesse e pesca (artt.34 e 34-bis, DPR 633/72)", "RF04");
			regimifiscali.put("Vendita sali e tabacchi (art.74, c.1, DPR. 633/72)", "RF05");
			regimifiscali.put("Commercio fiammiferi (art.74, c.1, DPR  633/72)", "RF06");
			regimifiscali.put("Editoria (art.74, c.1, DPR  633/72)", "RF07");
			regimifiscali.put("Gestione servizi telefonia pubblica (art.74, c.1, DPR 633/72)", "RF08");
			regimifiscali.put("Rivendita documenti di trasporto pubblico e di sosta (art.74, c.1, DPR  633/72)", "RF09");
			// The two literals join into a single key; a lookup must match the whole joined text
			// exactly.
			regimifiscali.put("Intrattenimenti, giochi e altre attività di cui alla tariffa allegata al DPR 640/72 " +
					"(art.74, c.6, DPR 633/72)", "RF10");
			regimifiscali.put("Agenzie viaggi e turismo (art.74-ter, DPR 633/72)", "RF11");
			regimifiscali.put("Agriturismo (art.5, c.2, L. 413/91)", "RF12");
			regimifiscali.put("Vendite a domicilio (art.25-bis, c.6, DPR  600/73)", "RF13");
			regimifiscali.put("Rivendita beni usati, oggetti d’arte, d’antiquariato o da collezione " +
					"(art.36, DL 41/95)", "RF14");
			regimifiscali.put("Agenzie di vendite all’asta di oggetti d’arte, antiquariato o da collezione " +
					"(art.40-bis, DL 41/95)", "RF15");
			regimifiscali.put("IVA per cassa P.A. (art.6, c.5, DPR 633/72)", "RF16");
			regimifiscali.put("IVA per cassa (art. 32-bis, DL 83/2012)", "RF17");
			regimifiscali.put("ALTRO", "RF18");
		}
		return regimifiscali;
	}
	
	
	/**
	 * @return the naturaIva
	 */
	public static LinkedHashMap<String, String> getNaturaIva() {		
		// Built once on first call, then the same map is returned.
		if(naturaiva == null){
			naturaiva = new LinkedHashMap<String, String>();
			
			// First entry in iteration order: its key is one space and its value is the empty
			// string, so looking up this key yields an empty string rather than null.
			naturaiva.put(" " ,"");
			// Each key starts with the code it maps to, followed by a description; parent codes
			// such as N2 and their subcodes N2.1 and N2.2 are separate entries.
			naturaiva.put("N1 escluse ex art. 15" ,"N1");
			naturaiva.put("N2 non soggette" ,"N2");
			naturaiva.put("N2.1 non soggette ad IVA ai sensi degli artt. da 7 a 7-septies del DPR 633/72" ,"N2.1");
			naturaiva.put("N2.2 non soggette - altri casi" ,"N2.2");
			naturaiva.put("N3 non imponibili" ,"N3");
			naturaiva.put("N3.1 non imponibili - esportazioni" ,"N3.1");
			naturaiva.put("N3.2 non imponibili - cessioni intracomunitarie" ,"N3.2");
			naturaiva.put("N3.3 non imponibili - cessioni verso San Marino" ,"N3.3");
			naturaiva.put("N3.4 non imponibili - operazioni assimilate alle cessioni all'esportazione" ,"N3.4");
			naturaiva.put("N3.5 non imponibili - a seguito di dichiarazioni d'intento" ,"N3.5");
			naturaiva.put("N3.6 non imponibili - altre operazioni che non concorrono alla formazione del plafond" ,"N3.6");
			naturaiva.put("N4 esenti" ,"N4");
			naturaiva.put("N5 regime del margine/IVA non esposta" ,"N5");
			naturaiva.put("N6 Inversione Contabile(Reverse Charge/AutofatturaAcquistiExtraUE/Importazioni)" ,"N6");
			naturaiva.put("N6.1 inversione contabile - cessione di rottami e altri materiali di recupero" ,"N6.1");
			naturaiva.put("N6.2 inversione contabile - cessione di oro e argento puro" ,"N6.2");
			naturaiva.put("N6.3 inversione contabile - subappalto nel settore edile" ,"N6.3");
			naturaiva.put("N6.4 inversione contabile - cessione di fabbricati" ,"N6.4");
			naturaiva.put("N6.5 inversione contabile - cessione di telefoni cellulari" ,"N6.5");
			naturaiva.put("N6.6 inversione contabile - cessione di prodotti elettronici" ,"N6.6");
			naturaiva.put("N6.7 inversione contabile - prestazioni comparto edile e settori connessi" ,"N6.7");
			naturaiva.put("N6.8 inversione contabile - operazioni settore energetico" ,"N6.8");
			naturaiva.put("N6.9 inversione contabile - altri casi" ,"N6.9");
			naturaiva.put("N7 IVA assolta in altro stato UE" ,"N7");
		}
		
		return naturaiva;
	}
	
	
	
	
	
	/**
	 * @return the documentTypeCodes
	 */
	public static Vector<String> getDocumentTypeCodes() {
		// A Vector rather than a map, so there is no label-to-code lookup here, only access by
		// index or by whole string.
		if(docTypeVect == null){
			docTypeVect = new Vector<String>();
			// N.D. goes in first, without the code-dash-description form, so it sits at index 0
			// and TD01 follows at index 1.
			docTypeVect.add("N.D.");
			
			// Code and description share one string, split by " - "; for "TD01 - Fattura" the text
			// before the separator is TD01.
			docTypeVect.add("TD01 - Fattura");
			docTypeVect.add("TD02 - Acconto/Anticipo su Fattura");
			docTypeVect.add("TD03 - Acconto/Anticipo su Parcella");
			docTypeVect.add("TD05 - Nota di Debito");
			docTypeVect.add("TD06 - Parcella");
			docTypeVect.add("TD16 - Integrazione Fattura RC Interno");
			docTypeVect.add("TD18 - Integrazione acqu.beni intracomunitari");
			docTypeVect.add("TD22 - Estrazione beni da Deposito IVA");
			docTypeVect.add("TD23 - Estrazione beni da Deposito IVA con versamento dell'IVA");
			docTypeVect.add("TD24 - Fattura differita con documento cessione");
			docTypeVect.add("TD25 - Fattura differita triangolari interne");
			docTypeVect.add("TD26 - Cessione di beni ammortizzabili e per passaggi interni");
			docTypeVect.add("TD27 - Fattura per autoconsumo o per cessioni gratuite senza rivalsa");
		}
		return docTypeVect;
	}
	
	
	/**
	 * @return the cassePrevidenziali
	 */
	public static LinkedHashMap<String, String> getCassePrevidenziali() {
		// Lazy fill as in the other getters; the map is created once and reused.
		if(casseprevidenziali == null){
			casseprevidenziali = new LinkedHashMap<String, String>();
			
			casseprevidenziali.put("Cassa nazionale previdenza e assistenza avvocati e procuratori legali", "TC01");
			casseprevidenziali.put("Cassa previdenza dottori commercialisti", "TC02");
			casseprevidenziali.put("Cassa previdenza e assistenza geometri", "TC03");
			casseprevidenziali.put("Cassa nazionale previdenza e assistenza ingegneri e architetti liberi professionisti", "TC04");
			casseprevidenziali.put("Cassa nazionale del notariato", "TC05");
			casseprevidenziali.put("Cassa nazionale previdenza e assistenza ragionieri e periti commerciali", "TC06");
			casseprevidenziali.put("Ente nazionale assistenza agenti e rappresentanti di commercio (ENASARCO)", "TC07");
			casseprevidenziali.put("Ente nazionale previdenza e assistenza consulenti del lavoro (ENPACL)", "TC08");
			casseprevidenziali.put("Ente nazionale previdenza e assistenza medici (ENPAM)", "TC09");
			casseprevidenziali.put("Ente nazionale previdenza e assistenza farmacisti (ENPAF)", "TC10");
			casseprevidenziali.put("Ente nazionale previdenza e assistenza veterinari (ENPAV)", "TC11");
			casseprevidenziali.put("Ente nazionale previdenza e assistenza impiegati dell'agricoltura (ENPAIA)", "TC12");
			casseprevidenziali.put("Fondo previdenza impiegati imprese di spedizione e agenzie marittime", "TC13");
			casseprevidenziali.put("Istituto nazionale previdenza giornalisti italiani (INPGI)", "TC14");
			casseprevidenziali.put("Opera nazionale assistenza orfani sanitari italiani (ONAOSI)", "TC15");
			casseprevidenziali.put("Cassa autonoma assistenza integrativa giornalisti italiani (CASAGIT)", "TC16");
			casseprevidenziali.put("Ente previdenza periti industriali e periti industriali laureati (EPPI)", "TC17");
			casseprevidenziali.put("Ente previdenza e assistenza pluricategoriale (EPAP)", "TC18");
			casseprevidenziali.put("Ente nazionale previdenza e assistenza biologi (ENPAB)", "TC19");
			casseprevidenziali.put("Ente nazionale previdenza e assistenza professione infermieristica (ENPAPI)", "TC20");
			casseprevidenziali.put("Ente nazionale previdenza e assistenza psicologi (ENPAP)", "TC21");
			// INPS is the one short key; every other key is a full fund name, some ending in an
			// acronym in parentheses.
			casseprevidenziali.put("INPS", "TC22");
		}
		
		return casseprevidenziali;
	}
	
	
	

	/**
	 * @return the tipiPagamento
	 */
	public static LinkedHashMap<String, String> getTipiPagamento() {
		// Built once; keys such as "RID", "RID utenze" and "RID veloce" are distinct strings, so
		// each maps to its own code and a lookup needs the exact label.
		if(tipipagamento == null){
			tipipagamento = new LinkedHashMap<String, String>();
			
			tipipagamento.put("Contanti", "MP01");
			tipipagamento.put("Assegno", "MP02");
			tipipagamento.put("Assegno Circolare", "MP03");
			tipipagamento.put("Contanti presso Tesoreria", "MP04");
			tipipagamento.put("Bonifico", "MP05");
			tipipagamento.put("Vaglia Cambiario", "MP06");
			tipipagamento.put("Bollettino Bancario", "MP07");
			tipipagamento.put("Carta di Pagamento", "MP08");
			tipipagamento.put("RID", "MP09");
			tipipagamento.put("RID utenze", "MP10");
			tipipagamento.put("RID veloce", "MP11");
			tipipagamento.put("RIBA", "MP12");
			tipipagamento.put("MAV", "MP13");
			tipipagamento.put("Quietanza Erario", "MP14");
			tipipagamento.put("Giroconto su conti di contabilita speciale", "MP15");
			tipipagamento.put("Domiciliazione Bancaria", "MP16");
			tipipagamento.put("Domiciliazione Postale", "MP17");
			tipipagamento.put("Bollettino di c/c postale", "MP18");
			tipipagamento.put("SEPA Direct Debit", "MP19");
			tipipagamento.put("SEPA Direct Debit CORE", "MP20");
			tipipagamento.put("SEPA Direct Debit B2B", "MP21");
			tipipagamento.put("Trattenuta su Somme gia riscosse", "MP22");
			// Last entry; insertion order runs MP01 to MP23 in sequence, so iterating the values
			// gives the codes in numeric order.
			tipipagamento.put("PagoPA", "MP23");
		}
		
		return tipipagamento;
	}


	
}
