/*
 * Builds a collapsible section inside a CompileRelationWindow: a header row holding a translated
 * title, a horizontal separator and a clickable icon, followed by a body grid of input components
 * for a list of object fields. The constructor parses a descriptor string, builds the header
 * inside a master panel and registers both the panel and this builder with the window.
 * addComponents must run next to fill the body, because toggling removes and re-adds
 * showhidePanel. Each field editor gets the window's controller as listener and is stored in the
 * window through putComponent, and releasing the mouse on the icon toggles the body's visibility,
 * tracked by scrollvis.
 */
package prisator.builders;

import prisator.mediationsystem.GenericObjectController;

import evbenor.CompileRelationWindow;
import evbenor.NormalPanel;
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
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.SystemMemory;

public class CompileRelationPanelFieldsHideShowPanelBuilder implements MouseListener {
	/**
	 * Window that created this builder; the constructor also assigns the same instance to
	 * parentPanel and fieldsPanel, so all three names refer to one object.
	 */
	CompileRelationWindow caller;
	private String hideShowName;
	
	/**
	 * Entries taken from the descriptor after the '|' and split on commas; each is either a layout
	 * marker recognised by its prefix or a field label of the window's object.
	 */
	private String[] fieldList;
	private CompileRelationWindow fieldsPanel;
	/**
	 * True while the body panel is shown; the constructor sets it true and executeHideShow flips
	 * it on every call.
	 */
	private boolean scrollvis;
	private CompileRelationWindow parentPanel;
	private GenericObjectController controller;
	private GenericObject obj;
	/**
	 * Replaced by a new label on every toggle, so the mouse listener has to be attached again to
	 * each new instance.
	 */
	private SensibleBangImageLabel separatoricon;
	private JComponent hideseparator;
	private NormalPanel firstpanel;
	NormalLabel nameLabel;
	private NormalPanel showhidePanel;
	private NormalPanel masterPanel;
	
	public boolean isScrollvis() {
		return scrollvis;
	}

	public void setScrollvis(boolean scrollvis) {
		this.scrollvis = scrollvis;
	}

	/**
	 * Square icon size of one ninetieth of the screen width, using integer division; a
	 * 1920-pixel-wide screen gives 21 by 21.
	 */
	Dimension icondim = new Dimension(SystemMemory.sysInfo.screenresolution.width/90,SystemMemory.sysInfo.screenresolution.width/90);
	private String iconName;
	/**
	 * Target row width: screen width minus half of it plus 70; for 1920 that is 1920 - 960 + 70 =
	 * 1030.
	 */
	int width=SystemMemory.sysInfo.screenresolution.width-SystemMemory.sysInfo.screenresolution.width/2+70;

	/**
	 * Object name followed by the section name; addComponents wraps it as "HIDE" + name +
	 * "BOXPANEL" to look up a stored service object.
	 */
	private String hideshowboxname;

	
	
	public String getHideshowboxname() {
		return hideshowboxname;
	}

	public void setHideshowboxname(String hideshowboxname) {
		this.hideshowboxname = hideshowboxname;
	}
	
	
	/**
	 * The descriptor after its first 17 characters must read name_icon|field,field,...; for
	 * example a remainder of "Details_info|:Code,SPAN2_Notes" gives section "Details", icon "info"
	 * and two field entries. A shorter string, a missing '|' or a missing '_' makes the substring
	 * or array indexing throw.
	 */
	public CompileRelationPanelFieldsHideShowPanelBuilder(CompileRelationWindow callerbuilder,String completeField){
		
		
		caller=callerbuilder;
		controller=caller.getController();
		parentPanel = caller;
		
		String removefirstKey = completeField.substring(17);
		
		
		String[] secondSplit = removefirstKey.split("\\|");
	
		// Only the first two underscore-separated parts are read, so a section or icon name
		// containing '_' is cut at that character.
		hideShowName=secondSplit[0].split("_")[0];
		iconName=secondSplit[0].split("_")[1];
		
		fieldList = secondSplit[1].split(",");
		fieldsPanel = caller;
		obj=parentPanel.getObject();
		
		hideshowboxname=obj.getObjectName()+hideShowName;
		
		// The title text comes from the object's translation bundle keyed by the section name, and
		// its icon is scaled to one fortieth of the screen width.
		nameLabel = new NormalLabel(obj.getTransl().getString(hideShowName));
		nameLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(iconName), new Dimension(SystemMemory.sysInfo.screenresolution.width*1/40,SystemMemory.sysInfo.screenresolution.width*1/40));
		
