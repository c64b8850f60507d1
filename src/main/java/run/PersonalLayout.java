/*
 * Holds one user-defined layout as three maps of fonts, colors and integer sizes keyed by the
 * label arrays. All such profiles live in one file as a serialized HashMap from profile name to
 * PersonalLayout. A static map caches the file contents: getPersonalLayouts loads it on first use
 * or on request, while saveLayout and deleteLayout edit the cached map and rewrite the whole file.
 * Layout reads a profile through the get methods, and the second constructor captures a profile
 * from a live Layout.
 */
package run;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class PersonalLayout implements Serializable {
	double w=SystemMemory.sysInfo.screenresolution.width, h=SystemMemory.sysInfo.screenresolution.height;
	double ratio=w/h;
	HashMap<String,Font> fontMap;
	HashMap<String,Color>  colorMap;
	HashMap<String,Integer>  dimMap;
	/**
	 * These keys must match the strings that Layout.createLayout looks up. The name-only
	 * constructor fills every key listed here, so lookups of these keys on such a profile return
	 * non-null.
	 */
	public static String[] fontlabels={"titlelabelfont","risaltlabelfont","normallabelfont","littlelabelfont","tablefont","fieldfont","tooltipfont","littlebuttonfont","normalbuttonfont","risaltbuttonfont"};
	public static String[] colorlabels={"background","clrlabel","risaltcolor","clrtitlelabel","textFieldColor","clrtxttooltip","mouseevidencecolor","bckgrdbox","stdbckgrdbox","stdforegrdbox","buttoncolor","txtbuttoncolor","backarea1"};
	public static String[] dimlabels={"TitleDimension","NormalDimension","LittleDimension","imgbuttonnormaldimension","imgbuttonlittledimension","MicroDimension"};
	public void setFont(String key,Font font) {
		fontMap.put(key, font);
	}
	public void setColor(String key,Color color) {
		colorMap.put(key, color);
	}
	public void setDim(String key,Integer dim) {
		dimMap.put(key, dim);
	}
	
	/**
	 * Computed once at class initialization by plain concatenation, so the configured directory
	 * value must end with its own separator.
	 */
	private static String layoutFilePosition=SystemMemory.programConfig.getStringValue("goimgdir")+"layouts.dat";
	private static final long serialVersionUID = 1320781428010367849L;
	public String profileName;
	
	/**
	 * Adds or replaces the entry under the profile name in the cached map, then rewrites the whole
	 * map. The old file is deleted before the stream opens, so a failed write leaves no file and
	 * the next read yields an empty map, while the cached map already holds the new entry. Returns
	 * false on any exception.
	 */
	public static boolean saveLayout(PersonalLayout pers) {
		HashMap<String, PersonalLayout> saveMap = PersonalLayout.getPersonalLayouts(false);
		saveMap.put(pers.profileName, pers);
		File configfile=new File(layoutFilePosition);
		if (configfile.exists()) configfile.delete();
		ObjectOutputStream os = null;
		try {
			os = new ObjectOutputStream(new FileOutputStream(layoutFilePosition));
			os.writeObject(saveMap);
			os.flush();
			os.close();
			personalLayoutMap=saveMap;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Returns false without touching the file when the name is unknown. The map being edited is
	 * the cached one, so the removal shows in later getPersonalLayouts(false) calls even if
	 * writing fails.
	 */
	public static boolean deleteLayout(String profileName) {
		HashMap<String, PersonalLayout> actualmap= PersonalLayout.getPersonalLayouts(false);
		if (actualmap.containsKey(profileName)) {
			actualmap.remove(profileName);
			File configfile=new File(layoutFilePosition);
			if (configfile.exists()) configfile.delete();
			ObjectOutputStream os = null;
			try {
				os = new ObjectOutputStream(new FileOutputStream(layoutFilePosition));
				os.writeObject(actualmap);
				os.flush();
				os.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else return false;
	}
	/**
	 * With true, the file is reread and replaces the cache. With false, the cache is reused and is
	 * loaded only while still null.
	 */
	public static HashMap<String, PersonalLayout> getPersonalLayouts(boolean updated) {
		if (updated) {
			personalLayoutMap = readLayoutsFile();
		}
		if(personalLayoutMap ==null) personalLayoutMap = readLayoutsFile();
		return personalLayoutMap;
	}
	@SuppressWarnings("unchecked")
	private static HashMap<String, PersonalLayout> readLayoutsFile() {
		File layoutfile=new File(layoutFilePosition);
		if (layoutfile.exists() && layoutfile.canRead()) {
			ObjectInputStream os = null;
			try {
				os = new ObjectInputStream(new FileInputStream(layoutfile));
				HashMap<String, PersonalLayout> readMap=(HashMap<String, PersonalLayout>)os.readObject();
				return readMap;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
			    try {
					if (os != null) os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} 
		}
		return new HashMap<String , PersonalLayout>();
	}
	private static HashMap<String,PersonalLayout> personalLayoutMap;
	public Font getFont(String key) {
		return fontMap.get(key);
	}
	public Color getColor(String key) {
		return colorMap.get(key);
	}
	public Integer getDim(String key) {
		return dimMap.get(key);
	}
	/**
	 * Starts a blank profile with a 10-point plain sans-serif font, white for every color and 50
	 * for every size, so each listed key is present.
	 */
	public PersonalLayout(String profile) {
		profileName=profile;
		fontMap=new HashMap<String, Font>();
		colorMap=new HashMap<String, Color>();
		dimMap=new HashMap<String, Integer>();
		for (String s:fontlabels) fontMap.put(s, new Font("sansserif",Font.PLAIN,10));
		for (String s:colorlabels) colorMap.put(s, Color.WHITE);
		for (String s:dimlabels) dimMap.put(s, 50);
	} 
	@Override
	public String toString() {
		String s =("NOME PROFILO:"+profileName+"\n");
		s+=("FONTS---------"+"\n");
		for (String c:fontlabels) {s+=(c+":"+fontMap.get(c));s+=("\n");}
		s+=("COLORS---------"+"\n");
		for (String c:colorlabels) {s+=(c+":"+colorMap.get(c));s+=("\n");}
		s+=("DIMENSIONS---------"+"\n");
		for (String c:dimlabels) {s+=(c+":"+dimMap.get(c));s+=("\n");}
		s+=("----------------------------");
		return s;
	}
	/**
	 * Captures the current values of a Layout. Only the width of each dimension is stored, so a 48
	 * by 48 size is kept as 48, and createLayout rebuilds the square from that one number. Font
	 * and color objects are put into the maps by reference.
	 */
	public PersonalLayout(Layout layout,String profileName) {
		this.profileName=profileName;
		fontMap=new HashMap<String, Font>();
		colorMap=new HashMap<String, Color>();
		dimMap=new HashMap<String, Integer>();
		fontMap.put("littlelabelfont", layout.littlelabelfont);
		fontMap.put("littlebuttonfont", layout.littlebuttonfont);
		fontMap.put("normallabelfont", layout.normallabelfont);
		fontMap.put("normalbuttonfont", layout.normalbuttonfont);
		fontMap.put("risaltlabelfont", layout.risaltlabelfont);
		fontMap.put("risaltbuttonfont", layout.risaltbuttonfont);
		fontMap.put("titlelabelfont", layout.titlelabelfont);
		fontMap.put("fieldfont", layout.fieldfont);
		fontMap.put("tooltipfont", layout.tooltipfont);
		fontMap.put("tablefont", layout.tableFont);
		
		colorMap.put("background", layout.background);
		colorMap.put("bckgrdbox", layout.bckgrdbox);
		colorMap.put("stdbckgrdbox", layout.stdbckgrdbox);
		colorMap.put("stdforegrdbox", layout.stdforegrdbox);
		colorMap.put("buttoncolor", layout.buttoncolor);
		colorMap.put("txtbuttoncolor", layout.txtbuttoncolor);
		colorMap.put("clrlabel", layout.clrlabel);
		colorMap.put("risaltcolor", layout.risaltcolor);
		colorMap.put("clrtitlelabel", layout.clrtitlelabel);
		colorMap.put("textFieldColor", layout.textFieldColor);
		colorMap.put("clrtxttooltip", layout.clrtxttooltip);
		colorMap.put("mouseevidencecolor", layout.mouseevidencecolor);
		colorMap.put("backarea1", layout.backarea1);
		
		dimMap.put("TitleDimension", layout.TitleDimension.width);
		dimMap.put("NormalDimension", layout.NormalDimension.width);
		dimMap.put("LittleDimension", layout.LittleDimension.width);
		dimMap.put("imgbuttonnormaldimension", layout.imgbuttonnormaldimension.width);
		dimMap.put("imgbuttonlittledimension", layout.imgbuttonlittledimension.width);
		dimMap.put("MicroDimension", layout.MicroDimension.width);
	}
}
