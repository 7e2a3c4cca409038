/*
 * Adapts an expandable list to List-of-Map data: groupData holds one Map per group, and childData
 * holds one List of Maps per group. For each row, bindViews copies the value under each key in a
 * from array into the TextView whose id sits at the same index in the matching to array. Each kind
 * of row has two layouts, picked by the boolean the list passes in.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class ExpandableMapAdapter extends BaseExpandableListAdapter {

	private List groupData;
	private int groupSelectedRes;
	private int groupNormalRes;
	private String[] groupFrom;
	private int[] groupTo;

	private List childData;
	private int childSelectedRes;
	private int childNormalRes;
	private String[] childFrom;
	private int[] childTo;

	private OnItemActionListener listener;

	private LayoutInflater inflater;

	/**
	 * Child layouts are taken normal first, then selected, which is the reverse of the group
	 * layout order.
	 */
	public ExpandableMapAdapter(Context context, List groupData,
			int groupSelectedRes, int groupNormalRes, String[] groupFrom,
			int[] groupTo, List childData, int childNormalRes,
			int childSelectedRes, String[] childFrom, int[] childTo) {
		this.groupData = groupData;
		this.groupSelectedRes = groupSelectedRes;
		this.groupNormalRes = groupNormalRes;
		this.groupFrom = groupFrom;
		this.groupTo = groupTo;

		this.childData = childData;
		this.childNormalRes = childNormalRes;
		this.childSelectedRes = childSelectedRes;
		this.childFrom = childFrom;
		this.childTo = childTo;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Uses one layout for both states of groups and of children.
	 */
	public ExpandableMapAdapter(Context context, List groupData, int groupRes,
			String[] groupFrom, int[] groupTo, List childData, int childRes,
			String[] childFrom, int[] childTo) {
		this(context, groupData, groupRes, groupRes, groupFrom, groupTo,
				childData, childRes, childRes, childFrom, childTo);
	}

	/**
	 * The list passes isLastChild as this flag, so the selected layout is used for a group's last
	 * child. A recycled convertView is reused without checking which layout it came from.
	 */
	public View newChildView(boolean isSelected, ViewGroup parent) {
		return inflater.inflate(isSelected ? childSelectedRes : childNormalRes,
				parent, false);
	}

	/**
	 * The list passes isExpanded here, so expanded groups get the selected layout.
	 */
	public View newGroupView(boolean isSelected, ViewGroup parent) {
		return inflater.inflate(isSelected ? groupSelectedRes : groupNormalRes,
				parent, false);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((List) childData.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Loops over to.length, so from must be at least as long. Ids missing from the row are
	 * skipped. When the listener returns true, the default binding is skipped for that view.
	 * Otherwise the view must be a TextView and the value a String, or the casts throw.
	 */
	private void bindViews(View view, Map data, String[] from, int[] to) {
		int len = to.length;
		String actionName;
		boolean bindByOther = false;
		for (int i = 0; i < len; i++) {
			View v = view.findViewById(to[i]);
			if (v != null) {
				actionName = data.get(from[i]) == null ? "" : data.toString();
				if (actionName == null)
					actionName = "";
				if (listener != null) {
					bindByOther = listener.onAction(v, data.get(from[i]),
							actionName);
				}
				if (!bindByOther) {
					((TextView) v).setText((String) data.get(from[i]));
				}
			}
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isSelected,
			View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = newChildView(isSelected, parent);
		}
		// Binds the child Map at childPosition inside group groupPosition's List.
		bindViews(view, (Map) ((List) childData.get(groupPosition)).get(childPosition),
				childFrom, childTo);
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List) childData.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isSelected, View convertView,
			ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = newGroupView(isSelected, parent);
		}

		bindViews(view, (Map) groupData.get(groupPosition), groupFrom, groupTo);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
