/*
 * Static helpers that take file paths apart with StringTokenizer, splitting on both slash and
 * backslash so Windows and Unix separators both work. They also check write permission and whether
 * a path resolves somewhere else. Each method works only on the path it gets, and no state is
 * shared.
 */
package functions;

import java.io.File;
import java.util.StringTokenizer;

public class FileProcessor {

	public static String getDeviceName(File filepath){
		// Splits on colon, slash and backslash and returns the first piece, so "C:\dir\f.txt"
		// gives "C" while "/home/f" gives "home".
		StringTokenizer st=new StringTokenizer(filepath.toString(),"://\\",false);
		return st.nextToken();
	}

	public static String getFileExtension(File filepath){
	
		StringTokenizer st=new StringTokenizer(filepath.getName(),"." , false);
		String extension="";
		int index=0;
		// Keeps only the last dot-separated piece; with fewer than two pieces there is no
		// extension, so "a.tar.gz" gives "gz" and "README" gives "".
		while(st.hasMoreTokens()){
			extension=st.nextToken();
			index++;
		}
		if(index<2){
			return "";
		}
		return extension;
	}

	public static String getParentDir(String filepath){
		StringBuffer sb=new StringBuffer();
		// Delimiters come back as tokens, so dropping only the last token keeps the trailing
		// separator: "/a/b.txt" gives "/a/".
		StringTokenizer st=new StringTokenizer(filepath,"//\\",true);
		int count=st.countTokens();
		for(int i=0;i<count-1;i++){
			sb.append(st.nextToken());
		}
		return sb.toString();
	}

	public static String getDirName(File filepath){
		StringTokenizer st=new StringTokenizer(filepath.toString(),"//\\",false);
		int count=st.countTokens();
		// Skips all but the last two segments and returns the next to last, so "/a/b/c.txt" gives
		// "b"; a path with one segment returns that segment.
		for(int i=0;i<count-2;i++){
			st.nextToken();
		}
		return st.nextToken();
	}

	public static String getFileNameFromPath(File filePathAndName){
		StringTokenizer st=new StringTokenizer(filePathAndName.toString(),"//\\",false);
		int count=st.countTokens();
		for(int i=0;i<count-1;i++){
			st.nextToken();
		}
		return st.nextToken();
	}

	public static boolean haveWritePermission(File file){
		return file.canWrite();
	}

	public static String getOnlyFileName(String fileName){
		String fileNameDirLess=getFileNameFromPath(new File(fileName));
		int stopIndex=fileNameDirLess.lastIndexOf(".");
		if(stopIndex<0){
			return fileNameDirLess;
		}
		return fileNameDirLess.substring(0, stopIndex);
	}

	public static String getPath(File absolutePath){
		String abstring=absolutePath.getAbsolutePath();
		String fileName=absolutePath.getName();
		int fileNamelenght=fileName.length();
		// Cuts the name's length off the absolute path and keeps the trailing separator:
		// "/home/u/a.txt" gives "/home/u/".
		return abstring.substring(0, abstring.length()-fileNamelenght);
	}
	
	public static boolean isLink(File file){
    	try{
    		// A missing file counts as a link, and so does any failure while resolving the
    		// canonical path.
    		if(!file.exists()){ return true; }
    		String cnnpath = file.getCanonicalPath();
    		String abspath = file.getAbsolutePath();
    		return(!abspath.equals(cnnpath));
    	} catch(Exception ex){
    		System.err.println(ex);
    		return true;
    	}
    }
	
}
