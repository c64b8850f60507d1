package functions;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * class containing all the data conversion functions between data types and formats
 * All dates are converted in Gregorian calendar. This class defines also the format in which the date has to be presented both when inserted from the user and when printed on the screen.
 */


public class DataConverter {

	/*Lowerdata defines the lowest date accepted by the conversions
	 * (01/01/1900 UTC)*/

	static long lowerdata = Long.parseLong("-2208988800000");

	/**return current date as a String in the format provided dd/mm/yyyy
	 */



	public static String actualDate() {
		// Round trip through the date-hour string: convertDateFromString keeps only day, month and
		// year, so this is today at midnight in the default time zone, printed dd/mm/yyyy.
		return convertDateFromLong(convertDateFromString(actualDateHour()));
	}

	/**actualDateHour
	 * @return current date in the format provided dd/mm/yyyy hh:mm
	 */

	public static String actualDateHour() {
		// analyzing day, month, year, hour, minutes

		GregorianCalendar calmod = new GregorianCalendar();
		Integer giorno = calmod.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based (January is 0), hence the +1; the parsers undo it with
		// month-1.
		Integer mese = calmod.get(Calendar.MONTH) + 1 ;
		Integer anno = calmod.get(Calendar.YEAR);
		Integer ora = calmod.get(Calendar.HOUR_OF_DAY);
		Integer minuto = calmod.get(Calendar.MINUTE);

		// converting to string
		String day = giorno.toString();
		String month = mese.toString();
		// The year is never padded, so years below 1000 print with fewer than four digits.
		String year = anno.toString();
		String hour = ora.toString();
		String minute = minuto.toString();

		// adding a 0 to the number if it is less than 10, so that the format is a 
		// two digit format
		if (day.length()<2) 
			day = "0" + day;
		if (month.length()<2)
			month = "0" + month;
		if (hour.length() < 2)
			hour = "0" + hour;
		if (minute.length() < 2)
			minute = "0" + minute;

		// formatting and printing the result
		return day + "/" + month + "/" + year + " " + hour + ":" + minute;
	}

	/**actualDateHourPlusOneMinute
	 * @return current date plus one minute 
	 */

	public static String actualDateHourPlusOneMinute() {
		// analyzing day, month, year, hour, minutes
		GregorianCalendar calmod = new GregorianCalendar();
		// the calendar carries the minute over to hour, day, month and year
		calmod.add(Calendar.MINUTE, 1);
		Integer giorno = calmod.get(Calendar.DAY_OF_MONTH);
		Integer mese = calmod.get(Calendar.MONTH) + 1 ;
		Integer anno = calmod.get(Calendar.YEAR);
		Integer ora = calmod.get(Calendar.HOUR_OF_DAY);
		Integer minuto = calmod.get(Calendar.MINUTE);

		// converting to string
		String day = giorno.toString();
		String month = mese.toString();
		String year = anno.toString();
		String hour = ora.toString();
		String minute = minuto.toString();

		// adding a 0 to the number if it is less than 10, so that the format is a 
		// two digit format
		if (day.length()<2) 
			day = "0" + day;
		if (month.length()<2)
			month = "0" + month;
		if (hour.length() < 2)
			hour = "0" + hour;
		if (minute.length() < 2)
			minute = "0" + minute;

		// formatting and printing the result
		return day + "/" + month + "/" + year + " " + hour + ":" + minute;
	}

