/*
 * Binds twelve views of TimeLimitActivity by id and stores each in the activity field that shares
 * its name, then nulls all twelve on unbind. They cover the app's HorizontalListViewQ and
 * MGridView, an LFRecyclerView list, an empty-state block, a status text, and a layout holding
 * hour, minute and second text views. The one-argument constructor searches the window's decor
 * view, so it must follow setContentView.
 */
package com.valvavan.nybtc.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.HorizontalListViewQ;
import com.valvavan.nybtc.view.MGridView;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Fills TimeLimitActivity's view fields from its layout, and clears them on unbind.
 */
public class TimeLimitActivity_ViewBinding implements Unbinder {
  private TimeLimitActivity target;

  public TimeLimitActivity_ViewBinding(TimeLimitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeLimitActivity_ViewBinding(TimeLimitActivity target, View source) {
    this.target = target;

    // hlvq and mgv are cast to the app's own view classes, so ids hlvq and mgv must hold those
    // classes or their subclasses.
    target.hlvq = Utils.findRequiredViewAsType(source, R.id.hlvq, "field 'hlvq'", HorizontalListViewQ.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", MGridView.class);
    target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvStatusdes = Utils.findRequiredViewAsType(source, R.id.tv_statusdes, "field 'tvStatusdes'", TextView.class);
    target.llCalculationtime = Utils.findRequiredViewAsType(source, R.id.ll_calculationtime, "field 'llCalculationtime'", LinearLayout.class);
    target.tvCalculationtime = Utils.findRequiredViewAsType(source, R.id.tv_calculationtime, "field 'tvCalculationtime'", TextView.class);
    // tvHour, tvMinute and tvSecond are three separate TextViews; if any of these ids is missing,
    // binding stops with IllegalStateException.
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeLimitActivity target = this.target;
    // A repeated unbind throws here, since this.target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hlvq = null;
    target.mgv = null;
    target.lfrv = null;
    target.llEmpty = null;
    target.iv = null;
    target.tvEmpty = null;
    target.tvStatusdes = null;
    target.llCalculationtime = null;
    target.tvCalculationtime = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
  }
}
