package jes.pub.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's tree node, as an Ext JS tree store reads it.
 */
public class TreeNodeModel {
	private String id;
	private String text;
	private String iconCls;
	private String other;
	private final List<TreeNodeModel> children = new ArrayList<TreeNodeModel>();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getIconCls() {
		return iconCls;
	}
	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public List<TreeNodeModel> getChildren() {
		return children;
	}
	public boolean isLeaf() {
		return children.isEmpty();
	}
}
