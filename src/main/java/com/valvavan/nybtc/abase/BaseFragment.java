/*
 * Gives fragments the same title bar and dialog helpers as the base activity. onCreateView
 * inflates getLayoutId without attaching it to the container, binds ButterKnife to that view, and
 * initTitle finds the title bar inside it, hides all of its optional parts including back, and
 * routes clicks to onClick. The protected setters then show individual parts, and onClick
 * dispatches to the overridable hooks. Lifecycle and visibility callbacks are forwarded to
 * VdsAgent, and onDestroy dismisses the dialog and cancels HTTP requests keyed by the host
 * activity.
 */
package com.valvavan.nybtc.abase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.util.DialogUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * These fields are filled by initTitle from the inflated view, so they stay null until
     * onCreateView runs. The setters below dereference them and therefore need a layout that
     * contains the title bar.
     */
    public RelativeLayout mRlTitleBar;
    public TextView mImgBack;
    public ImageView mImgTitle;
    public TextView mTvTitle;
    public TextView mTvRight;
    public TextView mImgRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With 0, Fragment's default onCreateView is used, which gives no view, so initTitle is
        // not run.
        if (getLayoutId() != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
            initTitle(view);
            return view;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Unlike the activity, this runs once per view creation, not on every start, and it also hides
     * the back view. setBackImage shows it again.
     */
    protected void initTitle(View view) {
        try {
            mRlTitleBar = (RelativeLayout) view.findViewById(R.id.titlebar);
            mImgBack = (TextView) view.findViewById(R.id.titlebar_back_img);
            mImgTitle = (ImageView) view.findViewById(R.id.titlebar_image_title);
            mTvTitle = (TextView) view.findViewById(R.id.titlebar_title);
            mTvRight = (TextView) view.findViewById(R.id.titlebar_tv_right);
            mImgRight = (TextView) view.findViewById(R.id.titlebar_img_right);


            //titlebar 初始化结束
            mImgBack.setVisibility(View.GONE);
            mImgTitle.setVisibility(View.GONE);
            mTvRight.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvRight, View.GONE);
            mImgRight.setVisibility(View.GONE);
            mImgBack.setOnClickListener(this);
            mImgRight.setOnClickListener(this);
            mTvRight.setOnClickListener(this);
        } catch (Exception e) {

        }
    }


    /**
     * Ids other than the three title bar ids only reach VdsAgent.
     */
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.titlebar_back_img:
                onBackClick();
                break;
            case R.id.titlebar_tv_right:
                onTvRClick();
                break;
            case R.id.titlebar_img_right:
                onImgRClick();
                break;

        }
    }

    /**
     * 重写这个方法返回点击事件
     */
    public void onBackClick() {
    }

    /**
     * 右边文字
     */
    protected void onTvRClick() {
    }

    /**
     * 右边图片
     */
    protected void onImgRClick() {
    }

    /**
     * The title becomes visible only through this setter, and the call also notifies VdsAgent.
     */
    protected void setTitle(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTvTitle, View.VISIBLE);
    }

    protected void setTitleColor(int color) {
        mTvTitle.setTextColor(color);
    }

    protected void setBackImage(int id) {
        // Puts the drawable on the left. The zeros leave the top, right and bottom without
        // drawables.
        mImgBack.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        mImgBack.setVisibility(View.VISIBLE);
    }

    protected void setTitleBackground(int id) {
        mRlTitleBar.setBackgroundResource(id);
    }

    protected void setImgTitle(int id) {
        mImgTitle.setImageResource(id);
        mImgTitle.setVisibility(View.VISIBLE);

    }

    protected void setImgRight(int id) {
        // Like setBackImage, the image sits as the left drawable of a TextView, not in an
        // ImageView.
        mImgRight.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        mImgRight.setVisibility(View.VISIBLE);
    }

    protected void setTvRight(String right) {
        mTvRight.setText(right);
        mTvRight.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTvRight, View.VISIBLE);
    }

    /* 显示信息 */
    protected void displayMessage(String message) {

        if (SomeUtil.isStrNull(message)) {
            return;
        }

        // getActivity supplies the toast context, so this is meant for while the fragment is
        // attached.
        ToastUtil.showShortToast(getActivity(), message);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The host activity is passed, the same key the activity itself uses with DialogUtil and
        // HttpActionImpl.
        DialogUtil.getInstance().dismissDialog(getActivity());
        HttpActionImpl.getInstance().cancelHttp(getActivity());
    }

    public void dialogShow(){
        DialogUtil.getInstance().showDialog(getActivity());
    }

    public void dialogShowWithPrompt(String text){
        DialogUtil.getInstance().showDialogText(getActivity(),text);
    }

    public void dialogDismiss(){
        DialogUtil.getInstance().dismissDialog(getActivity());
    }

    public void dialogDismiss2(){
        DialogUtil.getInstance().dismissDialog2(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these overrides lets the framework act first, then tells VdsAgent about the
        // visibility or lifecycle change.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
