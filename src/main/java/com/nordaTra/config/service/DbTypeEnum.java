/*
 * Lists four database kinds, each carrying a string equal to its constant's name.
 */
package com.nordaTra.config.service;

/**
 * 数据库类型
 */
public enum DbTypeEnum {
	DB2("DB2"),
	Oracle("Oracle"),
	SQLSERVER("SQLSERVER"),
	MySQL("MySQL");

	String dbType;

	DbTypeEnum(String dbType) {
		this.dbType = dbType;
	}

	public String getDbType() {
		return dbType;
	}
}
