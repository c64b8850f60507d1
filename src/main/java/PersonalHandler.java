/*
 * Deals with exceptions that no thread caught: it renders the stack trace to text and checks it
 * against known Swing, Nimbus and sorting failures. Only when none match does it pass the trace,
 * plus the current user's open window names, to an ExHN run on a new thread. In every case the
 * trace is also printed to standard error.
 */
import central.ModWindowsRegistry;

import java.io.PrintWriter;
import java.io.StringWriter;

import run.SystemMemory;
import run.UserWindowsList;
import run.WindowUser;

import supportclasses.ExHN;

//ECCEZIONI NON GESTITE - ECCEZIONI NON RILEVANTI
class PersonalHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread t, Throwable e) {

        StringWriter st = new StringWriter();
        // Capturing the full printed trace, not just the message, lets the checks below match
        // stack frames and causes.
        e.printStackTrace(new PrintWriter(st));


        // eccezioni di threading/UI ignorate
        String errormessage = st.toString(); 
        // One matching substring is enough to skip logging, and the Index/Tab count case needs
        // both parts present.
        if (!(errormessage.contains("java.lang.ClassCastException")
                |errormessage.contains("SynthTabbedPaneUI")
                |errormessage.contains("at javax.swing.LayoutComparator.compare(")
                |errormessage.contains("component must be showing on the screen to determine its location")
                |errormessage.contains("java.lang.ClassCastException: javax.swing.plaf.nimbus.")
                |errormessage.contains("plaf.nimbus.NimbusStyle.")
                |errormessage.contains("SynthTabbedPaneUI.paintTabAre")
                |errormessage.contains("javax.swing.plaf.FontUIResource cannot be cast to javax.swing.Painter")
                |errormessage.contains("java.lang.Boolean cannot be cast to javax.swing.Painter")
                |errormessage.contains("at java.util.TimSort.countRunAndMakeAscending(Unknown Source)")
                |errormessage.contains("javax.swing.plaf.nimbus.DerivedColor$UIResource cannot be cast to java.awt.Font")
                |(errormessage.contains("Index: ") && errormessage.contains(", Tab count: "))
                |errormessage.contains("at javax.swing.plaf.basic.BasicTabbedPaneUI.tabForCoordinate(BasicTabbedPaneUI.java:1506)")
                |errormessage.contains("at javax.swing.DefaultRowSorter.convertRowIndexToModel(Unknown Source)")
                |errormessage.contains("at java.desktop/javax.swing.LayoutComparator.compare(Unknown Source)")
                |errormessage.contains("at javax.swing.LayoutComparator.compare(Unknown Source)")
                |errormessage.contains("at javax.swing.plaf.basic.BasicTabbedPaneUI.tabForCoordinate("))) {


            String addinfo = "";
            addinfo = addinfo+"\n\n\n";
            addinfo = addinfo+"FINESTRE ATTIVE\n";
            // If the user is not in the connected list, the section holds only its header.
            if (UserWindowsList.actualconnected().contains(SystemMemory.actualUser())) // al login, anche dopo il wizard, l'utente non ha finestre
            for (WindowUser frame:UserWindowsList.userWindowList(SystemMemory.actualUser()))
            {
                // Each name is followed by " - ", so windows A and B give " A -  B - ".
                addinfo = addinfo+" "+frame.windowName+" - ";
            }


            // Logging runs on its own thread, so the handler does not wait for it.
            Thread errOnLog = new Thread(new ExHN(ModWindowsRegistry.getErrorDirName(), errormessage+addinfo));
            errOnLog.start();
        }
        // This runs whether or not the error was filtered, so ignored errors still reach the
        // console.
        e.printStackTrace();
    }
}
