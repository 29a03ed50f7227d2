/*
 * Backs an ExpandableListView in which each group header from one list opens to exactly one text
 * child, taken from a second list at the same index. Group rows and child rows come from the
 * platform's simple list layouts. Both go through the textView helper, which reuses a recycled row
 * when one is given and writes the text into android.R.id.text1.
 */
package com.elvania.horoscope.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/** Group i is titled headers.get(i) and holds one child, children.get(i). */
public class ChiniesAstrologyAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> headers;
    /**
     * Must be at least as long as headers. A shorter list throws IndexOutOfBoundsException when a
     * group past its end is expanded.
     */
    private final List<String> children;

    public ChiniesAstrologyAdapter(Context context, List<String> headers, List<String> children) {
        this.context = context;
        this.headers = headers;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child: the text at the same index in children.
        return 1;
    }

    @Override
    public String getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // childPosition is not used, since the only child of a group is at position 0.
        return children.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are bare positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return textView(android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return textView(android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so a tap on the body text has no effect in the list.
        return false;
    }

    private View textView(int layout, String text, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers none to recycle. Either way the text goes
        // into android.R.id.text1, which both platform layouts contain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }
}
