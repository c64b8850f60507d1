/*
 * A dialog window for editing the consent contract and tutor contract texts. The constructor loads
 * both texts through GdprUtils, builds the layout and shows the window at once, so creating an
 * instance is enough to open it. Every button reports to actionPerformed, which tells them apart
 * by event source: save writes both texts and closes, and cancel closes without saving. Print
 * builds a PDF with the placeholders blanked, reset restores the default texts after confirmation,
 * and guide opens help in the system browser.
 */
package gdpr;

import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.TooltipedWindow;
import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.sensiblecomponents.SensibleTextArea;
import evbenor.sensiblecomponents.buttons.SensibleLittleButton;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ResourceBundle;

import net.miginfocom.swing.MigLayout;

import run.SystemMemory;

import supportclasses.ClipboardPopupMenu;
import supportclasses.NabirioDialog;

public class GdprWindow extends TooltipedWindow implements ActionListener {

	private static final long serialVersionUID = -1868134174376795983L;

	/**
	 * Loaded once for the class, shared by every window, and used for all labels, tooltips and the
	 * title.
	 */
	private static ResourceBundle transl=SystemMemory.getUserLangMod("commons");

	SensibleTextArea contractArea;

	SensibleTextArea tutorContractArea;
	SensibleCheckBox tutorCheckBox;

	SensibleLittleButton save;
	SensibleLittleButton cancel;
	SensibleLittleButton print;
	SensibleLittleButton reset;
	private SensibleLittleButton guide;

	public GdprWindow(){

		super("gdprwindowtitle",transl);

		this.setIconImage(SystemMemory.imgSet.getImage("gdprico.png"));
		this.setTitle(transl.getString("gdprwindowtitle"));

		NormalPanel pan=new NormalPanel(new MigLayout());



		SensibleNormalLabel lb1=new SensibleNormalLabel(transl.getString("availabletxtkeywords"),transl.getString("availabletxtkeywordstooltip"),this);
		SensibleNormalLabel lb5=new SensibleNormalLabel(transl.getString("availabletxtkeywords2"),transl.getString("availabletxtkeywordstooltip"),this);
		SensibleNormalLabel lb6=new SensibleNormalLabel(transl.getString("availabletxtkeywords3"),transl.getString("availabletxtkeywordstooltip"),this);
		
		
		
		SensibleNormalLabel lb2=new SensibleNormalLabel(transl.getString("gdprtutorlabel"),transl.getString("gdprtutorlabeltooltip"),this);

	
		// Reading the contract here starts the lazy load from the text file on first use.
		contractArea=new SensibleTextArea(GdprUtils.getContract(),transl.getString("gdprcontractfieldtooltip"),this);
		contractArea.setWrapStyleWord(true);
		contractArea.setLineWrap(true);
		ClipboardPopupMenu clipBoard=ClipboardPopupMenu.installForComponent(contractArea);
		clipBoard.addCopyFunction(SystemMemory.getUserCommonLangMod().getString("copybutton"));
		clipBoard.addPasteFunction(SystemMemory.getUserCommonLangMod().getString("pastebutton"));
		contractArea.setColumns(50);
		contractArea.setRows(20);

		tutorContractArea=new SensibleTextArea(GdprUtils.getTutorContract(),transl.getString("gdprtutorcontractfieldtooltip"),this);
		tutorContractArea.setWrapStyleWord(true);
		tutorContractArea.setLineWrap(true);
		ClipboardPopupMenu clipBoard2=ClipboardPopupMenu.installForComponent(tutorContractArea);
		clipBoard2.addCopyFunction(SystemMemory.getUserCommonLangMod().getString("copybutton"));
		clipBoard2.addPasteFunction(SystemMemory.getUserCommonLangMod().getString("pastebutton"));
		tutorContractArea.setColumns(50);
		tutorContractArea.setRows(7);


		// Its state is read only when printing, where it is passed to the PDF generator; saving
		// ignores it.
		tutorCheckBox = new SensibleCheckBox(transl.getString("gdprinserttutorcontractcheckboxtooltip"), this);

		reset=new SensibleLittleButton(transl.getString("resetgdprmodel"),transl.getString("resetgdprmodeltooltip"),this);
		reset.addActionListener(this);
		
		save=new SensibleLittleButton(transl.getString("savegdprcontractbutton"),transl.getString("savegdprcontractbuttontooltip"),this);
		save.addActionListener(this);

		cancel=new SensibleLittleButton(transl.getString("cancelbutton"),transl.getString("cancelbuttontooltip"),this);
		cancel.addActionListener(this);

		print=new SensibleLittleButton(transl.getString("printgdprcontract"),transl.getString("printgdprcontracttooltip"),this);
		print.addActionListener(this);
		
		
		guide=new SensibleLittleButton(SystemMemory.getUserCommonLangMod().getString("gdprguidestringlink"),SystemMemory.getUserCommonLangMod().getString("gdprguidestringlinktooltip"),this);
		guide.setFont(SystemMemory.layout.risaltlabelfont.deriveFont(8));
		guide.setForeground(Color.BLUE);
		guide.addActionListener(this);
		


		// MigLayout cells read as column, row, column span and row span; components given the same
		// cell, as in rows 2, 4 and 6, flow side by side within it.
		pan.add(lb1,"cell 0 0 1 1");
		pan.add(guide,"cell 1 0 1 1");
		
		pan.add(lb5,"cell 0 1 2 1");
		pan.add(lb6,"cell 0 2 2 1");
	
		pan.add(reset,"cell 0 2 2 1");

		pan.add(new ScrollPanel(contractArea),"cell 0 3 2 1");

		pan.add(lb2,"cell 0 4 1 1");
		pan.add(tutorCheckBox,"cell 0 4 1 1");
		

		pan.add(new ScrollPanel(tutorContractArea),"cell 0 5 2 1");

		pan.add(cancel,"cell 0 6 1 1");
		pan.add(save,"cell 0 6 1 1");
		pan.add(print,"cell 0 6 1 1");

		pan.add(tooltip,"cell 0 7 2 1");

		pan.validate();
		pan.repaint();

		this.setContentPane(pan);


		this.pack();
		// A null reference component centres the window on the screen.
		this.setLocationRelativeTo(null);
		this.setVisible(true);
		setDefToolTip();
	}



