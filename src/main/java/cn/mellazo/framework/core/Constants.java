/*
 * Holds the bundle base-name keys, read once at class initialization through
 * ConstantsConfig.getProperty with null passed as the default.
 */
package cn.mellazo.framework.core;

public class Constants extends ConstantsConfig {

	/**
	 * 消息国际化配置中message配置文件的Key
	 */
	public static final String MESSAGE_BUNDLE_KEY = ConstantsConfig
			.getProperty("constant.message_bundle_key", null);

	/**
	 * 消息国际化配置中error配置文件的Key
	 */
	public static final String ERROR_BUNDLE_KEY = ConstantsConfig
			.getProperty("constant.error_bundle_key", null);

}
