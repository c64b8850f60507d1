/*
 * Holds shared AWT wait and default cursor constants, implicitly static and final.
 */
package evbenor;

import java.awt.Cursor;

public interface Cursors {
	public final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	public final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
}
