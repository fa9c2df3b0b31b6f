/*
 * Plain data holder for one configuration item, exposed through getters and setters with no logic.
 * It carries the item's key, display name and current value, the form control type and that
 * control's extra arguments, a default, a description, the version it applies to, a group, a sort
 * order and an extension field.
 */
package com.nordaTra.sys.model;

/**
 * 配置项
 */
public class TEConfigModel {
	/**
	 * Nothing in this class checks that the key is present or unique.
	 */
	private String  itemId;// 参数键
	private String  itemName;// 参数名称
	/**
	 * The value and its default are both kept as raw strings; this class does no type conversion.
	 */
	private String  itemValue;// 参数值
	private String  itemType;// 控件类型
	private String  itemTypeArguments;//控件附加参数
	private String  itemDefaultValue;// 默认值
	private String  itemDesc;// 描述
	private String  itemVersion;// 适应版本
	private String  itemGroup;// 分组
	/**
	 * Integer rather than int, so an item with no sort order keeps null instead of 0.
	 */
	private Integer itemOrder;// 排序
	private String  itemExt;//扩展字段
	
	
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemValue() {
		return itemValue;
	}
	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}
	public String getItemType() {
		return itemType;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public String getItemTypeArguments() {
		return itemTypeArguments;
	}
	public void setItemTypeArguments(String itemTypeArguments) {
		this.itemTypeArguments = itemTypeArguments;
	}
	public String getItemDefaultValue() {
		return itemDefaultValue;
	}
	public void setItemDefaultValue(String itemDefaultValue) {
		this.itemDefaultValue = itemDefaultValue;
	}
	public String getItemDesc() {
		return itemDesc;
	}
	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}
	public String getItemVersion() {
		return itemVersion;
	}
	public void setItemVersion(String itemVersion) {
		this.itemVersion = itemVersion;
	}
	public String getItemGroup() {
		return itemGroup;
	}
	public void setItemGroup(String itemGroup) {
		this.itemGroup = itemGroup;
	}
	public Integer getItemOrder() {
		return itemOrder;
	}
	public void setItemOrder(Integer itemOrder) {
		this.itemOrder = itemOrder;
	}
	public String getItemExt() {
		return itemExt;
	}
	public void setItemExt(String itemExt) {
		this.itemExt = itemExt;
	}
	
	

}
