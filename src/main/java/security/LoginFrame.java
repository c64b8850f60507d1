/*
 * Shows an undecorated login window with username and password fields, a lock image, and Cancel
 * and Login buttons. The Login button and Enter in any listened component other than Cancel both
 * go through actionPerformed. There, SecurUtil.userControl checks the credentials: a null result
 * clears the fields and shows an error dialog, while a User is handed to a started AccessWorker
 * and the frame is disposed. Cancel, by click or Enter, ends the process with status -1.
 * createAndShowGUI builds the frame on the Swing event thread.
 */
package security;

import central.User;

import evbenor.simplecomponents.NormalLabel;
import evbenor.simplecomponents.RisaltButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import run.SystemMemory;

public class LoginFrame extends JFrame implements ActionListener, KeyListener, Runnable
{	
	/**
	 * The field is static, so each new LoginFrame replaces the one held here.
	 */
	protected static JTextField logjtf;	
	protected static JPasswordField pasjtf;	
	ResourceBundle language=SystemMemory.getSystemLangMod("login");	
	RisaltButton okbutton;
	RisaltButton cancelbutton;
	
	private static final long serialVersionUID = -8244753172470172176L;

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		if(evt.getActionCommand().equals("loginbutton"))
		{
			try
			{	
				// A null result means the credentials were rejected.
				User user=SecurUtil.userControl(logjtf.getText(),pasjtf.getText());
				
				if (user==null)
				{
					pasjtf.setText("");					
					logjtf.setText("");
					logjtf.requestFocus();					
					InfoDialog info=new InfoDialog("", language.getString("wronglogin"));
					info.setVisible(true);
				}
				else
				{				
					// The frame is disposed only after the worker has been started for the
					// accepted user.
					AccessWorker access=new AccessWorker(user);
					access.execute();
					this.dispose();	
				}
			}
			catch(Exception e)
			{e.printStackTrace();}
		}
		else if(evt.getSource()==cancelbutton)
			System.exit(-1);
	}		
	
	/**
	 * Read when the instance is created and used to scale the lock image to 1/18 of the screen
	 * width and 1/15 of its height, for example 106x72 on a 1920x1080 screen.
	 */
	Dimension screenresolution=SystemMemory.sysInfo.screenresolution;
	
	public LoginFrame() throws Exception
	{
	super(" | - Login System - |");	
	// Decoration must be removed before the frame becomes displayable; Swing throws if this is
	// called later.
	this.setUndecorated(true);
	this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

	
	JPanel firstpanel=new JPanel(new MigLayout());
	this.setIconImage(SystemMemory.imgSet.getImage("lock.png"));
	firstpanel.setBackground(SystemMemory.layout.background);
	
	NormalLabel loginlabel=new NormalLabel(language.getString("username"));
	NormalLabel passlabel=new NormalLabel(language.getString("password"));	
	
	logjtf=new JTextField(20);
	logjtf.setText("");
	logjtf.addKeyListener(this);
	
	ImageIcon globo=SystemMemory.imgSet.getScaledImage("lock.png", new Dimension(screenresolution.width/18,screenresolution.height/15));
	JLabel globolabel=new JLabel(globo);

	pasjtf=new JPasswordField(20);
	pasjtf.setText("");
	pasjtf.addKeyListener(this);
	okbutton=new RisaltButton(language.getString("login"));
	// This command string is what actionPerformed matches. keyPressed builds an event with the
	// same command.
	okbutton.setActionCommand("loginbutton");
	okbutton.addActionListener(this);
	
	cancelbutton=new RisaltButton(language.getString("cancel"));
	cancelbutton.addActionListener(this);	
	// With this key listener, Enter on a focused Cancel button exits instead of falling through to
	// login.
	cancelbutton.addKeyListener(this);	
			
	firstpanel.add(loginlabel,"cell 0 0 2 1");
	firstpanel.add(logjtf,"cell 0 1 2 1");
	firstpanel.add(globolabel,"cell 2 1 1 3");
	firstpanel.add(passlabel,"cell 0 2 2 1");
	firstpanel.add(pasjtf,"cell 0 3 2 1");
	
	
	firstpanel.add(cancelbutton,"cell 0 4 1 1");
	firstpanel.add(okbutton,"cell 1 4 1 1");
	
	
	this.setContentPane(firstpanel);
	this.pack();
	this.setLocationRelativeTo(null);
	this.repaint();
	this.setVisible(true);	
	}
	
	@Override
	public void keyPressed(KeyEvent e)
	{		
		// The Cancel check must come first, because any other Enter is treated as a login request.
		if (e.getKeyCode()==KeyEvent.VK_ENTER&&e.getSource()==cancelbutton)
		{
			System.exit(-1);
		}
		else if(e.getKeyCode()==KeyEvent.VK_ENTER)
			actionPerformed(new ActionEvent(okbutton,ActionEvent.ACTION_FIRST,"loginbutton"));
		
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
		
	}
	
	public static void createAndShowGUI() throws InterruptedException, InvocationTargetException
	{
	
		// invokeAndWait blocks the caller until the frame is built, and it cannot be called from
		// the event thread itself.
		SwingUtilities.invokeAndWait(new Runnable(){
			   
			public void run(){

			try
			{
				new LoginFrame();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			}
			});

	
	}

	/**
	 * The constructor already shows the frame, so running this only makes it visible again.
	 */
	@Override
	public void run()
	{
		this.setVisible(true);
		
	}
	
}
