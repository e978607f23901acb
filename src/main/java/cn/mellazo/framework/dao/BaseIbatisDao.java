package cn.mellazo.framework.dao;

import cn.mellazo.framework.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Adds paging and counting to the iBATIS entity DAO. Statement names are passed whole and are not
 * prefixed with the namespace.
 */
public class BaseIbatisDao<T extends BaseModel, PK extends Serializable> extends IbatisEntityDaoSupport<T, PK> {
 
	/**
	 * 分页获取数据
	 * 
	 * @param sqlStName sql语句
	 * @param parameterObject 参数
	 * @param startRow 开始行数
	 * @param pageRows  每页行数
	 */
	@SuppressWarnings("unchecked")
	public List<T> pagedQuery(String sqlStName,Object parameterObject,int startRow,int pageRows) {

		// startRow is the number of rows skipped and pageRows the most returned, e.g. page 3 of 20
		// rows is startRow 40, pageRows 20.
		return this.getSqlMapClientTemplate().queryForList(sqlStName, parameterObject,startRow,pageRows);
	} 
 
	/**
	 * 计数查询
	 * 
	 * @param sqlStName 计数SQL语句
	 * @param parameterObject 参数
	 */
	public long countQuery(String sqlStName,Object parameterObject){
		// The count statement must return a non-null Long. Any other type fails the cast, and null
		// fails the unboxing on return.
		return (Long)this.getSqlMapClientTemplate().queryForObject(sqlStName, parameterObject);
	}
}
