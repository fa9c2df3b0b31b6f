package jes.pub.entity;

/**
 * Stand-in for the platform's signed-in user.
 */
public class User {
	private final String userId;

	public User(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
