/*
 * Test entity used by both DAO tests: id is filled in by insert, name is the one business field,
 * and version is the counter that the iBATIS DAO raises on each save.
 */
package cn.mellazo.framework.dao;

import cn.mellazo.framework.model.BaseModel;

public class Account extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private Integer version;

	public Account() {
	}

	public Account(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
