/*
 * Builds the fonts, colors and square sizes that the Swing UI reads from public fields, either
 * from a built-in named scheme or from a saved PersonalLayout. The constructor asks savedLayouts
 * for the profile name. A saved entry is copied by createLayout; otherwise a switch fills the
 * fields from createFonts, createDimensions and fixed colors. Screen width and height from
 * SystemMemory drive the ratio and the sizes. Most paths also write the global nimbusFocus key in
 * UIManager, so building a Layout changes that default for the whole application.
 */
package run;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.UIManager;

public class Layout implements Serializable {

	private static final long serialVersionUID = -1370855889818753482L;
	/**
	 * Read as doubles when each instance is created, before any constructor body runs, so ratio is
	 * a true quotient: 1920 by 1080 gives about 1.78 rather than the integer 1.
	 */
	double w=SystemMemory.sysInfo.screenresolution.width, h=SystemMemory.sysInfo.screenresolution.height;
	double ratio=w/h;
	public Font littlelabelfont;public Font littlebuttonfont; public Font normallabelfont;public Font normalbuttonfont;public Font risaltlabelfont;public Font risaltbuttonfont;public Font titlelabelfont;public Font fieldfont;public Font tooltipfont;public Font tableFont;
	public Color background;public Color bckgrdbox;public Color stdbckgrdbox;public Color stdforegrdbox; public Color buttoncolor; public Color txtbuttoncolor;public Color clrlabel;public Color risaltcolor;public Color clrtitlelabel;public Color textFieldColor;public Color clrtxttooltip;public Color mouseevidencecolor;public Color backarea1;
	public Dimension TitleDimension, NormalDimension, LittleDimension, imgbuttonnormaldimension,imgbuttonlittledimension, MicroDimension;
	String layoutName;
	PersonalLayout pl;
	public double getRatio() {
		return ratio;
	}
	/**
	 * Copies every value out of a stored profile, using the key names listed in PersonalLayout.
	 * Fonts and colors missing from the maps just become null. A missing size key makes getDim
	 * return null, and unboxing it into the Dimension constructor throws. The catch then
	 * overwrites all partly copied values through setDefaultLayout, which also renames the layout
	 * to Black&White.
	 */
	public void createLayout(PersonalLayout plin) {
		pl=plin;
		try {
			layoutName=pl.profileName;
			littlelabelfont=pl.getFont("littlelabelfont");
			littlebuttonfont=pl.getFont("littlebuttonfont");
			normallabelfont=pl.getFont("normallabelfont");
			normalbuttonfont=pl.getFont("normalbuttonfont");
			risaltlabelfont=pl.getFont("risaltlabelfont");
			risaltbuttonfont=pl.getFont("risaltbuttonfont");
			titlelabelfont=pl.getFont("titlelabelfont");
			fieldfont=pl.getFont("fieldfont");
			tooltipfont=pl.getFont("tooltipfont");
			// The key is tested first so that profiles saved without it still get a 13-point table
			// font instead of null.
			if (plin.fontMap.containsKey("tablefont")) tableFont=pl.getFont("tablefont");
			else tableFont = new Font("sansserif",Font.PLAIN,13);
			
			// Each profile stores one integer per size, so width and height take the same value
			// and every dimension is square.
			TitleDimension = new Dimension(pl.getDim("TitleDimension"),pl.getDim("TitleDimension"));
			NormalDimension = new Dimension(pl.getDim("NormalDimension"),pl.getDim("NormalDimension"));
			LittleDimension = new Dimension(pl.getDim("LittleDimension"),pl.getDim("LittleDimension"));
			MicroDimension = new Dimension(pl.getDim("MicroDimension"),pl.getDim("MicroDimension"));
			imgbuttonnormaldimension = new Dimension(pl.getDim("imgbuttonnormaldimension"),pl.getDim("imgbuttonnormaldimension"));
			imgbuttonlittledimension = new Dimension(pl.getDim("imgbuttonlittledimension"),pl.getDim("imgbuttonlittledimension"));
			// Writes a global UIManager default, which applies to every component created later,
			// not only to this layout.
			UIManager.put("nimbusFocus", Color.LIGHT_GRAY);
			background=pl.getColor("background");
			buttoncolor=pl.getColor("buttoncolor");
			stdbckgrdbox=pl.getColor("stdbckgrdbox");
			bckgrdbox=pl.getColor("bckgrdbox");
			stdforegrdbox=pl.getColor("stdforegrdbox");
			risaltcolor=pl.getColor("risaltcolor");
			txtbuttoncolor=pl.getColor("txtbuttoncolor");
			clrlabel=pl.getColor("clrlabel");
			clrtitlelabel=pl.getColor("clrtitlelabel");
			clrtxttooltip=pl.getColor("clrtxttooltip");
			textFieldColor=pl.getColor("textFieldColor");
			mouseevidencecolor=pl.getColor("mouseevidencecolor");
			backarea1=pl.getColor("backarea1");
		} catch (Exception e) {
			e.printStackTrace();
			setDefaultLayout();
		}
	}
	