		 hideseparator = new JSeparator(SwingConstants.HORIZONTAL);
		 hideseparator.setOpaque(true);
		 
		 // Starts with the "show less" icon and tooltip because the body is treated as visible
		 // until a toggle happens.
		 separatoricon = new SensibleBangImageLabel(SystemMemory.imgSet.getScaledImage("showlessicon.gif", icondim),SystemMemory.getUserCommonLangMod().getString("showlesstooltip"),obj.getGuiFactory().getModWindow());
		 
		 // Header uses one row: title in column 0, separator in column 1, icon in column 2.
		 firstpanel= new NormalPanel();
		 firstpanel.add(nameLabel,"cell 0 0");
		 firstpanel.add(hideseparator,"cell 1 0");
		 firstpanel.add(separatoricon,"cell 2 0");
		 
		 // Only mouseReleased acts; the other listener methods are empty.
		 separatoricon.addMouseListener(this);
		 
		 scrollvis=true;
		
		 MigLayout masterl=new MigLayout("wrap");
		 firstpanel.revalidate();
		 firstpanel.repaint();
			masterPanel = new NormalPanel(masterl);
			
			masterPanel.add(firstpanel);
			// The master panel is placed in the window and this builder registered before any body
			// exists; the body is appended later by addComponents.
			fieldsPanel.addPanel(masterPanel);
			fieldsPanel.addShowHideBoxRef(this);
			
			masterPanel.revalidate();
			masterPanel.repaint();
			