	/**convertDateHourFromLong return the date in the specific format
	 * @param datam is a date infomation 
	 */	
	public static String convertDateHourFromLong(long datam) {
		// the format employed is dd/mm/yyyy hh:mm
		if (datam==0 | datam==-1) {
			// Both 0 and -1 count as no date here, while convertDateFromLong treats only 0 that
			// way.
			return "gg/mm/aaaa hh:mm";
		}
		// checks if exists a date minor than the lowest allowed 
		if (datam > lowerdata) {
			// analyzing day, month, year, hour, minutes
			GregorianCalendar calmod = new GregorianCalendar();
			// Only instants strictly after lowerdata get here: 70 years of 365 days plus 17 leap
			// days is 25,567 days, times 86,400,000 ms gives 2,208,988,800,000 ms before the
			// epoch. Fields are read in the default time zone.
			calmod.setTimeInMillis(datam);
			Integer giorno = calmod.get(Calendar.DAY_OF_MONTH);
			Integer mese = calmod.get(Calendar.MONTH) + 1 ;
			Integer anno = calmod.get(Calendar.YEAR);
			Integer ora = calmod.get(Calendar.HOUR_OF_DAY);
			Integer minuto = calmod.get(Calendar.MINUTE);

			// converting to string
			String day = giorno.toString();
			String month = mese.toString();
			String year = anno.toString();
			String hour = ora.toString();
			String minute = minuto.toString();

			// adding a 0 to the number if it is less than 10, so that the format is a 
			// two digit format
			if (day.length()<2) 
				day = "0" + day;
			if (month.length()<2)
				month = "0" + month;
			if (hour.length() < 2)
				hour = "0" + hour;
			if (minute.length() < 2)
				minute = "0" + minute;

			// formatting and printing the result
			return day + "/" + month + "/" + year + " " + hour + ":" + minute;
		}
		// it returns the void date (gg/mm/aaaa hh:mm) otherwise
		return "gg/mm/aaaa hh:mm";
	}

	/**convertDashDateHourSecondFromLong converts a date from long format to a String in the form dd-mm-yyyy hh.mm.ss
	 * @param datam is a long integer
	 */


	public static String convertDashDateHourSecondFromLong(long datam) {
		// analyzing day, month, year, hour, minutes
		GregorianCalendar calmod = new GregorianCalendar();
		// No placeholder check here: 0 formats as the epoch instant in the default time zone, not
		// as a void date.
		calmod.setTimeInMillis(datam);
		Integer giorno = calmod.get(Calendar.DAY_OF_MONTH);
		Integer mese = calmod.get(Calendar.MONTH) + 1 ;
		Integer anno = calmod.get(Calendar.YEAR);
		Integer ora = calmod.get(Calendar.HOUR_OF_DAY);
		Integer minuto = calmod.get(Calendar.MINUTE);
		Integer secondo = calmod.get(Calendar.SECOND);

		// converting to string
		String day = giorno.toString();
		String month = mese.toString();
		String year = anno.toString();
		String hour = ora.toString();
		String minute = minuto.toString();
		String second = secondo.toString();

		// adding a 0 to the number if it is less than 10, so that the format is a 
		// two digit format
		if (day.length()<2) 
			day = "0" + day;
		if (month.length()<2)
			month = "0" + month;
		if (hour.length() < 2)
			hour = "0" + hour;
		if (minute.length() < 2)
			minute = "0" + minute;
		if (second.length() < 2)
			second = "0" + second;

		// formatting and printing the result
		return day + "-" + month + "-" + year + " " + hour + "." + minute + "." + second;
	}


	/**converts a date from String to a long value in such a way it can be dealt in a programmatically way
	 * if incorrect returns 0
	 * @param date is a string
	 * @return returns a long value (milliseconds) if the date is well formatted, 0 otherwise
	 */

	public static Long convertDateHourFromString(String date) {

		// An empty string passes dateHourFormatControl but has no tokens; the
		// NoSuchElementException lands in the catch, so empty, placeholder and malformed input all
		// give 0.
		try {
			// returns a void date 
			if (date.equals("gg/mm/aaaa hh:mm"))  
				return  (long)0;
			//otherwise it checks if the input String date is well formatted (dd/mm/yyyy hh:mm) 

			if (! dateHourFormatControl(date)) throw(new Exception("ErrorDate"));

			// The delimiters are '/', ' ', '-' and ':' (repeats count once), so a validated string
			// yields five tokens: day, month, year, hour, minute.
			StringTokenizer st = new StringTokenizer(date, "/ - :  ", false);

			Integer day = Integer.parseInt(st.nextToken());
			Integer month = Integer.parseInt(st.nextToken());
			Integer year = Integer.parseInt(st.nextToken());
			//Verifyng if the String hh in the date is converted
			String hourstring = st.nextToken();
			Integer hour; 
			// hourFormatControl accepts the literal hh:mm, so a valid date followed by hh:mm
			// yields midnight of that day.
			if (hourstring.equals("hh"))
				hour = 0;
			else
				hour = Integer.parseInt(hourstring);
			//Verifyng if the String mm in the date is converted
			String minstring = st.nextToken();
			Integer min;
			if (minstring.equals("mm"))
				min = 0;
			else
				min = Integer.parseInt(minstring);
			GregorianCalendar cal = new GregorianCalendar();
			// GregorianCalendar is lenient by default, so out-of-range fields roll over: day 31
			// passes dataFormatControl for any month, and day 31 of month 4 becomes day 1 of month
			// 5.
			cal.set(year,month-1,day,hour,min,0);
			// The calendar starts at the current instant and set() leaves milliseconds untouched,
			// so without this the same string would give a different value on each call.
			cal.set(Calendar.MILLISECOND, 0);				
			return cal.getTimeInMillis();
		}
		catch(Exception e)
		{
			//return the value corresponding to none
			return (long)0;
		}
	}

