package jes.pub.ext.spring;

import javax.servlet.ServletContextEvent;

import org.springframework.web.context.ContextLoaderListener;

/**
 * Stand-in for the platform's context listener: Spring's ContextLoaderListener that remembers the
 * web app's name before the root context starts.
 */
public class JesContextLoaderListener extends ContextLoaderListener {
	private static String webAppName;

	@Override
	public void contextInitialized(ServletContextEvent event) {
		webAppName = event.getServletContext().getServletContextName();
		super.contextInitialized(event);
	}

	public static String getWebAppName() {
		return webAppName;
	}
}
