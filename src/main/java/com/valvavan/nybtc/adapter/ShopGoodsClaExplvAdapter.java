/*
 * Shows shop goods categories in an ExpandableListView. Each group is a top-level category, and
 * its sub-categories are laid out two per child row. getChildrenCount therefore reports rows
 * rather than sub-categories, and getChildView maps row r to sub-category indices 2r and 2r+1.
 * Taps on either half go to the listener with the real sub-category index, so the caller can index
 * that group's child_list with it directly.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.ShopGoodsClaBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class ShopGoodsClaExplvAdapter extends BaseExpandableListAdapter {

    private Context context;
    private DoActionInterface doActionInterface;
    private List<ShopGoodsClaBean.DataBean> listd;

    public ShopGoodsClaExplvAdapter(Context context, List<ShopGoodsClaBean.DataBean> listd) {
        this.context = context;
        this.listd = listd;
    }

    @Override
    public int getGroupCount() {
        if (listd == null || listd.size() == 0) {
            return 0;
        }
        return listd.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty child list gives the group no rows.
        if (listd.get(groupPosition).getChild_list() == null || listd.get(groupPosition).getChild_list().size() == 0) {
            return 0;
        }
        // The row count is half the sub-category count, rounded up. For example, 4 sub-categories
        // give 2 rows, and 5 give 3 rows, the last of which has only a left entry.
        if (listd.get(groupPosition).getChild_list().size() % 2 == 0) {
            return listd.get(groupPosition).getChild_list().size() / 2;
        } else {
            return listd.get(groupPosition).getChild_list().size() / 2 + 1;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listd.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes child_list directly by the given position, without the two-per-row mapping that
        // getChildView applies.
        return listd.get(groupPosition).getChild_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderGroup holderGroup;
        // Reuses a recycled view and the holder stored in its tag when one is given. Otherwise it
        // inflates a new view and tags it with a new holder, so later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shopgoods_cla_group, null);
            holderGroup = new HolderGroup();
            holderGroup.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (HolderGroup) convertView.getTag();
        }
        holderGroup.tv_group_name.setText(listd.get(groupPosition).getCate_name());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderChild holderChild;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shopgoods_cla_child, null);
            holderChild = new HolderChild();
            holderChild.tv_left = (TextView) convertView.findViewById(R.id.tv_left);
            holderChild.tv_right = (TextView) convertView.findViewById(R.id.tv_right);
            holderChild.v_bottom = convertView.findViewById(R.id.v_bottom);
            convertView.setTag(holderChild);
        } else {
            holderChild = (HolderChild) convertView.getTag();
        }
        // Each child row shows two entries side by side
        holderChild.tv_left.setText(listd.get(groupPosition).getChild_list().get(childPosition*2).getCate_name());
        // The right slot is filled only when index 2r+1 exists. For example, with 5 sub-categories
        // row 2 has left index 4, and index 5 is out of range, so the right view is made
        // INVISIBLE; unlike GONE, this keeps its space and the left entry keeps its width.
        if (childPosition * 2 + 1 < listd.get(groupPosition).getChild_list().size()) {
            holderChild.tv_right.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holderChild.tv_right, View.VISIBLE);
            holderChild.tv_right.setText(listd.get(groupPosition).getChild_list().get(childPosition*2 + 1).getCate_name());
        } else {
            holderChild.tv_right.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holderChild.tv_right, View.INVISIBLE);
        }
        // The bottom view shows only on the group's last row. There 2r equals size-1 when the row
        // has one entry, or size-2 when it has two. For example, with size 4, row 1 gives 2 = 4-2;
        // with size 5, row 2 gives 4 = 5-1.
        if (childPosition * 2 == listd.get(groupPosition).getChild_list().size() - 1 || childPosition * 2 == listd.get(groupPosition).getChild_list().size() - 2) {
            holderChild.v_bottom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holderChild.v_bottom, View.VISIBLE);
        } else {
            holderChild.v_bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holderChild.v_bottom, View.GONE);
        }
        // Listeners are replaced on every bind so a recycled view reports this row's indices. Any
        // exception thrown by the callback is caught and ignored, including the one raised when no
        // listener has been set.
        holderChild.tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                try {
                    doActionInterface.doChoseAction(groupPosition, childPosition*2);
                }catch (Exception e){

                }
            }
        });
        holderChild.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                try {
                    // The right entry reports index 2r+1, the second sub-category on this row.
                    doActionInterface.doChoseAction(groupPosition, childPosition*2 + 1);
                }catch (Exception e){
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class HolderGroup {
        TextView tv_group_name;
    }

    public class HolderChild {
        TextView tv_left;
        TextView tv_right;
        View v_bottom;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        /**
         * parentPosition is the group index; childPosition is an index into that group's
         * child_list, not a row index.
         */
        public void doChoseAction(int parentPosition, int childPosition);
    }
}
