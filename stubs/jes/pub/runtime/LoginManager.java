package jes.pub.runtime;

import java.security.Principal;

import javax.servlet.http.HttpServletRequest;

import jes.pub.entity.User;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stand-in for the platform's sign-in: the user is the one that the servlet container
 * authenticated for the request being served, the client IP its remote address.
 */
public class LoginManager {

	public static Login getLogin() {
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes())
				.getRequest();
		Principal principal = request.getUserPrincipal();
		return new Login(principal == null ? null : new User(principal.getName()), request.getRemoteAddr());
	}
}
