/*
 * A concrete AbstractPanel that adds nothing but a no-argument and a layout-taking constructor.
 */
package evbenor;

import java.awt.LayoutManager;

public class NormalPanel extends AbstractPanel {

	private static final long serialVersionUID = -1599623791241701266L;

	public NormalPanel() {
	}

	public NormalPanel(final LayoutManager i_layout) {
		super(i_layout);
	}

}
