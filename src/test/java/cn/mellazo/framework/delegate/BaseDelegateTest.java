/*
 * Checks that a delegate looks up its service code in serviceUrl.properties to get its URL, and
 * gets null for an unknown code.
 */
package cn.mellazo.framework.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BaseDelegateTest {

	static class UserDelegate extends BaseDelegate {
	}

	@Test
	public void getServiceUrlReadsServiceUrlProperties() {
		UserDelegate delegate = new UserDelegate();
		delegate.setServiceCode("userService");
		assertEquals("http://localhost:8080/services/user", delegate.getServiceUrl());
		delegate.setServiceCode("absentService");
		assertNull(delegate.getServiceUrl());
	}
}
