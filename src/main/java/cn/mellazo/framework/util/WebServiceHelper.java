/*
 * Declares only a class-level log4j logger and no other members.
 */
package cn.mellazo.framework.util;

import org.apache.log4j.Logger;

public class WebServiceHelper {
	
	private static Logger log = Logger.getLogger(WebServiceHelper.class);
	
}
