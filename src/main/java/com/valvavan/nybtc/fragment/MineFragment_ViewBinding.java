/*
 * Connects MineFragment's view fields to views found in the inflated layout and routes clicks on
 * the settings view to MineFragment.onClick. The constructor does all lookups and unbind clears
 * them. A second unbind throws because target is already null.
 */
package com.valvavan.nybtc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MineFragment_ViewBinding implements Unbinder
{
    private MineFragment target;

    /**
     * Kept so unbind can remove the click listener set on this view.
     */
    private View ivSettingTopView;

    public MineFragment_ViewBinding(final MineFragment target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that message.
        target.lfrv = Utils.findRequiredViewAsType(source, com.valvavan.nybtc.R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
        target.ivMsgsignTop = Utils.findRequiredViewAsType(source, R.id.iv_msgsign_top, "field 'ivMsgsignTop'",
        TextView.class);
        target.rlMsgTop = Utils.findRequiredViewAsType(source, com.valvavan.nybtc.R.id.rl_msg_top, "field 'rlMsgTop'", RelativeLayout.class);

        View view = Utils.findRequiredView(source, R.id.iv_setting_top, "field 'ivSettingTop' and method 'onClick'");
        target.ivSettingTop = Utils.castView(view, R.id.iv_setting_top, "field 'ivSettingTop'", TextView.class);
        ivSettingTopView = view;
        // DebouncingOnClickListener blocks repeat clicks until it re-enables itself on the main
        // thread, then forwards each accepted click to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.rlMinetop = Utils.findRequiredViewAsType(source, R.id.rl_minetop, "field 'rlMinetop'", RelativeLayout.class);

        target.vTopMine = Utils.findRequiredView(source, R.id.v_top_mine, "field 'vTopMine'");
    }

    @Override
    public void unbind()
    {
        MineFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first so any later unbind reaches the exception above.
        this.target = null;

        target.lfrv = null;
        target.ivMsgsignTop = null;
        target.rlMsgTop = null;
        target.ivSettingTop = null;
        target.rlMinetop = null;
        target.vTopMine = null;

        // Detaching the listener stops it from calling into a fragment whose fields are now null.
        ivSettingTopView.setOnClickListener(null);
        ivSettingTopView = null;
    }
}
