/*
 * Lets the user file an after-sale request for one order item passed in the intent. The screen
 * shows the item, takes a quantity capped at the ordered amount, a refund amount, a reason and up
 * to three photos, then posts the request. Photos move from the picker through onActivityResult
 * into Luban compression, and each compressed file is uploaded. Each upload adds the URL returned
 * by the server to imagePhotosDataS, which the adapter shows and dosub joins. The shared counter
 * index is compared with the picked batch size so the progress dialog closes once every file has
 * either finished or failed. The intent's type sets the title and is sent as the service type.
 */
package com.valvavan.nybtc.activity.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.ImagePhotosAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.DataCenter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseProgressListener;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.ETFilterUtils;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.view.ImagePopupWindow;
import com.valvavan.nybtc.vo.AfterSaleBean;
import com.valvavan.nybtc.vo.ResultDataBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 申请售后申请页面
 *
 */
public class ApplyAfterSaleActivity extends BaseActivity {
    @BindView(R.id.titlebar_image_title)
    ImageView titlebarImageTitle;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_parms)
    TextView tvParms;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_reduce)
    TextView ivReduce;
    @BindView(R.id.tv_num)
    EditText tvNum;
    @BindView(R.id.iv_add)
    TextView ivAdd;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    /**
     * Cap on attached photos. It sets the adapter limit and, when the picker opens, the number
     * still allowed.
     */
    private final int MAXIMG = 3;

    private ImagePhotosAdapter imagePhotosAdapter;
    /**
     * Holds server URLs of uploaded photos, not local paths. The adapter is built with this list
     * and is notified after each change; dosub reads it when submitting.
     */
    private List<String> imagePhotosDataS;
    /**
     * The most recent picker batch. Its size is the count that index must reach before the dialog
     * closes.
     */
    private ArrayList<ImageItem> picsResult;
    private ImagePopupWindow imagePopupWindow;

    private static final int REQUEST_CODE_SELECT = 100;

    private int type = 0; //售后类型：0 仅退款，其他 退货退款
    private AfterSaleBean.DataBean.DatelistBean.ListBean listBean;
    private int orginnum = 1;//商品订单的原始数量
    private int currentnum = 0;//当前申请售后的数量
    /**
     * Counts files of the current batch that have finished compression or upload, whether they
     * succeeded or failed. It is reset at the start of each batch.
     */
    private int index = 0;

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_applyaftersale;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Stored for dosub as well. Any value other than 0 gets the goods-refund title.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            mTvTitle.setText(getString(R.string.aftersale_refund_money));
        } else {
            mTvTitle.setText(getString(R.string.aftersale_refund_money_good));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: mInit creates imagePhotosAdapter, and mListener attaches a listener to
        // it, so swapping the two calls would dereference null.
        mInit();
        mListener();
        mLoad();
    }

    //初始化页面，一些页面的设置
    private void mInit() {
        // The input filter is built with the bounds 1 and 999. The text watcher below further caps
        // the value at orginnum.
        tvNum.setFilters(ETFilterUtils.forAnalogInputChannelUnit(1, 999));
        ImagePicker.getInstance().setMultiMode(true);
        int margin = CommonUtil.getWidthForScreen(new SoftReference<>(this), new SoftReference<>((float) 40), new SoftReference<>((float) 60), new SoftReference<>((float) 335));
        // Width and height use the same computed size, so the image area is square.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(margin, margin);
        rlImg.setLayoutParams(lp);

        int itemSiew = CommonUtil.getWidthForScreen(new SoftReference<>(this), new SoftReference<>((float) 30), null, null);
        // Each photo cell is a quarter of the computed width and equally tall.
        itemSiew = itemSiew / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSiew, itemSiew);
        imagePhotosDataS = new ArrayList<>();
        imagePhotosAdapter = new ImagePhotosAdapter(ApplyAfterSaleActivity.this, imagePhotosDataS, params);

        imagePhotosAdapter.setLimitCount(MAXIMG);
        recyclerView.setAdapter(imagePhotosAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        //获取本页面上一页传递的相关信息
        listBean = (AfterSaleBean.DataBean.DatelistBean.ListBean) getIntent().getSerializableExtra("data");
        // Without intent data the views keep their layout defaults and orginnum stays 1.
        if(listBean != null) {
            GlideImageLoader.getInstance().displayImage(ApplyAfterSaleActivity.this, listBean.getGoods_thumb(), ivPic, false, 0, 0);
            tvShopname.setText(listBean.getStore_name());
            tvDes.setText(listBean.getGoods_name());
            tvParms.setText(CommonUtil.getFormatStr(listBean.getSpec_name(), ""));
            // A missing or non-numeric goods_num falls back to 1. For example, "3" gives 3 and ""
            // gives 1.
            try {
                orginnum = Integer.parseInt(listBean.getGoods_num());
            } catch (Exception e) {
                orginnum = 1;
            }
            // Only goods_type "1" shows the label row; any other value, including null, hides it.
            if ("1".equals(listBean.getGoods_type())) {
                llLabel.setVisibility(View.VISIBLE);
                // The same visibility change is also reported to VdsAgent.
                VdsAgent.onSetViewVisibility(llLabel, View.VISIBLE);
            } else {
                llLabel.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llLabel, View.GONE);
            }
        }
    }

    //事件监听，点击事件实现。
    private void mListener() {
        imagePhotosAdapter.setOnItemClickListener(new ImagePhotosAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position -1 is treated as the add tile. The picker limit is the number of slots
                // left; for example, with 1 photo uploaded the picker allows 2.
                if (position == -1) {
                    ImagePicker.getInstance().setSelectLimit(MAXIMG - imagePhotosDataS.size());
                    Intent intent = new Intent(ApplyAfterSaleActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {
                    // Any other position opens a centered popup that previews the URL stored at
                    // that position.
                    imagePopupWindow = new ImagePopupWindow(ApplyAfterSaleActivity.this, getWindow(), imagePhotosDataS.get(position));
                    imagePopupWindow.showAtLocation(llRoot, Gravity.CENTER, 0, 0);
                    VdsAgent.showAtLocation(imagePopupWindow, llRoot, Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // The size check skips positions that no longer exist in the list.
                if (imagePhotosDataS != null && imagePhotosDataS.size() > position) {
                    imagePhotosDataS.remove(position);
                    imagePhotosAdapter.notifyDataSetChanged();
                }
            }
        });

        etMoney.setFilters(CommonUtil.getDecimalFilter(2, 0));

        //申请的数量编辑文本框的监听和事件实现。
        tvNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as 1 but the field is left empty. dosub also sends 1 in that
                // case.
                if (TextUtils.isEmpty(s.toString())) {
                    currentnum = 1;
                } else {
                    try {
                        currentnum = Integer.parseInt(s.toString());
                    } catch (Exception e) {
                        currentnum = 1;
                    }
                    // Caps the count at the ordered amount. For example, with orginnum 3, typing
                    // "5" sets currentnum to 3, rewrites the text to "3", moves the cursor to the
                    // end and shows the limit message. The rewrite fires this watcher again, but 3
                    // is not above 3, so it stops there.
                    if (currentnum > orginnum) {
                        currentnum = orginnum;
                        tvNum.setText("" + currentnum);
                        tvNum.setSelection(("" + currentnum).length());
                        displayMessage("已经达到您购买的数量上限了");
                    }
                }
            }
        });
    }

    @Override
    @OnClick({R.id.iv_reduce, R.id.iv_add,R.id.tv_sub})
    public void onClick(View v) {
        // Reports the click to VdsAgent, then lets the base class handle it before the id switch.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_reduce:
                try {
                    // Reads the field again rather than trusting currentnum; unparseable text
                    // counts as 1.
                    currentnum = Integer.parseInt(tvNum.getText().toString());
                } catch (Exception e) {
                    currentnum = 1;
                }
                // Never goes below 1: "2" becomes "1", and "1" stays. The setText call also runs
                // the text watcher.
                if (currentnum > 1) {
                    tvNum.setText(String.valueOf(currentnum - 1));
                }
                break;
            case R.id.iv_add:
                try {
                    currentnum = Integer.parseInt(tvNum.getText().toString());
                } catch (Exception e) {
                    currentnum = 1;
                }
                // With orginnum 3, "2" becomes "3", while "3" shows the limit message instead.
                if (currentnum < orginnum) {
                    tvNum.setText(String.valueOf(currentnum + 1));
                } else {
                    displayMessage("已经达到您购买的数量上限了");
                }
                break;
            case R.id.tv_sub:
                dosub();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker's result code for this request and only when the intent carries
        // data.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                picsResult = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                qiYaSuoImg();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imagePopupWindow != null) {
            imagePopupWindow.dismiss();
            imagePopupWindow = null;
        }
    }

    //压缩图片---Luban图片压缩工具类
    private void qiYaSuoImg() {
        // index restarts for each new batch. Each picked path is handed to Luban, and
        // ignoreBy(2048) sets the size below which a file is left uncompressed.
        index = 0;
        if (picsResult != null && picsResult.size() > 0) {
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < picsResult.size(); i++) {
                paths.add(picsResult.get(i).path);
            }
            Luban.with(this)
                    .load(paths)
                    .ignoreBy(2048)
                    .setTargetDir(DataCenter.getCompressionCache(this))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            uploadImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            index++;
                            if (index == picsResult.size()) {
                                dialogDismiss();
                            }
                        }
                    }).launch();    //启动压缩
        }
    }

    private void uploadImage(File file) {
        // The dialog opens only while no file of the batch has finished yet.
        if (index == 0) {
            dialogShow();
        }
        Map<String, String> parms = MyApplication.getInstance().getPostParms();
        HttpActionImpl.getInstance().postFile(ApplyAfterSaleActivity.this,
                URLAPI.img, parms, "img", file, new ResponseProgressListener() {
                    @Override
                    public void onSuccess(String content) {
                        JsonUtil jsonUtil = JsonUtil.getInstance();
                        ResultDataBean dataBean = jsonUtil.jsonObj(content, ResultDataBean.class);
                        // A URL is added only when the response carries data. Either way the file
                        // is counted below.
                        if (dataBean.getData() != null) {
                            imagePhotosDataS.add(dataBean.getData().getUrl());
                            imagePhotosAdapter.notifyDataSetChanged();
                        }

                        index++;
                        // The last file of the batch to finish triggers a final refresh and closes
                        // the dialog.
                        if (index == picsResult.size()) {
                            imagePhotosAdapter.notifyDataSetChanged();
                            dialogDismiss();
                        }
                    }

                    @Override
                    public void onFailure(String failureMsg) {
                        index++;
                        // The failure message appears only if this failure is the last file of the
                        // batch to finish.
                        if (index == picsResult.size()) {
                            imagePhotosAdapter.notifyDataSetChanged();
                            dialogDismiss();
                            displayMessage(failureMsg);
                        }
                    }

                    @Override
                    public void onLogin(String failureMsg) {
                        index++;
                        // When the batch ends on a login response, the dialog closes and the login
                        // flow starts once.
                        if (index == picsResult.size()) {
                            dialogDismiss();
                            //登录
                            HYHUtil.initLoginSDKAndGoLogin(mContext);
                        }
                    }

                    @Override
                    public void inProgress(long bytesWritten, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * Checks refund amount, then reason, then photos, showing the first missing item's hint and
     * stopping there.
     */
    public void dosub() {
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            displayMessage(getString(R.string.aftersale_moneynum_hint));
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            displayMessage(getString(R.string.aftersale_inputreason_hint));
            return;
        }
        if (imagePhotosDataS == null || imagePhotosDataS.size() == 0) {
            displayMessage(getString(R.string.aftersale_prompt_img));
            return;
        }
        String imgs = "";
        // Joins the non-empty URLs with commas. For example, ["a", "", "b"] builds ",a,b".
        for (String str : imagePhotosDataS) {
            if (!TextUtils.isEmpty(str)) {
                imgs += "," + str;
            }
        }
        // A list holding only empty strings counts as having no photos.
        if (TextUtils.isEmpty(imgs)) {
            displayMessage(getString(R.string.aftersale_prompt_img));
            return;
        }
        // Drops the leading comma, so ",a,b" becomes "a,b".
        imgs = imgs.substring(1);

        dialogShow();
        // Starts from the app's base post parameters and adds the request fields to them.
        Map<String, String> parms = MyApplication.getInstance().getPostParms();
        parms.put("recId", listBean.getRec_id());
        // The count is taken from the field's text, not from currentnum. Empty text is sent as 1.
        parms.put("goodsNum", TextUtils.isEmpty(tvNum.getText().toString()) ? "1" : tvNum.getText().toString());
        parms.put("type", type + "");
        parms.put("describe", etContent.getText().toString());
        parms.put("refundMoney", etMoney.getText().toString());
        parms.put("imgs", imgs);
        HttpActionImpl.getInstance().post_ActionLogin(ApplyAfterSaleActivity.this,
                URLAPI.add_after_sales, parms, false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String content) {
                        // On success this opens the after-sale list and closes both the first-step
                        // screen and this one, so Back does not return to the filled-in form.
                        dialogDismiss();
                        displayMessage(getString(R.string.succeed));
                        Intent intent = new Intent(ApplyAfterSaleActivity.this, AfterSaleActivity.class);
                        startActivity(intent);
                        //关闭申请售后第一步activity
                        MyApplication.getInstance().finishActivity(ApplyAfterSaleOneStepActivity.class);
                        finish();
                    }

                    @Override
                    public void onLogin(String failureMsg) {
                        // A login response closes the dialog and sends the user to log in again.
                        dialogDismiss();
                        //登录
                        MyApplication.getInstance().reLogin(ApplyAfterSaleActivity.this);
                    }

                    @Override
                    public void onFailure(String failureMsg) {
                        dialogDismiss();
                        displayMessage(failureMsg);
                    }
                });
    }

    private void mLoad() {

    }
}
