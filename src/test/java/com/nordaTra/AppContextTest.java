/*
 * Starts the whole web context and checks it against the live stores: the handler count, the
 * reported database type, the table count, and a Redis value read back within its ten-second
 * expiry.
 */
package com.nordaTra;

import static org.junit.Assert.assertEquals;

import com.nordaTra.redis.RedisTool;

import jes.subsystem.s.JdbcSupportDAO;

import org.junit.Test;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

public class AppContextTest extends WebAppTestBase {

	@Test
	public void contextsStartAgainstMariaDbAndRedis() {
		assertEquals(13, wac.getBean(RequestMappingHandlerMapping.class).getHandlerMethods().size());
		assertEquals("MySQL", JdbcSupportDAO.getDbType());
		assertEquals(4, jdbc.queryForList("show tables").size());
		RedisTool redis = wac.getBean(RedisTool.class);
		redis.set("AppContextTest", "up", 10);
		assertEquals("up", redis.get("AppContextTest"));
	}
}
