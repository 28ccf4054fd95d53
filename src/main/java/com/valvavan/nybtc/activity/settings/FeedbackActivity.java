/*
 * Collects a feedback text, a phone number and up to six uploaded picture URLs, then posts them
 * with the login token. Tapping the add tile opens the image picker, and onActivityResult hands
 * the picked items to qiYaSuoImg. qiYaSuoImg compresses each one with Luban and passes every
 * compressed file to uploadImage, which appends the returned URL to imagePhotosDataS; the adapter
 * shares and displays that list. The index field counts finished images so that the progress
 * dialog closes once every image in picsResult has reported. doCommit validates the fields, joins
 * the URLs with commas and closes the screen on success.
 */
package com.valvavan.nybtc.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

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
import com.valvavan.nybtc.view.ImagePopupWindow;
import com.valvavan.nybtc.vo.ResultDataBean;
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

import butterknife.BindView;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.root_view)
    LinearLayout rootView;
    /* 意见 */
    @BindView(R.id.et_reportcontent)
    EditText etReportcontent;
    /* 手机号 */
    @BindView(R.id.et_phone)
    EditText etPhone;
    /* 图片 */
    @BindView(R.id.lf_photo)
    RecyclerView lfPhoto;
    /* 提交 */
    @BindView(R.id.btn_commit)
    Button btnCommit;


    /**
     * 已上传图片的地址
     */
    private List<String> imagePhotosDataS = new ArrayList<>();
    /**
     * 图片适配器
     */
    private ImagePhotosAdapter imagePhotosAdapter;

    /**
     * Counts finished upload callbacks (success, login or failure) and compression failures in the
     * current batch. It is compared with picsResult.size() to tell when the last one is done, and
     * is reset in qiYaSuoImg.
     */
    private int index = 0;

    //请求相册的requestCode
    private static final int REQUEST_CODE_SELECT = 100;
    /* 相册选择出来的数据 */
    private List<ImageItem> picsResult;
    /* 为了及时的查看图片信息 */
    private ImagePopupWindow imagePopupWindow;


    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("意见反馈");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        // The cell side is a quarter of the width CommonUtil returns, so 1000 gives 250-pixel
        // squares; these one LayoutParams are handed to the adapter for every photo cell.
        int widthForScreen = CommonUtil.getWidthForScreen(new SoftReference<Context>(this), new SoftReference<Float>(75f), null, null);
        int jimapwidth = widthForScreen / 4;//单张图片宽度

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(jimapwidth, jimapwidth);
        // The adapter gets the same list object as imagePhotosDataS, so adds and removes made here
        // show up after notifyDataSetChanged without any copying.
        imagePhotosAdapter = new ImagePhotosAdapter(this, imagePhotosDataS, layoutParams);
        lfPhoto.setAdapter(imagePhotosAdapter);
        lfPhoto.setNestedScrollingEnabled(false);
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
                // Position -1 is the adapter's add tile; the picker limit is the remaining slots
                // out of six, so with four URLs uploaded only two more can be picked.
                if (position == -1) {
                    ImagePicker.getInstance().setSelectLimit(6 - imagePhotosDataS.size());
                    Intent intent = new Intent(FeedbackActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {
                    // Any other position indexes an uploaded URL, previewed in a popup centred on
                    // rootView; the VdsAgent call repeats the show for the GrowingIO SDK.
                    imagePopupWindow = new ImagePopupWindow(FeedbackActivity.this, getWindow(), imagePhotosDataS.get(position));
                    imagePopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    VdsAgent.showAtLocation((PopupWindow) imagePopupWindow, rootView, Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // The size check stops a stale position from removing past the end of the list.
                if (imagePhotosDataS != null && imagePhotosDataS.size() > position) {
                    imagePhotosDataS.remove(position);
                    imagePhotosAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 提交数据
     */
    private void doCommit() {
        String reportcontent = etReportcontent.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // The checks run in order and stop at the first problem: missing text, missing phone, then
        // phone format, each with its own prompt.
        if (SomeUtil.isStrNormal(reportcontent)) {
            displayMessage("请输入您的建议和意见");
            return;
        }
        if (SomeUtil.isStrNormal(phone)) {
            displayMessage("请填写您的手机号码");
            return;
        }
        if (!CommonUtil.checkPhone(phone)) {
            displayMessage("手机格式错误");
            return;
        }

        // Each URL is prefixed with a comma and the leading one is then cut, so ["a","b"] gives
        // ",a,b" and then "a,b".
        String picsUrlAll = "";
        if (imagePhotosDataS.size() > 0) {
            for (String str : imagePhotosDataS) {
                picsUrlAll += "," + str;
            }
            picsUrlAll = picsUrlAll.substring(1);
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        // picture is sent only when isStrNormal does not flag the joined string, the same test
        // that rejects the required fields above.
        if (!SomeUtil.isStrNormal(picsUrlAll)) {
            map.put("picture", picsUrlAll);
        }
        map.put("mobile", phone);
        map.put("problem_desc", reportcontent);

        dialogShow();
        // Success closes the screen, onLogin shows the message and starts the login flow, and
        // onFailure only shows the message, so the typed input stays for a retry.
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.mine_feedback, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String data) {
                LogUtils.e("kkk",  "...意见..result:"+data);
                dialogDismiss();
                displayMessage("提交成功");
                finish();
            }

            @Override
            public void onLogin(String message) {
                dialogDismiss();
                displayMessage(message);
                HYHUtil.initLoginSDKAndGoLogin(FeedbackActivity.this.mContext);
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                displayMessage(message);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker's result code and this screen's request code must match, and a null
        // intent or an empty selection starts no compression.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                picsResult = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (picsResult != null && picsResult.size() > 0) {
                    qiYaSuoImg();
                }
            }
        }

    }


    /**
     * 压缩图片
     */
    private void qiYaSuoImg() {
        // The counter restarts for each new batch because picsResult is replaced with the new
        // selection and the completion checks compare against its size.
        index = 0;
        if (picsResult != null && picsResult.size() > 0) {
            List<String> filelist = new ArrayList<>();
            for (int pos = 0; pos < picsResult.size(); pos++) {
                filelist.add(picsResult.get(pos).path);
            }

            // Every picked path is loaded together; compressed files go to the DataCenter
            // compression cache, and 2048 is handed to Luban as its ignore threshold.
            Luban.with(FeedbackActivity.this)
                    .load(filelist)
                    .ignoreBy(2048)
                    .setTargetDir(DataCenter.getCompressionCache(FeedbackActivity.this))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // Each compressed file is uploaded as soon as it is ready, so several
                            // uploads can be in flight at once and finish in any order.
                            uploadImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed compression still counts toward the batch, so for example
                            // with three picks and one failure the dialog closes after the other
                            // two uploads finish.
                            index++;
                            displayMessage("图片压缩失败");
                            if (index == picsResult.size()) {
                                imagePhotosAdapter.notifyDataSetChanged();
                                dialogDismiss();
                            }
                        }
                    }).launch();
        }
    }

    /**
     * 上传一张图片
     */
    private void uploadImage(File f) {

        // The dialog is shown only while nothing in the batch has finished yet, so later uploads
        // starting after a completion do not show it again.
        if (index == 0) {
            dialogShow();
        }

        HttpActionImpl.getInstance().postFile(this, URLAPI.img, MyApplication.getInstance().getPostParms(), "img", f, new ResponseProgressListener() {
            @Override
            public void inProgress(long progress, long total, float speed, long id) {

            }

            @Override
            public void onSuccess(String data) {
                JsonUtil json = JsonUtil.getInstance();
                ResultDataBean resultDataBean = json.jsonObj(data, ResultDataBean.class);
                // A reply without data adds no URL but is still counted below, so the batch can
                // still complete.
                if (resultDataBean.getData() != null) {
                    imagePhotosDataS.add(resultDataBean.getData().getUrl());
                    imagePhotosAdapter.notifyDataSetChanged();
                }
                index++;
                if (index == picsResult.size()) {
                    imagePhotosAdapter.notifyDataSetChanged();
                    dialogDismiss();
                }
            }


            @Override
            public void onLogin(String message) {
                // Login is started only when this callback is the last one of the batch, so
                // several expired-session replies lead to one redirect.
                index++;
                if (index == picsResult.size()) {
                    dialogDismiss();
                    HYHUtil.initLoginSDKAndGoLogin(FeedbackActivity.this.mContext);
                }
            }

            @Override
            public void onFailure(String error) {
                // Only the failure that completes the batch shows its message; earlier failures
                // are counted silently.
                index++;
                if (index == picsResult.size()) {
                    imagePhotosAdapter.notifyDataSetChanged();
                    dialogDismiss();
                    displayMessage(error);
                }
            }
        });

    }





}
