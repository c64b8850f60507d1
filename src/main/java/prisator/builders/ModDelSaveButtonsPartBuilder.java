/*
 * Builds the side column of action buttons for a ModPanel and installs it, wrapped in a scroll
 * panel, as that panel's buttons panel. Which buttons appear depends on the panel's representation
 * strategy, the hide and show flags set before buildPart runs, whether the current user is an
 * editor, and the GUI factory's bulk-modify setting. Each button goes into a fixed MigLayout row
 * of column 0. Extra buttons registered through addButton or supplied by extensions are appended
 * below the built-in ones.
 */
package prisator.builders;

import prisator.commands.BulkModifyCommand;
import prisator.commands.GenPdfCommand;
import prisator.commands.ModCommand;
import prisator.representationstrategy.AddNewStrategy;
import prisator.representationstrategy.SearchingStrategy;
import prisator.representationstrategy.VisualizationStrategy;

import evbenor.ModPanel;
import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.sensiblecomponents.FieldsDimensionsUtility;
import evbenor.sensiblecomponents.buttons.SensibleButton;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;

import net.miginfocom.swing.MigLayout;

import run.SystemMemory;

public class ModDelSaveButtonsPartBuilder extends PanelPartBuilder{	
	private ModCommand visualizeCommand;
	private ModCommand modifyCommand;
	private ModCommand deleteCommand;
	/**
	 * Extra buttons and their commands, created lazily by addButton; it stays null when no extras
	 * are registered, and buildPart checks for that before placing any.
	 */
	private HashMap<SensibleButton,ModCommand> othersButtonsMap;
	/**
	 * The hide flags default to false, so every built-in button the strategy allows is shown
	 * unless a setter turns it off before buildPart.
	 */
	boolean hideVisualize=false;
	public boolean isHideVisualize() {
		return hideVisualize;
	}
	public void setHideVisualize(boolean hideVisualize) {
		this.hideVisualize = hideVisualize;
	}
	public boolean isHideModify() {
		return hideModify;
	}
	public void setHideModify(boolean hideModify) {
		this.hideModify = hideModify;
	}
	public boolean isHideGenPdf() {
		return hideGenPdf;
	}
	public void setHideGenPdf(boolean hideGenPdf) {
		this.hideGenPdf = hideGenPdf;
	}
	boolean hideModify=false;
	boolean hideGenPdf=false;
	boolean hideDelete=false;
	/**
	 * Unlike the hide flags, this one is opt-in: the barcode button appears only when it is set to
	 * true.
	 */
	boolean visualizeGenBarcode=false;
	public boolean isVisualizeGenBarcode() {
		return visualizeGenBarcode;
	}
	public void setVisualizeGenBarcode(boolean visualizeGenBarcode) {
		this.visualizeGenBarcode = visualizeGenBarcode;
	}
	public boolean isHideDelete() {
		return hideDelete;
	}
	public void setHideDelete(boolean hideDelete) {
		this.hideDelete = hideDelete;
	}
	public ModDelSaveButtonsPartBuilder(ModPanel<?> resultPanel,ModCommand visualizeCommand,ModCommand modifyCommand, ModCommand deleteCommand){
		super(resultPanel);
		this.visualizeCommand=visualizeCommand;
		this.modifyCommand=modifyCommand;
		this.deleteCommand=deleteCommand;
	}

