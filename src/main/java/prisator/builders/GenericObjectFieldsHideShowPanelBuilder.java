/*
 * Builds a collapsible section inside a fields panel. The constructor parses a spec string into a
 * title, an icon name and a comma-separated key list. It then adds a header row (label, separator,
 * toggle icon) inside a wrapping master panel to the caller's fields panel. addComponents must run
 * afterwards: it turns each key into a labelled editor, a separator, spacing or a relations panel,
 * registers the editors with the fields panel and wires them to the controller. It may then
 * collapse the section from a stored preference or a factory default. Releasing the mouse on the
 * toggle icon calls executeHideShow, which detaches or reattaches the body, swaps the icon and
 * tracks the state in scrollvis.
 */
package prisator.builders;

import prisator.mediationsystem.GenericObjectController;

import evbenor.GenericObjectFieldsPanel;
import evbenor.GenericObjectPanel;
import evbenor.NormalPanel;
import evbenor.RelationsPanel;
import evbenor.ScrollPanel;
import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.sensiblecomponents.labels.sensiblemovelabel.SensibleBangImageLabel;
import evbenor.simplecomponents.NormalLabel;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioInfoSaveDialog;

public class GenericObjectFieldsHideShowPanelBuilder implements MouseListener
{
    GenericObjectFieldsPanelBuilder<?> caller;
	private String hideShowName;
    private String[] fieldList;
    private GenericObjectFieldsPanel<?> fieldsPanel;
	/**
	 * True while the body panel is attached to masterPanel; set to true in the constructor and
	 * flipped only by executeHideShow.
	 */
	private boolean scrollvis;
	private GenericObjectPanel<?> parentPanel;
	private GenericObjectController controller;
	private GenericObject obj;
    /**
     * Header toggle label; executeHideShow replaces it with a new instance on every toggle, so
     * this field always holds the one currently shown.
     */
    private SensibleBangImageLabel separatoricon;
	private JComponent hideseparator;
	private NormalPanel firstpanel;
	NormalLabel nameLabel;
	private NormalPanel showhidePanel; // questo è il pannello dei fields MigLayout genre
	// il panelone è questo:
	private NormalPanel masterPanel;
	public boolean isScrollvis() {
		return scrollvis;
	}
	public void setScrollvis(boolean scrollvis) {
		this.scrollvis = scrollvis;
	}
	/**
	 * Square size of the toggle icon, one hundredth of the screen width with integer division: a
	 * 1920-pixel screen gives 19x19.
	 */
	Dimension icondim=new Dimension(SystemMemory.sysInfo.screenresolution.width/100,SystemMemory.sysInfo.screenresolution.width/100);
	private String iconName;
	/**
	 * Target header width, screen width minus a quarter plus 25: for 1920 that is 1920-480+25 =
	 * 1465.
	 */
	int width =SystemMemory.sysInfo.screenresolution.width-SystemMemory.sysInfo.screenresolution.width/4+25;
	/**
	 * Name under which the collapsed/expanded preference is looked up in addComponents; defaults
	 * to the object name followed by hideShowName. Changing it only matters before addComponents
	 * runs.
	 */
	private String hideshowboxname;
	public String getHideshowboxname() {
		return hideshowboxname;
	}
	public void setHideshowboxname(String hideshowboxname) {
		this.hideshowboxname = hideshowboxname;
	}
	/**
	 * Needs a caller whose controller, parentPanel and fields panel are already set, because all
	 * three are read here and parentPanel supplies the object used for translation and icons.
	 */
	public GenericObjectFieldsHideShowPanelBuilder(GenericObjectFieldsPanelBuilder<?> callerbuilder, String completeField)
    {
    	caller=callerbuilder;
    	this.controller=caller.controller;
    	this.parentPanel=caller.parentPanel;
    	// Drops the first 17 characters of the spec, then splits on the pipe. For example a
    	// remainder of "Name_icon|a,b,c" gives hideShowName "Name", iconName "icon" and fieldList
    	// [a, b, c]. A spec shorter than 17 characters, with no pipe or with no underscore before
    	// it, throws here.
    	String removefirstKey=completeField.substring(17);
    	String[] secondSplit = removefirstKey.split("\\|");
    	hideShowName=secondSplit[0].split("_")[0];
    	iconName=secondSplit[0].split("_")[1];
    	fieldList = secondSplit[1].split(",");
    	fieldsPanel = caller.getFieldsPanel();
    	obj = parentPanel.getObject();
    	hideshowboxname=obj.getObjectName()+hideShowName;
    	//////////ciò che viene fuori qui è il primo cell il primo panel e il primo mig layout che è il master
    	nameLabel = new NormalLabel(obj.getTransl().getString(hideShowName));
    	// Title icon is scaled to a square one fiftieth of the screen width, e.g. 38x38 on a
    	// 1920-pixel screen.
    	nameLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(iconName), new Dimension((SystemMemory.sysInfo.screenresolution.width*1)/50, (SystemMemory.sysInfo.screenresolution.width*1)/50));
    	hideseparator=new JSeparator(JSeparator.HORIZONTAL);
		hideseparator.setOpaque (true);
		
