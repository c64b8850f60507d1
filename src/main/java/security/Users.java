/*
 * Serializable contract exposing a user's name, password and mail address.
 */
package security;

import java.io.Serializable;

/**
 * General user model.
 *
 *
 */
public interface Users extends Serializable {
	public String getUserName();

	public String getPassword();

	public String getMailAddress();
}
