/*
 * Builds SQL fragments that limit a query to rows the user holds authority for. getUnit returns an
 * inner join against the authority table on the caller's data table and column and the user id,
 * and getSelection returns a select prefix that names the authority name column.
 */
package com.nordaTra.sys.model;

//权限拼接SQL
public class AuthModel{
	String userId;
	String dataTable;
	String dataCol;

	public AuthModel(String dataTable, String dataCol, String userId) {
		this.dataTable = dataTable;
		this.dataCol = dataCol;
		this.userId = userId;
		
	}

	// 权限表
	String table = "JES_INST_AUTHORITY";
	// 主键
	String col = "AUTH_INST_ID";
	String name  = "AUTH_INST_NAME";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDataTable() {
		return dataTable;
	}

	public void setDataTable(String dataTable) {
		this.dataTable = dataTable;
	}

	public String getDataCol() {
		return dataCol;
	}

	public void setDataCol(String dataCol) {
		this.dataCol = dataCol;
	}

	public String getTable() {
		return table;
	}

	public String getCol() {
		return col;
	}

	/**
	 * 获取拼接SQL
	 */
	public String getUnit() {
		boolean flag = null != userId && !userId.isEmpty() && null != dataTable && !dataTable.isEmpty() && null != dataCol
				&& !dataCol.isEmpty();
		if (flag) {
			// Single quotes in the user id are doubled so the value stays inside its SQL literal,
			// e.g. O'Neil becomes O''Neil.
			return " inner join " + table + " on " + dataTable + "." + dataCol + " = " + table + "." + col + " and USER_ID = '"
					+ userId.replace("'", "''") + "' ";
		}
		// If any of the three values is null or empty, no join is added.
		return "";
	}

	/**
	 * 获取 select 部分
	 */
	public String getSelection(){
		return "select " + table + "." + name + ", ";
	}
}
