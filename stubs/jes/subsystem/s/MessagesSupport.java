package jes.subsystem.s;

import java.util.Locale;

/**
 * Stand-in for the platform's message lookup: no message bundle ships, so the default answers.
 */
public class MessagesSupport {

	public static String getMessage(String code, Object[] args, String defaultMessage, Locale locale) {
		return defaultMessage;
	}
}
