/*
 * Base class for service classes; each instance gets a logger named after its runtime class.
 */
package cn.mellazo.framework.service;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 该类为业务处理类基类，提供一些公共实现，业务处理类如需要可继承该类
 */
public class BaseService {

    /**
     * log
     */
    protected final Log logger = LogFactory.getLog(getClass());

    public BaseService() {
        // At debug level, logs the concrete class name each time a service instance is created.
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuilder("create service instance of class:").append(getClass().getName()).toString());
        }
    }

}