	/**convertOnlyDateFromString converts a date contained in a string to a long value
	 * @param date is a String date
	 * @return the corresponding long value in milliseconds, 0 for the void date
	 */

	public static Long convertOnlyDateFromString(String date) {
		// Nothing here is validated or caught: malformed text throws NumberFormatException or
		// NoSuchElementException to the caller, and null throws NullPointerException.
		if (! date.trim().equals("gg/mm/aaaa")) {
			// Tokens after the year are ignored, so a trailing time is dropped and the result is
			// midnight.
			StringTokenizer st = new StringTokenizer(date, "/ -", false);
			Integer day = Integer.parseInt(st.nextToken());
			Integer month = Integer.parseInt(st.nextToken());
			Integer year = Integer.parseInt(st.nextToken());
			GregorianCalendar cal = new GregorianCalendar();
			cal.set(year,month-1,day,0,0,0);
			cal.set(Calendar.MILLISECOND, 0);				
			return cal.getTimeInMillis();
		}
		else
			return (long)0;
	}
	/**converts a date from String to a long value in such a way it can be dealt in a programmatically 
	 * way
	 * @param date is a string; for the void date returns 0
	 * @return a long value
	 */

	public static Long convertDateFromString(String date) {
		// returns a void date 
		if (! date.equals("gg/mm/aaaa hh:mm")) {
			// The space is a delimiter, so a full dd/mm/yyyy hh:mm string parses to midnight of
			// that day. Only the date-and-hour placeholder returns 0; the date-only placeholder
			// reaches parseInt and throws.
			StringTokenizer st = new StringTokenizer(date, "/ -", false);
			Integer day = Integer.parseInt(st.nextToken());
			Integer mon = Integer.parseInt(st.nextToken());
			Integer year = Integer.parseInt(st.nextToken());
			GregorianCalendar cal = new GregorianCalendar();
			cal.set(year,mon-1,day,0,0,0);
			cal.set(Calendar.MILLISECOND, 0);				
			return cal.getTimeInMillis();
		}
		else
			return (long)0;
	}

	/**return current date
	 * @return current date as a String in the format provided  in the form 
	 * dd-mm-yyyy hh.mm.ss
	 */


	public static String actualDashDateHourSeconds() {
		// analyzing day, month, year, hour, minutes

		GregorianCalendar calmod = new GregorianCalendar();
		Integer giorno = calmod.get(Calendar.DAY_OF_MONTH);
		Integer mese = calmod.get(Calendar.MONTH) + 1 ;
		Integer anno = calmod.get(Calendar.YEAR);
		Integer ora = calmod.get(Calendar.HOUR_OF_DAY);
		Integer minuto = calmod.get(Calendar.MINUTE);
		Integer secondo = calmod.get(Calendar.SECOND);

		// converting to string
		String day = giorno.toString();
		String month = mese.toString();
		String year = anno.toString();
		String hour = ora.toString();
		String minute = minuto.toString();
		String second = secondo.toString();

		// adding a 0 to the number if it is less than 10, so that the format is a 
		// two digit format
		if (day.length()<2) 
			day = "0" + day;
		if (month.length()<2)
			month = "0" + month;
		if (hour.length() < 2)
			hour = "0" + hour;
		if (minute.length() < 2)
			minute = "0" + minute;
		if (second.length() < 2)
			second = "0" + second;

		// formatting and printing the result
		return day + "-" + month + "-" + year + " " + hour + "." + minute + "." + second ;
	}
	/**returns the current date and time in the form dd-mm-yyyy hh.mm
	 * @return dd-mm-yyyy hh.mm
	 */