		separatoricon =new SensibleBangImageLabel(SystemMemory.imgSet.getScaledImage("showlessicon.gif", icondim), SystemMemory.getUserCommonLangMod().getString("showlesstooltip"), this.obj.getGuiFactory().getModWindow());
    	firstpanel = new NormalPanel();
	    firstpanel.add(nameLabel,"cell 0 0");
		firstpanel.add(hideseparator, "cell 1 0");
		
		// scrollvis mi dice che per default devo far vedere i fields
		firstpanel.add(separatoricon,"cell 2 0");
		// This builder is the toggle's mouse listener; only mouseReleased acts.
		separatoricon.addMouseListener(this);
		scrollvis=true;
		MigLayout masterl = new MigLayout("wrap");
	    firstpanel.revalidate();
	    firstpanel.repaint();
	    masterPanel= new NormalPanel(masterl);
	    // masterpanel può aumentare la sua dimensione cioè far vedere nuova roba al di sotto
	    // qualunque sia la dimensione c'è sempre questo primo che è il lancia messaggi e nascondi mostra
	    // più il parente sotto che sarà o solo quello o uno grande con i campi
	    masterPanel.add(firstpanel);
	    // The master panel spans five columns of the fields panel, and the panel keeps a reference
	    // to this builder through addShowHideBoxRef.
	    fieldsPanel.add(masterPanel, "span 5");
	    fieldsPanel.addShowHideBoxRef(this);
	    masterPanel.revalidate();
	    masterPanel.repaint();
	    
