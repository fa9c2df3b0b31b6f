/*
 * Carries one user's grant of an institution by id and name; the authority mapper takes it both as
 * a row to insert and as a filter that its set fields narrow.
 */
package com.nordaTra.sys.model;

/**
 * 用户机构权限(JES_INST_AUTHORITY)
 */
public class JesInstAuthority {
	private String userId;// 用户
	private String authInstId;// 授权机构
	private String authInstName;// 授权机构名称

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getAuthInstId() {
		return authInstId;
	}
	public void setAuthInstId(String authInstId) {
		this.authInstId = authInstId;
	}
	public String getAuthInstName() {
		return authInstName;
	}
	public void setAuthInstName(String authInstName) {
		this.authInstName = authInstName;
	}
}
