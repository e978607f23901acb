/*
 * Loads a classpath properties file, named by the subclass, into a per-instance Properties map
 * while the object is built, and serves lookups from it with a caller-supplied default. If the
 * resource is missing or cannot be read, the map stays empty and every lookup returns its default.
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
public abstract class Configurable {
	protected static Log logger = LogFactory.getLog(Configurable.class);

	Properties properties = new Properties();

	public abstract String getPropertyFileName();

	public Configurable() {
		// Runs the subclass override before the subclass's own fields are initialized, so the name
		// it returns cannot depend on them.
		init(getPropertyFileName());
	}

	private void init(String propertyFileName) {
		InputStream is = null;
		try {
			logger.debug("----------------- 读取WebService属性配置文件--------------");
			is = Configurable.class.getClassLoader().getResourceAsStream(
					propertyFileName);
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

	protected final String getProperty(String key, String defValue) {
		return properties.getProperty(key, defValue);
	}

}
