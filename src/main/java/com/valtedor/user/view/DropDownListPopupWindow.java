/*
 * Shows a list of strings under an anchor view as a full-width modal popup, with one checkbox per
 * row and at most the selected row checked. The constructor configures the window before it
 * creates and binds the checkbox adapter, because the adapter asks the window whether it is
 * showing. A click notifies the select listener with the position and then records that position
 * as selected, which redraws the rows while the popup is visible.
 */
package com.valtedor.user.view;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.valtedor.user.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class DropDownListPopupWindow extends ListPopupWindow implements AdapterView.OnItemClickListener {
    private BaseDropDownAdapter adapter;
    private boolean dismissOnClick;
    private OnItemSelectListener selectListener;

    public DropDownListPopupWindow(View anchor, List<String> mList) {
        super(anchor.getContext());
        setup(anchor);
        adapter = new CheckBoxAdapter(this, mList);
        bindAdapter(adapter);
    }

    private void setup(View anchor) {
        Context context = anchor.getContext();
        setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.rec_white_border_gray
                , context.getTheme()));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setModal(true);
        setAnchorView(anchor);
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (selectListener != null) {
            selectListener.onItemSelected(position);
        }
        adapter.setSelectedIndex(position);
        if (dismissOnClick) {
            this.dismiss();
        }
    }

    /**
     * Stays hidden while the adapter has no items, so an empty list never opens an empty popup.
     */
    @Override
    public void show() {
        if (adapter.getCount() > 0) {
            super.show();
        }
    }

    /**
     * Replaces both the field used by show and by clicks and the adapter the list draws from, so
     * the two stay the same object.
     */
    public void bindAdapter(BaseDropDownAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    public void setSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Replaces the list and the selection together; the index is not checked against the new size,
     * and -1 means no row is checked.
     */
    public void setItems(List<String> items, int selectedIndex) {
        adapter.setItems(items, selectedIndex);
    }

    public void setItems(List<String> items) {
        setItems(items, -1);
    }

    private static class CheckBoxAdapter extends BaseDropDownAdapter {

        public CheckBoxAdapter(ListPopupWindow popup, List<String> mList) {
            super(popup, mList);

        }

        /**
         * Reuses a recycled row when one is given, and the inflated layout's root must be a
         * CheckBox for the casts to hold. A row is checked only when its position equals
         * selectedIndex, so with -1 no row is checked.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBox checkBox;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.drop_down_list_pop_item, parent
                        , false);
                checkBox = (CheckBox) convertView;

            } else {
                checkBox = (CheckBox) convertView;
            }
            checkBox.setChecked(position == selectedIndex);
            checkBox.setText(items.get(position));


            return checkBox;
        }
    }

    /**
     * Keeps the items and the selected index for a popup; a null list counts as zero rows.
     */
    public abstract static class BaseDropDownAdapter extends BaseAdapter {

        protected List<String> items;
        protected int selectedIndex = -1;
        private ListPopupWindow popup;

        public BaseDropDownAdapter(ListPopupWindow popup, List<String> items) {
            this.popup = popup;
            this.items = items;
            setSelectedIndex(-1);
        }

        public void setItems(List<String> items, int position) {
            this.items = items;
            setSelectedIndex(position);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Redraws only while the popup is showing; otherwise the new index is picked up when the
         * rows are next built.
         */
        public void setSelectedIndex(int index) {
            selectedIndex = index;
            if (popup.isShowing()) {
                notifyDataSetChanged();
            }
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int pos);
    }
}
