/*
 * Binds the Hibernate DAO base to Account with String keys.
 */
package cn.mellazo.framework.dao;

public class AccountHibernateDao extends HibernateEntityDaoSupport<Account, String> {
}
