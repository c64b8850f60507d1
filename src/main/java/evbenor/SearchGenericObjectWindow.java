/*
 * Builds and runs a search dialog for one kind of GenericObject, and the constructor lays it out
 * and shows it at once. The prototype supplies the object name, translations and field types, and
 * the factory makes the input widgets. The searchfield combo gets one entry per label in
 * searchlabels, in the same order, so its selected index picks the internal label back out of the
 * array. Picking an entry rebuilds the value row, using a From/To pair for date fields (type
 * "long" with "Date" in the label). Search or Enter queries the database named by the object name
 * plus "DB", then fills the open results tab or opens a new one, and closes the dialog unless the
 * keep-open box is ticked.
 */
package evbenor;

import prisator.directors.SearchResultsPanelBuilderDirector;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.representationstrategy.SearchingStrategy;

import functions.DataConverter;

import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.buttons.sensiblemovebutton.SensibleMoveNormalButton;
import evbenor.sensiblecomponents.labels.SensibleLittleLabel;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.SystemMemory;
import run.WindowUser;

import supportclasses.NabirioDialog;

public class SearchGenericObjectWindow extends WindowUser implements ActionListener, KeyListener
{
	private static final long serialVersionUID = -5488098172701519594L;
	/**
	 * Both buttons report to this class's actionPerformed, which tells them apart by comparing the
	 * event source by reference.
	 */
	protected SensibleMoveNormalButton searchbutton,cancel;
	protected SensibleComboBox searchfield,searchoptions;
	/**
	 * Held as JComponent because the factory may return a combo box or a text component.
	 * searchToField exists only after a date field has been shown, and it is not set back to null
	 * when the user switches to another field.
	 */
	protected JComponent searchvaluefield,searchToField;
	/**
	 * Shared translations for the dialog's own strings; transl below holds the prototype's field
	 * and object names.
	 */
	private ResourceBundle commonTransl=SystemMemory.getUserCommonLangMod();	
	protected ResourceBundle transl;
	protected TitleLabel title;
	protected ModWindow window;
	protected String [] searchlabels;
	/**
	 * Gives the object name used for the DB key, the translation bundle, and the field types read
	 * by findTypeFromLabel.
	 */
	private GenericObject prototypeObject;
	protected GuiComponentAbstractFactory<GenericObject> guiFactory;
	private NormalPanel panel;
	private SensibleNormalLabel searchvlabel,searchToLabel;
	private SensibleCheckBox stayopen;
	/**
	 * Default range for date searches: today at 00:01 and today at 23:59, as strings from
	 * DataConverter. Seconds and milliseconds keep the current clock values.
	 */
	String starttodaydate,stoptodaydate;
	/**
	 * Results panel from an earlier search; while it is still displayable, new hits are merged
	 * into it instead of opening another tab.
	 */
	private ModPanel<GenericObject> spanel;
	/**
	 * searchForLabels must hold at least one label, because index 0 is read directly and selected
	 * below.
	 */
	public SearchGenericObjectWindow(String [] searchForLabels,GenericObject prototype,GuiComponentAbstractFactory<GenericObject> guiF,ModWindow window) 
	{
		super("search"+prototype.getObjectName()+"window");
		this.prototypeObject=prototype;
		this.searchlabels=searchForLabels;
		this.window=window;
		this.transl = prototypeObject.getTransl();
		GregorianCalendar startCalendar =new GregorianCalendar();
		startCalendar.set(Calendar.HOUR_OF_DAY,0);
		startCalendar.set(Calendar.MINUTE,1);
		GregorianCalendar stopCalendar =new GregorianCalendar();
		stopCalendar.set(Calendar.HOUR_OF_DAY,23);
		stopCalendar.set(Calendar.MINUTE,59);
		starttodaydate=DataConverter.convertDateHourFromLong(startCalendar.getTimeInMillis());
		stoptodaydate=DataConverter.convertDateHourFromLong(stopCalendar.getTimeInMillis());
		this.guiFactory=guiF;
		// Must run before any createGraphicComponent call, so the components built for this dialog
		// use the searching strategy and this dialog's window, translations and prototype.
		this.guiFactory.setGuiFactoryProperties(this.window,transl, this.prototypeObject,null,new SearchingStrategy());
		
		setIconImage(SystemMemory.imgSet.getImage("find.png"));
		setTitle(commonTransl.getString("search")+" "+this.transl.getString(this.prototypeObject.getObjectName())+ " ");
		this.title=new TitleLabel(commonTransl.getString("search")+" "+this.transl.getString(this.prototypeObject.getObjectName())+ " ",SystemMemory.imgSet.getImageIcon("find.png"));
		setBackground(SystemMemory.layout.background);					//BKGROUND
		setResizable(false);
		
		panel=new NormalPanel(new MigLayout());
		
		this.searchfield=new SensibleComboBox(commonTransl.getString("searchforlabeltooltip"),window);
		this.searchoptions=new SensibleComboBox(commonTransl.getString("searchoptionstooltip"),window);
		this.searchoptions.addItem(commonTransl.getString("searchoptioncontains"));
		this.searchoptions.addItem(commonTransl.getString("searchoptionnotcontains"));
		this.searchoptions.setSelectedItem(commonTransl.getString("searchoptioncontains"));
		this.searchoptions.setEditable(false);
		
		for (String field: this.searchlabels)
		{
			
			// CreationDate is labelled from the common bundle rather than the prototype's bundle.
			// Like the other date fields, it gets the "from-to" suffix.
			if (field.equals("CreationDate"))
			{
				this.searchfield.addItem(commonTransl.getString("CreationDate")+" "+commonTransl.getString("fromto"));
			}
			else
			{
				// Date fields get the "from-to" suffix. For example, a label "DeliveryDate" of
				// type long would show as its translation followed by the common fromto text.
				if(this.prototypeObject.findTypeFromLabel(field).equalsIgnoreCase("long") && field.contains("Date"))
				{	
					this.searchfield.addItem(this.transl.getString(field)+" "+ commonTransl.getString("fromto"));
				}
				else
				{
					this.searchfield.addItem(this.transl.getString(field));
				}
				
			}
		}
		this.searchfield.setEditable(false);
		// Selected before the listener is added, so this first selection does not run
		// actionPerformed. The constructor builds the index-0 value row itself below.
		this.searchfield.setSelectedIndex(0);
		this.searchfield.addActionListener(this);
		
		JSeparator sep= new JSeparator();
		sep.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width/5,3));
		
		SensibleNormalLabel searchforlabel= new SensibleNormalLabel(commonTransl.getString("searchforlabel"),commonTransl.getString("searchforlabeltooltip"),window);
		
		// Same date test as in actionPerformed: for a date field the row gets From and To inputs,
		// both prefilled with today's range.
		if(this.prototypeObject.findTypeFromLabel(this.searchlabels[0]).equalsIgnoreCase("long") && this.searchlabels[0].contains("Date"))
		{
			this.searchvlabel= new SensibleNormalLabel(commonTransl.getString("searchfromlabel"),commonTransl.getString("searchfromlabeltooltip"),window);
			this.searchvaluefield=this.guiFactory.createGraphicComponent(this.searchlabels[this.searchfield.getSelectedIndex()]);
			this.searchvaluefield.addKeyListener(this);
			
			this.searchToLabel= new SensibleNormalLabel(commonTransl.getString("searchtolabel"),commonTransl.getString("searchtolabeltooltip"),window);
			this.searchToField=this.guiFactory.createGraphicComponent(this.searchlabels[this.searchfield.getSelectedIndex()]);
			this.searchToField.addKeyListener(this);
			
			((JTextComponent)this.searchvaluefield).setText(starttodaydate);
			((JTextComponent)this.searchToField).setText(stoptodaydate);
		}
		else
		{
			this.searchvlabel= new SensibleNormalLabel(commonTransl.getString("searchvlabel"),commonTransl.getString("searchvlabeltooltip"),window);
			this.searchvaluefield=this.guiFactory.createGraphicComponent(this.searchlabels[this.searchfield.getSelectedIndex()]);
			this.searchvaluefield.addKeyListener(this);
			// For a combo box the Enter key is caught on its editor component too, since key
			// presses go to the editor while the user types.
			if (this.searchvaluefield instanceof JComboBox)
			{
				((JComboBox<?>)this.searchvaluefield).getEditor().getEditorComponent().addKeyListener(this);
			}
		}
		this.searchbutton=new SensibleMoveNormalButton(commonTransl.getString("searchbutton"),SystemMemory.imgSet.getImageIcon("find.png"),commonTransl.getString("searchbuttontooltip"),window);
		this.searchbutton.setActionCommand("searchbutton");
		
		this.cancel=new SensibleMoveNormalButton(commonTransl.getString("cancelbutton"),SystemMemory.imgSet.getImageIcon("cancel.png"),commonTransl.getString("cancelbuttontooltip"),window);
		this.searchbutton.addActionListener(this);
		this.cancel.addActionListener(this);
		
		SensibleLittleLabel stayopenlabel = new SensibleLittleLabel(commonTransl.getString("keepwindowopen"),commonTransl.getString("keepwindowopentooltip"),window);
		stayopen = new SensibleCheckBox(commonTransl.getString("keepwindowopentooltip"),window);
		stayopen.addActionListener(this);
		
		// MigLayout "cell col row w h": the title and separator span three columns, the value row
		// is row 4, an optional To row is row 5, and the buttons sit in row 6.
		panel.add(title,"cell 0 0 3 1");
		panel.add(sep,"cell 0 1 3 1");
		panel.add(searchoptions,"cell 0 2 2 1");
		panel.add(searchforlabel,"cell 0 3 1 1");
		panel.add(searchfield,"cell 1 3 2 1");
		panel.add(searchvlabel,"cell 0 4 1 1");
		panel.add(searchvaluefield,"cell 1 4 1 1");
		if(this.prototypeObject.findTypeFromLabel(this.searchlabels[0]).equalsIgnoreCase("long") && this.searchlabels[0].contains("Date"))
		{	
			panel.add(searchToLabel,"cell 0 5 1 1");
			panel.add(searchToField,"cell 1 5 1 1");
		}
		panel.add(stayopenlabel,"cell 2 4 1 1");
		// The keep-open label and check box share cell 2 4, next to the value field.
		panel.add(stayopen,"cell 2 4 1 1");
		panel.add(cancel,"cell 0 6 1 1");
		panel.add(searchbutton,"cell 1 6 1 1");
		
		panel.validate();
		panel.repaint();
		setContentPane(panel);
		// pack sizes the frame to the panel before setLocationRelativeTo(null) centres it on the
		// screen. Focus is requested only once the frame is visible.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
		searchvaluefield.requestFocusInWindow();
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		
		// Search path: read the inputs, query, show the results, save the chosen label, then close
		// or reset. An invalid date returns early and skips all of this.
		if(e.getSource()==this.searchbutton)
		{
			
			ArrayList<GenericObject> objList=null;
			String value="";
			// The all-fields entry searches every column with one value. The searchoptions combo
			// chooses between like and not-like.
			if (this.searchlabels[this.searchfield.getSelectedIndex()].equalsIgnoreCase("newsearchforallfields"))
			{
				value=this.guiFactory.getValueOfComponent(this.searchvaluefield).trim();
				// The option is found by comparing the shown item with the translated "not
				// contains" text, so any other selection means "contains".
				if (!this.searchoptions.getSelectedItem().equals(this.commonTransl.getString("searchoptionnotcontains")))
				{	
					objList =SystemMemory.INSTANCE.getDB(this.prototypeObject.getObjectName()+"DB").searchLikeInAll(this.prototypeObject,value);
				}
				else
				{
					objList =SystemMemory.INSTANCE.getDB(this.prototypeObject.getObjectName()+"DB").searchNotLikeInAll(this.prototypeObject,value);
				}
			}
			else
			{
				// For a date field the same column name is passed twice, paired with the From and
				// To strings in that order.
				if (this.prototypeObject.findTypeFromLabel(this.searchlabels[this.searchfield.getSelectedIndex()]).equalsIgnoreCase("long") && this.searchlabels[this.searchfield.getSelectedIndex()].contains("Date"))
				{
					String from=this.guiFactory.getValueOfComponent(this.searchvaluefield);
					String to=this.guiFactory.getValueOfComponent(this.searchToField);
					
					// Both strings must pass DataConverter's date-hour format check. Otherwise a
					// warning dialog is shown and the method returns before any query or any
					// change to the results tab.
					if(DataConverter.dateHourFormatControl(from) && DataConverter.dateHourFormatControl(to))
					{
						String [] columns = {this.searchlabels[this.searchfield.getSelectedIndex()],this.searchlabels[this.searchfield.getSelectedIndex()]};
						String [] values ={from,to};
						objList =SystemMemory.INSTANCE.getDB(this.prototypeObject.getObjectName()+"DB").searchExactMultipleValue(this.prototypeObject,columns,values);
					}
					else
					{
						new NabirioDialog("errordate","commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
						return;
					}
				}
				else
				{
					if (this.searchvaluefield instanceof JComboBox)
					{
						// The text is read straight from the combo's editor, so a value typed but
						// not yet committed as the combo's selection is still used.
						value = ((JTextComponent)((JComboBox<?>)this.searchvaluefield).getEditor().getEditorComponent()).getText().trim();
					}
					else
					{
						value=this.guiFactory.getValueOfComponent(this.searchvaluefield).trim();
					}
					if (!this.searchoptions.getSelectedItem().equals(this.commonTransl.getString("searchoptionnotcontains")))
					{	
						objList =SystemMemory.INSTANCE.getDB(this.prototypeObject.getObjectName()+"DB").searchLike(this.prototypeObject,this.searchlabels[this.searchfield.getSelectedIndex()],value);
					}
					else
					{
						objList =SystemMemory.INSTANCE.getDB(this.prototypeObject.getObjectName()+"DB").searchNotLike(this.prototypeObject,this.searchlabels[this.searchfield.getSelectedIndex()],value);
					}
				}
				
			}
			if (this.spanel!=null && this.spanel.isDisplayable()) // la scheda dei risultati e' ancora aperta
			{
				ArrayList<GenericObject> panelList = ((SearchResultsPanel)spanel).objectList;
				
				// Adds only objects not already listed, judged by contains on the panel's own
				// list. For example, hits A,B with the list holding B add only A.
				for (GenericObject ob : objList)
				{
					if (!panelList.contains(ob))
					{
						panelList.add(ob);
					}	
				}
				((SearchResultsPanel)this.spanel).getTableModel().fireTableDataChanged();
				this.spanel.revalidate();
				this.spanel.repaint();
			}
			else
			{
				String tabname;
				// Date searches get a tab title without the value; other searches append the
				// trimmed value after the object name.
				if (this.prototypeObject.findTypeFromLabel(this.searchlabels[this.searchfield.getSelectedIndex()]).equalsIgnoreCase("long") && this.searchlabels[this.searchfield.getSelectedIndex()].contains("Date"))
				{
					tabname =this.commonTransl.getString("searchfromto")+" " +" "+this.prototypeObject.getTransl().getString(this.prototypeObject.getObjectName())+" ";
				}
				else
				{
					tabname =this.commonTransl.getString("search")+" " +this.prototypeObject.getTransl().getString(this.prototypeObject.getObjectName())+" : "+value;
				}
				
				
				// The director builds a new results panel from the hits. It is kept in spanel so
				// later searches can merge into it while the tab stays open.
				SearchResultsPanelBuilderDirector<GenericObject> director= new SearchResultsPanelBuilderDirector<GenericObject>(this.prototypeObject, objList, this.window, this.transl,this.guiFactory);
				director.build();
				this.spanel = director.getResult();
				this.window.addTabToCentralPanel(tabname, this.spanel);
			}
			// The internal label, not its translation, is stored against the object name.
			SystemMemory.INSTANCE.saveLastSearchLabel(this.prototypeObject.getObjectName(), this.searchlabels[this.searchfield.getSelectedIndex()]);
			if(!this.stayopen.isSelected())
			{
				this.dispose();
			}
			else
			{
				// Clears the To field whenever one was ever built, even if the current field is
				// not a date.
				if(this.searchToField!=null)
				{
					((JTextComponent)this.searchToField).setText("");
				}
				if (this.searchvaluefield instanceof JComboBox)
				{
					((JTextComponent)((JComboBox<?>)this.searchvaluefield).getEditor().getEditorComponent()).setText("");
				}
				else if (this.searchvaluefield instanceof JTextComponent)
				{
					((JTextComponent)this.searchvaluefield).setText("");
				}
				this.searchvaluefield.requestFocusInWindow();
			}
		}
		else
		{
			// A new searchfield selection rebuilds rows 4 and 5 for the chosen label. Each branch
			// removes the old components, creates new ones through the factory, and then
			// validates, packs and refocuses.
			if (e.getSource()==this.searchfield)
			{
				String selected=this.searchlabels[this.searchfield.getSelectedIndex()];
				if (selected.equals("newsearchforallfields"))
				{
					// Lets the rebuild go on if removing the To components throws, as when they
					// were never created.
					try
					{
						this.panel.remove(this.searchToLabel);
						this.panel.remove(this.searchToField);
					}
					catch(Exception d1){};		//se era già stato presente rimuovo per poi riaggiungere
					this.panel.remove(this.searchvlabel);
					this.panel.remove(this.searchvaluefield);
					
					
					this.searchvlabel= new SensibleNormalLabel(commonTransl.getString("searchvlabel"),commonTransl.getString("searchvlabeltooltip"),window);
					// In this branch only the component itself gets the key listener. A combo
					// editor is not wired here, unlike the other two branches.
					this.searchvaluefield=this.guiFactory.createGraphicComponent(selected);
					this.searchvaluefield.addKeyListener(this);
					
					
					
					this.panel.add(this.searchvlabel,"cell 0 4 1 1");
					this.panel.add(this.searchvaluefield,"cell 1 4 1 1");
					
					this.panel.validate();
					this.panel.repaint();
					this.pack();
					this.repaint();
					this.searchvaluefield.requestFocusInWindow();
				}
				else
				{
					if(this.prototypeObject.findTypeFromLabel(selected).equalsIgnoreCase("long") && selected.contains("Date") )
					{
						this.panel.remove(this.searchvlabel);
						this.panel.remove(this.searchvaluefield);
						try
						{
							this.panel.remove(this.searchToLabel);
							this.panel.remove(this.searchToField);
						}
						catch(Exception d1){};		//se era già stato presente rimuovo per poi riaggiungere
						
						this.searchvlabel= new SensibleNormalLabel(commonTransl.getString("searchfromlabel"),commonTransl.getString("searchfromlabeltooltip"),window);
						
						// The date branch casts both new components to JTextComponent to prefill
						// today's range, so the factory must return text components for date
						// labels.
						this.searchvaluefield=this.guiFactory.createGraphicComponent(this.searchlabels[this.searchfield.getSelectedIndex()]);
						this.searchvaluefield.addKeyListener(this);
						if (this.searchvaluefield instanceof JComboBox)
						{
							((JComboBox<?>)this.searchvaluefield).getEditor().getEditorComponent().addKeyListener(this);
						}
						
						this.searchToLabel= new SensibleNormalLabel(commonTransl.getString("searchtolabel"),commonTransl.getString("searchtolabeltooltip"),window);
						this.searchToField=this.guiFactory.createGraphicComponent(this.searchlabels[this.searchfield.getSelectedIndex()]);
						this.searchToField.addKeyListener(this);
						
						this.panel.add(this.searchvlabel,"cell 0 4 1 1");
						this.panel.add(this.searchvaluefield,"cell 1 4 1 1");
						this.panel.add(this.searchToLabel,"cell 0 5 1 1");
						this.panel.add(this.searchToField,"cell 1 5 1 1");
						
						((JTextComponent)this.searchvaluefield).setText(starttodaydate);
						((JTextComponent)this.searchToField).setText(stoptodaydate);
						
						this.panel.validate();
						this.panel.repaint();
						this.pack();
						this.repaint();
						this.searchvaluefield.requestFocusInWindow();
					}
					else
					{
						// Removing the To pair shrinks the dialog back to one value row before
						// pack recomputes its size.
						try
						{
							this.panel.remove(this.searchToLabel);
							this.panel.remove(this.searchToField);
						}
						catch(Exception d1){};
						this.panel.remove(this.searchvlabel);
						this.panel.remove(this.searchvaluefield);
							
						this.searchvlabel= new SensibleNormalLabel(commonTransl.getString("searchvlabel"),commonTransl.getString("searchvlabeltooltip"),window);
							
						this.searchvaluefield=this.guiFactory.createGraphicComponent(selected);
						this.searchvaluefield.addKeyListener(this);
						if (this.searchvaluefield instanceof JComboBox)
						{
							((JComboBox<?>)this.searchvaluefield).getEditor().getEditorComponent().addKeyListener(this);
						}
							
						this.panel.add(this.searchvlabel,"cell 0 4 1 1");
						this.panel.add(this.searchvaluefield,"cell 1 4 1 1");
						this.panel.validate();
						this.panel.repaint();
						this.pack();
						this.repaint();
						this.searchvaluefield.requestFocusInWindow();
					}
				}
			}
			else
			{
				// Ticking keep-open only returns focus to the value field; the box's state is read
				// after each search.
				if(e.getSource()==this.stayopen)
				{
					this.searchvaluefield.requestFocusInWindow();
				}
				else
				{
					if (e.getSource()==this.cancel)
					{
						dispose();
					}
				}
			}
		}
	}

	/**
	 * Nothing to run: the dialog does its work in the constructor and the event handlers.
	 */
	@Override
	public void run()
	{
		//not necessary
		
	}

	/**
	 * Enter in any listened field builds a synthetic event whose source is searchbutton, so it
	 * takes exactly the same path as clicking Search.
	 */
	@Override
	public void keyPressed(KeyEvent e) 
	{
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			this.actionPerformed(new ActionEvent(searchbutton,ActionEvent.ACTION_PERFORMED,"searchbutton"));
		}
	}

	/**
	 * Empty, as KeyListener requires; only key presses are handled.
	 */
	@Override
	public void keyReleased(KeyEvent e) 
	{
		
	}

	/**
	 * Empty, as KeyListener requires.
	 */
	@Override
	public void keyTyped(KeyEvent e) 
	{
		
	}

	
}
