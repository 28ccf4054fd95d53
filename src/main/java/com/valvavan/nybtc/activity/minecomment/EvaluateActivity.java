/*
 * Collects a review for every goods item of one order, plus store and logistics star ratings, and
 * posts them in one request. mInit parses the goods JSON extra into evaluateGoodsData, which the
 * adapter renders and whose rows the adapter callbacks edit in place (text, score, photos). Adding
 * photos runs picker, then onActivityResult, then qiYaSuoImg (Luban compression), then
 * uploadImage. Those steps share picsResult, index and photoItem, and each uploaded URL is
 * appended to the row that opened the picker. doCommit validates the ratings and every row, copies
 * the rows into upEvaluatedata and posts them with the login token.
 */
package com.valvavan.nybtc.activity.minecomment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.EvaluatAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.DataCenter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseProgressListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.ImagePopupWindow;
import com.valvavan.nybtc.view.Star;
import com.valvavan.nybtc.vo.EvaluateGoodsBean;
import com.valvavan.nybtc.vo.EvaluateUpGoodsBean;
import com.valvavan.nybtc.vo.ResultDataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 评价
 */
public class EvaluateActivity extends BaseActivity {
    private final static int REQUEST_CODE_SELECT = 100;//照片请求码
    /**
     * Per-row photo cap; the picker limit is this minus the photos the row already has, so a row
     * with 3 photos can pick 5 more.
     */
    private final static int IMGSELECTLIMIT = 8;//照片数量上限

    //跳转标志
    private int from = 1;
    //商品信息
    private String goods = "";
    /**
     * Same list instance the adapter holds, so callbacks mutate it directly and
     * notifyDataSetChanged redraws.
     */
    private List<EvaluateGoodsBean> evaluateGoodsData = new ArrayList<>();
    private String orderId = "";
    private String storeId = "";
    /**
     * Rebuilt from evaluateGoodsData on each submission and sent as goodsList.
     */
    private List<EvaluateUpGoodsBean> upEvaluatedata = new ArrayList<>();

    //上传照片Bean
    private List<ImageItem> picsResult;
    /**
     * Count of images in the current batch that have finished, whether by compression error or by
     * upload success, failure or login. When it equals picsResult.size() the progress dialog is
     * dismissed; qiYaSuoImg resets it to 0 per batch.
     */
    private int index = 0;
    /**
     * Row position the picker was last opened for; every upload of that batch appends its URL to
     * this row.
     */
    private int photoItem = 0;

    @BindView(R.id.rv_comment)
    LFRecyclerView rvComment;//商品列表
    @BindView(R.id.star_store)
    Star starStore;//店铺和服务质量
    @BindView(R.id.star_logistic)
    Star starLogistic;//物流服务
    @BindView(R.id.iv_anonymous)
    ImageView ivAnonymous;//匿名状态
    @BindView(R.id.ll_anonymous)
    LinearLayout llAnonymous;//匿名
    @BindView(R.id.root_view)
    LinearLayout rootView;

    private EvaluatAdapter evaluatAdapter;//评价适配器

