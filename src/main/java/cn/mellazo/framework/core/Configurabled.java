/*
 * Loads the fixed classpath file serviceUrl.properties into one static Properties map that all
 * instances share, and serves it through a static lookup with a default. Until some instance has
 * been constructed the map is empty, so every lookup returns its default.
 */
package cn.mellazo.framework.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <b> 读取配置信息类</b> <br>
 */
public abstract class Configurabled {
	protected static Log logger = LogFactory.getLog(Configurable.class);
	
	/**
	 * Each constructor call loads the file again into this same shared map.
	 */
	public static Properties properties = new Properties();
	
	private static String propertyFileName = "serviceUrl.properties";

	public Configurabled() {
		init(propertyFileName);
	}

	private void init(String propertyFileName) {
		InputStream is = null;
		try {
			logger.debug("----------------- 读取WebService属性配置文件--------------");
			is = Configurable.class.getClassLoader().getResourceAsStream(propertyFileName);
			if (is != null) {
				properties.load(is);
			}
		} catch (IOException e) {
			logger.error("load " + propertyFileName + " into Constants error!");
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					logger.error("close " + propertyFileName + " error!");
				}
			}
		}
	}

	public static String getProperty(String key, String defValue) {
		return properties.getProperty(key, defValue);
	}
}
