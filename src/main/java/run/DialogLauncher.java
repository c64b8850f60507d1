/*
 * Callback contract: the implementer receives a dialog's message text and its typed result.
 */
package run;

public interface DialogLauncher <T>{

	public void receiveDialogResult(String dialogmessage,T dialogresult);
}
