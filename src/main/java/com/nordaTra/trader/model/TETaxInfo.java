/*
 * Holds one tax number record: an id, the tax number and name, plus contact, account, payee,
 * reviewer and issuer text, each a plain String with a getter and setter. The service fills it
 * from maps and JSON through Gson, matching keys to these field names, so renaming a field changes
 * which input keys are read.
 */
package com.nordaTra.trader.model;

import java.io.Serializable;

/**
 * 税号业务信息实体类
 *
 */
public class TETaxInfo implements Serializable{
	
	/**
	 * Fixed so serialized instances stay readable after edits to the class; changing it makes
	 * previously serialized objects fail to deserialize.
	 */
	private static final long serialVersionUID = 443983275281721428L;
	
	private String ttiId;//业务信息表主键ID
	private String ttiTaxNo;//税号
	private String ttiName;//名称
	private String ttiContactInfo;//联系方式
	private String ttiAccountInfo;//账户信息
	private String ttiPayee;//收款人
	private String ttiReviewer;//复核人
	private String ttiIssuer;//开票人
	
	public String getTtiId() {
		return ttiId;
	}
	public void setTtiId(String ttiId) {
		this.ttiId = ttiId;
	}
	public String getTtiTaxNo() {
		return ttiTaxNo;
	}
	public void setTtiTaxNo(String ttiTaxNo) {
		this.ttiTaxNo = ttiTaxNo;
	}
	public String getTtiName() {
		return ttiName;
	}
	public void setTtiName(String ttiName) {
		this.ttiName = ttiName;
	}
	public String getTtiContactInfo() {
		return ttiContactInfo;
	}
	public void setTtiContactInfo(String ttiContactInfo) {
		this.ttiContactInfo = ttiContactInfo;
	}
	public String getTtiAccountInfo() {
		return ttiAccountInfo;
	}
	public void setTtiAccountInfo(String ttiAccountInfo) {
		this.ttiAccountInfo = ttiAccountInfo;
	}
	public String getTtiPayee() {
		return ttiPayee;
	}
	public void setTtiPayee(String ttiPayee) {
		this.ttiPayee = ttiPayee;
	}
	public String getTtiReviewer() {
		return ttiReviewer;
	}
	public void setTtiReviewer(String ttiReviewer) {
		this.ttiReviewer = ttiReviewer;
	}
	public String getTtiIssuer() {
		return ttiIssuer;
	}
	public void setTtiIssuer(String ttiIssuer) {
		this.ttiIssuer = ttiIssuer;
	}
	/**
	 * Static, so it exposes the class constant rather than any per-instance value.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}
