/*
 * Builds a title strip and places it in cell 0 0 of the target panel, spanning five columns. The
 * strip holds a horizontal separator, a label with translated text and an icon, and a close-tab
 * button that runs a CloseSelectedTabCommand. Every size is taken from the screen resolution.
 */
package prisator.builders;

import prisator.commands.CloseSelectedTabCommand;

import evbenor.ModPanel;
import evbenor.NormalPanel;
import evbenor.SearchResultsPanel;
import evbenor.sensiblecomponents.buttons.SensibleLittleButton;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import run.SystemMemory;

public class TitlePanelPartBuilder extends PanelPartBuilder{
/**
 * Initialised when the builder is constructed, so each instance fetches its translations once.
 */
ResourceBundle commonTransl=SystemMemory.getUserCommonLangMod();
	public TitlePanelPartBuilder(ModPanel<?> resultPanel) {
		super(resultPanel);
	}

	@Override
	public void buildPart() {
		NormalPanel titlepanel=new NormalPanel(new MigLayout("wrap 5"));	
		SensibleLittleButton closetab = new SensibleLittleButton(commonTransl.getString("closetabbutton"),SystemMemory.imgSet.getImageIcon("cancel.png"),commonTransl.getString("closetabbuttontooltip"), getResult().getWindow());
		closetab.addCommand(new CloseSelectedTabCommand(getResult().getWindow(),getResult())); 
		JSeparator sep=new JSeparator(SwingConstants.HORIZONTAL);
		sep.setOpaque(true);
		// The width is five-eighths of the screen width, so a 1920-pixel screen gives 1200; the
		// height is 2.
		sep.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*5/8, 2));
		String objName = "";
		String firstparttitlestring;
		// A search over all objects uses the search-all text and leaves the object name empty. Any
		// other panel joins the text keyed by its strategy's mask option with the translated
		// object name.
		if(getResult() instanceof SearchResultsPanel && ((SearchResultsPanel)getResult()).isTotalIndex()){
			firstparttitlestring=commonTransl.getString("searchallbutton");
		}else{	
			 firstparttitlestring=commonTransl.getString(getResult().getRepresentationStrategy().getStrategy("maskoption"));
			 objName = getResult().getTransl().getString(getResult().getObject().getObjectName());
		}
		TitleLabel title=new TitleLabel(firstparttitlestring+" "+objName);
		title.setRedimensionedIcon(getResult().getGuiFactory().getImageIcon("panelicon"),new Dimension(SystemMemory.sysInfo.screenresolution.width/40,SystemMemory.sysInfo.screenresolution.width/40));
		titlepanel.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*4/5,SystemMemory.sysInfo.screenresolution.height/30));
		titlepanel.add(sep,"gapleft 10");
		titlepanel.add(title,"gapleft 20");
		titlepanel.add(closetab,"right");
		getResult().add(titlepanel,"cell 0 0 5 1");
		
	}

}