			// The separator fills what is left of the row after the icon and title; with width
			// 1030, a 21-pixel icon and a 150-pixel title it is 859 pixels wide and 2 high.
			hideseparator.setPreferredSize(new Dimension(width-icondim.width-nameLabel.getPreferredSize().width,2));
			
			
			
	}
	
	/**
	 * Walks fieldList in order into a four-column grid: plain fields take one cell, SPAN2_ entries
	 * and half separators take two, and full separators span the row. Afterwards the body is
	 * sized, attached and possibly collapsed at once.
	 */
	public void addComponents(){
		
		showhidePanel = new NormalPanel(new MigLayout("wrap 4, fillx"));
		
		for(String key:fieldList){
			// The image name follows the 13-character prefix. The whole separator is skipped when
			// the window reports haveToAddRel(); otherwise an empty "wrap" label first ends the
			// current row.
			if (key.startsWith("IMGSEPARATOR_")){
				if (!caller.haveToAddRel()){
					showhidePanel.add(new JLabel(""),"wrap");
					String imgiconname=new String(key.substring(13));
					
					JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
					sep.setOpaque(true);
					sep.setPreferredSize(new Dimension(2*SystemMemory.sysInfo.screenresolution.width/3, 2));
					
					TitleLabel ll= new TitleLabel("");
					ll.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(imgiconname),SystemMemory.layout.LittleDimension);
					
					NormalPanel np = new NormalPanel();
					np.add(ll,"cell 0 0");
					np.add(sep,"cell 1 0");
					
					showhidePanel.add(np,"span");
				
				}
				
				
			}else if (key.startsWith("HALFIMGSEPARATOR_")){
				// Same as the full separator but after a 17-character prefix, with no row break
				// first, a separator one fifth of the screen wide, and a two-column span.
				if (!caller.haveToAddRel()){
					String imgiconname=new String(key.substring(17));
					
					JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
					sep.setOpaque(true);
					sep.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*1/5, 2));
					
					TitleLabel ll= new TitleLabel("");
					ll.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(imgiconname),SystemMemory.layout.LittleDimension);
					
					NormalPanel np = new NormalPanel();
					np.add(ll,"cell 0 0");
					np.add(sep,"cell 1 0");
					
					showhidePanel.add(np,"span 2");
				
				}
				
				
			}
			
			else if(key.startsWith("WRAPLINE_")){
				// Any text after the WRAPLINE_ prefix is ignored; the empty label only ends the
				// current row.
				showhidePanel.add(new JLabel(""),"wrap");
			}
			
			else if(key.startsWith("BLANK_")){
				// Spacer markers fill one grid cell, the BIGBLANK_ variant with a wider run of
				// spaces.
				showhidePanel.add(new JLabel(" "));
			}else if(key.startsWith("BIGBLANK_")){
				showhidePanel.add(new JLabel("                                "));
			}else if (key.startsWith(":")){
				// For ':' entries the editor is created, listened to and stored in the window, but
				// never added to the body, so its value is kept without being displayed. A type
				// matching none of the five names creates nothing.
				String newKey=new String(key.substring(1));
				
				if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("String")){
					JComponent jtc=parentPanel.getGuiFactory().createTextComponent(newKey);
					
					// Combo boxes report through item events and text components through focus
					// events; a String editor of any other class is neither listened to nor
					// stored.
					if ((jtc) instanceof JComboBox){
						((JComboBox<String>)jtc).addItemListener(controller);
						fieldsPanel.putComponent(newKey, jtc);
					} else if ((jtc) instanceof JTextComponent){
						jtc.addFocusListener(controller);
						fieldsPanel.putComponent(newKey, jtc);
					}
					
				} else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("Boolean")){
					SensibleCheckBox scb=parentPanel.getGuiFactory().createCheckBoxComponent(newKey);
					scb.addFocusListener(controller);
					fieldsPanel.putComponent(newKey, scb);
					
				} else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("Integer")){
					JComponent jic = parentPanel.getGuiFactory().createIntegerTextComponent(newKey);
					
					// Formatted numeric fields notify the controller through changes of their
					// "value" property rather than focus; the editor is stored whatever its class.
					if ((jic) instanceof JComboBox){
						((JComboBox<Integer>)jic).addItemListener(controller);
					} else if ((jic) instanceof JFormattedTextField){
						jic.addPropertyChangeListener("value", controller);
					}
					fieldsPanel.putComponent(newKey, jic);
					
				} else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("Double")){
					JComponent jdc = parentPanel.getGuiFactory().createDoubleTextComponent(newKey);
					if ((jdc) instanceof JComboBox){
						((JComboBox<Double>)jdc).addItemListener(controller);
					} else if ((jdc) instanceof JFormattedTextField){
						jdc.addPropertyChangeListener("value", controller);
					}
					
					fieldsPanel.putComponent(newKey, jdc);
					
				} else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("Long")){
				
					JComponent jlc = parentPanel.getGuiFactory().createLongTextComponent(newKey);
					jlc.addFocusListener(controller);
					fieldsPanel.putComponent(newKey, jlc);
				}
				
			}else if (key.startsWith("SPAN2_")){
				// SPAN2_ entries follow the same rules as plain field labels after the 6-character
				// prefix, except that each label-and-editor panel spans two grid columns.
				String newKey=new String(key.substring(6));
				
				if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("String")){
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					
					JComponent jtc=parentPanel.getGuiFactory().createTextComponent(newKey);
					
					if ((jtc) instanceof JComboBox){
						((JComboBox<String>)jtc).addItemListener(controller);
						fieldsPanel.putComponent(newKey, jtc);
					} else if ((jtc) instanceof JTextComponent){
						jtc.addFocusListener(controller);
						fieldsPanel.putComponent(newKey, jtc);
					}
					
					// IdentificationCode is created and stored for the controller but kept off the
					// screen.
					if (!newKey.equals("IdentificationCode")){
						normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
						// Text areas are wrapped in a ScrollPanel so long text scrolls instead of
						// growing the cell.
						if((jtc) instanceof JTextArea) {
							normlittle.add(new ScrollPanel(jtc));
							showhidePanel.add(normlittle,"span 2");
						} else{
							normlittle.add(jtc);
							showhidePanel.add(normlittle,"span 2");
						}
					}
					
				} else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("Boolean")){


					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					
					SensibleCheckBox scb=parentPanel.getGuiFactory().createCheckBoxComponent(newKey);
					scb.addFocusListener(controller);


					
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
					normlittle.add(scb);
					showhidePanel.add(normlittle,"span 2");


					
					fieldsPanel.putComponent(newKey, scb);
					
				} else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("Integer")){

					
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					JComponent jic = parentPanel.getGuiFactory().createIntegerTextComponent(newKey);
					
					if ((jic) instanceof JComboBox){
						((JComboBox<Integer>)jic).addItemListener(controller);
					} else if ((jic) instanceof JFormattedTextField){
						jic.addPropertyChangeListener("value", controller);
					}
					
				
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
					normlittle.add(jic);
					showhidePanel.add(normlittle,"span 2");
					
					fieldsPanel.putComponent(newKey, jic);
					
				} else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("Double")){
					
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					JComponent jdc = parentPanel.getGuiFactory().createDoubleTextComponent(newKey);
					
					if ((jdc) instanceof JComboBox){
						((JComboBox<Double>)jdc).addItemListener(controller);
					} else if ((jdc) instanceof JFormattedTextField){
						jdc.addPropertyChangeListener("value", controller);
					}
					
				
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
					normlittle.add(jdc);
					showhidePanel.add(normlittle,"span 2");
					
					fieldsPanel.putComponent(newKey, jdc);
					
				} else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase("Long")){
					
					
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					JComponent jlc = parentPanel.getGuiFactory().createLongTextComponent(newKey);
					jlc.addFocusListener(controller);
					
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
					normlittle.add(jlc);
					showhidePanel.add(normlittle,"span 2");
					fieldsPanel.putComponent(newKey, jlc);
					
				}
				
			
				
			} else if (obj.findTypeFromLabel(key).equalsIgnoreCase("String")){
				
				NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					
					JComponent jtc=parentPanel.getGuiFactory().createTextComponent(key);
					
					if ((jtc) instanceof JComboBox){
						((JComboBox<String>)jtc).addItemListener(controller);
						fieldsPanel.putComponent(key, jtc);
					} else if ((jtc) instanceof JTextComponent){
						jtc.addFocusListener(controller);
						fieldsPanel.putComponent(key, jtc);
					}
					
					if (!key.equals("IdentificationCode")){
						normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
						if((jtc) instanceof JTextArea) {
							normlittle.add(new ScrollPanel(jtc));
							showhidePanel.add(normlittle);
						} else{
							normlittle.add(jtc);
							showhidePanel.add(normlittle);
						}
					}
					
				
				
			} else if (obj.findTypeFromLabel(key).equalsIgnoreCase("Boolean")){
				
				NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
				
				SensibleCheckBox scb=parentPanel.getGuiFactory().createCheckBoxComponent(key);
				scb.addFocusListener(controller);
				normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
				normlittle.add(scb);
				showhidePanel.add(normlittle);
				
				fieldsPanel.putComponent(key, scb);
				
				
			} else if (obj.findTypeFromLabel(key).equalsIgnoreCase("Integer")){
				
				NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
				
				JComponent jic = parentPanel.getGuiFactory().createIntegerTextComponent(key);
				
				if ((jic) instanceof JComboBox){
					((JComboBox<Integer>)jic).addItemListener(controller);
				} else if ((jic) instanceof JFormattedTextField){
					jic.addPropertyChangeListener("value", controller);
				}
				
				normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
				normlittle.add(jic);
				showhidePanel.add(normlittle);
				
				fieldsPanel.putComponent(key, jic);
				
			} else if (obj.findTypeFromLabel(key).equalsIgnoreCase("Double")){
				
				NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
				
				JComponent jdc = parentPanel.getGuiFactory().createDoubleTextComponent(key);
				
				if ((jdc) instanceof JComboBox){
					((JComboBox<Double>)jdc).addItemListener(controller);
				} else if ((jdc) instanceof JFormattedTextField){
					jdc.addPropertyChangeListener("value", controller);
				}
				
				normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
				normlittle.add(jdc);
				showhidePanel.add(normlittle);
				fieldsPanel.putComponent(key, jdc);
				
			} else if (obj.findTypeFromLabel(key).equalsIgnoreCase("Long")){
				
				NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
				
				JComponent jlc = parentPanel.getGuiFactory().createLongTextComponent(key);
				jlc.addFocusListener(controller);
				
				normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
				normlittle.add(jlc);
				showhidePanel.add(normlittle);
				fieldsPanel.putComponent(key, jlc);
				
			} else{
				// For an unrecognised type a plain text component is shown with its label, but it
				// gets no listener and is not stored in the window.
				NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
				JComponent jlc = parentPanel.getGuiFactory().createTextComponent(key);
				normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
				normlittle.add(jlc);
				showhidePanel.add(normlittle);
			}

		}
		
		
		// The body is made 5 pixels narrower than the master panel's preferred width while keeping
		// its own preferred height.
		showhidePanel.setPreferredSize(new Dimension(masterPanel.getPreferredSize().width-5, showhidePanel.getPreferredSize().height));
		
		masterPanel.add(showhidePanel);
		
		// A stored service object decides the starting state: when it exists and its Boolean0
		// value is false the section collapses immediately; when absent it stays expanded.
		GenericObject showhide=SystemMemory.INSTANCE.getServiceObject("HIDE"+getHideshowboxname()+"BOXPANEL", false);
		if (showhide!=null){
		if (!showhide.getBooleanValue("Boolean0"))executeHideShow();
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
	}
	
	/**
	 * Toggles the body: when shown, it is removed from the master panel and the icon becomes "show
	 * more"; when hidden, it is appended again and the icon becomes "show less". Both panels are
	 * revalidated and repainted so the layout updates.
	 */
	public void executeHideShow(){
		if (scrollvis){
			masterPanel.remove(showhidePanel);
			
			firstpanel.remove(separatoricon);
			separatoricon = new SensibleBangImageLabel(SystemMemory.imgSet.getScaledImage("showmoreicon.gif", icondim),SystemMemory.getUserCommonLangMod().getString("showmoretooltip"),obj.getGuiFactory().getModWindow());
			separatoricon.addMouseListener(this);
			firstpanel.add(separatoricon,"cell 0 0");
			
			firstpanel.revalidate();
			firstpanel.repaint();
			masterPanel.revalidate();
			masterPanel.repaint();
			// The flag changes only after the panels are updated, so the next call takes the
			// opposite branch.
			scrollvis=false;
			
			
		}else{
			masterPanel.add(showhidePanel);
			
			firstpanel.remove(separatoricon);
			separatoricon=new SensibleBangImageLabel(SystemMemory.imgSet.getScaledImage("showlessicon.gif", icondim),SystemMemory.getUserCommonLangMod().getString("showlesstooltip"),obj.getGuiFactory().getModWindow());
			
			firstpanel.add(separatoricon,"cell 0 0");
			separatoricon.addMouseListener(this);
			firstpanel.revalidate();
			firstpanel.repaint();
			masterPanel.revalidate();
			masterPanel.repaint();
			scrollvis=true;
			
		}

	}


	@Override
	public void mouseReleased(MouseEvent e) {
		// The section toggles on release; clicks, presses, enter and exit are ignored.
		executeHideShow();


		
	}


	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {

	}
	
}
