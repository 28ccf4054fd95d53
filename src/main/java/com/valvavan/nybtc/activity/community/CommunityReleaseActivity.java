/*
 * Builds a publishing form that posts either a topic (type 0, which also asks for a place of
 * origin) or a health post (any other type), with a title, a body, an optional category and up to
 * six pictures. Picked images go through a chain: onActivityResult resets the batch counters,
 * qiYaSuoImg compresses them with Luban, and only after every compression succeeds does
 * uploadImage send the files one at a time. Each returned URL is appended to imagePhotosDataS, the
 * list the grid adapter renders. Categories are fetched by getTopicType, cached in
 * communityTypeBean and options1Items, and chosen through a lazily built OptionsPickerView.
 * sendTopic validates the form and posts everything to the release endpoint.
 */
package com.valvavan.nybtc.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.ImagePhotosAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.DataCenter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseProgressListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.newpage.CommonUtils;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.ImagePopupWindow;
import com.valvavan.nybtc.vo.CommunityTypeBean;
import com.valvavan.nybtc.vo.ResultDataBean;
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
import butterknife.OnClick;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CommunityReleaseActivity extends BaseActivity {
    /**
     * Request code passed when opening ImageGridActivity; onActivityResult ignores picker results
     * that carry any other request code.
     */
    private final static int REQUEST_CODE_SELECT = 100;
    @BindView(R.id.rl_chose)
    RelativeLayout rlChose;
    @BindView(R.id.ll_placeoforigin)
    LinearLayout llPlaceoforigin;
    @BindView(R.id.et_placeoforigin)
    EditText etPlaceoforigin;
    @BindView(R.id.btn_release)
    Button btnRelease;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_chosetitle)
    TextView tvChosetitle;
    @BindView(R.id.tv_choseresult)
    TextView tvChoseresult;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_topicdetails)
    EditText etTopicdetails;
    /**
     * 0 means topic mode and any other value means health mode; the server receives type + 1, so 0
     * is sent as "1" and 1 as "2".
     */
    private int type = 0;
    /**
     * 图片集合的数据源适配
     */
    private ImagePhotosAdapter imagePhotosAdapter;
    /**
     * URLs returned by the image upload endpoint, in upload order; the adapter renders this same
     * list, so each change here is followed by notifyDataSetChanged.
     */
    private List<String> imagePhotosDataS = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Position chosen in the picker; it indexes both options1Items and the order list of
     * communityTypeBean, which getTopicType fills in the same order.
     */
    private int sexpostion = 0;
    /**
     * Display names copied from communityTypeBean's order list; getTopicType clears and refills
     * this list rather than replacing it.
     */
    private List<String> options1Items;
    private ImagePopupWindow imagePopupWindow;
    /**
     * Last category response, null until getTopicType succeeds; sendTopic reads the chosen entry's
     * id from it when a category is required.
     */
    private CommunityTypeBean communityTypeBean;
    /**
     * Counts finished uploads (success, failure or login response) plus compression errors; it is
     * reset to 0 for each batch and compared with picsResult.size() to decide when to dismiss the
     * progress dialog.
     */
    private int index = 0;
    private String goods_id;
    private String cate1_id = "";
    /**
     * Compressions completed in the current batch; when this equals mCompressCount, the upload
     * chain starts.
     */
    private int mCompressSuccessCount = 0;
    /**
     * Items returned by the picker for the latest batch; their count is the target that index is
     * compared with.
     */
    private List<ImageItem> picsResult;
    private int mCompressCount;
    /**
     * Queue of compressed files awaiting upload; uploadImage always sends the head element and
     * removes it once a success or failure response arrives.
     */
    private ArrayList<File> files = new ArrayList<>();
    private String TAG = CommunityReleaseActivity.class.getSimpleName();

    @Override
    public void initTitle() {
        super.initTitle();
        // The default 0 selects topic mode, which shows the place-of-origin row; any other value
        // hides that row and uses the health title.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            mTvTitle.setText(getString(R.string.releaseTopic));
            llPlaceoforigin.setVisibility(View.VISIBLE);
            tvChosetitle.setText(getString(R.string.choseGoodsCla));
        } else {
            mTvTitle.setText(getString(R.string.releaseHealth));
            llPlaceoforigin.setVisibility(View.GONE);
            tvChosetitle.setText(getString(R.string.choseCommunity));
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_communityrelease;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
        mLoad();
        getTopicType(true);
    }

    private void mInit() {
        ImagePicker.getInstance().setMultiMode(true);
        options1Items = new ArrayList<>();
        type = getIntent().getIntExtra("type", 0);
        goods_id = getIntent().getStringExtra("goods_id");
        cate1_id = getIntent().getStringExtra("cate1_id");
        // Each thumbnail cell is square, with a side of one quarter of the width returned by
        // CommonUtil.getWidthForScreen, so four cells fit across that width.
        int size = CommonUtil.getWidthForScreen(new SoftReference<Context>(this), new SoftReference<>(30f), null, null) / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        imagePhotosAdapter = new ImagePhotosAdapter(this, imagePhotosDataS, params);
        recyclerView.setAdapter(imagePhotosAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Runs after type and cate1_id are read, because both decide whether the category row is
        // shown.
        initCateDisplay();
    }

    private void initCateDisplay() {
        // The category row is hidden only in topic mode when SomeUtil.isStrNormal(cate1_id) is
        // false; in health mode it is always shown.
        if (type == 0 && !SomeUtil.isStrNormal(cate1_id)) {
            rlChose.setVisibility(View.GONE);
        } else {
            rlChose.setVisibility(View.VISIBLE);
        }
    }

    private void mLoad() {
    }

    private void mListener() {
        imagePhotosAdapter.setOnItemClickListener(new ImagePhotosAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter reports -1 for the add cell, which opens the multi-select picker;
                // any other position previews that uploaded image in a popup.
                if (position != -1) {
                    imagePopupWindow = new ImagePopupWindow(CommunityReleaseActivity.this, getWindow(), imagePhotosDataS.get(position));
                    imagePopupWindow.showAtLocation(llRoot, Gravity.CENTER, 0, 0);
                } else {
                    // Caps the picker so the total stays at six: if four URLs are already held,
                    // only two more can be chosen.
                    ImagePicker.getInstance().setSelectLimit(6 - imagePhotosDataS.size());
                    Intent intent = new Intent(CommunityReleaseActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);

                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // The size check ignores a position that no longer exists after the list has
                // shrunk.
                if (imagePhotosDataS != null && imagePhotosDataS.size() > position) {
                    imagePhotosDataS.remove(position);
                    imagePhotosAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.rl_chose, R.id.btn_release})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_chose:
                // Passing false makes getTopicType show the dialog and then open the picker once
                // categories are available.
                getTopicType(false);
                break;
            case R.id.btn_release:
                sendTopic();
                break;
        }
    }

    /**
     * 选图片后，触监控返回事件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result for REQUEST_CODE_SELECT starts a new batch.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                picsResult = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (picsResult != null && picsResult.size() > 0) {
                    mCompressCount = picsResult.size();
                    LogUtils.e(TAG, "开始重置为0");
                    mCompressSuccessCount = 0;
                    files.clear();//每次都吧FileList 的压缩list清空一下...
                    qiYaSuoImg();//批量压缩图片，则需要先将选择的图片路径导入列表实现压缩
                }
            }
        }
    }

    /**
     * 批量压缩图片
     */
    private void qiYaSuoImg() {
        // index restarts at 0 so that uploadImage's entry condition holds for the new batch.
        index = 0;
        if (picsResult != null && picsResult.size() > 0) {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < picsResult.size(); i++) {
                names.add(picsResult.get(i).path);// 图片source,可混合填入
            }
            Luban.with(this)
                    .load(names)
                    .ignoreBy(2048)//不压缩大小的（单位K）
                    .setTargetDir(DataCenter.getCompressionCache(this))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            mCompressSuccessCount++;
                            files.add(file);
                            // Upload starts only when the success count matches the batch size,
                            // for example the third success of three picked images.
                            if (mCompressSuccessCount == mCompressCount) {
                                uploadImage();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            index++;
                            // Compression errors advance index; once it reaches the batch size,
                            // the dialog is dismissed.
                            if (index == picsResult.size()) {
                                dialogDismiss();
                            }
                        }
                    }).launch();    //启动压缩
        }
    }

    /**
     * 一张一张的上传
     */
    private void uploadImage() {
        // Entry holds for a fresh batch (index 0) or while queued files remain; after the last
        // file is removed and index is non-zero, the recursive chain stops.
        if (index == 0 || files.size() > 0) {
            // The dialog is shown again for each file, because each response dismisses it before
            // the next call.
            dialogShow();
            final File file = files.get(0);
            HttpActionImpl.getInstance().postFile(this, URLAPI.img, MyApplication.getInstance().getPostParms(), "img", file, new ResponseProgressListener() {
                @Override
                public void onSuccess(String content) {
                    dialogDismiss();
                    ResultDataBean resultDataBean = JsonUtil.getInstance().jsonObj(content, ResultDataBean.class);
                    if (resultDataBean.getData() != null) {
                        // Each successful upload appends one URL, so the grid grows by one
                        // thumbnail per response.
                        imagePhotosDataS.add(resultDataBean.getData().getUrl());
                        imagePhotosAdapter.notifyDataSetChanged();
                    }
                    index++;
                    // With three picked images, index reaches 3 on the third response, and then
                    // the grid is refreshed and the dialog is dismissed.
                    if (index == picsResult.size()) {
                        imagePhotosAdapter.notifyDataSetChanged();
                        dialogDismiss();
                    }
                    // Removing the head before recursing makes the next call send the following
                    // file; with an empty queue and a non-zero index, the next call does nothing.
                    files.remove(0);
                    uploadImage();
                }

                @Override
                public void onFailure(String message) {
                    index++;
                    // The failure message is shown only when this failure is the batch's last
                    // response.
                    if (index == picsResult.size()) {
                        imagePhotosAdapter.notifyDataSetChanged();
                        dialogDismiss();
                        displayMessage(message);
                    }
                    files.remove(0);
                    uploadImage();
                }

                @Override
                public void onLogin(String message) {
                    // A login response advances index but neither removes the file nor recurses,
                    // so the remaining queue is left unsent while the login flow opens.
                    index++;
                    dialogDismiss();
                    HYHUtil.initLoginSDKAndGoLogin(mContext);
                }

                @Override
                public void inProgress(long totalpro, long totalsize, float progress, long networkSpeed) {
                }
            });
        }
    }

    /**
     * 显示选择内容
     */
    private void showChoseContent() {
        // The picker is built once and reused; later calls only restore the previous selection and
        // show it again.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The chosen index is stored so that sendTopic and the next opening of the
                    // picker use it.
                    sexpostion = options1;
                    tvChoseresult.setText(options1Items.get(sexpostion));
                }
            }).setCancelColor(getResources().getColor(R.color.word_color1)).setSubmitColor(getResources().getColor(R.color.word_color1)).setSubCalSize(14).build();
            pvOptions.setPicker(options1Items);
        }
        pvOptions.setSelectOptions(sexpostion);
        pvOptions.show();
    }

    /**
     * 上传主体
     */
    private void sendTopic() {
        // A chosen category is required only when SomeUtil.isStrNormal(cate1_id) holds; the
        // prompt's wording depends on type.
        if (SomeUtil.isStrNormal(cate1_id) && TextUtils.isEmpty(tvChoseresult.getText().toString())) {
            if (type == 0) {
                displayMessage("请选择产品分类");
            } else {
                displayMessage("请选择社群");
            }
            return;
        }
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            displayMessage("请填写标题");
            return;
        }
        if (TextUtils.isEmpty(etTopicdetails.getText().toString())) {
            displayMessage(getString(R.string.inputTopicDetails_hint));
            return;
        }
        // Place of origin is required only in topic mode, the only mode that shows that row.
        if (type == 0 && TextUtils.isEmpty(etPlaceoforigin.getText().toString())) {
            displayMessage(getString(R.string.inputPlaceOfOrigin_hint));
            return;
        }
        String img = "";
        if (imagePhotosDataS.size() > 0) {
            // Joins the URLs with commas: each URL is prefixed with a comma and the leading comma
            // is dropped, so ["a", "b"] gives ",a,b" and then "a,b"; with no images, img stays "".
            for (String s : imagePhotosDataS) {
                img = img + "," + s;
            }
            img = img.substring(1);
        }
        dialogShow();
        Map<String, String> paramsMap = MyApplication.getInstance().getPostParms();
        paramsMap.put("type", (type + 1) + "");
        paramsMap.put("title", etTitle.getText().toString().trim());
        paramsMap.put("content", etTopicdetails.getText().toString().trim());
        if (type == 0) {
            paramsMap.put("origin", etPlaceoforigin.getText().toString().trim());
        }
        // When isStrNormal(cate1_id) holds, level_id is the id of the order-list entry at
        // sexpostion; otherwise the cate1_id from the intent is sent as it is.
        if (SomeUtil.isStrNormal(cate1_id)) {
            paramsMap.put("level_id", communityTypeBean.getData().getOrderList().get(sexpostion).getId());
        } else {
            paramsMap.put("level_id", cate1_id);
        }
        paramsMap.put("picture_srcs", img);
        // goods_id is sent only when the intent carried a non-empty value.
        if (!TextUtils.isEmpty(goods_id)) {
            paramsMap.put("goods_id", goods_id);
        }
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.release_topic, paramsMap, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String content) {
                dialogDismiss();
                // On success, the form closes after telling the user that the post awaits platform
                // review.
                displayMessage("已提交，平台将尽快为您审核");
                finish();
            }

            @Override
            public void onLogin(String content) {
                dialogDismiss();
                displayMessage(content);
                // A login response shows the server text and hands off to MyApplication's relogin
                // flow.
                MyApplication.getInstance().reLogin(CommunityReleaseActivity.this);
            }

            @Override
            public void onFailure(String content) {
                dialogDismiss();
                displayMessage(content);
            }
        });
    }

    /**
     * 获取主题类别
     */
    private void getTopicType(boolean isfirst) {
        // isfirst true is the silent prefetch from onCreate: it shows no dialog, no picker and no
        // failure message.
        if (!isfirst) {
            dialogShow();
        }
        // Cached categories are reused without a network call when options1Items is non-empty and
        // has as many entries as the cached order list.
        if (options1Items != null && options1Items.size() != 0 && communityTypeBean != null && communityTypeBean.getData() != null && communityTypeBean.getData().getOrderList() != null && communityTypeBean.getData().getOrderList().size() == options1Items.size()) {
            if (!isfirst) {
                dialogDismiss();
                showChoseContent();
            }
            return;
        }
        HttpActionImpl.getInstance().cancelHttp(this);
        Map<String, String> paramsMap = new HashMap<>();
        // Categories are requested with the same type + 1 code that sendTopic sends.
        paramsMap.put("type", (type + 1) + "");
        HttpActionImpl.getInstance().post_Action(this, URLAPI.topic_type, paramsMap, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String content) {
                dialogDismiss();
                communityTypeBean = JsonUtil.getInstance().jsonObj(content, CommunityTypeBean.class);
                // A reply without order entries leaves options1Items unchanged and opens no
                // picker.
                if (communityTypeBean != null && communityTypeBean.getData() != null && communityTypeBean.getData().getOrderList() != null && communityTypeBean.getData().getOrderList().size() > 0) {
                    if (options1Items != null && options1Items.size() > 0) {
                        options1Items.clear();
                    }
                    // Names are added in order, so picker positions match indices in the order
                    // list.
                    for (int i = 0; i < communityTypeBean.getData().getOrderList().size(); i++) {
                        options1Items.add(communityTypeBean.getData().getOrderList().get(i).getName());
                    }
                    if (!isfirst) {
                        showChoseContent();
                    }
                }
            }

            @Override
            public void onFailure(String content) {
                dialogDismiss();
                if (!isfirst) {
                    displayMessage(content);
                }
            }
        });
    }

    /**
     * 前往发布热议
     */
    public static void toTopic(Context context, String goods_id, String cate1_id) {
        Intent intent = new Intent(context, CommunityReleaseActivity.class);
        // Topic mode is forced here, with the goods and category ids passed through as extras.
        intent.putExtra("type", 0);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("cate1_id", cate1_id);
        CommonUtils.startActivity(context, intent);
    }

    /**
     * 前往发布健康
     */
    public static void toHealth(Context context, String data) {
        // Health publishing opens TopicReleaseActivity rather than this screen.
        TopicReleaseActivity.toActivity(context);
    }
}
