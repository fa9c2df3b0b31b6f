/*
 * Builds the same authority join as its parent, but getSelection returns a bare "select " with no
 * authority name column, so the caller supplies the whole column list. The table, col and name
 * fields declared here hide the parent's fields of the same names, and the overridden methods read
 * these copies.
 */
package com.nordaTra.sys.model;

//权限拼接SQL
public class AuthModelCustomize extends AuthModel{
	public AuthModelCustomize(String dataTable, String dataCol, String userId) {
		super(dataTable, dataCol, userId);
	}

	// 权限表
	String table = "JES_INST_AUTHORITY";
	// 主键
	String col = "AUTH_INST_ID";
	String name  = "AUTH_INST_NAME";

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String getDataTable() {
		return dataTable;
	}

	@Override
	public void setDataTable(String dataTable) {
		this.dataTable = dataTable;
	}

	@Override
	public String getDataCol() {
		return dataCol;
	}

	@Override
	public void setDataCol(String dataCol) {
		this.dataCol = dataCol;
	}

	@Override
	public String getTable() {
		return table;
	}

	@Override
	public String getCol() {
		return col;
	}

	/**
	 * 获取拼接SQL
	 */
	@Override
	public String getUnit() {
		// All three values must be non-empty. Otherwise no join is added.
		boolean flag = null != userId && !userId.isEmpty() && null != dataTable && !dataTable.isEmpty() && null != dataCol
				&& !dataCol.isEmpty();
		if (flag) {
			// Example: dataTable T, dataCol INST_ID, userId u1 gives " inner join
			// JES_INST_AUTHORITY on T.INST_ID = JES_INST_AUTHORITY.AUTH_INST_ID and USER_ID = 'u1'
			// ".
			return " inner join " + table + " on " + dataTable + "." + dataCol + " = " + table + "." + col + " and USER_ID = '"
					+ userId.replace("'", "''") + "' ";
		}
		return "";
	}
	
	/**
	 * 获取 select 部分
	 */
	@Override
	public String getSelection(){
		return "select ";
	}
}
