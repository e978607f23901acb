/*
 * Checks that BusinessException resolves text from an error bundle by code and current locale and
 * appends the code. It also covers the fixed fallback text for a code with no entry and keeps the
 * cause's trace in getOriginalStack.
 */
package cn.mellazo.framework.core.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.springframework.context.i18n.LocaleContextHolder;

public class BusinessExceptionTest {

	@Test
	public void getMessageGivesBundleTextAndCode() {
		// The bundle lookup follows LocaleContextHolder, so English is pinned to match the
		// expected text.
		LocaleContextHolder.setLocale(Locale.ENGLISH);
		BusinessException e = new BusinessException("E01", new Object[] { "ann" });
		assertEquals("User ann not found, Error Code is: E01", e.getMessage());
		// An empty code is replaced by UNKNOW_ERROR.
		assertEquals("UNKNOW_ERROR", new BusinessException("", null).getErrorCode());
	}

	@Test
	public void getMessageFallsBackForUnknownCode() {
		// For 1001 the fallback sentence names the code, and the ", Error Code is:" suffix is
		// still appended.
		assertEquals("ErrorCode is: 1001, but can't get the message of the Error Code, Error Code is: 1001",
				new BusinessException("1001", null).getMessage());
	}

	@Test
	public void originalStackHoldsCause() {
		BusinessException e = new BusinessException("E01", null, new IllegalStateException("root cause"));
		assertTrue(e.getOriginalStack().contains("Caused by: java.lang.IllegalStateException: root cause"));
	}
}
