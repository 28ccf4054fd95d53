package com.valvavan.nybtc.fragment.msg;

import android.view.View;
import com.valvavan.nybtc.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

/** Binds NoticeFragment's view fields by id (what ButterKnife's processor would write). */
public class NoticeFragment_ViewBinding implements Unbinder {
    private NoticeFragment target;

    public NoticeFragment_ViewBinding(final NoticeFragment target, View source) {
        this.target = target;
        target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        NoticeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lfrv = null;
        target.llEmpty = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
    }
}