	public static String actualDashDateHour() {
		// analyzing day, month, year, hour, minutes

		GregorianCalendar calmod = new GregorianCalendar();
		Integer giorno = calmod.get(Calendar.DAY_OF_MONTH);
		Integer mese = calmod.get(Calendar.MONTH) + 1 ;
		Integer anno = calmod.get(Calendar.YEAR);
		Integer ora = calmod.get(Calendar.HOUR_OF_DAY);
		Integer minuto = calmod.get(Calendar.MINUTE);

		// converting to string
		String day = giorno.toString();
		String month = mese.toString();
		String year = anno.toString();
		String hour = ora.toString();
		String minute = minuto.toString();

		// adding a 0 to the number if it is less than 10, so that the format is a 
		// two digit format
		if (day.length()<2) 
			day = "0" + day;
		if (month.length()<2)
			month = "0" + month;
		if (hour.length() < 2)
			hour = "0" + hour;
		if (minute.length() < 2)
			minute = "0" + minute;

		// formatting and printing the result
		return day + "-" + month + "-" + year + " " + hour + "." + minute ;
	}

	/**actualDashDate
	 * returns the current date in the format provided only dd-mm-yyyy
	 * @return dd-mm-yyyy
	 */

	public static String actualDashDate() {
		// analyzing day, month, year

		GregorianCalendar calmod = new GregorianCalendar();
		Integer giorno = calmod.get(Calendar.DAY_OF_MONTH);
		Integer mese = calmod.get(Calendar.MONTH) + 1 ;
		Integer anno = calmod.get(Calendar.YEAR);

		// converting to string
		String day = giorno.toString();
		String month = mese.toString();
		String year = anno.toString();

		// adding a 0 to the number if it is less than 10, so that the format is a 
		// two digit format
		if (day.length()<2) 
			day = "0" + day;
		if (month.length()<2)
			month = "0" + month;

		// formatting and printing the result
		return day + "-" + month + "-" + year ;
	}


	/**converts a date from a long integer value to a String such that the user 
	 * can deal with it in a sufferable way; if the date is be a Null one, it 
	 * returns gg/mm/aaaa.
	 * @param datam is a date as long value
	 * @return returns a String in the format dd/mm/yyyy
	 */

	public static String convertDateFromLong(long datam) {
		// the format employed is dd/mm/yyyy
		if (datam==0) {
			// Only 0 is the void date here; -1 is one millisecond before the epoch and formats as
			// a real date.
			return "gg/mm/aaaa";
		}
		// checks if exists a date minor than the lowest allowed 
		if (datam > lowerdata) {
			// analyzing day, month, year
			GregorianCalendar calmod = new GregorianCalendar();
			calmod.setTimeInMillis(datam);
			Integer giorno = calmod.get(Calendar.DAY_OF_MONTH);
			Integer mese = calmod.get(Calendar.MONTH) + 1 ;
			Integer anno = calmod.get(Calendar.YEAR);

			// converting to string
			String day = giorno.toString();
			String month = mese.toString();
			String year = anno.toString();

			// adding a 0 to the number if it is less than 10, so that the format is a 
			// two digit format
			if (day.length()<2) 
				day = "0" + day;
			if (month.length()<2)
				month = "0" + month;
			// formatting and printing the result
			return day + "/" + month + "/" + year ;
		}
		// it returns the void date (gg/mm/aaaa) otherwise
		return "gg/mm/aaaa";
	}

	/**returns the date from long integer in the format yyyy-mm-dd 
	 * @param datam
	 * @return returns a String preferred format
	 */

	public static String convertDateFromLongInFormatYYYMMDD(long datam) {
		// the format employed is yyyy-mm-dd
		if (datam==0) {
			// The void value uses slashes in the order aaaa/mm/gg, while real dates come out as
			// yyyy-mm-dd with dashes.
			return "aaaa/mm/gg";
		}
		// checks if exists a date minor than the lowest allowed 
		if (datam > lowerdata) {
			// analyzing day, month, year
			GregorianCalendar calmod = new GregorianCalendar();
			calmod.setTimeInMillis(datam);
			Integer giorno = calmod.get(Calendar.DAY_OF_MONTH);
			Integer mese = calmod.get(Calendar.MONTH) + 1 ;
			Integer anno = calmod.get(Calendar.YEAR);

			// converting to string
			String day = giorno.toString();
			String month = mese.toString();
			String year = anno.toString();

			// adding a 0 to the number if it is less than 10, so that the format is a 
			// two digit format
			if (day.length()<2) 
				day = "0" + day;
			if (month.length()<2)
				month = "0" + month;
			// formatting and printing the result
			return year + "-" + month + "-" +	day ;
		}
		// it returns the void date (aaaa/mm/gg) otherwise
		return "aaaa/mm/gg";
	}

