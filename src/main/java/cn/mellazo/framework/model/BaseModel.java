/*
 * Empty serializable base for entities, such as the test Account.
 */
package cn.mellazo.framework.model;

import java.io.Serializable;

/**
 * 所有实体对象的基类
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

}