	    // Stretches the separator to fill the header: width minus icon width minus title width, 2
	    // pixels high. With 1465, a 19-pixel icon and a 200-pixel title it becomes 1246 wide. It
	    // uses the title's preferred size, so it runs after the label has its text and icon.
	    this.hideseparator.setPreferredSize(new Dimension(this.width-icondim.width-this.nameLabel.getPreferredSize().width,2));
    	
    	
    }
    
	/**
	 * Builds the body from fieldList in order, on a five-column wrapping grid, and appends it to
	 * masterPanel. Prefixes are tested before the type lookup, so a key carrying a prefix is never
	 * treated as a plain field name. Calling it twice would build and attach a second body.
	 */
	public void addComponents() {
		showhidePanel= new NormalPanel(new MigLayout("wrap 5, fillx"));
		for (String key : fieldList) {
			// RELATION_, IMGSEPARATOR_ and HALFIMGSEPARATOR_ entries are added only when the
			// caller's haveToAddRel() is false; otherwise they contribute nothing.
			if(key.startsWith("RELATION_")) {
				if (!caller.haveToAddRel()) {
					// An empty label with zero maximum height plus "wrap" ends the current row, so
					// the relations component that follows starts on a fresh row and spans it
					// fully.
					JLabel l = new JLabel("");
    	    		l.setMaximumSize(new Dimension(l.getPreferredSize().width, 0));
    	    		showhidePanel.add(l, "wrap");
    	    		// Strips the 9-character "RELATION_" prefix to get the relation name. Only a
    	    		// RelationsPanel result is registered with the parent panel; any other
    	    		// component is just shown.
    	    		String relationName=new String(key.substring(9));
        			JComponent relPanel = parentPanel.getGuiFactory().createRelationsPanelComponent(relationName, this.controller, parentPanel);
        			showhidePanel.add(relPanel, "span");
        			if(relPanel instanceof RelationsPanel)
        				parentPanel.addRelationsPanel((RelationsPanel) relPanel);
				}
			}
			else if (key.startsWith("IMGSEPARATOR_"))
			{
				if (!caller.haveToAddRel()) {
					showhidePanel.add(new JLabel(""), "wrap");
					String imgiconname=new String(key.substring(13));
					JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
					sep.setOpaque(true);
					// Full separator is two thirds of the screen width (1280 on 1920) and spans
					// the whole row beside its icon.
					sep.setPreferredSize(new Dimension((SystemMemory.sysInfo.screenresolution.width*2)/3,2));
					TitleLabel ll = new TitleLabel("");
					ll.setRedimensionedIcon( SystemMemory.imgSet.getImageIcon(imgiconname),  SystemMemory.layout.LittleDimension);
					NormalPanel np = new NormalPanel();
					np.add(ll,"cell 0 0");
					np.add(sep,"cell 1 0");
					showhidePanel.add(np,"span");
				}
			}
			else if (key.startsWith("HALFIMGSEPARATOR_"))
			{
				if (!caller.haveToAddRel()) {
					String imgiconname=new String(key.substring(17));
					JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
					sep.setOpaque(true);
					// Half separator is one fifth of the screen width (384 on 1920) and spans two
					// of the five columns, so it does not force a row break.
					sep.setPreferredSize(new Dimension((SystemMemory.sysInfo.screenresolution.width*1)/5,2));
					TitleLabel ll = new TitleLabel("");
					ll.setRedimensionedIcon( SystemMemory.imgSet.getImageIcon(imgiconname),  SystemMemory.layout.LittleDimension);

					NormalPanel np = new NormalPanel();
					np.add(ll,"cell 0 0");
					np.add(sep,"cell 1 0");
					showhidePanel.add(np,"span 2");
				}
			}
			else if(key.startsWith("WRAPLINE_"))
			{
				showhidePanel.add(new JLabel(""),"wrap");
			}
			else if(key.startsWith("BLANK_"))
			{
				showhidePanel.add(new JLabel(" "));
			} else if(key.startsWith("BIGBLANK_"))
			{
				showhidePanel.add(new JLabel("                                "));
			} else if(key.startsWith(":"))
			{
				// registra solo il componente, senza aggiungerlo al pannello
				String newKey=new String(key.substring(1));
				if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("String"))
				{
					JComponent jtc = parentPanel.getGuiFactory().createTextComponent(newKey);
					// Listener choice follows the component type: combo boxes report through item
					// events, text components through focus changes, and formatted fields through
					// "value" property changes.
					if(jtc instanceof JComboBox)
					{
						((JComboBox<?>) jtc).addItemListener(controller);
						fieldsPanel.putStringComponent(newKey, jtc);
					}
					else if(jtc instanceof JTextComponent)
					{
						jtc.addFocusListener(controller);
						fieldsPanel.putStringComponent(newKey, jtc);
					}
				}
				else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("Boolean"))
				{
					SensibleCheckBox scb = parentPanel.getGuiFactory().createCheckBoxComponent(newKey);
					scb.addFocusListener(controller);
					fieldsPanel.putBooleanComponent(newKey, scb);
				}
				else if(obj.findTypeFromLabel(newKey).equalsIgnoreCase("Integer"))
				{
					JComponent jic = parentPanel.getGuiFactory().createIntegerTextComponent(newKey);
					if( jic instanceof JComboBox<?>)
					{
						((JComboBox<?>) jic).addItemListener(controller);
					}
					else if( jic instanceof JFormattedTextField)
						jic.addPropertyChangeListener("value", controller);
					fieldsPanel.putIntComponent(newKey, jic);
				}
				else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("Double"))
				{
					JComponent jdc = parentPanel.getGuiFactory().createDoubleTextComponent(newKey);
					if( jdc instanceof JComboBox<?>)
						((JComboBox<?>) jdc).addItemListener(controller);
					else if( jdc instanceof JFormattedTextField)
						jdc.addPropertyChangeListener("value", controller);
					fieldsPanel.putDoubleComponent(newKey, jdc);
				}
				else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("Long"))
				{
					JComponent jlc = parentPanel.getGuiFactory().createLongTextComponent(newKey);
					jlc.addFocusListener(controller);
					fieldsPanel.putLongComponent(newKey,jlc);
				}
			}
			else if(key.startsWith("SPAN2_"))
			{
				// SPAN2_ keys are laid out like plain keys (label above editor in a one-column
				// panel) but occupy two grid columns instead of one.
				String newKey=new String(key.substring(6)); // span label e textfield
				if(obj.findTypeFromLabel(newKey).equalsIgnoreCase("String"))
				{
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					JComponent jtc =parentPanel.getGuiFactory().createTextComponent(newKey);
					if(jtc instanceof JComboBox<?>)
					{
						((JComboBox<?>) jtc).addItemListener(controller);
						fieldsPanel.putStringComponent(newKey, jtc);
					} else if(jtc instanceof JTextComponent)
					{
						jtc.addFocusListener(controller);
						fieldsPanel.putStringComponent(newKey, jtc);
					}
					// IdentificationCode non viene mostrato
					if(!newKey.equals("IdentificationCode")) {
	    	                	normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
	        	                // Text areas are wrapped in a ScrollPanel before being placed;
	        	                // every other editor goes in directly.
	        	                if (jtc instanceof JTextArea)
	        	                {
	        	        			normlittle.add(new ScrollPanel(jtc));
	        	        			showhidePanel.add(normlittle,"span 2");
	        	                }
	        	                else
	        	                {
	        	        			normlittle.add(jtc);
	        	        			showhidePanel.add(normlittle,"span 2");
	        	                }
					}
				}
				else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("Boolean"))
				{
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					SensibleCheckBox scb = parentPanel.getGuiFactory().createCheckBoxComponent(newKey);
					scb.addFocusListener(controller);
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
					normlittle.add(scb);
	        			showhidePanel.add(normlittle,"span 2");
					fieldsPanel.putBooleanComponent(newKey, scb);
				}
				else if(obj.findTypeFromLabel(newKey).equalsIgnoreCase("Integer"))
				{
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					JComponent jic = parentPanel.getGuiFactory().createIntegerTextComponent(newKey);
					if( jic instanceof JComboBox<?>)
					{
						((JComboBox<?>) jic).addItemListener(controller);
					}
					else if( jic instanceof JFormattedTextField)
						jic.addPropertyChangeListener("value", controller);
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
					normlittle.add(jic);
	        			showhidePanel.add(normlittle,"span 2");
					fieldsPanel.putIntComponent(newKey, jic);
				}
				else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("Double"))
				{
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					JComponent jdc = parentPanel.getGuiFactory().createDoubleTextComponent(newKey);
					if( jdc instanceof JComboBox<?>)
					{
						((JComboBox<?>) jdc).addItemListener(controller);
					}
					else if( jdc instanceof JFormattedTextField)
						jdc.addPropertyChangeListener("value", controller);
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
					normlittle.add(jdc);
	        			showhidePanel.add(normlittle,"span 2");
					fieldsPanel.putDoubleComponent(newKey, jdc);
				}
				else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("Long"))
				{
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					JComponent jlc = parentPanel.getGuiFactory().createLongTextComponent(newKey);
					jlc.addFocusListener(controller);
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
					normlittle.add(jlc);
	        			showhidePanel.add(normlittle,"span 2");
					fieldsPanel.putLongComponent(newKey,jlc);
				}
			}
			else if (obj.findTypeFromLabel(key).equalsIgnoreCase("String"))
			{
				NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
				JComponent jtc =parentPanel.getGuiFactory().createTextComponent(key);
				if( jtc instanceof JComboBox<?>)
				{
					((JComboBox<?>) jtc).addItemListener(controller);
					fieldsPanel.putStringComponent(key, jtc);
				} else if(jtc instanceof JTextComponent)
				{
					jtc.addFocusListener(controller);
					fieldsPanel.putStringComponent(key, jtc);
				}
				if(!key.equals("IdentificationCode")) {
				normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
	                if(jtc instanceof JTextArea)
	                	{
	        			normlittle.add(new ScrollPanel(jtc));
	        			showhidePanel.add(normlittle);
	                }
	                else
	                {
	        			normlittle.add(jtc);
	        			showhidePanel.add(normlittle);
	                }
				}
			}
			else if(obj.findTypeFromLabel(key).equalsIgnoreCase("Boolean"))
			{
				NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
				SensibleCheckBox scb = parentPanel.getGuiFactory().createCheckBoxComponent(key);
				scb.addFocusListener(controller);
				normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
				normlittle.add(scb);
	        		showhidePanel.add(normlittle);
				fieldsPanel.putBooleanComponent(key, scb);
			}
			else if(obj.findTypeFromLabel(key).equalsIgnoreCase("Integer"))
			{
				NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
				JComponent jic = parentPanel.getGuiFactory().createIntegerTextComponent(key);
				if( jic instanceof JComboBox<?>)
				{
					((JComboBox<?>) jic).addItemListener(controller);
				}
				else if( jic instanceof JFormattedTextField)
					jic.addPropertyChangeListener("value", controller);
				normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
				normlittle.add(jic);
	        		showhidePanel.add(normlittle);
				fieldsPanel.putIntComponent(key, jic);
			}
			else if(obj.findTypeFromLabel(key).equalsIgnoreCase("Double"))
			{
				NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
				JComponent jdc = parentPanel.getGuiFactory().createDoubleTextComponent(key);
				if( jdc instanceof JComboBox<?>)
				{
					((JComboBox<?>) jdc).addItemListener(controller);
				}
				else if( jdc instanceof JFormattedTextField)
					jdc.addPropertyChangeListener("value", controller);
				normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
				normlittle.add(jdc);
	        		showhidePanel.add(normlittle);
				fieldsPanel.putDoubleComponent(key, jdc);
			}
			else if(obj.findTypeFromLabel(key).equalsIgnoreCase("Long"))
			{
				NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
				JComponent jlc = parentPanel.getGuiFactory().createLongTextComponent(key);
				jlc.addFocusListener(controller);
				normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
				normlittle.add(jlc);
	        		showhidePanel.add(normlittle);
				fieldsPanel.putLongComponent(key, jlc);
			} else
				{
				NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
				JComponent jlc = parentPanel.getGuiFactory().createTextComponent( key);
				normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
				normlittle.add(jlc);
	        		showhidePanel.add(normlittle);
			}
		}
    	
    	// Keeps the body's own preferred height but fixes its width to 5 pixels less than the
    	// master panel's preferred width.
    	showhidePanel.setPreferredSize(new Dimension(masterPanel.getPreferredSize().width-5,showhidePanel.getPreferredSize().height));
		masterPanel.add(showhidePanel); // qui premendo su + lo vedo
		// A stored service object decides the initial state: present with Boolean0 false collapses
		// the section, and present with Boolean0 true leaves it open. If absent, the GUI factory's
		// per-name default decides. The body was just attached with scrollvis true, so
		// executeHideShow here collapses it.
		GenericObject showhide=SystemMemory.INSTANCE.getServiceObject("HIDE"+getHideshowboxname()+"BOXPANEL", false);
		if(showhide!=null && !showhide.getBooleanValue("Boolean0"))
		{
			this.executeHideShow();
		} else if (showhide==null && (this.parentPanel.getGuiFactory().isGOFieldsHideShowPanelHideByDefault(this.hideShowName)))
		{
			this.executeHideShow();
		}
	}
	/**
	 * Toggling happens on mouse release only; click and press are ignored so one gesture toggles
	 * once.
	 */
	@Override
	public void mouseClicked(MouseEvent e)
	{
	}
	@Override
	public void mousePressed(MouseEvent e)
	{
	}
	/**
	 * Toggles the body using scrollvis and requires addComponents to have built showhidePanel
	 * first. The icon label is rebuilt, not updated: the old one is removed from the header, and
	 * the new one gets the opposite icon and tooltip and its own listener, since a fresh label has
	 * none.
	 */
	public void executeHideShow()
	{
		if(this.scrollvis)
		{
			// Collapsing detaches the body from masterPanel, so the master panel shrinks to the
			// header row after revalidation.
			this.masterPanel.remove(this.showhidePanel);
			this.firstpanel.remove(separatoricon);
			this.separatoricon=new SensibleBangImageLabel(SystemMemory.imgSet.getScaledImage("showmoreicon.gif", icondim), SystemMemory.getUserCommonLangMod().getString("showmoretooltip"), this.obj.getGuiFactory().getModWindow());
			this.separatoricon.addMouseListener(this);
			this.firstpanel.add(separatoricon,"cell 0 0");
			this.firstpanel.revalidate();
			this.firstpanel.repaint();
			this.masterPanel.revalidate();
			this.masterPanel.repaint();
			this.setScrollvis(false);
		}
		else
		{
			// Expanding appends the body again at the end of masterPanel, below the header, which
			// is the only other child.
			this.masterPanel.add(showhidePanel);
			this.firstpanel.remove(separatoricon);
			this.separatoricon=new SensibleBangImageLabel( SystemMemory.imgSet.getScaledImage("showlessicon.gif", icondim), SystemMemory.getUserCommonLangMod().getString("showlesstooltip"), this.obj.getGuiFactory().getModWindow());
			this.firstpanel.add(separatoricon,"cell 0 0");
			this.separatoricon.addMouseListener(this);
			this.firstpanel.revalidate();
			this.firstpanel.repaint();
			this.masterPanel.revalidate();
			this.masterPanel.repaint();
			this.setScrollvis(true);
		}
	}
	/**
	 * Each release shows an info message first, then flips the section. The call order means the
	 * message appears before the layout changes.
	 */
	@Override
	public void mouseReleased(MouseEvent e)
	{
		NabirioInfoSaveDialog.lounchInfoMessage("RelationsPanelHideShowInfoMessage", "commons", "https://www.vendor.example/it/box-grafici-e-layout/", SystemMemory.imgSet.getImageIcon("showmoreicon.gif"));
		executeHideShow();
	}
	@Override
	public void mouseEntered(MouseEvent e) {
	}
	@Override
	public void mouseExited(MouseEvent e)
	{
	}
}
