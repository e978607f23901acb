/*
 * Static holder that lets code outside Spring, such as JAX-RS resources, reach the application
 * context; getContext returns null until setContext runs.
 */
package cn.mellazo.framework.core.web.context;

import org.springframework.context.ApplicationContext;

/**
 * 保存Spring的ApplicationContext, set by the context loader listeners at startup.
 */
public class Global {

	private static ApplicationContext context;

	public static void setContext(ApplicationContext context) {
		Global.context = context;
	}

	public static ApplicationContext getContext() {
		return context;
	}

}
