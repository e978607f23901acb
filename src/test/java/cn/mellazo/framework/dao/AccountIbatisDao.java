/*
 * Binds the iBATIS DAO base to Account with String keys.
 */
package cn.mellazo.framework.dao;

public class AccountIbatisDao extends BaseIbatisDao<Account, String> {
}
