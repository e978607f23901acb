/*
 * Implements IBaseDao for one entity type on Hibernate by handing each call to Spring's
 * HibernateTemplate, using the entity class taken from the runtime subclass. Lookups by key go
 * through get and turn a missing row into ObjectRetrievalFailureException; removeObject(PK) and
 * getObject(T) reuse that lookup. getObject(T) first reads the key name from the session factory's
 * class metadata, then reads the key value from the object by bean property access.
 */
package cn.mellazo.framework.dao;

import cn.mellazo.framework.core.exception.BusinessException;
import cn.mellazo.framework.model.BaseModel;
import cn.mellazo.framework.util.GenericsUtils;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.metadata.ClassMetadata;
import org.springframework.orm.ObjectRetrievalFailureException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * 对某个模块的对象基于Hibernate的数据访问。
 */
@SuppressWarnings("unchecked")
public class HibernateEntityDaoSupport<T extends BaseModel, PK extends Serializable>
        extends HibernateDaoSupport implements IBaseDao<T, PK> {

    //~ Instance fields ========================================================

    protected final Log log = LogFactory.getLog(getClass());
    /**
     * Computed once per instance by GenericsUtils from the runtime subclass; every get, load and
     * loadAll call in this class passes it.
     */
    protected Class<T> entityClass = GenericsUtils.getGenericClass(getClass()); //获取数据类型

    //~ Methods ================================================================

    /**
     * Used to get the Class of this Manager's entity.
     *
     * @return Class of entity
     */
    public Class<T> getEntityClass() {
        return entityClass;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("hiding")
	public void batchDelete(List<T> list) {
        getHibernateTemplate().deleteAll(list);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("hiding")
	public void batchInsert(List<T> list) {
        // Same call as batchUpdate: saveOrUpdateAll lets Hibernate decide, element by element,
        // whether to insert or update based on whether the instance is transient or detached.
        getHibernateTemplate().saveOrUpdateAll(list);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("hiding")
	public void batchUpdate(List<T> list) {
        getHibernateTemplate().saveOrUpdateAll(list);
    }

    /**
     * {@inheritDoc}
     */
    public List<T> findAllObjects() {
        return getHibernateTemplate().loadAll(getEntityClass());
    }

    /**
     * 根据主键获取一个对象，对象不存在时抛出ObjectRetrievalFailureException。
     */
    public T getObject(PK id) {
        // Hibernate get returns null rather than throwing when no row has this key, hence the
        // explicit check below.
        T o = (T) getHibernateTemplate().get(getEntityClass(), id);
        if (o == null) {
            throw new ObjectRetrievalFailureException(getEntityClass(), id);
        }
        return o;
    }
    
    /**
     * 根据外部传入物理对象获取对象
     */ 
    public T getObject(T object) {
        // Only the identifier property of the argument is read; the returned instance comes from
        // the session lookup, not from the argument.
        return this.getObject(getPrimaryKeyValue(getEntityClass(), object));
    }

    /**
     * 插入对象(实际效果可能是更新关联记录)
     */
    public void insertObject(T object) {
        //调用对象的save方法，将当前的对象的生命周期改为持久态，并且纳入 session 容器中进行管理，
        //持久化实例在其关联的Session被关闭时，状态会自动持久化到数据库中。
        getHibernateTemplate().save(object);
    }

    /**
     * 获取一个对象，但是他的装载实体持久层内容才被初始化和实例化
     */
    public T loadObject(PK id) throws BusinessException {
    	// Unlike getObject, Hibernate load may hand back an uninitialized proxy, so a missing row
    	// can surface only when the proxy is first used.
    	return (T) getHibernateTemplate().load(getEntityClass(), id);
    }

    /**
     * Delete persistent entity
     *
     * @param object domain object to remove
     */
    public void removeObject(T object) {
        getHibernateTemplate().delete(object);
    }

    /**
     * Deletes persistent entity using primary key
     *
     * @param id the id of the object to remove
     */
    public void removeObject(PK id) {
        // Fetching through getObject first means an unknown id raises
        // ObjectRetrievalFailureException before any delete is attempted.
        getHibernateTemplate().delete(getObject(id));
    }
    
    /**
     * 保存或更新离线实例
     */
    public void saveObject(T object) {
        getHibernateTemplate().saveOrUpdate(object);
    }

    /**
     * Update persistent entity
     *
     * @param object domain object to save
     */
    public void updateObject(T object) {
        getHibernateTemplate().update(object);
    }

	/**
	 * 获取实体的主键值
	 * 
	 * @param entityClass 实体类型
	 * @param entity 实体对象
	 * @return 主键的值
	 */
	protected PK getPrimaryKeyValue(Class entityClass, T entity) {
		try {
			// The property name comes from Hibernate metadata (for example id), and PropertyUtils
			// calls its getter; any reflection failure is printed and the method returns null.
			return (PK) PropertyUtils.getProperty(entity, getPrimaryKeyName(entityClass));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取实体主键名称
	 */
	protected String getPrimaryKeyName(Class clazz){
		// clazz must be a class mapped in the session factory for its metadata to be found.
		ClassMetadata meta = getSessionFactory().getClassMetadata(clazz);
		return meta.getIdentifierPropertyName();
	}
}
