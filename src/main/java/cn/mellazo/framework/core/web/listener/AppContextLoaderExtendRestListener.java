/*
 * Starts the Spring root context through RESTEasy's Spring listener, then fetches that context
 * from the servlet context and passes it to Global.setContext.
 */
package cn.mellazo.framework.core.web.listener;

import cn.mellazo.framework.core.web.context.Global;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.jboss.resteasy.plugins.spring.SpringContextLoaderListener;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class AppContextLoaderExtendRestListener extends SpringContextLoaderListener {

	@Override
	public void contextInitialized(ServletContextEvent event) {
		super.contextInitialized(event);

		ApplicationContext ctx = null;
		ServletContext context = event.getServletContext();
		if (context != null) {
			// Throws IllegalStateException if no root context was registered, so this lookup must
			// follow the super call.
			ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(context);
			Global.setContext(ctx);
		}
	}
}