	/*
	 * 
	 * 		ACTION PERFORMED METHODS
	 * 
	 */


	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==guide){
			// Without desktop support the link cannot be opened, so a warning dialog is shown
			// instead.
			if (Desktop.isDesktopSupported()) {
				try {
					Desktop.getDesktop().browse(new URI("https://www.docs-portal.example/it/guida-alleditor-del-modello-consenso-trattamento-dati/"));
				} catch ( URISyntaxException | IOException el) {
					el.printStackTrace();
				}
			}else{
				new NabirioDialog("cantopenlink", "commons",NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning2.png"));
			}
			
		}else if(e.getSource()==cancel){
			this.dispose();
		}else if(e.getSource()==print){
			// Prints what is in the editors, not what was saved, after GdprUtils blanks the
			// placeholder keywords.
			new GdprPdfGenerator(tutorCheckBox.isSelected(), false,GdprUtils.getElaboratedText(contractArea.getText()),GdprUtils.getElaboratedText(tutorContractArea.getText()));
		}else if(e.getSource()==save){
			// Updates the cached texts as well as the file, so later getContract calls see the
			// edit without reading the file again.
			GdprUtils.writeContract(contractArea.getText(),tutorContractArea.getText());
			this.dispose();
		}else if(e.getSource()==reset){
			int choice=new NabirioDialog("resetgdprmodelquestiontext", "commons",NabirioDialog.OK_CANCEL_DIALOG, SystemMemory.imgSet.getImageIcon("warning2.png")).choose;
			// Only an OK answer replaces the editor texts, and the defaults reach the file only
			// when save is pressed.
			if(choice==NabirioDialog.OK_CHOOSE){
				contractArea.setText(GdprUtils.getDefaultContract());
				tutorContractArea.setText(GdprUtils.getDefaultTutorContract());
			}
		}
	}

}
