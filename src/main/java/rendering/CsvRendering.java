package rendering;

import com.opencsv.CSVWriter;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import functions.DataConverter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.text.JTextComponent;

import run.GenericObject;
import run.SystemMemory;

/**
 * Class to render a list of GenericObject to a CSV format.
 *
 * @param <T> the type representing the object in the list
 */
public class CsvRendering<T extends GenericObject> implements Runnable {
	
	ArrayList<T> objects;
	String[] headers;
	String savefile;
	public String getSavedFilePath()
	{
		return savefile;
	}
    HashMap<String,?> options;
    ResourceBundle transl;
    GuiComponentAbstractFactory<?> guiFactory;

    
	public CsvRendering(GuiComponentAbstractFactory<?> guiFactory,ArrayList<T> objects, String[] headers, HashMap<String,?> options,
			ResourceBundle lang) {
		
		this.guiFactory=guiFactory;
		this.options=options; //rendering options
		this.objects=objects; //the object array
		this.headers=headers;//fields array
		//label language
		transl=lang;

	}

	/**
	 * Run thread method writes data to CSV file with headers and specified columns.
	 */
	public void run() 
	{
		String savingdir=SystemMemory.programConfig.getStringValue("docdir");
		File savedir=new File(savingdir+File.separator);
		if(!savedir.exists())
			savedir.mkdirs();

		savefile=savingdir+File.separator+DataConverter.actualDashDateHourSeconds()+" report"+".csv";

		//load access and update methods information
		GenericObject prototype=objects.get(0);

		// The first object supplies the column types. An empty list throws here, before the file
		// is opened.
		try{
		    
			// The comma is the field separator. Quoting and escaping are left to CSVWriter.
			CSVWriter writer = new CSVWriter(new FileWriter(savefile), ',');
			
		    String entry="";
			
		    for(String columnname:headers)
				entry+=transl.getString(columnname)+"#";
			// Labels are joined with '#' and split back, so a label must not contain '#', and
			// split drops trailing empty labels.
			String[] entries=entry.split("#");
			writer.writeNext(entries);

			for(int i=0;i<objects.size();i++)
			{
				
				// una cella per colonna: un valore con '#' o vuoto non sposta le colonne
				String[] entriesobj=new String[headers.length];
				GenericObject object=objects.get(i);
				// The long columns read their text from factory components, so the factory must
				// point at this object first.
				guiFactory.setRelatedObject(object);
				
				for(int j=0;j<headers.length;j++)
				{
					String columnname=headers[j];

					if(prototype.findTypeFromLabel(columnname).equalsIgnoreCase("string"))
					{
						String ss=object.getStringValue(columnname);
						// Empty strings are written as "ND".
						if(ss.length()==0)
							ss="ND";
						entriesobj[j]=ss;
					}
					else if(prototype.findTypeFromLabel(columnname).equalsIgnoreCase("boolean"))
					{
						String value;
						if(object.getBooleanValue(columnname))
							value=SystemMemory.getUserCommonLangMod().getString("yes");
						else 
							value=SystemMemory.getUserCommonLangMod().getString("no");
						entriesobj[j]=value;
					}
					else if(prototype.findTypeFromLabel(columnname).equalsIgnoreCase("integer"))
						entriesobj[j]=""+object.getIntValue(columnname);

					else if(prototype.findTypeFromLabel(columnname).equalsIgnoreCase("double")){
						// Doubles are rounded to two decimals, so 1.236 is written as 1.24.
						entriesobj[j]=""+arrotondamento(object.getDoubleValue(columnname));
					}
					else if(prototype.findTypeFromLabel(columnname).equalsIgnoreCase("long")){
						entriesobj[j]=((JTextComponent) guiFactory.createLongTextComponent(columnname)).getText();
					}
				}

				writer.writeNext(entriesobj);
			}
			// Closing flushes the rows to the file.
			writer.close();
			
		}catch (IOException e) {
			e.printStackTrace();
		}

		
	}

	// rounds to two decimal places
	public static Double arrotondamento(double x) {
		// Math.round rounds halves toward positive infinity. For example, -0.125 becomes -12.5,
		// then -12, then -0.12.
		x = Math.round(x * 100.0);
		x /= 100.0;
		return x;
	}

}