	/**
	 * Picks fonts by aspect ratio, with both bounds exclusive: 1024 by 768 gives 1.33 and takes
	 * the first branch, while 1280 by 1024 gives exactly 1.25 and takes the else. Both branches
	 * assign the same faces and sizes, so the ratio does not change the result.
	 */
	private void createFonts() {
		if(ratio<1.41&&ratio>1.25) {
			littlelabelfont=new Font("sansserif",Font.PLAIN,10);
			littlebuttonfont=new Font("sansserif",Font.PLAIN,10); 
			normallabelfont=new Font("sansserif",Font.PLAIN,12); 
			normalbuttonfont=new Font("sansserif",Font.PLAIN,11); 
			risaltlabelfont=new Font("sansserif",Font.BOLD,11); 
			risaltbuttonfont=new Font("sansserif",Font.PLAIN,11); 
			titlelabelfont=new Font("sansserif",Font.BOLD,12); 
			fieldfont=new Font("sansserif",Font.PLAIN,12); 
			tableFont=new Font("sansserif",Font.PLAIN,13); 
			tooltipfont=new Font("sansserif",Font.BOLD,11);
		} else {
			littlelabelfont=new Font("sansserif",Font.PLAIN,10); 
			littlebuttonfont=new Font("sansserif",Font.PLAIN,10); 
			normallabelfont=new Font("sansserif",Font.PLAIN,12); 
			normalbuttonfont=new Font("sansserif",Font.PLAIN,11); 
			risaltlabelfont=new Font("sansserif",Font.BOLD,11); 
			risaltbuttonfont=new Font("sansserif",Font.PLAIN,11); 
			titlelabelfont=new Font("sansserif",Font.BOLD,12); 
			tableFont=new Font("sansserif",Font.PLAIN,13); 
			fieldfont=new Font("sansserif",Font.PLAIN,12); 
			tooltipfont=new Font("sansserif",Font.BOLD,11);
		}
	}

	/**
	 * Scales square sizes from screen width alone using int division, which truncates. At width
	 * 1920 the title size is 1920/35 = 54, normal 48, little 42, micro 21, normal image button 29
	 * and little image button 25.
	 */
	public void createDimensions() {
		Dimension screenresolution=SystemMemory.sysInfo.screenresolution;
		TitleDimension=new Dimension(screenresolution.width*1/35, screenresolution.width*1/35);
		NormalDimension=new Dimension(screenresolution.width*1/40, screenresolution.width*1/40);
		LittleDimension=new Dimension(screenresolution.width*1/45, screenresolution.width*1/45);
		MicroDimension=new Dimension(screenresolution.width*1/90, screenresolution.width*1/90);
		imgbuttonnormaldimension=new Dimension(screenresolution.width*1/65, screenresolution.width*1/65);
		imgbuttonlittledimension=new Dimension(screenresolution.width*1/75, screenresolution.width*1/75);
	}
	
