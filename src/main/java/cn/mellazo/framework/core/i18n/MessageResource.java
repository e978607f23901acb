/*
 * Resolves localized message text from the bundles listed in Constants.MESSAGE_BUNDLE_KEY. It uses
 * the current thread's locale from LocaleContextHolder and fills placeholders from the given
 * arguments.
 */
package cn.mellazo.framework.core.i18n;

import cn.mellazo.framework.core.Constants;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;

/**
 * <b> 获取消息类</b> <br>
 * 
 */
public class MessageResource {

	private static ReloadableResourceBundleMessageSource messageResource = new ReloadableResourceBundleMessageSource();

	static {
		messageResource.setBasenames(Constants.MESSAGE_BUNDLE_KEY.split(","));
	}

	/**
	 * 根据messageKey获取国际化消息 消息为带有占位符的文本
	 *
	 * @param messageKey
	 * @param messageArgs
	 * @return
	 */
	public static String getMessage(String messageKey, Object[] messageArgs) {
		// If a key is absent from every bundle, Spring throws NoSuchMessageException, which
		// nothing here catches.
		return messageResource.getMessage(messageKey, messageArgs, LocaleContextHolder.getLocale());
	}

	/**
	 * 根据messageKey获取国际化消息
	 *
	 * @param messageKey
	 * @return
	 */
	public static String getMessage(String messageKey) {
		return getMessage(messageKey, null);
	}

}
