/*
 * Lets the user file a complaint against a store for one order, using the order_id and store_id
 * passed in the launching Intent. The user picks one of three fixed complaint types from a popup,
 * enters a description and a phone number, and may attach up to six photos. Each picked photo is
 * compressed with Luban and uploaded on its own, and the returned URL is added to a list that the
 * photo grid adapter shares. Submitting checks the fields, joins those URLs with commas and posts
 * the form, then closes the screen on success or sends the user to login.
 */
package com.valvavan.nybtc.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.ImagePhotosAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.DataCenter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseProgressListener;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.ComplainTypePopWindow;
import com.valvavan.nybtc.view.ImagePopupWindow;
import com.valvavan.nybtc.vo.CartSettleBean;
import com.valvavan.nybtc.vo.ResultDataBean;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ComplainActivity extends BaseActivity {
    TextView tvComplain;
    LinearLayout llComplain;
    EditText etReportcontent;
    RecyclerView lfPhoto;
    EditText etPhone;
    Button btnCommit;
    LinearLayout rootView;
    private ImagePhotosAdapter imagePhotosAdapter;
    /**
     * Holds the URLs returned by image uploads; the adapter gets this same list, so changes appear
     * once notifyDataSetChanged runs.
     */
    private List<String> imagePhotosDataS = new ArrayList<>();
    private static final int REQUEST_CODE_SELECT = 100;
    private List<ImageItem> picsResult;
    private ComplainTypePopWindow complainPopWindow;
    private ImagePopupWindow imagePopupWindow;
    private String TAG = "complainActivity";
    /**
     * The type labels are stored in StoreShippingBean objects, and getShipping_name returns the
     * label.
     */
    private List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> complainData = new ArrayList<>();
    /**
     * Index into complainData of the chosen type; -1 means none has been chosen yet, which
     * doCommit rejects.
     */
    private int typePosition = -1;
    /**
     * Counts picked images whose compress-and-upload has finished, whether it worked or not;
     * reaching picsResult.size() closes the progress dialog.
     */
    private int index = 0;
    private String orderId = "";
    private String storeId = "";

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("投诉商家");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        orderId = getIntent().getStringExtra("order_id");
        storeId = getIntent().getStringExtra("store_id");

        //图片
        int imgWidth = CommonUtil.getWidthForScreen(new SoftReference<>(this), new SoftReference<>(75f), null, null);
        int sumImgLable = 4;
        int imgH = imgWidth / sumImgLable;
        RelativeLayout.LayoutParams photoLayoutParams = new RelativeLayout.LayoutParams(imgH, imgH);
        imagePhotosAdapter = new ImagePhotosAdapter(this, imagePhotosDataS, photoLayoutParams);
        lfPhoto.setAdapter(imagePhotosAdapter);
        lfPhoto.setNestedScrollingEnabled(false);
        complainData.clear();
        complainData.add(new CartSettleBean.DataBean.CartMapListBean.StoreShippingBean("产品质量"));
        complainData.add(new CartSettleBean.DataBean.CartMapListBean.StoreShippingBean("店家态度"));
        complainData.add(new CartSettleBean.DataBean.CartMapListBean.StoreShippingBean("物流速度"));
    }

    private void mListener() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doCommit();
            }
        });
        imagePhotosAdapter.setOnItemClickListener(new ImagePhotosAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    // Position -1 is the add cell; the limit leaves room for six photos in total,
                    // so with 2 uploaded the picker allows 4 more.
                    case -1://add
                        ImagePicker.getInstance().setSelectLimit(6 - imagePhotosDataS.size());
                        Intent intent = new Intent(ComplainActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    // Any other position opens that uploaded image in a centered preview popup.
                    default://预览
                        imagePopupWindow = new ImagePopupWindow(ComplainActivity.this, getWindow(),imagePhotosDataS.get(position));
                        imagePopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                        VdsAgent.showAtLocation((PopupWindow) imagePopupWindow, rootView, Gravity.CENTER, 0, 0);
                        break;
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // The bounds check ignores a delete for a position that is no longer in the list.
                if (imagePhotosDataS != null && imagePhotosDataS.size() > position) {
                    imagePhotosDataS.remove(position);
                    imagePhotosAdapter.notifyDataSetChanged();
                }
            }
        });
        llComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doSelectType();
            }
        });
    }

    /**
     * Acts as a toggle: a second tap while the popup is showing just closes it.
     */
    private void doSelectType() {
        if (complainPopWindow != null && complainPopWindow.isShowing()) {
            complainPopWindow.dismiss();
            return;
        }
        // A new popup is built each time and given the current typePosition, so the previous
        // choice goes back in.
        complainPopWindow = new ComplainTypePopWindow(this, getWindow(), complainData, typePosition);
        complainPopWindow.setDoActionInterface(new ComplainTypePopWindow.DoActionInterface() {
            @Override
            public void doChoseItem(int position) {
                typePosition = position;
                if (complainPopWindow != null && complainPopWindow.isShowing()) {
                    complainPopWindow.dismiss();
                }
                tvComplain.setText(complainData.get(typePosition).getShipping_name());
            }
        });
        complainPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) complainPopWindow, rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Hides the keyboard so it does not cover the popup shown at the bottom.
        hideKeyBoard(this);
    }

    private void doCommit() {
        String desc = etReportcontent.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Checks run in this order and the first failure shows a prompt and stops; a true result
        // from SomeUtil.isStrNormal counts as a missing field.
        if (typePosition < 0) {
            displayMessage("请选择投诉类型");
            return;
        }
        if (SomeUtil.isStrNormal(desc)) {
            displayMessage("请填写您遇到的问题");
            return;
        }
        if (SomeUtil.isStrNormal(phone)) {
            displayMessage("请填写您的手机号码");
            return;
        }
        String imgIds = "";
        // The leading comma is cut off afterwards, for example [a, b] gives ",a,b" and then "a,b".
        if (imagePhotosDataS.size() != 0) {
            for (String id : imagePhotosDataS) {
                imgIds = imgIds + "," + id;
            }
            imgIds = imgIds.substring(1);
        }
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("token", LoginHelper.getToken());
        bodyMap.put("order_id", orderId);
        bodyMap.put("store_id", storeId);
        bodyMap.put("type", complainData.get(typePosition).getShipping_name());
        bodyMap.put("phone", phone);
        bodyMap.put("desc", desc);
        // The pic field is sent only when the joined string passes the same check as the text
        // fields.
        if (!SomeUtil.isStrNormal(imgIds)) {
            bodyMap.put("pic", imgIds);
        }
        // the token is left out of the log
        Map<String, Object> logMap = new HashMap<>(bodyMap);
        logMap.remove("token");
        LogUtils.e("kkk", "...投诉..bodyMap:" + new Gson().toJson(logMap));
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.order_detail_complain, bodyMap, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...投诉..result:" + result);
                dialogDismiss();
                displayMessage("提交成功");
                finish();
            }

            // On a login failure the order detail screen is closed too before the login flow
            // starts.
            @Override
            public void onLogin(String failureReason) {
                dialogDismiss();
                displayMessage(failureReason);
                MyApplication.getInstance().finishActivity(OrderDetailActivity.class);
                HYHUtil.initLoginSDKAndGoLogin(mContext);
                finish();
            }

            @Override
            public void onFailure(String failureReason) {
                dialogDismiss();
                displayMessage(failureReason);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result for REQUEST_CODE_SELECT that carries data is handled; anything else
        // is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                picsResult = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                //获取返回结果
                qiYaSuoImg();
            }
        }

    }

    /**
     * Resets the counter for a new batch, then compresses every picked path into the compression
     * cache; ignoreBy sets Luban's size threshold below which a file is left as it is.
     */
    private void qiYaSuoImg() {
        index = 0;
        if (picsResult != null && picsResult.size() > 0) {
            List<String> pathS = new ArrayList<>();
            for (int i = 0; i < picsResult.size(); i++) {
                pathS.add(picsResult.get(i).path);
            }
            Luban.with(this)
                    .load(pathS)
                    .ignoreBy(2048)
                    .setTargetDir(DataCenter.getCompressionCache(this))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Each compressed file is uploaded as soon as it is ready, so uploads
                            // for one batch can overlap.
                            uploadImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression error counts as a finished item so the dialog still
                            // closes; with 3 picks and one error, the dialog closes after the
                            // other two uploads return.
                            index = index + 1;
                            if (index == picsResult.size()) {
                                dialogDismiss();
                            }
                        }
                    })
                    .launch();
        }
    }


    /**
     * The progress dialog opens only while no item has finished yet, so the first upload of a
     * batch shows it once.
     */
    private void uploadImage(File file) {
        if (index == 0) {
            dialogShow();
        }
        HttpActionImpl.getInstance().postFile(this, URLAPI.img, MyApplication.getInstance().getPostParms(), "img", file, new ResponseProgressListener() {
            @Override
            public void inProgress(long bytesWritten, long contentLength, float rate, long networkSpeed) {

            }

            @Override
            public void onSuccess(String result) {
                JsonUtil.getInstance();
                ResultDataBean resultDataBean = JsonUtil.jsonObj(result, ResultDataBean.class);
                // A response with no data adds nothing but still counts toward the batch total.
                if (resultDataBean.getData() != null) {
                    imagePhotosDataS.add(resultDataBean.getData().getUrl());
                    imagePhotosAdapter.notifyDataSetChanged();
                }
                index = index + 1;
                if (index == picsResult.size()) {
                    imagePhotosAdapter.notifyDataSetChanged();
                    dialogDismiss();
                }
            }

            @Override
            public void onFailure(String failureReason) {
                index = index + 1;
                // Only the failure of the last item to finish is shown to the user; earlier
                // failures are counted silently.
                if (index == picsResult.size()) {
                    imagePhotosAdapter.notifyDataSetChanged();
                    dialogDismiss();
                    displayMessage(failureReason);
                }
            }

            @Override
            public void onLogin(String failureReason) {
                index = index + 1;
                // The login flow starts once, after the last item finishes, not for every upload
                // that needs login.
                if (index == picsResult.size()) {
                    dialogDismiss();
                    HYHUtil.initLoginSDKAndGoLogin(mContext);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complain;
    }

    /**
     * Any exception, for example from a null current focus, is caught and ignored, so this never
     * throws.
     */
    public static void hideKeyBoard(Activity activity) {
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popup here keeps it from staying attached to a window that is being
        // destroyed.
        if (complainPopWindow != null) {
            complainPopWindow.dismiss();
            complainPopWindow = null;
        }
    }

}
