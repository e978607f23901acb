package cn.mellazo.framework.dao;

import cn.mellazo.framework.core.exception.BusinessException;
import cn.mellazo.framework.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Common contract for the Hibernate and iBATIS DAOs. On a missing row, getObject(PK) throws in the
 * Hibernate version but returns null in the iBATIS one.
 */
public interface IBaseDao<T extends BaseModel, PK extends Serializable> {
	// 永久化对象
	void saveObject(T o);

	// 删除永久化对象
	void removeObject(T obj);

	// 删除永久化对象
	void removeObject(PK id);

	// 更新永久化对象
	void updateObject(T o);

	// 获取一个对象
	T getObject(PK id);

	// 获取一个对象，但是他的装载实体持久层内容才被初始化和实例化
	T loadObject(PK id) throws BusinessException; //延迟实例化

	// 获取一个对象
	T getObject(T obj);

	/**
	 * 获取所有对象
	 */
	List<T> findAllObjects();

	/**
	 * 插入对象(实际效果可能是更新关联记录)
	 * @param obj
	 */
	void insertObject(T obj);

	/**
	 * 批量插入列表数据
	 * @param list
	 */
	void batchInsert(List<T> list);

	/**
	 * 批量更新列表数据
	 * @param list
	 */
	void batchUpdate(List<T> list);

	/**
	 * 批量删除数据
	 * @param list
	 */
	void batchDelete(List<T> list);
}
