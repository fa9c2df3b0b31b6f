/*
 * Gives integration tests a MockMvc and a JdbcTemplate, rebuilt before each test over the cached
 * child context and its DataSource. Subclasses drive endpoints through mvc, seed and inspect
 * tables through jdbc, and attach SIGNED_IN to requests that need a signed-in user.
 */
package com.nordaTra;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.RequestPostProcessor;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The root and the DispatcherServlet contexts, joined as web.xml joins them, against the test
 * database (surefire's db.name) and Redis on localhost.
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:applicationContext.xml"),
		@ContextConfiguration("classpath:dispatcher-servlet.xml") })
public abstract class WebAppTestBase {
	/** the user that the servlet container authenticated */
	protected static final RequestPostProcessor SIGNED_IN = request -> {
		// Principal's only abstract method is getName, so this lambda is a principal named admin;
		// the screen tests look for that id in the rendered script.
		request.setUserPrincipal(() -> "admin");
		return request;
	};

	@Autowired
	protected WebApplicationContext wac;
	@Autowired
	private DataSource dataSource;
	protected MockMvc mvc;
	protected JdbcTemplate jdbc;

	@Before
	public void setUpMvc() {
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
		jdbc = new JdbcTemplate(dataSource);
	}
}
