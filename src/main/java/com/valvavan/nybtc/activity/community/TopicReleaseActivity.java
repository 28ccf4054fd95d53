/*
 * Lets a user publish a new community topic, or edit an existing one when started with an "ID"
 * extra, made of a title, body text, a category tag and up to four images. onCreate builds four
 * fixed image slots and the category tag list, wires the slot click handlers, then for an edit
 * loads the post and fills the form. Slot 0 holds the cover and slots 1 to 3 hold content images;
 * a picked image is compressed with Luban, copied into the app cache and uploaded, and the
 * returned URL is written into the slot stored in photoItem. sendTopic checks the form, folds the
 * content images and text into one escaped HTML string, and posts it with the login token. The
 * category list and the edited post load independently, so setType is called after each of them to
 * pick the matching tag.
 */
package com.valvavan.nybtc.activity.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.ImageGridAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.DataCenter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseProgressListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.ImagePopupWindow;
import com.valvavan.nybtc.vo.CommunityTypeBean;
import com.valvavan.nybtc.vo.ResultDataBean;
import com.valvavan.nybtc.vo.TopicTypeBean;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发表话题
 */
public class TopicReleaseActivity extends BaseActivity {
    /**
     * Request code for the image picker; onActivityResult handles results only when the request
     * code matches this value.
     */
    private static final int REQUEST_CODE_SELECT = 100;
    LinearLayout llRoot;

    /**
     * Read from the "type" intent extra, defaulting to 0; getTopicType sends it to the server as
     * type + 1.
     */
    private int type = 0;
    /**
     * Category names from the CommunityTypeBean order list, in server order; showChoseContent
     * hands this list to the options picker.
     */
    private List<String> options1Items;//option1选项的数据,选择类型

    private List<String> imagePhotosDataS = new ArrayList<>();

    /**
     * First-column index chosen in the options picker, restored as the preselected row each time
     * the picker opens.
     */
    private int sexpostion = 0;

    private String goods_id;
    private String cate1Id = "";

    RecyclerView recyclerView;
    private ImageGridAdapter imagePhotosAdapter;
    /**
     * Always four slots after mInit: slot 0 is the cover and slots 1 to 3 are content images.
     * Deleting an image only blanks its URL, so slot positions never shift and index 0 keeps
     * meaning the cover.
     */
    private List<ResultDataBean.DataBean> imagePhotosData = new ArrayList<>();
    /**
     * Items returned by the last picker session; its size is the number of uploads that must
     * finish before the loading dialog closes.
     */
    private List<ImageItem> picsResult;


    private ImagePopupWindow imagePopupWindow;
    /**
     * Count of images from the current batch whose compression or upload has finished, whether it
     * succeeded or failed; reset to 0 by qiYaSuoImg.
     */
    private int index = 0;
    /**
     * Slot that receives the next uploaded URL; set when a slot is tapped, before the picker
     * opens.
     */
    private int photoItem = -1;

    EditText etTitle;
    EditText etTopicdetails;
    Button btnRelease;
    private OptionsPickerView pvOptions;    //选项选取器

    private CommunityTypeBean communityTypeBean;

    private List<TopicTypeBean.DataBean> topicTypeData = new ArrayList<>();
    TagFlowLayout tflSort;
    /**
     * Position of the chosen category in topicTypeData, or -1 while none is chosen; sendTopic
     * refuses to post while it is negative.
     */
    private int topicType = -1;
    /**
     * Stays null unless the "ID" extra is present; a null or negative value means a new topic, 0
     * or above means editing that topic.
     */
    Integer id;// 修改时传入

    // 编辑话题数据
    Post post;

    @Override
    public void initTitle() {
        super.initTitle();
        if (id == null) {
            mTvTitle.setText("发布话题");
        } else {
            mTvTitle.setText("编辑话题");
        }
    }

