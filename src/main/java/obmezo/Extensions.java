/*
 * Finds extension folders under the install path, loads each folder's entry class through a class
 * loader rooted at the install path, and keeps the instances in a map keyed by the name each one
 * reports. loadExtensions must run first, because it creates the map and the other methods read
 * it. After every folder is scanned, each loaded extension's initExt is called and its outcome
 * printed. The remaining methods collect buttons, menu buttons and options panels from active
 * extensions for an object the caller passes in.
 */
package obmezo;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;

import run.SystemMemory;

public class Extensions {

    /**
     * Stays null until loadExtensions runs, so calling any other method before that throws a
     * NullPointerException.
     */
    HashMap<String, NabirioExtension> extensions;

    public NabirioExtension getExtension(String name) {
        return extensions.get(name);
    }

    public void loadExtensions() {
        String extPosition = SystemMemory.installPath + "ralsazo" + java.io.File.separator;

        File extspath = new File(extPosition);
        // The map is rebuilt on each call, so calling loadExtensions again drops the extensions
        // loaded before.
        extensions = new HashMap<String, NabirioExtension>();

        if (extspath.exists()) {
            if (extspath.list().length > 0) {
                File[] files = extspath.listFiles();

                for (File dir : files) {
                    if (dir.isDirectory()) {
                        // The match ignores case and may sit anywhere in the name, so a folder
                        // named "MyNabirioExt" qualifies.
                        if (dir.getName().toLowerCase().contains("nabirioext")) {
                            // Each extension folder must contain <FolderName>ExtObI.class as entry point
                            String extObIFileString = extPosition + dir.getName() + File.separator + dir.getName() + "ExtObI.class";
                            File extObIFile = new File(extObIFileString);
                            if (extObIFile.exists()) {

                                try {
                                    // The binary name follows the folder layout: for folder
                                    // "XNabirioExt" the class is
                                    // ralsazo.XNabirioExt.XNabirioExtExtObI, found under
                                    // installPath/ralsazo/XNabirioExt/.
                                    String classpath = "ralsazo." + dir.getName() + "." + dir.getName() + "ExtObI";
                                    // le classi dell'estensione si caricano dalla cartella di installazione
                                    URLClassLoader extLoader = new URLClassLoader(new URL[] {new File(SystemMemory.installPath).toURI().toURL()});
                                    // Needs a public no-argument constructor; the reflective
                                    // failures caught below are printed and only that folder is
                                    // skipped.
                                    NabirioExtension ext = (NabirioExtension) Class.forName(classpath, true, extLoader).getDeclaredConstructor().newInstance();
                                    // If two extensions report the same name, the one listed later
                                    // replaces the earlier.
                                    extensions.put(ext.getName(), ext);

                                    System.out.println("TROVATA ESTENSIONE: " + ext.getName() + " VERSIONE " + ext.getVersion());

                                } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException | ClassNotFoundException | MalformedURLException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                }

                // Initialization starts only after all folders are scanned, and only extensions
                // still in the map are initialized.
                for (NabirioExtension ext : extensions.values()) {
                    if (ext.initExt()) {
                        System.out.println("CARICAMENTO ESTENSIONE " + ext.getName() + " v" + ext.getVersion() + " OK!");
                    } else {
                        System.out.println("CARICAMENTO ESTENSIONE " + ext.getName() + " v" + ext.getVersion() + " FALLITO!");
                    }
                }
            }
        }

    };

    public ArrayList<Object> getButtons(Object ob) {
        ArrayList<Object> buttons = new ArrayList<>();
            
        for (NabirioExtension ext : extensions.values()) {
            // Only extensions that are active and report haveToShow contribute; their items are
            // appended in the map's iteration order.
            if (ext.isActive() && ext.haveToShow()) {
                ArrayList<?> extbuttons = ext.getButtons(ob);
                if (extbuttons != null) {
                    for (Object extbutton : ext.getButtons(ob)) {
                        buttons.add(extbutton);
                    }
                }
            }
        }
            
        return buttons;
    }

    public HashMap<String, Object> getOptionsPanel(Object ob) {
        HashMap<String, Object> panels = new HashMap<>();
        for (NabirioExtension ext : extensions.values()) {
            // Unlike the button methods, this does not check haveToShow, and an extension that
            // returns no panel is left out.
            if (ext.isActive()) {
                ExtOptPanel extpan = ext.getOptionsPanel(ob);
                if (extpan != null) {
                    panels.put(ext.getName(), extpan);
                }
            }
        }

        return panels;
    }
    
    public ArrayList<Object> getMenuButtons(Object ob) {
        ArrayList<Object> mbuttons = new ArrayList<>();
            
        for (NabirioExtension ext : extensions.values()) {
            if (ext.isActive() && ext.haveToShow()) {
                ArrayList<?> extbuttons = ext.getMenuButtons(ob);
                if (extbuttons != null) {
                    for (Object extmbutton : ext.getMenuButtons(ob)) {
                        mbuttons.add(extmbutton);
                    }
                }
            }
        }
            
        return mbuttons;
    }

    public HashMap<String, NabirioExtension> getExtensionsMap() {
        // Returns the map itself, so changes made by the caller alter this registry.
        return extensions;
    }
    
}