    private ImagePopupWindow imagePopupWindow;//弹出框

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("评价");
        mTvRight.setText("提交");
        mTvRight.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) mTvRight, View.VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.main));
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        doCommit();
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
        //设置可选图片为多选
        ImagePicker.getInstance().setMultiMode(true);
        //获取评论商品信息
        from = getIntent().getIntExtra("from", 1);
        goods = getIntent().getStringExtra("goods");
        orderId = getIntent().getStringExtra("order_id");
        storeId = getIntent().getStringExtra("store_id");
        
        LogUtils.e("kkk", "...goods:" + goods);

        List<EvaluateGoodsBean> evaluateGoodsList = null;
        // When the extra is missing, Gson returns null here, the list stays empty, and doCommit
        // later reports no data and closes the screen.
        evaluateGoodsList = new Gson().fromJson(goods,
                new TypeToken<List<EvaluateGoodsBean>>() {
                }.getType());
        evaluateGoodsData.clear();
        if (evaluateGoodsList != null && evaluateGoodsList.size() > 0) {
            evaluateGoodsData.addAll(evaluateGoodsList);
        }
        LogUtils.e("kkk", "...data:" + new Gson().toJson(evaluateGoodsData));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rvComment.setLayoutManager(gridLayoutManager);
        // The goods list is fixed, so refresh and load-more are disabled and scrolling is left to
        // the enclosing layout.
        rvComment.setNestedScrollingEnabled(false);
        rvComment.setLoadMore(false);
        rvComment.setRefresh(false);
        evaluatAdapter = new EvaluatAdapter(EvaluateActivity.this, evaluateGoodsData);
        rvComment.setAdapter(evaluatAdapter);
    }

    private void mListener() {
        llAnonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Flips the selected state, which doCommit reads as the anonymous flag.
                if (ivAnonymous.isSelected()) {
                    ivAnonymous.setSelected(false);
                } else {
                    ivAnonymous.setSelected(true);
                }
            }
        });
        evaluatAdapter.setDoActionInterface(new EvaluatAdapter.DoActionInterface() {
            @Override
            public void doItemAction(int position, String content) {
                evaluateGoodsData.get(position).setInputStr(content);
            }

            @Override
            public void doMarkAction(int position, float mark) {
                // The float mark is truncated, so 4.5 stars is stored as "4"; doCommit parses this
                // string back and rejects scores of 0 or less.
                evaluateGoodsData.get(position).setScore(String.valueOf((int) mark));//五星评价
            }

            @Override
            public void doAddPhotoAction(int position, View view, int photoIndex) {
                // A photoIndex of -1 means the add slot was tapped; any other value previews that
                // row's existing photo in a centered popup.
                if (photoIndex != -1) {
                    imagePopupWindow = new ImagePopupWindow(EvaluateActivity.this, getWindow(),
                            evaluateGoodsData.get(position).getPhotoData().get(photoIndex));
                    imagePopupWindow.showAtLocation(rootView, Gravity.CENTER,
                            0, 0);
                    // Reports the same show call to the analytics agent; the popup itself is shown
                    // by the call above.
                    VdsAgent.showAtLocation((PopupWindow) imagePopupWindow, rootView, Gravity.CENTER, 0, 0);
                } else {
                    // Remembered so that every image of the coming batch is added to this row.
                    photoItem = position;

                    ImagePicker.getInstance().setSelectLimit(IMGSELECTLIMIT -
                            evaluateGoodsData.get(position).getPhotoData().size());
                    Intent intent1 = new Intent(EvaluateActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent1, REQUEST_CODE_SELECT);
                }
            }

            @Override
            public void doDeletePhotoAction(int position, View view, int photoIndex) {
                // Ignores the delete when the row has no photo list or the index is past its end.
                if (evaluateGoodsData.get(position).getPhotoData() != null && evaluateGoodsData.get(position).getPhotoData().size() > photoIndex) {
                    evaluateGoodsData.get(position).getPhotoData().remove(photoIndex);
                    evaluatAdapter.notifyDataSetChanged();
                }
            }
        });
        starStore.setStarChangeLister(new Star.OnStarChangeListener() {
            @Override
            public void onStarChange(Float changeNumber) {

            }
        });
    }

    /**
     * 提交评价
     */
    private void doCommit() {
        // Marks are truncated to int, so a half-star rating of 0.5 becomes 0 and fails the checks
        // below.
        int storeStar = (int) starStore.getMark();
        int logisticsStar = (int) starLogistic.getMark();

        if (storeStar <= 0) {
            displayMessage("请给店铺服务打分");
            return;
        }
        if (logisticsStar <= 0) {
            displayMessage("请给物流服务打分");
            return;
        }

        // Checks run in order: store rating, logistics rating, then for each row its text and then
        // its score. The first failure shows its message and returns before anything is sent.
        if (evaluateGoodsData != null && evaluateGoodsData.size() > 0) {
            for (int i = 0; i < evaluateGoodsData.size(); i++) {
                // A row whose text makes SomeUtil.isStrNormal return true is treated as having no
                // content.
                if (SomeUtil.isStrNormal(evaluateGoodsData.get(i).getInputStr())) {
                    displayMessage("请输入评价内容");
                    return;
                }

                // The score string set by doMarkAction is parsed here; an unset score therefore
                // fails the check below.
                float scoreInt = SomeUtil.strToFloat(evaluateGoodsData.get(i).getScore());
                LogUtils.e("kkk", "...scoreInt:" + scoreInt);
                if (scoreInt <= 0) {
                    displayMessage("请给商品打分");
                    return;
                }
            }
            upEvaluatedata.clear();
            for (int i = 0; i < evaluateGoodsData.size(); i++) {
                // Each row is reduced to goods id, text, score string and getPhotoList for the
                // request body.
                upEvaluatedata.add(new EvaluateUpGoodsBean(evaluateGoodsData.get(i).getGoodsId(), evaluateGoodsData.get(i).getInputStr(),
                        evaluateGoodsData.get(i).getScore(), evaluateGoodsData.get(i).getPhotoList()));
            }
        }  else {
            // With no rows there is nothing to review, so the screen closes without a request.
            displayMessage(getString(R.string.display_no_data));
            finish();
            return;
        }

        Map<String,Object> parmsMap = new HashMap<>();
        parmsMap.put("storeId", storeId);
        parmsMap.put("orderId", orderId);
        // The anonymous flag is "1" when the toggle is selected, else "0"; star counts are sent as
        // strings.
        parmsMap.put("anonymous", ivAnonymous.isSelected() ? "1" : "0");
        parmsMap.put("storeStar", String.valueOf(storeStar));
        parmsMap.put("logisticsStar", String.valueOf(logisticsStar));
        parmsMap.put("goodsList", upEvaluatedata);

        LogUtils.e("kkk", "...评价.json:"+new Gson().toJson(parmsMap));

        dialogShow();
        // Posted with the login token; success closes the screen, onLogin goes to login and
        // failure shows the message, each after dismissing the dialog.
        HttpActionImpl.getInstance().post_HeadLogin(this, URLAPI.mine_comment_evaluate, parmsMap, LoginHelper.getToken(), true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e("kkk", "...评价.操作:" + result);
                displayMessage("提交成功!");
                finish();
            }

            @Override
            public void onLogin(String msg) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its own result code rather than RESULT_OK, so other results are
        // ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                picsResult = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (picsResult != null && picsResult.size() > 0) {
                    qiYaSuoImg();//压缩图片
                }


            }
        }
    }

    /**
     * 多文件压缩
     *
     */
    private void qiYaSuoImg() {
        // Restarts the completion count so this batch is measured against the new picsResult size.
        index = 0;
        if (picsResult != null && picsResult.size() > 0) {
            List<String> lubanPicData = new ArrayList<>();
            for (int i = 0; i < picsResult.size(); i++) {
                lubanPicData.add(picsResult.get(i).path);
            }
            Luban.with(this)
                    .load(lubanPicData)
                    .ignoreBy(2048)
                    .setTargetDir(DataCenter.getCompressionCache(EvaluateActivity.this))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {

                            // Each file is uploaded as soon as its compression finishes, so
                            // uploads can overlap with remaining compressions.
                            uploadImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed compression still counts as finished, so the dialog can
                            // close once the rest complete.
                            index++;
                            if (index == picsResult.size()) {
                                dialogDismiss();
                            }
                        }
                    }).launch();

        }
    }

    /**
     * 上传压缩后的图片
     */
    private void uploadImage(File file) {

        // Shows the progress dialog only while no image of the batch has finished yet.
        if (index == 0) {
            dialogShow();
        }
        // Sends the file as the "img" part together with the app's common post parameters.
        HttpActionImpl.getInstance().postFile(EvaluateActivity.this, URLAPI.img, MyApplication.getInstance().getPostParms(), "img", file, new ResponseProgressListener() {
            @Override
            public void onSuccess(String result) {
                JsonUtil jsonUtil = JsonUtil.getInstance();
                ResultDataBean addPicBean = jsonUtil.jsonObj(result, ResultDataBean.class);
                // Only a response with a data object adds a URL; otherwise the image is just
                // counted as done.
                if (addPicBean.getData() != null) {
                    evaluateGoodsData.get(photoItem).getPhotoData().add(addPicBean.getData().getUrl());
                    evaluatAdapter.notifyDataSetChanged();
                }
                // The last finishing image triggers the final refresh and closes the dialog.
                index++;
                if (index == picsResult.size()) {
                    evaluatAdapter.notifyDataSetChanged();
                    dialogDismiss();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure message is shown only when the failing image is the last one to
                // finish.
                index++;
                if (index == picsResult.size()) {
                    evaluatAdapter.notifyDataSetChanged();
                    dialogDismiss();
                    displayMessage(msg);
                }
            }

            @Override
            public void onLogin(String msg) {
                // The login redirect happens only once, when the last image of the batch finishes.
                index++;
                if (index == picsResult.size()) {
                    dialogDismiss();
                    HYHUtil.initLoginSDKAndGoLogin(mContext);
                }
            }

            @Override
            public void inProgress(long bytesWritten, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

}
