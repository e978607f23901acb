/*
 * At web-app startup, resolves dataSharing.properties under WEB-INF/classes to a filesystem path
 * and gives it to the Configure singleton, which reads the file lazily on its first lookup.
 */
package cn.mellazo.framework.core.web.listener;

import cn.mellazo.framework.core.Configure;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PropertiesListener implements ServletContextListener {

	private final static String DATA_SHARING_PROPERTIES = "/WEB-INF/classes/dataSharing.properties";
	
	private static Log log = LogFactory.getLog(PropertiesListener.class);
	
	public void contextInitialized(ServletContextEvent event) {
		//获取dataSharing配置文件的路径
		String confFileName = event.getServletContext().getRealPath(DATA_SHARING_PROPERTIES);
		
		Configure.getInstance().setConfFileName(confFileName);
		
	}

	public void contextDestroyed(ServletContextEvent event) {

	}

}
