/*
 * Base for delegate classes. A subclass is given a key through setServiceCode, and getServiceUrl
 * looks that key up in the addresses DelegateConfigReader has loaded.
 */
package cn.mellazo.framework.delegate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 该类为基类，提供一些公共实现，业务委派代理类如需要可继承该类，不应被外部实例化
 */
public class BaseDelegate {

    /**
     * log
     */
    protected Log logger = LogFactory.getLog(getClass());

    /**
     * 提供在代理端服务地址的key
     */
    private String serviceCode;

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    /**
     * 获取远程服务端的地址,默认情况下从classpath下的serviceUrl.properties中获取,亦可扩展
     *
     * @return 服务地址
     */
    protected String getServiceUrl() {
        // Returns null when the key has no entry in the loaded properties.
        return DelegateConfigReader.getServiceUrl(serviceCode);
    }

}
