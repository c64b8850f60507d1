/*
 * Finds the picture for a named object under the goimgdir folder, which has one subfolder per
 * object. Lookup tries imgFileNameOnly as jpg, bmp, png, gif, then tif. Next it tries a file named
 * after the object as png, jpg, then gif, and finally genericobject.png at the folder root.
 * getGenericObjectImageFile returns the chosen File, while getGenericObjectImage follows the same
 * order but loads and scales the image. getAllGenericObjectImages lists the object folder's files
 * whose names start with a prefix.
 */
package evbenor.sensiblecomponents;

import java.awt.Image;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;

import run.SystemMemory;

public class GenericObjectImgLoader {

	/**
	 * The first candidate that exists and is readable wins, so a jpg hides a png of the same name.
	 * The last branch returns the root genericobject.png path whatever is on disk.
	 */
	public static File getGenericObjectImageFile(String objName,String imgFileNameOnly){
		// Paths are joined by plain concatenation, so goimgdir needs a trailing separator for
		// objName to become a subfolder.
		File jpgimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+imgFileNameOnly+".jpg");
		File bmpimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+imgFileNameOnly+".bmp");
		File pngimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+imgFileNameOnly+".png");
		File gifimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+imgFileNameOnly+".gif");
		File tifimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+imgFileNameOnly+".tif");

		File objpngimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+objName+".png");
		File objjpgimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+objName+".jpg");
		File objgifimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+objName+".gif");
		
		if (jpgimgfile.exists() && jpgimgfile.canRead()){
			return jpgimgfile;
		}else if (bmpimgfile.exists() && bmpimgfile.canRead()){
			return bmpimgfile;
		}else if (pngimgfile.exists() && pngimgfile.canRead()){
			return pngimgfile;
		}else if (gifimgfile.exists() && gifimgfile.canRead()){
			return gifimgfile;
		}else if (tifimgfile.exists() && tifimgfile.canRead()){
			return tifimgfile;
		}else if (objpngimgfile.exists() && objpngimgfile.canRead()){
			return objpngimgfile;
		}else if (objjpgimgfile.exists() && objjpgimgfile.canRead()){
			return objjpgimgfile;
		}else if (objgifimgfile.exists() && objgifimgfile.canRead()){
			return objgifimgfile;
		}else{
			return new File(SystemMemory.programConfig.getStringValue("goimgdir")+"genericobject.png");
		}
	}
	
	/**
	 * Returns a two-slot array. Index 0 holds the scaled ImageIcon. Index 1 holds a Boolean that
	 * is true when an object-specific file was found and false when the generic image was used.
	 */
	public static Object[] getGenericObjectImage(String objName,String imgFileNameOnly){
		Object[] retarr = new Object[2];
		File jpgimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+imgFileNameOnly+".jpg");
		File bmpimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+imgFileNameOnly+".bmp");
		File pngimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+imgFileNameOnly+".png");
		File gifimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+imgFileNameOnly+".gif");
		File tifimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+imgFileNameOnly+".tif");

		File objpngimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+objName+".png");
		File objjpgimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+objName+".jpg");
		File objgifimgfile = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator+objName+".gif");
		
		// The branches below repeat the lookup order of getGenericObjectImageFile, so a change to
		// one order must be made in both methods.
		ImageIcon img;
		if (jpgimgfile.exists() && jpgimgfile.canRead()){
			img = new ImageIcon(jpgimgfile.toString());
			retarr[1] = true;
		}else if (bmpimgfile.exists() && bmpimgfile.canRead()){
			img = new ImageIcon(bmpimgfile.toString());
			retarr[1] = true;
		}else if (pngimgfile.exists() && pngimgfile.canRead()){
			img = new ImageIcon(pngimgfile.toString());
			retarr[1] = true;
		}else if (gifimgfile.exists() && gifimgfile.canRead()){
			img = new ImageIcon(gifimgfile.toString());
			retarr[1] = true;
		}else if (tifimgfile.exists() && tifimgfile.canRead()){
			img = new ImageIcon(tifimgfile.toString());
			retarr[1] = true;
		}else if (objpngimgfile.exists() && objpngimgfile.canRead()){
			img = new ImageIcon(objpngimgfile.toString());
			retarr[1] = true;
		}else if (objjpgimgfile.exists() && objjpgimgfile.canRead()){
			img = new ImageIcon(objjpgimgfile.toString());
			retarr[1] = true;
		}else if (objgifimgfile.exists() && objgifimgfile.canRead()){
			img = new ImageIcon(objgifimgfile.toString());
			retarr[1] = true;
		}else{
			img = new ImageIcon(SystemMemory.programConfig.getStringValue("goimgdir")+"genericobject.png");
			retarr[1] = false;
		}
		// Scales to one eighth of screen width and one fifth of height whatever the source's
		// aspect ratio, so 1920x1080 gives 240x216. Multiplying by 1 before dividing leaves
		// integer division unchanged.
		int w =  SystemMemory.sysInfo.screenresolution.width*1/8;
        int h =  SystemMemory.sysInfo.screenresolution.height*1/5;
        Image immagine=img.getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH);
        retarr[0] = new ImageIcon(immagine);
        return retarr;
	}
	
	/**
	 * When File.list returns null for a missing or unlistable folder, the caller gets an empty
	 * vector rather than null.
	 */
	public static Vector<File> getAllGenericObjectImages(String objName,String firstImgFileNamePart){
		File dir = new File(SystemMemory.programConfig.getStringValue("goimgdir")+objName+File.separator);
		Vector<File> imgvector = new Vector<File>();
		// The filter matches the name prefix regardless of case, so a prefix of "front" accepts
		// FRONT_1.jpg. Any extension passes, and the order is whatever File.list gives, unsorted.
		String dirContent[] = dir.list(new ImageFilter(firstImgFileNamePart));
		if (dirContent==null){
			return imgvector;
		}else{
			for (String imgfile:dirContent){
				// The child path is joined with SystemMemory.sysInfo.separator, unlike the
				// File.separator joins in the methods above.
				imgvector.add(new File(dir.toString()+SystemMemory.sysInfo.separator+imgfile));
			}
		}
		return imgvector;
	}
}
