/*
 * Tests that Log4jInitApp.init configures log4j when both JVM properties are set, and reports
 * which setting is missing otherwise. A proxy naming factory answers every lookup with "shop", and
 * each test's system properties are cleared afterwards.
 */
package com.pelderio;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.ServletException;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Test;

public class Log4jInitAppTest {

	public static class Names implements InitialContextFactory {
		public Context getInitialContext(Hashtable<?, ?> env) {
			return (Context) Proxy.newProxyInstance(null, new Class<?>[] {Context.class},
					(p, m, a) -> m.getName().equals("lookup") ? "shop" : null);
		}
	}

	@After
	public void clear() {
		// init reads global JVM properties, so clearing them stops one test's setup from leaking
		// into the next.
		System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		System.clearProperty("shop.confpath");
	}

	private String init(boolean named) {
		if (named)
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Names.class.getName());
		try {
			new Log4jInitApp().init();
		} catch (ServletException e) {
			// Returning the message lets tests assert on it; null means init succeeded.
			return e.getMessage();
		}
		return null;
	}

	@Test
	public void configuresLog4jFromConfPath() throws Exception {
		System.setProperty("shop.confpath", "conf");
		assertNull(init(true));
		// The configuration under "conf" is expected to attach a "console" appender to the root
		// logger.
		assertNotNull(Logger.getRootLogger().getAppender("console"));
	}

	@Test
	public void failsWithoutApplicationName() {
		assertTrue(init(false).contains("java:comp/env/application.name"));
	}

	@Test
	public void failsWithoutConfPath() {
		assertEquals("JVM property [shop.confpath] is missing", init(true));
	}
}
