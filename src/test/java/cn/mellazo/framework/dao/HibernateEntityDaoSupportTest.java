/*
 * Runs the Hibernate DAO against the Spring context in /dao/context.xml. It covers single-object
 * insert, get, update, save and remove, the exception for a missing id, loading inside a
 * transaction, and batch insert, update and delete, with the account table emptied before each
 * test.
 */
package cn.mellazo.framework.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("/dao/context.xml")
public class HibernateEntityDaoSupportTest {

	@Autowired
	private AccountHibernateDao dao;
	@Autowired
	private DataSource dataSource;
	@Autowired
	private PlatformTransactionManager transactionManager;

	@Before
	public void clear() {
		// Rows are deleted through plain JDBC so each test starts from an empty table whatever
		// earlier tests left.
		new JdbcTemplate(dataSource).update("DELETE FROM account");
	}

	@Test
	public void insertGetUpdateSaveRemove() {
		Account ann = new Account("ann");
		dao.insertObject(ann);
		// insertObject must set the generated id on the passed object, because the id is read
		// straight back from it.
		assertEquals("ann", dao.getObject(ann.getId()).getName());

		ann.setName("anna");
		dao.updateObject(ann);
		// getObject also accepts the entity itself, found by its id.
		assertEquals("anna", dao.getObject(ann).getName());

		Account bob = new Account("bob");
		dao.saveObject(bob);
		assertEquals(2, dao.findAllObjects().size());

		dao.removeObject(ann);
		// removeObject accepts either the entity or its bare id.
		dao.removeObject(bob.getId());
		assertTrue(dao.findAllObjects().isEmpty());
	}

	@Test(expected = ObjectRetrievalFailureException.class)
	public void getObjectOfMissingIdThrows() {
		// For a missing id this DAO throws, while the iBATIS DAO's getObject returns null.
		dao.getObject("missing");
	}

	@Test
	public void loadObjectInsideTransaction() {
		final Account ann = new Account("ann");
		dao.insertObject(ann);
		String name = new TransactionTemplate(transactionManager)
				.execute(status -> dao.loadObject(ann.getId()).getName());
		assertEquals("ann", name);
	}

	@Test
	public void batchCalls() {
		List<Account> accounts = Arrays.asList(new Account("a"), new Account("b"));
		dao.batchInsert(accounts);
		assertEquals(2, dao.findAllObjects().size());

		accounts.get(0).setName("a2");
		// The ids set by batchInsert identify the rows, so only the first account's name changes
		// to a2.
		dao.batchUpdate(accounts);
		assertEquals("a2", dao.getObject(accounts.get(0).getId()).getName());

		dao.batchDelete(accounts);
		assertTrue(dao.findAllObjects().isEmpty());
	}
}
