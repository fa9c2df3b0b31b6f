package jes.pub.runtime;

import jes.pub.entity.User;

/**
 * Stand-in for the platform's sign-in of one request: the user and the client's address.
 */
public class Login {
	private final User user;
	private final String clientIp;

	public Login(User user, String clientIp) {
		this.user = user;
		this.clientIp = clientIp;
	}

	public User getUser() {
		return user;
	}

	public String getUserId() {
		return user == null ? null : user.getUserId();
	}

	public String getClientIp() {
		return clientIp;
	}
}
