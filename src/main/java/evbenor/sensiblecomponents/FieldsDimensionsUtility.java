/*
 * Returns column counts and pixel sizes for fields, menus and panels based on screen width, using
 * three bands: up to 1026, 1027 to 1800, and wider. Each getter works on its own.
 * getColumnsForComboBox builds on the text-field getters, and the pixel getters divide the screen
 * resolution by a divisor chosen for each band.
 */
package evbenor.sensiblecomponents;

import java.awt.Dimension;

import run.SystemMemory;

public class FieldsDimensionsUtility {
	/**
	 * This holds the Dimension object seen at class load, so if sysInfo.screenresolution is later
	 * replaced, band selection keeps using the old width.
	 */
	private static Dimension realDimension = SystemMemory.sysInfo.screenresolution;
	
	public static int getColumnsForTextField(){
		if (realDimension.width<=1026)
			return 12;
		else if (realDimension.width<=1800)
			return 15;
		else
			return 21;
	}	
	
	public static int getColumnsForDoubleTextField(){
		if (realDimension.width<=1026)
			return 7;
		else if (realDimension.width<=1800)
			return 8;
		else
			return 10;
	}
	
	public static int getColumnsForIntTextField(){
		if (realDimension.width<=1026)
			return 4;
		else if (realDimension.width<=1800)
			return 6;
		else
			return 8;
	}
	
	public static int getColumnsForPercentTextField(){
		if (realDimension.width<=1026)
			return 4;
		else if (realDimension.width<=1800)
			return 5;
		else
			return 8;
	}
	
	public static int getColumnsForLongTextField(){
		if (realDimension.width<=1026)
			return 11;
		else
			return 12;
	}

	public static int getColumnsForTextArea(boolean wide){
		if (wide){
			if (realDimension.width<=1026)
				return 13;
			else if (realDimension.width<=1800)
				return 17;
			else
				return 23;
		}else{
			if (realDimension.width<=1026)
				return 3;
			else if (realDimension.width<=1800)
				return 4;
			else
				return 4;
		}
	}
	
	/**
	 * Returns extra columns beyond a base of 4 for number types or 2 for String. For example, on a
	 * 1920-wide screen an Integer combo gets 8-4=4 and a String combo gets 21-2=19. Any other type
	 * string gets 0.
	 */
	public static int getColumnsForComboBox(String type){
		int adder = 0;
		if (type.equals("Integer"))
			adder = getColumnsForIntTextField() - 4;
		else if (type.equals("Double"))
			adder = getColumnsForDoubleTextField() - 4;
		else if (type.equals("Currency"))
			adder = getColumnsForDoubleTextField() - 4;
		else if (type.equals("Percent"))
			adder = getColumnsForPercentTextField() - 4;
		else if (type.equals("String"))
			adder = getColumnsForTextField() - 2;
		return adder;
	}
	
	/**
	 * Divides width by the band's divisor: a 1280-wide screen falls in the middle band, giving
	 * 1280/45 = 28 in integer division.
	 */
	public static int getMenuItemDimension(){
		if (realDimension.width<=1026)
			return SystemMemory.sysInfo.screenresolution.width/55;
		else if (realDimension.width<=1800)
			return SystemMemory.sysInfo.screenresolution.width/45;
		else
			return SystemMemory.sysInfo.screenresolution.width/60;
	}
	
	/**
	 * Builds a two-column constraint string with a gap of 10, 30 or 60 between the columns. The
	 * initial "2" is always overwritten by one of the branches.
	 */
	public static String benchSaleUndPanelDimensions(){
		String space = "2";
		if (realDimension.width<=1026)
			space = "10";
		else if (realDimension.width<=1800)
			space = "30";
		else
			space = "60";
		return "[]"+space+"[]";
	}
	
	/**
	 * The middle band uses a ninth of the width and both outer bands a tenth, so a 1920-wide
	 * screen gives 192.
	 */
	public static int getDimensionForImgBox(){
		if (realDimension.width<=1026)
			return SystemMemory.sysInfo.screenresolution.width/10;
		else if (realDimension.width<=1800)
			return SystemMemory.sysInfo.screenresolution.width/9;
		else
			return SystemMemory.sysInfo.screenresolution.width/10;
	}
	
	/**
	 * When the flag is true the result comes from screen width; when false it comes from screen
	 * height, using a divisor of 19 up to 1800 width and 23 above.
	 */
	public static int getDimensionForAddModDelButtonsPanel(boolean width){
		if (width){
			if (realDimension.width<=1026)
				return SystemMemory.sysInfo.screenresolution.width/10;
			else if (realDimension.width<=1800)
				return SystemMemory.sysInfo.screenresolution.width/9;
			else
				return SystemMemory.sysInfo.screenresolution.width/10;
		}else{
			if (realDimension.width<=1026)
				return SystemMemory.sysInfo.screenresolution.height/19;
			else if (realDimension.width<=1800)
				return SystemMemory.sysInfo.screenresolution.height/19;
			else
				return SystemMemory.sysInfo.screenresolution.height/23;
		}
	}
}
