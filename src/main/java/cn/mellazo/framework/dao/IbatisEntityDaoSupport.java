/*
 * Implements IBaseDao for one entity type on iBATIS through Spring's SqlMapClientTemplate. Mapped
 * statements are addressed by the entity's short class name plus a fixed suffix, such as
 * User.insert or User.findByPrimaryKey. The key property is either set through setPrimaryKeyName
 * or found by scanning declared fields, and its value is read by calling the matching getter
 * reflectively. saveObject chooses insert or update from whether that key is empty. When the
 * entity declares a version field, inserts and updates first bump it, and updates then compare it
 * with the stored row's version, throwing on a mismatch.
 */
package cn.mellazo.framework.dao;

import cn.mellazo.framework.core.exception.BusinessException;
import cn.mellazo.framework.model.BaseModel;
import cn.mellazo.framework.util.GenericsUtils;
import cn.mellazo.framework.util.StringHelper;

import com.ibatis.sqlmap.client.SqlMapExecutor;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.orm.ObjectRetrievalFailureException;
import org.springframework.orm.ibatis.SqlMapClientCallback;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.util.ClassUtils;

/**
 * 基于iBATIS的数据访问
 */
@SuppressWarnings("unchecked")
public class IbatisEntityDaoSupport<T extends BaseModel, PK extends Serializable>
        extends SqlMapClientDaoSupport implements IBaseDao<T, PK> {

    //~ Instance fields ========================================================

    protected final Log log = LogFactory.getLog(getClass());
    /**
     * When null or empty, getPrimaryKeyName falls back to scanning fields on every call.
     */
    protected String primaryKeyName = null;
    public static final String INSERT_SQL = ".insert";
    public static final String UPDATE_SQL = ".update";    
    public static final String DELETE_SQL = ".delete";
    public static final String DELETE_BY_PRIMARY_KEY_SQL = ".deleteByPrimaryKey";
    public static final String GET_SQL = ".findByPrimaryKey";
    public static final String FIND_ALL_SQL = ".findAllObjects";    
    public static final String COUNT = "Count";
    public String getSqlmapNamespace() {
		return sqlmapNamespace;
	}

	public Class<T> getEntityClass() {
		return entityClass;
	}

	/**
	 * Must stay above sqlmapNamespace, because field initializers run in textual order and the
	 * namespace is derived from this class.
	 */
	protected Class<T> entityClass = GenericsUtils.getGenericClass(getClass()); //获取数据类型

    /**
     * SQL前缀,用于解析具体的SQL KEY
     */
    protected String sqlmapNamespace = ClassUtils.getShortName(entityClass);   
    
    //~ Methods ================================================================
    /**
     * 批量删除
     */
    public void batchDelete(final List<T> list) {
        SqlMapClientCallback callback = new SqlMapClientCallback() {

            public Object doInSqlMapClient(SqlMapExecutor executor)
                    throws SQLException {
                // All deletes are queued between startBatch and executeBatch on the single
                // executor the template supplies; each passes only the element's key to the
                // .delete statement, as removeObject does.
                executor.startBatch();
                for (T member : list) {
                    executor.delete(
                            sqlmapNamespace + DELETE_SQL, getPrimaryKeyValue(member));
                }
                executor.executeBatch();
                return null;
            }
        };
        getSqlMapClientTemplate().execute(callback);
    }

    /**
     * 批量插入
     */
    public void batchInsert(final List<T> list) {
        SqlMapClientCallback callback = new SqlMapClientCallback() {

            public Object doInSqlMapClient(SqlMapExecutor executor)
                    throws SQLException 
            {
                // Elements are passed whole to the .insert statement; unlike insertObject, no
                // version field is bumped here.
                executor.startBatch();
                for (T member : list) {
                    executor.insert(
                            sqlmapNamespace + INSERT_SQL, member);
                }
                executor.executeBatch();
                return null;
            }
        };
        getSqlMapClientTemplate().execute(callback);
    }

    /**
     * 批量更新
     */
    public void batchUpdate(final List<T> list) {
        SqlMapClientCallback callback = new SqlMapClientCallback() {

            public Object doInSqlMapClient(SqlMapExecutor executor)
                    throws SQLException {
                executor.startBatch();
                // Each element goes to the .update statement in one batch, without the version
                // bump and check that updateObject applies.
                for (T member : list) {
                    executor.insert(
                            sqlmapNamespace + UPDATE_SQL, member);
                }
                executor.executeBatch();
                return null;
            }
        };
        getSqlMapClientTemplate().execute(callback);
    }

	/**
	 * Used to get all the entity objects
	 */
	public List<T> findAllObjects() {
		return getSqlMapClientTemplate().queryForList(
						sqlmapNamespace + FIND_ALL_SQL);
	}

	/**
	 * Used to get one persistent entity using the Business Id
	 */
	public T getObject(Serializable id) {
		// Returns null when no row matches; loadObject is the variant that throws.
		return (T) getSqlMapClientTemplate().queryForObject(
				sqlmapNamespace + GET_SQL, id);
	}

	public String getPrimaryKeyName(Class clazz) {
    	String fieldName = primaryKeyName;
    	// Example: with no name set, a class declaring fields name and userId yields userId. Any
    	// field named id or containing Id matches, and the first one in getDeclaredFields order
    	// wins; only fields declared on clazz itself are searched.
    	if(StringHelper.isEmpty(fieldName)){
	        Field[] fieldlist = clazz.getDeclaredFields();
	        for(int i=0;i<fieldlist.length;i++){
	        	Field fld = fieldlist[i];
	        	if(fld.getName().equals("id") || fld.getName().indexOf("Id")>-1){
	        		fieldName=fld.getName();
					break;
	        	}
	        }
    	}
        return fieldName;
    }
	public final void setPrimaryKeyName(String primaryKeyName) {
		this.primaryKeyName = primaryKeyName;
	}
	
	/**
	 * 获取ID
	 */
	protected Serializable getPrimaryKeyValue(T o) {
	    // The getter name is built by capitalizing the first letter, so userId gives getUserId;
	    // any reflection failure is logged and the method returns null.
	    String fieldName = getPrimaryKeyName(o.getClass());
		//Format field -- getID
		String getterMethod = "get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
    	try {
    		Method getMethod = o.getClass().getMethod(getterMethod, null);
    		return (Serializable)getMethod.invoke(o, null);
    	} catch (Exception e) {
    		e.printStackTrace();
    		log.error("Could not invoke method '" + getterMethod + "' on " + ClassUtils.getShortName(o.getClass()));
    	}
    	return null;
	}
	/**
	 *  检测当前类中是否存在Version字段
	 * @param clazz
	 */
	protected final boolean hasVersionFieled(Class clazz){
    	try {
    		Field[] fieldlist = clazz.getDeclaredFields();
    		for(int i=0;i<fieldlist.length;i++){
    			Field fld = fieldlist[i];
    			String fieldName = fld.getName();
    			// Only a field declared directly on clazz and named exactly version counts.
    			if(fieldName.equals("version")){
    				return true;
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		log.error("Could not check version field from class '" + ClassUtils.getShortName(clazz) + "'");
    	}
    	return false;
	}
    /**
     * 
     * 对版本字段进行递增
     * @param o
     * @return 递增后的版本号,失败时为-1
     */
    protected final int incrementVersion(Object o){
    	try {
    		Method getMethod = o.getClass().getMethod("getVersion", null);
    		Method setMethod = o.getClass().getMethod("setVersion", new Class[]{getMethod.getReturnType()});
    		Object value = getMethod.invoke(o, null);
    		// A null version starts at 1, otherwise it goes up by one, e.g. 4 becomes 5.
    		// setVersion takes the getter's type, Integer or int.
    		int currentVersion = 1;
    		if(value!=null){
    			currentVersion = ((Integer)value).intValue();
    			currentVersion++;
    		}
    		setMethod.invoke(o, new Object[]{new Integer(currentVersion)});
    		return currentVersion;
    	} catch (Exception e) {
    		e.printStackTrace();
    		log.error("Could not incrementVersion '" + ClassUtils.getShortName(o.getClass()) + "' for insert/update");
    	}
    	// -1 is returned when there is no getVersion/setVersion pair or the value is not an
    	// Integer.
    	return -1;
    }
    /**
     * 
     * 乐观锁控制
     * @param object
     * @param currentVersion
     */
    protected final void optimisticLocking(T object, int currentVersion){
    	Integer oldVersion=null;
    	try{
	    	// Reads the version of the row currently stored under this key through getObject, so
	    	// the check costs one extra query before the update.
	    	Object oldObj = this.getObject(getPrimaryKeyValue(object));
	    	oldVersion = (Integer)PropertyUtils.getProperty(oldObj, "version"); 
    	}catch(Exception e){
    		e.printStackTrace();
    		log.error("Could not get the version property for from object: '" + object + "'");
    	}
    	// When there is no stored version, the check is skipped and the update proceeds; this
    	// covers no row, a null column and a failed read.
    	if(oldVersion==null){
    		return ;
    	}
    	// The in-memory version has already been bumped, so it must be exactly one above the
    	// stored one. For example, stored 4 and loaded 4 gives 5, which passes; a stale copy
    	// loaded at 3 gives 4 and throws.
    	if(currentVersion!=(oldVersion.intValue()+1)){
            throw new ObjectRetrievalFailureException(object.getClass(), object);
    	}
    }
    
    /**
     * 根据外部传入物理对象获取对象
     */
    public T getObject(T object){
		return getObject(getPrimaryKeyValue(object));
    }
	
	public void insertObject(T object) {
		// With a version field, a null version becomes 1 before the row is inserted.
		if(hasVersionFieled(object.getClass())){
			this.incrementVersion(object);
		}
		getSqlMapClientTemplate().insert(sqlmapNamespace + INSERT_SQL, object);
	}

	public T loadObject(Serializable primaryKey) throws BusinessException {
		Object o = getSqlMapClientTemplate().queryForObject(sqlmapNamespace + GET_SQL, primaryKey);
		// No row for the key raises BusinessException with code 1001 instead of returning null.
		if(o==null){
			throw new BusinessException("1001",null);
		}
		return (T)o;
	}

	public void removeObject(T object) {
		// Deletion is always by key, so only the key property of the object is used.
		removeObject(getPrimaryKeyValue(object));
	}

	public void removeObject(Serializable primaryKey) {
		getSqlMapClientTemplate().delete(
		                sqlmapNamespace + DELETE_SQL, primaryKey);
	}

	public void saveObject(T object) {
		String className = ClassUtils.getShortName(object.getClass());
		Object primaryKey =getPrimaryKeyValue(object);
		String keyId = null;
		if(primaryKey!=null){
			keyId= primaryKey.toString(); 
		}
		// A null key, or one whose string form is empty, means insert; anything else, for example
		// 42, means update.
		if(StringHelper.isEmpty(keyId)){
			this.insertObject(object);
		}else{
			this.updateObject(object);
		}
		//Verify object import success, we're get the primary key
		if (getPrimaryKeyValue(object)==null) {
            // Reached when the object still has no key after the insert or update, so the caller
            // gets an exception rather than an entity without a key.
            throw new ObjectRetrievalFailureException(className, object);
        }		
	}

	public void updateObject(T object) {
		if(hasVersionFieled(object.getClass())){
			// The version is bumped before the check and before the update, so the written row
			// carries the new number; if the check fails, the exception comes after the in-memory
			// object has already changed.
			int currentVersion = this.incrementVersion(object);
			this.optimisticLocking(object, currentVersion); //乐观锁控制
		}
		getSqlMapClientTemplate().update(
				sqlmapNamespace + UPDATE_SQL, object);
	}
	

}
