/*
 * Checks that GenPK.getUUID returns 32 lowercase hex characters without dashes, different on each
 * call.
 */
package cn.mellazo.framework.util;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GenPKTest {

	@Test
	public void getUUIDGivesNew32HexCharacters() {
		String uuid = GenPK.getUUID();
		assertTrue(uuid, uuid.matches("[0-9a-f]{32}"));
		assertNotEquals(uuid, GenPK.getUUID());
	}
}
