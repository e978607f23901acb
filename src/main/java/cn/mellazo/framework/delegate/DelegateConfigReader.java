/*
 * Loads serviceUrl.properties from the classpath root once, in the static initializer, into one
 * shared Properties object, and looks up service addresses by key in it. Load and close failures
 * are only logged, so lookups use whatever entries were read.
 */
package cn.mellazo.framework.delegate;

import cn.mellazo.framework.core.Configurable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 读取配置文件工具类,默认配置文件为classpth根目录下的serviceUrl.properties文件
 */
public final class DelegateConfigReader {

    /**
     * log
     */
    protected static Log logger = LogFactory.getLog(Configurable.class);
    /**
     * properties
     */
    static Properties properties = new Properties();
    /**
     * 默认的配置文件名称
     */
    public static final String SERVICE_URL_FILE = "serviceUrl.properties";

    static {
        init();
    }

    /**
     * 根据key获取配置文件中的服务地址
     *
     * @param serviceCode 服务地址的key
     * @return 服务地址
     */
    public static String getServiceUrl(String serviceCode) {
        // Returns null when the key is absent, including when the file was missing or failed to
        // load.
        return properties.getProperty(serviceCode);
    }

    /**
     * 读取配置文件，将其load到properties对象中
     */
    private static void init() {
        InputStream in = null;
        try {
            in = DelegateConfigReader.class.getClassLoader().getResourceAsStream(SERVICE_URL_FILE);
            // A missing file is not treated as an error: properties stays empty and every lookup
            // returns null.
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            logger.error("load serviceUrl.properties into properties error!");
        } finally {
            // The close runs in finally, so the stream is released whether or not load threw.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.error("close serviceUrl.properties error!");
                }
            }
        }
    }

}
