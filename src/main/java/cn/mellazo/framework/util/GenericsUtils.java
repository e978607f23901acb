/*
 * Uses reflection on a class's direct generic superclass so a DAO base class can learn its entity
 * type from a subclass declaration.
 */
package cn.mellazo.framework.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具类
 */
public class GenericsUtils {

	/**
	 * 获取类的泛型父类的第一个参数类型, e.g. UserDao extends IbatisEntityDaoSupport&lt;User, String&gt;
	 * gives User.
	 *
	 * @return Object.class when the superclass declares no class type argument
	 */
	@SuppressWarnings("rawtypes")
	public static Class getGenericClass(Class clazz) {
		Type genType = clazz.getGenericSuperclass();
		// A non-generic superclass comes back as a plain Class, not a ParameterizedType; for
		// SubDao extends UserDao, the superclass is UserDao, so the result is Object.class.
		if (genType instanceof ParameterizedType) {
			Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
			// A type variable or a parameterised argument such as List<String> is not a Class, so
			// it also falls through to Object.class.
			if (params.length > 0 && params[0] instanceof Class) {
				return (Class) params[0];
			}
		}
		return Object.class;
	}

}
