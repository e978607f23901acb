/*
 * Checks MessageResource's static lookup: {0}-style arguments filled in, keys found across
 * bundles, and language taken from LocaleContextHolder.
 */
package cn.mellazo.framework.core.i18n;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.springframework.context.i18n.LocaleContextHolder;

public class MessageResourceTest {

	/**
	 * The locale is thread-bound, so it is reset to keep one test's choice out of the next.
	 */
	@After
	public void resetLocale() {
		LocaleContextHolder.resetLocaleContext();
	}

	@Test
	public void getMessageFillsPlaceholdersFromBundlesInOrder() {
		LocaleContextHolder.setLocale(Locale.ENGLISH);
		assertEquals("Hello Ann", MessageResource.getMessage("hello", new Object[] { "Ann" }));
		assertEquals("Goodbye", MessageResource.getMessage("bye"));
	}

	@Test
	public void getMessageFollowsLocaleContextHolder() {
		LocaleContextHolder.setLocale(Locale.FRENCH);
		assertEquals("Bonjour Ann", MessageResource.getMessage("hello", new Object[] { "Ann" }));
	}
}