	/**the method checks if a String data is well formatted, for example having a certain number
	 *  of digits
	 * @param date
	 * @return true if the data is correctly formatted; false otherwise
	 */

	public static boolean dataFormatControl(String date) {

		// checks the length of the date
		if ( date.length() != 10) 
			return false;

		// This check runs after the length test, which the 10-character placeholder passes.
		if (date.equals("gg/mm/aaaa"))  
			return true;  // returns the void format

		// checks the separators of a not void date
		if ( (date.charAt(2) != '/') & (date.charAt(2) != '-') ) return false; 
		// The length test guarantees that indices 2 and 5 exist; '/' and '-' may be mixed, so
		// dd-mm/yyyy is accepted.
		if ( (date.charAt(5) != '/') & (date.charAt(5) != '-') ) return false; 

		StringTokenizer st = new StringTokenizer(date, "/ - ", false);
		String day = st.nextToken();
		String month = st.nextToken();
		String year = st.nextToken();
		// Each field is checked alone: day below 32, month below 13, year below 3000, none zero.
		// The day is not checked against the month.
		if (IsNumber.isInt(day))
			if (Integer.parseInt(day) < 32)
				if (Integer.parseInt(day) != 0)
					if (IsNumber.isInt(month))
						if (Integer.parseInt(month)!=0)
							if (Integer.parseInt(month) < 13)
								if (IsNumber.isInt(year))
									if (Integer.parseInt(year)!=0)
										if (Integer.parseInt(year) < 3000) return true;
		return false;
	}

	/**
	 * controls if an hour is correctly formatted (hh:mm)			
	 * @param Hour
	 * @return true is the hour result well-formatted; false otherwise
	 */
	public static boolean hourFormatControl(String Hour) {

		// The placeholder counts as a valid hour; convertDateHourFromString turns it into 00:00.
		if (Hour.equals("hh:mm"))  
			return true; //returns the void format
		if (Hour.length()!=5) return false;

		// Either ':' or '.' separates hours from minutes; the length test guarantees that index 2
		// exists.
		if ( (Hour.charAt(2) != ':') & (Hour.charAt(2) != '.') ) return false; 

		StringTokenizer st = new StringTokenizer(Hour, ": .", false);
		String hour = st.nextToken();
		String min = st.nextToken();
		// Hours below 24 and minutes below 60 pass, so 23:59 is accepted and 24:00 is not.
		if (IsNumber.isInt(hour))
			if (Integer.parseInt(hour) < 24)
				if (IsNumber.isInt(min))
					if (Integer.parseInt(min) < 60) return true;
		return false;
	}
	// verifies if date contained in the String is correctly formatted.
	// res can be both a Null string or a a not Null one


	/**report if a couple of date and hour is correctly formatted
	 * @param datehour 
	 * @return true if the date and the hour are formatted correctly; the value false otherwise
	 */


	public static boolean dateHourFormatControl(String datehour) {

		//Returns a void String
		if (datehour.length() == 0)
			return true;

		//Returns the void format
		if (datehour.equals("gg/mm/aaaa hh:mm"))  
			return true;

		// returns a not void date
		if (datehour.length() != 16) return false; // 16 is the length of dd/mm/yyyy hh:mm

		// verifies the corret format
		if (datehour.charAt(10) != ' ') return false; 


		// A length of 16 with a space at index 10 splits into a 10-character date and a
		// 5-character hour, each checked by its own validator; an empty string was already
		// accepted above.
		StringTokenizer st = new StringTokenizer(datehour, " ", false);
		String date = st.nextToken();
		String hour = st.nextToken();

		if ( dataFormatControl(date) && hourFormatControl(hour) )
			return true;		
		else
			return false;
	}


}