	/**
	 * A null command is accepted, and buildPart then places the button without attaching a
	 * command. Adding the same button twice keeps one entry holding the later command.
	 */
	public void addButton(SensibleButton newButton,ModCommand newCommand){
		if(othersButtonsMap==null){
			othersButtonsMap=new HashMap<SensibleButton, ModCommand>();
		}
		othersButtonsMap.put(newButton, newCommand);
	}

	
	@Override
	public void buildPart() {
		// Row layout in column 0: icon 0, visualize 1, modify 2, delete 3, PDF 4, barcode 5, bulk
		// modify 6, then extras.
		NormalPanel buttonspanel=new NormalPanel(new MigLayout());
// Search panels get no object icon; every other strategy shows the icon of the panel's object.
if(!(getResult().getRepresentationStrategy() instanceof SearchingStrategy)){
	String icName=getResult().getObject().getIconName();
	buttonspanel.add(getResult().getGuiFactory().createImgBox(icName,buttonspanel),"cell 0 0");
}
// Delete is built and wired for every strategy except adding a new object, but it is added to the
// panel only when the current user is an editor.
if(!(getResult().getRepresentationStrategy() instanceof AddNewStrategy) && !isHideDelete()){
		SensibleButton delete=(SensibleButton) getResult().getGuiFactory().createButton("delete");
		delete.addCommand(deleteCommand);
		if(SystemMemory.actualUser().isEditor()) buttonspanel.add(delete,"cell 0 3");
				}
// Modify is offered only when viewing or searching and not hidden; as with delete, non-editors
// never see it.
if((getResult().getRepresentationStrategy() instanceof VisualizationStrategy && !isHideModify()) || getResult().getRepresentationStrategy() instanceof SearchingStrategy && !isHideModify()){
	SensibleButton modify=(SensibleButton) getResult().getGuiFactory().createButton("modify");
	modify.addCommand(modifyCommand);
	if(SystemMemory.actualUser().isEditor()) buttonspanel.add(modify,"cell 0 2");
			}
// Visualize appears only on search panels and, unlike delete and modify, is not limited to
// editors.
if(getResult().getRepresentationStrategy() instanceof SearchingStrategy && !isHideVisualize()){
	SensibleButton visualize=(SensibleButton) getResult().getGuiFactory().createButton("visualize");
	visualize.addCommand(visualizeCommand);
	buttonspanel.add(visualize,"cell 0 1");
}
			if(!isHideGenPdf()){
			// The PDF and barcode buttons both use GenPdfCommand; its second argument is false
			// here and true for the barcode button.
			SensibleNormalButton genPdf=new SensibleNormalButton(SystemMemory.getUserCommonLangMod().getString("genpdfbutton"), SystemMemory.imgSet.getImageIcon("csvpdf.png"),SystemMemory.getUserCommonLangMod().getString("genpdfbuttontooltip"), result.getWindow());
			genPdf.addCommand(new GenPdfCommand(result, false));
			buttonspanel.add(genPdf,"cell 0 4");
			}
			if(isVisualizeGenBarcode()){
				SensibleNormalButton genBarcode=new SensibleNormalButton(SystemMemory.getUserCommonLangMod().getString("genbarcodebutton"), SystemMemory.imgSet.getImageIcon("barcodedescription.png"),SystemMemory.getUserCommonLangMod().getString("genbarcodebuttontooltip"), result.getWindow());
				genBarcode.addCommand(new GenPdfCommand(result, true));
				buttonspanel.add(genBarcode,"cell 0 5");
			}
			if(getResult().getRepresentationStrategy() instanceof SearchingStrategy && getResult().getGuiFactory().haveToShowBulkModify()){
				SensibleNormalButton bulkmodify=new SensibleNormalButton(SystemMemory.getUserCommonLangMod().getString("bulkmodifybutton"), SystemMemory.imgSet.getImageIcon("extra.png"),SystemMemory.getUserCommonLangMod().getString("bulkmodifybuttontooltip"), result.getWindow());
				bulkmodify.addCommand(new BulkModifyCommand(result));
				buttonspanel.add(bulkmodify,"cell 0 6");
			}
			// Extension buttons go into the same map with a null command, so they are laid out
			// together with the addButton extras.
			ArrayList<Object> extbuttons = SystemMemory.extensions.getButtons(getResult());
			for(Object butt : extbuttons){
				addButton((SensibleButton)butt, null);
			}
			
			if(othersButtonsMap!=null){
				// Extras start in row 6 by default, or in row 7 if the barcode or bulk-modify
				// button is shown. For example, with barcode only, row 6 stays empty and the first
				// extra lands in row 7.
				int i=6;
				// dopo il codice a barre (cella 5) o la modifica multipla (cella 6)
				if(isVisualizeGenBarcode() || getResult().getRepresentationStrategy() instanceof SearchingStrategy && getResult().getGuiFactory().haveToShowBulkModify()){
					i=7;
				}
				// HashMap iteration order is not insertion order, so extras may appear in a
				// different order from the one they were added in.
				for(SensibleButton button: othersButtonsMap.keySet()){
					if(othersButtonsMap.get(button)!=null)
				button.addCommand(othersButtonsMap.get(button));
			buttonspanel.add(button,"cell 0 "+i);
			i++;
				}
			}
			ScrollPanel scrollPanel=new ScrollPanel(buttonspanel, 20, 31);
			// The minimum width is the image-box size plus a quarter of it, using integer
			// division; for example, 100 gives 125.
			scrollPanel.setMinimumSize(new Dimension(FieldsDimensionsUtility.getDimensionForImgBox()+FieldsDimensionsUtility.getDimensionForImgBox()/4, 0));
			// Only components that are SensibleButton instances get the same fixed minimum and
			// maximum size.
			for(Component butt:buttonspanel.getComponents()){
				if(butt instanceof SensibleButton){
				butt.setMinimumSize(new Dimension(FieldsDimensionsUtility.getDimensionForAddModDelButtonsPanel(true), FieldsDimensionsUtility.getDimensionForAddModDelButtonsPanel(false)));
				butt.setMaximumSize(new Dimension(FieldsDimensionsUtility.getDimensionForAddModDelButtonsPanel(true), FieldsDimensionsUtility.getDimensionForAddModDelButtonsPanel(false)));	
				}
			}
			getResult().setButtonsPanel(scrollPanel);
	}

	}
