/*
 * Steps of the install wizard: save choices, build and refresh widgets.
 */
package install;

public interface InstallPanels {

	public void saveOptions();
	public void createGui();
	public void refreshGui();
}