	/**
	 * Used as the fallback when a saved profile cannot be copied. It sets the same values as the
	 * Black&White case of the constructor, so a change to one should be mirrored in the other.
	 */
	public void setDefaultLayout() {
		layoutName="Black&White";
		try {
			System.out.println("W: "+ w+"-H:"+h+"-RATIO:"+ratio);
			createFonts();
			createDimensions();
			UIManager.put("nimbusFocus", new Color(128,128,128));
			background=new Color(240, 240 ,240);
			buttoncolor=new Color(169, 169, 169);
			bckgrdbox=Color.WHITE;
			stdbckgrdbox=new Color(25, 25, 112);
			stdforegrdbox=Color.white;
			risaltcolor=Color.BLACK;
			clrlabel=new Color(25, 25, 112);
			txtbuttoncolor=new Color(25, 25, 112);
			clrtitlelabel=new Color(25, 25, 112);
			clrtxttooltip=new Color(25, 25, 112);
			textFieldColor=Color.BLACK;
			mouseevidencecolor=new Color(25, 25, 112);
			backarea1=new Color(25, 25, 112);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * A saved profile takes priority over a built-in scheme of the same name. savedLayouts passes
	 * true, so each call rereads the layouts file from disk, and the check and the lookup in the
	 * else branch read it twice.
	 */
	public Layout(String profile) {
		if (!savedLayouts().keySet().contains(profile)) {
			layoutName=profile;
			System.out.println("W: "+ w+"-H:"+h+"-RATIO:"+ratio);
			// Condensed and the default case repeat the Black&White values, so an unknown name
			// behaves like Black&White while keeping its own layoutName.
			switch (profile) {
				case "Black&White":
					try {
						createFonts();
						createDimensions();
						UIManager.put("nimbusFocus", new Color(128,128,128));
						background=new Color(240, 240 ,240);
						buttoncolor=new Color(169, 169, 169);
						bckgrdbox=Color.WHITE;
						stdbckgrdbox=new Color(25, 25, 112);
						stdforegrdbox=Color.white;
						risaltcolor=Color.BLACK;
						clrlabel=new Color(25, 25, 112);
						txtbuttoncolor=new Color(25, 25, 112);
						clrtitlelabel=new Color(25, 25, 112);
						clrtxttooltip=new Color(25, 25, 112);
						textFieldColor=Color.BLACK;
						mouseevidencecolor=new Color(25, 25, 112);
						backarea1=new Color(25, 25, 112);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				case "Energy":
					try {
						createFonts();
						createDimensions();
						UIManager.put("nimbusFocus", new Color(25, 25, 112));
						background=new Color(94, 134, 193);
						buttoncolor=new Color(255, 255, 145);
						stdbckgrdbox=new Color(25, 25, 112);
						stdforegrdbox=Color.white;
						txtbuttoncolor= new Color(94, 134, 193);
						clrlabel=Color.white;
						risaltcolor=Color.black;
						clrtitlelabel=Color.WHITE;
						textFieldColor=Color.BLACK;
						clrtxttooltip=Color.WHITE;
						mouseevidencecolor=Color.black;
						backarea1=Color.black;
						bckgrdbox=Color.WHITE;

					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				case "Atom":
					try {
						createFonts();
						createDimensions();
						UIManager.put("nimbusFocus", Color.LIGHT_GRAY);
						background=new Color(0, 0, 0);
						buttoncolor= new Color(164, 164, 210);
						stdbckgrdbox=new Color(164, 164, 210);
						bckgrdbox=Color.WHITE;
						stdforegrdbox=Color.white;
						risaltcolor=new Color(205, 123, 0);
						txtbuttoncolor=new Color(51, 51, 102);
						clrlabel=Color.white;
						clrtitlelabel=Color.white;
						clrtxttooltip=Color.WHITE;
						textFieldColor=Color.BLACK;
						mouseevidencecolor=new Color(196, 105, 14);
						backarea1=new Color(255, 153, 51);

					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				case "Condensed":
					try {
						createFonts();
						createDimensions();
						UIManager.put("nimbusFocus", new Color(128,128,128));
						background=new Color(240, 240 ,240);
						buttoncolor=new Color(169, 169, 169);
						bckgrdbox=Color.WHITE;
						stdbckgrdbox=new Color(25, 25, 112);
						stdforegrdbox=Color.white;
						risaltcolor=Color.BLACK;
						clrlabel=new Color(25, 25, 112);
						txtbuttoncolor=new Color(25, 25, 112);
						clrtitlelabel=new Color(25, 25, 112);
						clrtxttooltip=new Color(25, 25, 112);
						textFieldColor=Color.BLACK;
						mouseevidencecolor=new Color(25, 25, 112);
						backarea1=new Color(25, 25, 112);

					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				// Standard never writes nimbusFocus, so the focus color stays whatever an earlier
				// layout or the default left in UIManager.
				case "Standard":
					try {
						createFonts();
						createDimensions();
						background= new Color(165, 165, 182);
						buttoncolor=Color.LIGHT_GRAY;
						risaltcolor=new Color(25, 25, 112);
						bckgrdbox=Color.white;
						stdbckgrdbox=new Color(25, 25, 112);
						stdforegrdbox=Color.white;
						txtbuttoncolor=Color.BLACK;
						clrlabel=Color.black;
						clrtitlelabel=Color.BLACK;
						clrtxttooltip=Color.BLACK;
						textFieldColor=Color.BLACK;
						mouseevidencecolor=Color.blue;
						backarea1=Color.WHITE;

					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
					
				default:
					try {
						createFonts();
						createDimensions();
						UIManager.put("nimbusFocus", new Color(128,128,128));
						background=new Color(240, 240 ,240);
						buttoncolor=new Color(169, 169, 169);
						bckgrdbox=Color.WHITE;
						stdbckgrdbox=new Color(25, 25, 112);
						stdforegrdbox=Color.white;
						risaltcolor=Color.BLACK;
						clrlabel=new Color(25, 25, 112);
						txtbuttoncolor=new Color(25, 25, 112);
						clrtitlelabel=new Color(25, 25, 112);
						clrtxttooltip=new Color(25, 25, 112);
						textFieldColor=Color.BLACK;
						mouseevidencecolor=new Color(25, 25, 112);
						backarea1=new Color(25, 25, 112);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
			}
		} else {
			createLayout(savedLayouts().get(profile));
		}
	}
	/**
	 * Always forces a fresh read of the layouts file rather than using the cached map.
	 */
	public static HashMap<String, PersonalLayout> savedLayouts() {
		return PersonalLayout.getPersonalLayouts(true);
	}
	/**
	 * Lists four built-in names in fixed order; Condensed is accepted by the constructor but is
	 * not offered here.
	 */
	public static ArrayList<String> availableFixedLayouts(){
		ArrayList<String> avail = new ArrayList<String>();
		avail.add("Atom");
		avail.add("Black&White");
		avail.add("Energy");
		avail.add("Standard");
		return avail;
	}
	/**
	 * Built-in names come first, followed by saved names in HashMap order. A saved profile named
	 * like a built-in one appears twice.
	 */
	public static ArrayList<String> availableLayouts(){
		ArrayList<String> allLayouts = new ArrayList<String>();
		for(String defLayout : availableFixedLayouts()) allLayouts.add(defLayout);
		for(String key : savedLayouts().keySet()) allLayouts.add(key);
		return allLayouts;
	}
}
