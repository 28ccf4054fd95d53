// Stand-in for LFRecyclerView's me.leefeng.lfrecyclerview.OnItemClickListener (the library is not
// served): a tap or long press on a list row, by the row's index in the app's adapter.
package me.leefeng.lfrecyclerview;

public interface OnItemClickListener {
    void onClick(int position);

    void onLongClick(int position);
}
