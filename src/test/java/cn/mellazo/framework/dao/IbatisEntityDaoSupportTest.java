/*
 * Runs the iBATIS DAO against the same context. It covers saveObject choosing insert or update and
 * raising a version, rejection of a stale copy, null versus exception for missing keys, named
 * count and paged queries, batch calls, and primary-key name guessing.
 */
package cn.mellazo.framework.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.mellazo.framework.core.exception.BusinessException;

import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.ObjectRetrievalFailureException;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("/dao/context.xml")
public class IbatisEntityDaoSupportTest {

	@Autowired
	private AccountIbatisDao dao;
	@Autowired
	private DataSource dataSource;

	@Before
	public void clear() {
		new JdbcTemplate(dataSource).update("DELETE FROM account");
	}

	@Test
	public void saveObjectInsertsThenUpdatesWithVersion() {
		Account ann = new Account("ann");
		dao.saveObject(ann);
		// A first save of an object with no id inserts it and starts the version at 1.
		assertEquals(Integer.valueOf(1), dao.getObject(ann.getId()).getVersion());

		ann.setName("anna");
		// The id is now set, so this save updates: version goes 1 to 2 and the row count stays 1.
		dao.saveObject(ann);
		Account stored = dao.loadObject(ann.getId());
		assertEquals("anna", stored.getName());
		assertEquals(Integer.valueOf(2), stored.getVersion());
		assertEquals(1, dao.findAllObjects().size());

		dao.removeObject(ann);
		// After removal getObject returns null instead of throwing.
		assertNull(dao.getObject(ann));
	}

	@Test
	public void staleUpdateThrowsAndLeavesRow() {
		Account ann = new Account("ann");
		dao.insertObject(ann);
		// stale still carries version 1; updating ann moves the row to version 2, so stale's later
		// update is refused.
		Account stale = dao.getObject(ann.getId());
		ann.setName("anna");
		dao.updateObject(ann);

		stale.setName("stale");
		try {
			dao.updateObject(stale);
			fail();
		} catch (ObjectRetrievalFailureException expected) {
		}
		// The refused update must leave ann's row untouched.
		assertEquals("anna", dao.getObject(ann.getId()).getName());
	}

	@Test
	public void missingKey() {
		assertNull(dao.getObject("missing"));
		try {
			dao.loadObject("missing");
			fail();
		} catch (BusinessException e) {
			// loadObject, unlike getObject, turns a missing key into a BusinessException with code
			// 1001.
			assertEquals("1001", e.getErrorCode());
		}
	}

	@Test
	public void batchCallsPagingAndCount() {
		dao.batchInsert(Arrays.asList(new Account("a"), new Account("b"), new Account("c")));
		assertEquals(3, dao.countQuery("Account.count", null));
		// Both numbers are 1 and the single row returned is b, the second of a, b, c, so the first
		// number counts from zero.
		List<Account> page = dao.pagedQuery("Account.findAllObjects", null, 1, 1);
		assertEquals(1, page.size());
		assertEquals("b", page.get(0).getName());

		List<Account> all = dao.findAllObjects();
		all.get(0).setName("a2");
		dao.batchUpdate(all);
		assertEquals("a2", dao.getObject(all.get(0).getId()).getName());

		dao.batchDelete(all);
		assertEquals(0, dao.countQuery("Account.count", null));
	}

	/**
	 * A class without an id field, for which the guessed key name is userId.
	 */
	static class User {
		String name;
		String userId;
	}

	@Test
	public void primaryKeyNameIsGuessedOrSet() {
		AccountIbatisDao fresh = new AccountIbatisDao();
		assertEquals("id", fresh.getPrimaryKeyName(Account.class));
		assertEquals("userId", fresh.getPrimaryKeyName(User.class));
		// A set name overrides the guess for every class.
		fresh.setPrimaryKeyName("name");
		assertEquals("name", fresh.getPrimaryKeyName(Account.class));
	}
}
