package jes.pub.model;

/**
 * Stand-in for the platform's answer to a form submit: JSON {"success":…, "msg":…}.
 */
public class EasyResult4FormSubmit {
	private final boolean success;
	private final String msg;

	public EasyResult4FormSubmit(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
