/*
 * Exercises DataCacheTool against live Redis: per-session locks on records, a per-session
 * selection list, and the session key and per-thread extras that TaxLoginManager gives. Each
 * session test runs its call on a new thread that first binds a mock request signed in as a given
 * user, so each call sees only the request bound on its own thread.
 */
package com.nordaTra.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.nordaTra.WebAppTestBase;
import com.nordaTra.util.TaxLoginManager;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class DataCacheToolTest extends WebAppTestBase {
	/**
	 * System.nanoTime makes the prefix differ between runs, so keys left by an earlier run cannot
	 * collide; the selection test rebuilds the list's key as TYPE plus the session.
	 */
	private static final String TYPE = "DataCacheToolTest:" + System.nanoTime() + ":";

	@Autowired
	private DataCacheTool cache;

	@Test
	public void locksHeldPerSession() throws Exception {
		// Sequence: s1 takes record 1, s2 is refused it but takes record 2, releasing records 1
		// and 2 frees both, so s1 can then take record 2.
		assertEquals(cache.SUCCESS, cache.doCheckOn(TYPE, "1", "s1", null, 60));
		assertEquals(cache.SELECTED, cache.selectStatus(TYPE, "1", "s1"));
		assertEquals(cache.OCCUPIED, cache.doCheckOn(TYPE, "1", "s2", null, 60));
		assertEquals(cache.OCCUPIED, cache.selectStatus(TYPE, "1", "s2"));
		assertEquals(cache.SUCCESS, cache.doCheckOn(TYPE, "2", "s2", null, 60));
		cache.doCheckOff(TYPE, "1", "2");
		assertEquals(cache.FREE, cache.selectStatus(TYPE, "1", "s1"));
		assertEquals(cache.SUCCESS, cache.doCheckOn(TYPE, "2", "s1", null, 60));

		cache.deleteCache(TYPE, "2");
		assertEquals(cache.FREE, cache.selectStatus(TYPE, "2", "s1"));

		// A one-second hold is expected to lapse within 1.5 seconds, so the expiry counts seconds.
		cache.doCheckOn(TYPE, "3", "s1", null, 1);
		Thread.sleep(1500);
		assertEquals(cache.FREE, cache.selectStatus(TYPE, "3", "s1"));
	}

	@Test
	public void selectionBasket() {
		cache.addOne(TYPE, "s1", "a", 60);
		cache.addMulti(TYPE, "s1", Arrays.asList("b", "c", "d"), 60);
		assertEquals(Arrays.asList("a", "b", "c", "d"), cache.fetchSelection(TYPE, "s1"));
		cache.deleteOne(TYPE, "s1", "b", 60);
		cache.deleteMulti(TYPE, "s1", Arrays.asList("a", "d"), 60);
		assertEquals(Arrays.asList("c"), cache.fetchSelection(TYPE, "s1"));
		cache.deleteOne(TYPE, "s1", "c", 60);
		assertTrue(cache.fetchSelection(TYPE, "s1").isEmpty());
		// Once the last element is removed, the key itself is expected to be gone, not left as an
		// empty list.
		assertEquals(null, cache.redis.get(TYPE + "s1"));
	}

	private static void signIn(String user) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setUserPrincipal(() -> user);
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
	}

	/** the call's answer on a thread of its own, serving a request that the user signed in to */
	private String inThread(String user, Callable<String> call) throws InterruptedException {
		// The one-element array lets the lambda hand its answer back, and join makes that write
		// visible here; if the call throws, the thread dies and the answer stays null.
		String[] answer = new String[1];
		Thread thread = new Thread(() -> {
			signIn(user);
			try {
				answer[0] = call.call();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		thread.start();
		thread.join();
		return answer[0];
	}

	@Test
	public void sessionKeyAndThreadExtras() throws Exception {
		// The same user on fresh threads must get the same session key and another user a
		// different one; signing in as someone else mid-thread must change the key.
		String admin = inThread("admin", TaxLoginManager::getJessionId);
		assertEquals(admin, inThread("admin", TaxLoginManager::getJessionId));
		assertNotEquals(admin, inThread("other", TaxLoginManager::getJessionId));
		assertNotEquals(admin, inThread("admin", () -> {
			TaxLoginManager.getJessionId();
			signIn("other");
			return TaxLoginManager.getJessionId();
		}));
		assertEquals("admin", inThread("admin", TaxLoginManager::getUserId));

		// invoiceTaxControl is expected to read 1 until setExtValue changes it on the same thread;
		// two reInitThreadUuid calls in a row must give different ids.
		assertEquals("1", inThread("admin", TaxLoginManager::getInvoiceTaxControl));
		assertEquals("0", inThread("admin", () -> {
			TaxLoginManager.setExtValue("invoiceTaxControl", "0");
			return TaxLoginManager.getInvoiceTaxControl();
		}));
		assertEquals("true", inThread("admin", () -> String.valueOf(
				!TaxLoginManager.reInitThreadUuid().equals(TaxLoginManager.reInitThreadUuid()))));
	}
}
