/*
 * Assembles a GenericObjectPanel for one object from three part builders: title, fields and
 * modify/delete buttons. The constructor configures the GUI factory, attaches it to the object and
 * creates the still-empty panel. build must then be called before getResult returns a filled
 * panel. Caller data for adding a relation after saving is forwarded to the fields builder only
 * when the flag is set.
 */
package prisator.directors;

import prisator.builders.GenericObjectFieldsPanelBuilder;
import prisator.builders.ModDelSaveButtonsPartBuilder;
import prisator.builders.TitlePanelPartBuilder;
import prisator.commands.DeleteObjectCommand;
import prisator.commands.ModifyObjectCommand;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.representationstrategy.AbstractRepresentationStrategy;

import evbenor.GenericObjectPanel;
import evbenor.ModWindow;
import evbenor.RelationsPanel;

import java.util.ResourceBundle;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;

public class GenericObjectPanelBuilderDirector<T extends GenericObject> extends AbstractPanelBuilderDirector {

	GenericObjectPanel<T> result;
	/**
	 * Accessed only through its getter and setter; build creates its own local fields builder and
	 * never uses this field.
	 */
	GenericObjectFieldsPanelBuilder<T> fieldsPanelBuilder;

	/**
	 * Must be set, together with the caller object and caller relations panel, before build;
	 * afterwards it has no effect.
	 */
	boolean haveToAddRelationAfterSave = false;	
	GenericObject callerObj;
	RelationsPanel callerRel;

	public GenericObject getCallerObj() {
		return callerObj;
	}

	public void setCallerObj(GenericObject callerObj) {
		this.callerObj = callerObj;
	}

	public RelationsPanel getCallerRel() {
		return callerRel;
	}

	public void setCallerRel(RelationsPanel callerRel) {
		this.callerRel = callerRel;
	}

	public boolean haveToAddRelationAfterSave() {
		return haveToAddRelationAfterSave;
	}

	public void setHaveToAddRelationAfterSave(boolean haveToAddRelationAfterSave) {
		this.haveToAddRelationAfterSave = haveToAddRelationAfterSave;
	}

	public GenericObjectPanelBuilderDirector(GenericObject obj,ModWindow window,ResourceBundle transl,AbstractRepresentationStrategy repStrategy,GuiComponentAbstractFactory<T> guiFactory){

		// The object list is passed as null because this panel shows a single object.
		guiFactory.setGuiFactoryProperties(window, transl, obj, null, repStrategy);
		obj.setGuiFactory(guiFactory);
		result = new GenericObjectPanel<T>(new MigLayout(),window,transl,obj,null,repStrategy,guiFactory);
	}

	/**
	 * Builders are registered with addBuilder in the order title, fields, buttons, and then
	 * super.build is invoked.
	 */
	public synchronized void build() {
		addBuilder(new TitlePanelPartBuilder(result));

		GenericObjectFieldsPanelBuilder<T> gb = new GenericObjectFieldsPanelBuilder<T>(result);

		// The caller object and caller relations panel are forwarded only when the flag is true,
		// so setting them alone changes nothing.
		if(haveToAddRelationAfterSave()){

			gb.setHaveToAddRel(haveToAddRelationAfterSave());
			gb.setCallerObj(getCallerObj());
			gb.setCallerRel(getCallerRel());
		}

		addBuilder(gb);

		try{

			// No view command is supplied; the modify command works on the whole panel, and the
			// delete command works on its object.
			ModDelSaveButtonsPartBuilder buttPanBuil = new ModDelSaveButtonsPartBuilder(result,null,new ModifyObjectCommand(result),new DeleteObjectCommand(result.getObject()));

			// The object may customize the button builder before it is registered.
			result.getObject().personalizeButtonsPanel(buttPanBuil);	
			addBuilder(buttPanBuil);

			super.build();
		}catch(Exception e){

			// A failure while preparing the buttons or running super.build is only printed, and
			// getResult still returns the panel in whatever state it reached.
			e.printStackTrace();
		}

	}

	public GenericObjectFieldsPanelBuilder<T> getFieldsPanelBuilder() {
		return fieldsPanelBuilder;
	}

	public GenericObjectPanel<T> getResult() {
		return result;
	}

	public void setFieldsPanelBuilder(
			GenericObjectFieldsPanelBuilder<T> fieldsPanelBuilder) {
		this.fieldsPanelBuilder = fieldsPanelBuilder;
	}

	public void setResult(GenericObjectPanel<T> newResult) {
		result = newResult;
	}

}