    /**
     * 返回按钮，关闭页面
     */
    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: mInit creates the slots and the adapter that mListener attaches handlers
        // to, and getDetail writes into those slots when the post arrives.
        mInit();
        mLoad();
        mListener();

        getDetail();
    }

    /**
     * 获取话题
     */
    private void getDetail() {
        // getIntExtra's -1 default is never used here because hasExtra is checked first; without
        // the extra id stays null and nothing is fetched.
        if (getIntent().hasExtra("ID")) {
            id = getIntent().getIntExtra("ID", -1);
        }
        if (id != null && id >= 0) {
            // The response is logged, unwrapped to its Post data and delivered on the main thread,
            // so the view updates in onNext run on the UI thread.
            RetrofitUtil.getService().getMyPostDetail(id, LoginHelper.getToken())
                    .compose(F.log())
                    .map(BaseResponse::getData)
                    .compose(F.ioToMain())
                    .subscribe(new Observer<Post>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Post post) {
                            etTitle.setText(post.getTitle());
                            try {
                                // Keeps only the first paragraph's text: for "<img
                                // src='a'><p>hi</p>" the substring from "<p>" up to "</p>" is
                                // "<p>hi", and stripping "<p>" leaves "hi". When either tag is
                                // missing, indexOf gives -1, substring throws, and the whole raw
                                // content is shown instead.
                                int indexp = post.getContent().indexOf("<p>");
                                int indexlastr = post.getContent().indexOf("</p>");
                                String value = post.getContent().substring(indexp, indexlastr).replaceAll("<p>", "");
                                etTopicdetails.setText(value);
                            } catch (Exception e) {
                                etTopicdetails.setText(post.getContent());
                            }

                            // The cover goes into slot 0 along with its size, so an unchanged
                            // cover can be sent back as it is by sendTopic.
                            imagePhotosData.get(0).setUrl(post.getCover());

                            imagePhotosData.get(0).setWidth(String.valueOf(post.getCoverWidth()));
                            imagePhotosData.get(0).setHeight(String.valueOf(post.getCoverHeight()));
                            // Content images fill the slots after the cover in order, so the first
                            // content image lands in slot 1.
                            if (post.getContentImgs() != null) {
                                if (post.getContentImgs().length > 0) {
                                    for (int i = 0; i < post.getContentImgs().length; i++) {
                                        imagePhotosData.get(i+1).setUrl(post.getContentImgs()[i]);
                                    }
                                }
                            }

                            imagePhotosAdapter.notifyDataSetChanged();

                            // Kept so setType can select the post's category later if the category
                            // list arrives after this response.
                            TopicReleaseActivity.this.post = post;
                            setType();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.e("===TAG===", e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 设置分类
     */
    private void setType() {
        // Called after both the post and the category list load; whichever arrives first returns
        // here or finds nothing, and the second call makes the selection.
        if (post == null) {
            return;
        }
        if (topicTypeData == null) {
            return;
        }
        // Categories are matched by display name, not by id; the first match wins, and when none
        // matches topicType keeps its current value.
        for (int i = 0; i < topicTypeData.size(); i++) {
            if (TextUtils.equals(topicTypeData.get(i).getName(), post.getTypeName())) {
                topicType = i;
                tflSort.getAdapter().setSelectedList(i);
                break;
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_release;
    }

    private void mInit() {
        // Single selection without cropping, so each picker session normally returns one image for
        // the tapped slot.
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(false);
        options1Items = new ArrayList<>();
        type = getIntent().getIntExtra("type", 0);
        goods_id = getIntent().getStringExtra("goods_id");
        cate1Id = getIntent().getStringExtra("cate1_id");

        // Cleared first so the list always holds exactly four empty slots, each with blank URL
        // fields.
        imagePhotosData.clear();

        imagePhotosData.add(new ResultDataBean.DataBean("", ""));
        imagePhotosData.add(new ResultDataBean.DataBean("", ""));
        imagePhotosData.add(new ResultDataBean.DataBean("", ""));
        imagePhotosData.add(new ResultDataBean.DataBean("", ""));

        // Cells are square, each a quarter of the width CommonUtil.getWidthForScreen returns for
        // the 30f argument; for example, 1050 pixels gives 1050 / 4 = 262 pixels per side.
        int cellSide = CommonUtil.getWidthForScreen(new SoftReference<Context>(this), new SoftReference<Float>(Float.valueOf(30f)), null, null)/4;
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(cellSide,cellSide);


        imagePhotosAdapter = new ImageGridAdapter(this, imagePhotosData, params3);
        recyclerView.setAdapter(imagePhotosAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter is given the same list object as topicTypeData, so loadTopic only needs
        // addAll followed by tflSort.onChanged to show the loaded categories.
        tflSort.setAdapter(new TagAdapter<TopicTypeBean.DataBean>(topicTypeData) {
            @Override
            public View getView(FlowLayout parent, int position, TopicTypeBean.DataBean dataBean) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_topic_type, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                tvName.setText(dataBean.getName());
                // The initial selected look comes from topicType, so a category chosen before the
                // views are rebuilt still shows as selected.
                tvName.setSelected(position == topicType);
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.findViewById(R.id.tv_name).setSelected(true);
                topicType = position;
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.findViewById(R.id.tv_name).setSelected(false);

                // Only clears the choice when the tag being deselected is the current one, so a
                // stale unselect event cannot wipe out a newer selection.
                if (topicType == position) {
                    topicType = -1;
                }
            }
        });
    }

    private void mLoad() {
        loadTopic();
    }

    /**
     * 获取话题分类
     */
    private void loadTopic() {
        // The loading dialog is dismissed in both the success and the failure callbacks.
        dialogShow();
        HttpActionImpl.getInstance().get_Action(this, URLAPI.topic_release_type + "2", false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String string) {
                dialogDismiss();
                LogUtils.e("kkk", "...话题分类:" + string);

                // The JSON is parsed into TopicTypeBean, its data list is flattened and collected
                // back into a List, and the result is delivered on the main thread. A parse
                // failure or a null data list ends in onError, which shows a message and leaves
                // the tags empty.
                Observable.just(string)
                        .map((json) -> GsonUtils.fromJson(json, TopicTypeBean.class))
                        .map(TopicTypeBean::getData)
                        .flatMap(Observable::fromIterable)
                        .toList()
                        .compose(F.ioToMainSingle())
                        .subscribe(new SingleObserver<List<TopicTypeBean.DataBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(List<TopicTypeBean.DataBean> value) {
                                topicTypeData.addAll(value);
                                setType();
                                tflSort.onChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("kkk", "...话题分类解析失败:" + e.getMessage());
                                displayMessage("获取话题分类失败");
                            }
                        });
            }

            @Override
            public void onFailure(String failStr) {
                dialogDismiss();
                displayMessage(failStr);
            }
        });
    }

    private void mListener() {
        /**
         * 适配器的点击和删除
         */
        imagePhotosAdapter.setOnItemClickListener(new ImageGridAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped slot's URL decides the action: when SomeUtil.isStrNormal returns true
                // for it, the picker opens for that slot; otherwise the existing image is
                // previewed in a popup.
                if (SomeUtil.isStrNormal(imagePhotosData.get(position).getUrl())) {
                    photoItem = position;
                    Intent intent = new Intent(TopicReleaseActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {
                    imagePopupWindow = new ImagePopupWindow(TopicReleaseActivity.this, getWindow(), imagePhotosData.get(position).getUrl());
                    imagePopupWindow.showAtLocation(llRoot, Gravity.CENTER, 0, 0);
                    // Passes the same popup display to VdsAgent, just as onClick passes every
                    // click to VdsAgent.onClick.
                    VdsAgent.showAtLocation((PopupWindow) imagePopupWindow, llRoot, Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // A delete blanks the slot's URL instead of removing the entry, which keeps the
                // list at four slots. Width and height stay as they were until the slot is filled
                // again.
                if (null != imagePhotosData && imagePhotosData.size() > position) {
                    photoItem = position;
                    imagePhotosData.get(position).setUrl("");
                    imagePhotosAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_release) {
            sendTopic();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the picker's own result code and this screen's request code must match; any other
        // result is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                picsResult = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (picsResult != null && picsResult.size() > 0) {
                    qiYaSuoImg();
                }
            }
        }
    }

    private void qiYaSuoImg() {
        // Reset for each new batch so the completion checks compare against the new picsResult
        // size.
        index = 0;
        if (picsResult != null && picsResult.size() > 0) {
            List<String> list = new ArrayList();
            for (int i = 0; i < picsResult.size(); i++) {

                list.add(picsResult.get(i).path);

            }
            // Compressed files go to the cache directory from DataCenter. Luban's ignoreBy(2048)
            // is a size threshold in KB: files below it are passed through without compression.
            // The listener fires once for each file.
            Luban.with(this)
                    .load(list)
                    .ignoreBy(2048)
                    .setTargetDir(DataCenter.getCompressionCache(this))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Each compressed file is copied under a random UUID name that keeps
                            // its extension, so repeated picks never overwrite an earlier copy
                            // before it is uploaded.
                            File mFile = new File(PathUtils.getInternalAppCachePath() + File.separator + UUID.randomUUID().toString() + "." + FileUtils.getFileExtension(file));
                            FileUtils.copy(file, mFile);
                            uploadImage(mFile);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed compression still counts toward the batch, so the dialog
                            // can close once every file has been handled.
                            index++;
                            if (index == picsResult.size()) {
                                dialogDismiss();
                            }
                        }
                    }).launch();
        }
    }

    private void uploadImage(File photoImg64) {
        // Only the first upload of a batch shows the dialog, so a batch of several images opens it
        // just once.
        if (index == 0) {
            dialogShow();
        }
        HttpActionImpl.getInstance().postFile(this, URLAPI.img, MyApplication.getInstance().getPostParms(),
                "img", photoImg64, new ResponseProgressListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        LogUtils.e("kkk", "...result:" + result);
                        ResultDataBean bean = JsonUtil.getInstance().jsonObj(result, ResultDataBean.class);
                        if (bean.getData() != null) {
                            // The returned URL goes into the slot stored in photoItem when the
                            // user tapped it.
                            imagePhotosData.get(photoItem).setUrl(bean.getData().getUrl());


                            // The picker's reported size is used for now. The Glide callback below
                            // replaces it with the size of the bitmap decoded from the uploaded
                            // URL.
                            imagePhotosData.get(photoItem).setWidth(String.valueOf(picsResult.get(0).width));
                            imagePhotosData.get(photoItem).setHeight(String.valueOf(picsResult.get(0).height));

                            imagePhotosAdapter.notifyDataSetChanged();

                            Glide.with(getApplicationContext()).load(bean.getData().getUrl())
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                            int imgWidth = bitmap.getWidth();
                                            int imgHeight = bitmap.getHeight();
                                            imagePhotosData.get(photoItem).setWidth(String.valueOf(imgWidth));
                                            imagePhotosData.get(photoItem).setHeight(String.valueOf(imgHeight));
                                        }
                                    });
                        }
                        // Success, failure and login callbacks all advance the counter; the one
                        // that brings it up to the batch size refreshes the grid and closes the
                        // dialog.
                        index++;
                        if (index == picsResult.size()) {
                            imagePhotosAdapter.notifyDataSetChanged();
                            dialogDismiss();
                        }
                    }

                    @Override
                    public void onFailure(String string) {
                        index++;
                        if (index == picsResult.size()) {
                            imagePhotosAdapter.notifyDataSetChanged();
                            dialogDismiss();
                            displayMessage(string);
                        }
                    }

                    @Override
                    public void inProgress(long currentBytes, long totalBytes, float percent, long networkSpeed) {

                    }

                    @Override
                    public void onLogin(String str) {
                        // When the server asks for login, the login flow starts only once, on the
                        // last image of the batch.
                        index++;
                        if (index == picsResult.size()) {
                            dialogDismiss();
                            HYHUtil.initLoginSDKAndGoLogin(mContext);
                        }
                    }
                });

    }

    //展示选项选择弹框
    private void showChoseContent() {
        // The picker is built once and reused; the lambda stores the chosen first-column index in
        // sexpostion, and the item list is bound only when the picker is built.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(TopicReleaseActivity.this, (options1, option2, options3, v) -> sexpostion = options1)
                    .setCancelColor(getResources().getColor(R.color.word_color1))
                    .setSubmitColor(getResources().getColor(R.color.word_color1))
                    .setSubCalSize(14)
                    .build();
            pvOptions.setPicker(options1Items);
        }
        pvOptions.setSelectOptions(sexpostion);
        pvOptions.show();
    }

    /**
     * 发布话题
     */
    private void sendTopic() {
        // The checks run in order and stop at the first failure, showing that field's message:
        // title, body text, cover, first content image, then category.
        String topicTitle = etTitle.getText().toString().trim();
        String topicDetails = etTopicdetails.getText().toString().trim();
        if (TextUtils.isEmpty(topicTitle)) {
            displayMessage("请填写标题");
            return;
        }
        if (TextUtils.isEmpty(topicDetails)) {
            displayMessage(getString(R.string.inputTopicDetails_hint));
            return;
        }
        if (TextUtils.isEmpty(imagePhotosData.get(0).getUrl())) {
            displayMessage("请选择封面图");
            return;
        }
        if (TextUtils.isEmpty(imagePhotosData.get(1).getUrl())) {
            displayMessage("请选择内容图");
            return;
        }
        if (topicType < 0) {
            displayMessage("请选择分类");
            return;
        }

        // Starts from the app's shared POST parameters and adds the fields for this topic;
        // create_type is always "1".
        Map<String, String> RPT = MyApplication.getInstance().getPostParms();
        RPT.put("create_type", "1");
        RPT.put("title", topicTitle);
        // The body is built in the same escaped form that getDetail parses back: every content
        // image tag from slots 1 to 3, then "&lt;p&gt;" + text + "&lt;/p&gt;". Changing this
        // format breaks editing of topics published from here.
        RPT.put("content", getImgUrl(imagePhotosData) + "&lt;p&gt;" + topicDetails + "&lt;/p&gt;");

        // topic_id is added only in edit mode, so a request without it creates a new topic.
        if (id != null && id >= 0) {
            RPT.put("topic_id", String.valueOf(id));
        }
        // The cover URL and size are added when the same SomeUtil.isStrNormal test that getImgUrl
        // applies to content slots passes for slot 0.
        if (imagePhotosData.size() > 0) {
            if (!SomeUtil.isStrNormal(imagePhotosData.get(0).getUrl())) {
                RPT.put("cover", imagePhotosData.get(0).getUrl());
                RPT.put("cover_height", imagePhotosData.get(0).getHeight());
                RPT.put("cover_width", imagePhotosData.get(0).getWidth());
            }
        }
        // The validation above has already made sure topicType is not negative, so it indexes
        // straight into topicTypeData to get the server's type_id.
        if (null != topicTypeData && topicTypeData.size() > 0) {
            if (topicType >= 0) {
                RPT.put("type_id", String.valueOf(topicTypeData.get(topicType).getType_id()));
            }
        }
        LogUtils.e("kkk", "...请求参数:" + new Gson().toJson(RPT));
        dialogShow();
        // The token goes in the query string. On success the screen closes, and a login response
        // starts the app's re-login flow.
        HttpActionImpl.getInstance().post_ActionLoginJson(this, URLAPI.topic_release + "?token=" + LoginHelper.getToken(), RPT, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String string) {
                dialogDismiss();
                displayMessage("已提交，平台将尽快为您审核");
                finish();
            }

            @Override
            public void onLogin(String string) {
                dialogDismiss();
                displayMessage(string);
                MyApplication.getInstance().reLogin(TopicReleaseActivity.this);
            }

            @Override
            public void onFailure(String failStr) {
                dialogDismiss();
                displayMessage(failStr);
            }
        });
    }

    /**
     * Builds escaped image tags for slots 1 and up, skipping the cover in slot 0. With "a" in slot
     * 1, slot 2 blank and "b" in slot 3, it returns "&lt;img src='a'&gt;&lt;img src='b'&gt;"; with
     * no content URLs it returns "".
     */
    private String getImgUrl(List<ResultDataBean.DataBean> data) {
        String url = "";
        if (null != data && data.size() > 0) {
            for (int i = 1; i < data.size(); i++) {
                if (!SomeUtil.isStrNormal(data.get(i).getUrl())) {
                    url+="&lt;img src='" + data.get(i).getUrl() + "'&gt;";
                }
            }
        }
        return url;
    }

    /**
     * 获取话题分类
     *
     * @param isfirst
     */
    private void getTopicType(boolean isfirst) {
        // A first call is silent: it shows no dialog, no error message and no picker, and only
        // fills the cached option list.
        if (!isfirst) {
            dialogShow();
        }
        // Fetches again unless a cached CommunityTypeBean has an order list of the same size as
        // options1Items; otherwise the cached list is reused.
        if (null == options1Items || options1Items.size() == 0 || null == communityTypeBean || null == communityTypeBean.getData() || null == communityTypeBean.getData().getOrderList() || communityTypeBean.getData().getOrderList().size() != options1Items.size()) {
            // Cancels any requests still pending for this activity before starting this one.
            HttpActionImpl.getInstance().cancelHttp(this);
            Map<String, String> params = new HashMap<>();
            // With the default type of 0 this sends "1".
            params.put("type", "" + (type + 1));

            HttpActionImpl.getInstance().post_Action(this, URLAPI.topic_type, params, false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String string) {
                    dialogDismiss();
                    communityTypeBean = JsonUtil.getInstance().jsonObj(string, CommunityTypeBean.class);
                    if (null != communityTypeBean && null != communityTypeBean.getData() && null != communityTypeBean.getData().getOrderList() && communityTypeBean.getData().getOrderList().size() > 0) {
                        // The list is cleared only when the new response has items, so an empty
                        // response keeps the old option names.
                        if (null != options1Items && options1Items.size() > 0) {
                            options1Items.clear();
                        }
                        for (int i = 0; i < communityTypeBean.getData().getOrderList().size(); i++) {
                            options1Items.add(communityTypeBean.getData().getOrderList().get(i).getName());
                        }
                        if (!isfirst)
                            showChoseContent();
                    }
                }

                @Override
                public void onFailure(String failStr) {
                    dialogDismiss();
                    if (!isfirst)
                        displayMessage(failStr);
                }
            });
        } else {
            // With the cache in place, a call that is not the first opens the picker right away
            // without a network request.
            if (!isfirst)
                showChoseContent();
        }
    }

    /**
     * Opens the screen with no "ID" extra, so getDetail skips loading and a new topic is created.
     */
    public static void toActivity (Context context) {
        Intent intent = new Intent(context, TopicReleaseActivity.class);
        F.startActivity(context, intent);
    }

    /**
     * Puts the topic id in the "ID" extra, which getDetail reads to load that topic for editing
     * and sendTopic sends back as topic_id.
     */
    public static void toActivity (Context context, int id) {
        Intent intent = new Intent(context, TopicReleaseActivity.class);
        intent.putExtra("ID", id);
        F.startActivity(context, intent);
    }
}
