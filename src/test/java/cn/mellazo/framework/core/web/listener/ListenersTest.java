/*
 * Boots each servlet listener against a mock servlet context rooted at target/webapp with a
 * classpath Spring configuration. It checks that the properties listener points Configure at
 * WEB-INF/classes/dataSharing.properties and that the context loader publishes its root context
 * through Global. It also checks that the RESTEasy variant lets an HttpServletDispatcher serve
 * Spring-managed resources.
 */
package cn.mellazo.framework.core.web.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cn.mellazo.framework.core.Configure;
import cn.mellazo.framework.core.web.context.Global;

import java.io.File;

import javax.servlet.ServletContextEvent;

import org.jboss.resteasy.plugins.server.servlet.HttpServletDispatcher;
import org.jboss.resteasy.plugins.server.servlet.ResteasyBootstrap;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;

public class ListenersTest {

	/**
	 * Each test gets a fresh context so attributes set by one listener do not carry into another;
	 * the file: base makes real paths resolve under target/webapp.
	 */
	private static MockServletContext webApplication() {
		MockServletContext servletContext = new MockServletContext("file:target/webapp");
		servletContext.addInitParameter("contextConfigLocation", "classpath:web/applicationContext.xml");
		return servletContext;
	}

	@Test
	public void propertiesListenerPointsConfigureAtDataSharingProperties() {
		new PropertiesListener().contextInitialized(new ServletContextEvent(webApplication()));
		// The expected path is the absolute form of the web root's WEB-INF/classes file, so the
		// listener must derive it from the servlet context's real path.
		assertEquals(new File("target/webapp/WEB-INF/classes/dataSharing.properties").getAbsolutePath(),
				Configure.getInstance().getConfFileName(null));
	}

	@Test
	public void appContextLoaderListenerStartsContextAndSetsGlobal() {
		MockServletContext servletContext = webApplication();
		ServletContextEvent event = new ServletContextEvent(servletContext);
		AppContextLoaderListener listener = new AppContextLoaderListener();
		listener.contextInitialized(event);
		// assertSame proves Global holds the very context Spring's loader stored under the root
		// attribute, not a second copy.
		assertSame(servletContext.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE),
				Global.getContext());
		// Exactly one HelloResource bean means the test configuration registers the resource class
		// once.
		assertEquals(1, Global.getContext().getBeansOfType(HelloResource.class).size());
		// Closes the context so it does not stay open into later tests.
		listener.contextDestroyed(event);
	}

	@Test
	public void restListenerStartsContextWhosePathBeansAnswer() throws Exception {
		MockServletContext servletContext = webApplication();
		ServletContextEvent event = new ServletContextEvent(servletContext);
		// Runs first so RESTEasy's deployment objects already sit in the servlet context when the
		// Spring listener starts and adds its resource beans.
		new ResteasyBootstrap().contextInitialized(event);
		AppContextLoaderExtendRestListener listener = new AppContextLoaderExtendRestListener();
		listener.contextInitialized(event);
		assertSame(servletContext.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE),
				Global.getContext());

		HttpServletDispatcher dispatcher = new HttpServletDispatcher();
		// The dispatcher reads its deployment from the same servlet context, so it sees the
		// resources the listener added.
		dispatcher.init(new MockServletConfig(servletContext));
		MockHttpServletResponse response = new MockHttpServletResponse();
		dispatcher.service(new MockHttpServletRequest(servletContext, "GET", "/hello"), response);
		// A body of "hello" shows the request reached HelloResource through the Spring-managed
		// deployment.
		assertEquals("hello", response.getContentAsString());
		listener.contextDestroyed(event);
	}
}
