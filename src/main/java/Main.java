/*
 * Starts the desktop application from an installation path given as the first command-line
 * argument. The constructor installs a default uncaught-exception handler, picks the Nimbus look
 * and feel when it is installed, adds Command-key clipboard shortcuts to text components on macOS,
 * and then builds SystemMemory from the install path and a service path derived from it. Next it
 * makes sure the user store "UM.lib" exists, and rebuilds every stored user when a sample user
 * lacks "IsEditor". It then either opens the installation window or calls normalStart. normalStart
 * brings the license and program configurations up to the current version, then logs in the super
 * admin directly or shows the login frame.
 */
import central.LicenseConfig;
import central.ProgramConfig;
import central.User;

import functions.FileProcessor;

import install.InstallWindow;

import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import obviza.SimpleListContainer;

import run.SystemMemory;
import run.UserWindowsList;

import security.LoginFrame;
import security.SecurUtil;

public class Main {

    public static void main(String[] args) throws Exception {
        // The first argument is required; with no arguments, args[0] throws
        // ArrayIndexOutOfBoundsException before anything starts.
        new Main(args[0]);
    }

    public Main(String installationpath) throws Exception {

        PersonalHandler handler = new PersonalHandler();
        // Set first, so that exceptions escaping any thread without its own handler reach
        // PersonalHandler, including those thrown during the startup below.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // A failure here only prints the stack trace, and startup continues with the current look
        // and feel.
        try {
            //NIMBUS//
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    // The first installed look and feel named "Nimbus" is used.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        System.out.println("");
        System.out.println("");
        System.out.println("SISTEMA OPERATIVO RILEVATO: "+SystemMemory.sysInfo.os);
        System.out.println("");
        System.out.println("");
        
        // Case-insensitive substring test on the detected OS name, for example "Mac OS X" matches.
        // sysInfo is read here before SystemMemory.INSTANCE.build runs.
        if (SystemMemory.sysInfo.os.toUpperCase().contains("MAC"))
        {
            try
            {
                // These shared UIManager input maps are the defaults for text fields, text areas
                // and formatted fields, so the Command-key bindings apply to those components in
                // every window. META_DOWN_MASK is the Command key.
                final InputMap im = (InputMap) UIManager.get("TextField.focusInputMap");
                im.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.META_DOWN_MASK), "copy-to-clipboard");
                im.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.META_DOWN_MASK), "paste-from-clipboard");
                im.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.META_DOWN_MASK), "cut-to-clipboard");
                im.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.META_DOWN_MASK), "select-all");
                
                final InputMap im2 = (InputMap) UIManager.get("TextArea.focusInputMap");
                im2.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.META_DOWN_MASK), "copy-to-clipboard");
                im2.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.META_DOWN_MASK), "paste-from-clipboard");
                im2.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.META_DOWN_MASK), "cut-to-clipboard");
                im2.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.META_DOWN_MASK), "select-all");
                
                final InputMap im3 = (InputMap) UIManager.get("FormattedTextField.focusInputMap");
                im3.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.META_DOWN_MASK), "copy-to-clipboard");
                im3.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.META_DOWN_MASK), "paste-from-clipboard");
                im3.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.META_DOWN_MASK), "cut-to-clipboard");
                im3.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.META_DOWN_MASK), "select-all");
                
                
                //SCORCIATOIE TASTIERIA MAC
                System.out.println("LOADED MAC OS X Shortcuts CMD+C CMD+V CMD+X settings");

            } catch (Exception e)
            {

                // Any exception, such as a missing map, is only logged, and the program runs
                // without the extra shortcuts.
                System.out.println("Can't Set MAC OS X Shortcuts CMD+C CMD+V CMD+X");

            }
            
        }
        
        
        // The trailing separator lets later code append file names directly, for example
        // "/opt/app" becomes "/opt/app/", so SystemMemory.installPath+"UM.lib" names a file inside
        // it. servicePath is derived from the raw argument, without the separator.
        String installPath = installationpath + File.separator;
        String servicePath = FileProcessor.getParentDir(installationpath);
        
        System.out.println("");
        System.out.println("");
        System.out.println("----CONFIGURING SYSTEM----");
        System.out.println("");
        
        System.out.println("System Paths Creation:");
        System.out.println("Installation Path: " + installPath);
        System.out.println("Service Path: " + servicePath);

        System.out.println("");
        System.out.println("Instantiation SystemMemory transmitting installPath: " + installPath);
        System.out.println("");
        
        // Must run before anything below reads SystemMemory.installPath, config, licenseConfig or
        // programConfig.
        SystemMemory.INSTANCE.build(installPath, servicePath);
       
        
        new UserWindowsList();
        // This admin either seeds a new user store or becomes the actual user in installation
        // mode.
        User admin = User.getAdmin();
        
        // creo il file se non esiste
        if (new File(SystemMemory.installPath+"UM.lib").exists())
        {
            SimpleListContainer<User> userlist = SecurUtil.readUM();
            
            // The loop keeps the first non-null user. If the list is empty or holds only nulls,
            // controluser stays null and the getBooleanValue call below throws
            // NullPointerException.
            User controluser = null;
            // get di un utente a caso - editor
            for (User us:userlist)
            {
                controluser = us;
                if (controluser != null)
                {
                    break;
                }
            }
            
            // Only one user is checked. A missing "IsEditor" value marks the whole stored list as
            // belonging to the older user model, so every user is rebuilt.
            if (controluser.getBooleanValue("IsEditor") == null)
            {
                // CREAZIONE NUOVO MODELLO GENERALE
                SimpleListContainer<User> updatedUsersList = new SimpleListContainer<>();
                
                System.out.println("E' necessario aggiornare i dati del modello USER - AGGIORNAMENTO");
                // riporto le informazioni reperite
                for (User us:userlist)
                {
                    HashMap<String,String> stringMap = new HashMap<>();
                    HashMap<String,Boolean> boolMap = new HashMap<>();
                    
                    for (String st:User.getStringvalues())
                    {
                        if (us.getStringValue(st) != null)
                        {
                            stringMap.put(st, us.getStringValue(st));
                        }
                        else
                        {
                            // Absent string attributes are stored as empty strings, so each
                            // rebuilt user has an entry for every name in User.getStringvalues().
                            stringMap.put(st, "");
                        }
                    }
                    
                    for (String bol:User.getBooleanvalues())
                    {
                        if (us.getBooleanValue(bol) != null)
                        {
                            boolMap.put(bol,us.getBooleanValue(bol));
                        }
                        else
                        {
                            // Absent boolean attributes default to true, so a user stored without
                            // "IsEditor" becomes an editor after migration.
                            boolMap.put(bol, true);
                        }
                    }
                    
                    
                    updatedUsersList.add(new User(stringMap,boolMap));
                }
                
                // Replaces the stored list with the rebuilt one. This happens only when migration
                // was needed.
                SecurUtil.writeUM(updatedUsersList);
            }
            
            

        } else
        {
            // On first run the store is created holding just the admin user.
            SecurUtil.createUM(admin);
        }
        
        if (SystemMemory.config.isInstallation())
        {
            SystemMemory.setActualUser(admin);
            
            // invokeAndWait runs the window's run() on the event dispatch thread and blocks this
            // thread until that method returns.
            SwingUtilities.invokeAndWait(new InstallWindow(installPath, servicePath));
        } else
        {
            normalStart(installPath, servicePath);
        }
        
    }
    
    /**
     * Upgrades each persisted configuration whose version differs from a freshly generated
     * default, keeping old values where attribute names still exist. It then grants access to the
     * system, with or without a password prompt.
     */
    public static void normalStart(String installPath, String servicePath) throws InvocationTargetException, InterruptedException, Exception
    { 
        
        //AGGIORNAMENTO LICENSECONFIG
        
        LicenseConfig tmplic = new LicenseConfig();
        
        // A freshly constructed LicenseConfig carries the current version, so any mismatch with
        // the loaded one triggers the upgrade.
        if (!tmplic.getStringValue("version").equals(SystemMemory.licenseConfig.getStringValue("version")))
        {
            System.out.println("WARNING: UNCOMPATIBLE VERSIONS OF LICENSECONFIG");
            
            // creo la nuova config aggiornata
            LicenseConfig newConfig = new LicenseConfig();

            // importo i settaggi della precedente senza rimuovere i nuovi fields
            for (String att:SystemMemory.licenseConfig.getAllAttributes())
            {
                // Only attributes that still exist in the new model are copied. Dropped attributes
                // are discarded, and new attributes keep their defaults.
                if (newConfig.getAllAttributes().contains(att))
                {
                    newConfig.setValue(att, SystemMemory.licenseConfig.getValue(att));
                }
            }
            // aggiorna la versione dopo aver importato tutto
            newConfig.setStringValue("version", tmplic.getStringValue("version"));

            //setto come current e dump to DB
            SystemMemory.licenseConfig = newConfig;
            // Persisting the upgraded configuration means the next start finds matching versions
            // and skips this block.
            SystemMemory.licenseConfig.saveModifyToDB();
            
            System.out.println("NEW LICENSECONFIG: "+SystemMemory.licenseConfig);
            System.out.println("LICENSECONFIG UPDATED - NEW VERSION: "+tmplic.getStringValue("version"));
        }
        
        // versione
        System.out.println("LICENSEVERSION: "+SystemMemory.licenseConfig.getDoubleValue("licenseversion"));

        // AGGIORNAMENTO PROGRAMCONFIG
        // creo una configurazione temporanea per la versione
        ProgramConfig tmpprc = ProgramConfig.genProgramConfig(installPath, servicePath);
        // If the generated config has no "version" attribute, the upgrade always runs; otherwise
        // it runs only when the versions differ.
        if (!tmpprc.getAllAttributes().contains("version")?true: !tmpprc.getStringValue("version").equals(SystemMemory.programConfig.getStringValue("version"))) // se manca o differisce la versione
        {

            System.out.println("WARNING: UNCOMPATIBLE VERSIONS OF PROGRAMCONFIG");
            // creo la nuova config aggiornata
            ProgramConfig newConfig = ProgramConfig.genProgramConfig(installPath, servicePath);

            // importo i settaggi della precedente senza rimuovere i nuovi fields
            for (String att:SystemMemory.programConfig.getAllAttributes())
            {
                if (newConfig.getAllAttributes().contains(att))
                {
                    newConfig.setValue(att, SystemMemory.programConfig.getValue(att));
                }
            }
            // aggiorna la versione dopo aver importato tutto
            newConfig.setStringValue("version", tmpprc.getStringValue("version"));

            //setto come current e dump to DB
            SystemMemory.programConfig = newConfig;
            SystemMemory.programConfig.saveModifyToDB();
            
            System.out.println("NEW CONFIG: "+SystemMemory.programConfig);
            System.out.println("PROGRAMCONFIG UPDATED - NEW VERSION: "+tmpprc.getStringValue("version"));
        }
        
        // LOGIN FRAME ///
        if (!SystemMemory.programConfig.getBooleanValue("passwordrequest")) // CASO NON RICHIEDE PASSWORD
        {
            SimpleListContainer<User> userlist = SecurUtil.readUM();
            User superadmin = null;
            // The loop scans the whole list, so with several super admins the last one wins. With
            // none, accessToSystem receives null.
            for (User user:userlist)
            {
                if (user.isSuperAdmin())
                {
                    superadmin = user;
                }
            }
            
            SystemMemory.INSTANCE.accessToSystem(superadmin);
        }
        else
        {
            System.out.println("LAUNCHING LOGIN FRAME: ");
            // The main thread waits until LoginFrame's run() returns on the event dispatch thread.
            SwingUtilities.invokeAndWait(new LoginFrame());
        }
        
        
    }
    
    
}
