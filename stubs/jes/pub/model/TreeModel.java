package jes.pub.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's tree: JSON {"children":[…]}, the root an Ext JS tree store reads.
 */
public class TreeModel {
	private final List<TreeNodeModel> children = new ArrayList<TreeNodeModel>();

	/**
	 * Adds the node under the node whose id is parentId; an empty parentId adds a root.
	 */
	public void addNode(TreeNodeModel node, String parentId) {
		if (parentId == null || parentId.isEmpty()) {
			children.add(node);
		} else {
			find(children, parentId).getChildren().add(node);
		}
	}

	private TreeNodeModel find(List<TreeNodeModel> nodes, String id) {
		for (TreeNodeModel n : nodes) {
			TreeNodeModel found = id.equals(n.getId()) ? n : find(n.getChildren(), id);
			if (found != null)
				return found;
		}
		return null;
	}

	public List<TreeNodeModel> getChildren() {
		return children;
	}
}
