/*
 * Abstract NormalPanel subtype that declares no members of its own.
 */
package security;

import evbenor.NormalPanel;

public abstract class UserPanel extends NormalPanel {

	private static final long serialVersionUID = 1482978496838112088L;

}
