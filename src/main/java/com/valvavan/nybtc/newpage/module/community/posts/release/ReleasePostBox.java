/*
 * Builds the post-release screen inside its hosting activity: it sets the title, makes the back
 * button close the activity, lays out a grid of picked images and creates the presenter. Tapping
 * an image shows it in a popup. Tapping the add cell starts the picker from the activity, so the
 * result comes back in the activity's onActivityResult under REQUEST_CODE_SELECT. The adapter is
 * given the same imgData list that delete taps edit, and it is told to redraw after each removal.
 */
package com.valvavan.nybtc.newpage.module.community.posts.release;

import android.content.Intent;
import android.support.design.chip.ChipGroup;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.adapter.ImagePhotosAdapter;
import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.view.ImagePopupWindow;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ReleasePostBox extends BaseActivityBox<Object> implements ReleasePostContract.View {
    @BindView(R.id.ivBack)
    TextView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.cgHot)
    ChipGroup cgHot;
    @BindView(R.id.bRelease)
    Button bRelease;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    //选择的图片
    private List<String> imgData = new ArrayList<>();
    ImagePhotosAdapter adapter;
    ReleasePostContract.Presenter presenter;
    //添加图片请求码
    public static final int REQUEST_CODE_SELECT = 100;

    @Override
    public void bindView() {
        super.bindView();
        tvTitle.setText("发布话题");
        //关闭活动
        ivBack.setOnClickListener(it -> {
            getActivity().finish();
        });
        initImgPicker();
        presenter = new ReleasePostPresenter(this);
    }

    @Override
    public void bindData(Object o) {

    }

    /**
     * 初始化图片选择控件
     */
    private void initImgPicker() {
        //用于图片列表展示,用于对图片进行处理
        //网格展示图片到页面
        //得到屏幕宽度(除去间距)
        int width = CommonUtil.getWidthForScreen(new SoftReference<>(getActivity()), new SoftReference<>(30f), null, null);
        // Each grid cell is a square one quarter of the usable width. For example, a usable width
        // of 1000 px gives 250 x 250 cells; integer division drops any remainder.
        int i = width / 4;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, i);
        // The adapter gets imgData itself, together with one shared square LayoutParams for its
        // cells.
        adapter = new ImagePhotosAdapter(getContext(), imgData, layoutParams);
        rv.setAdapter(adapter);
        rv.setNestedScrollingEnabled(false);
        //图片点击事件
        adapter.setOnItemClickListener(new ImagePhotosAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position -1 stands for the add cell. Any other position indexes imgData.
                if (position != -1) {
                    //查看大图，删除图片
                    ImagePopupWindow imagePopupWindow = new ImagePopupWindow(getActivity(), getActivity().getWindow(), imgData.get(position));
                    imagePopupWindow.showAtLocation(llRoot, Gravity.CENTER, 0, 0);
                } else {
                    //最多选择6张图片
                    ImagePicker.getInstance().setSelectLimit(6 - imgData.size());
                    Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                    // The picker is started from the activity rather than from this box, so its
                    // result is delivered to ReleasePostActivity.onActivityResult.
                    getActivity().startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // A position at or past the end of the list is ignored. notifyDataSetChanged then
                // redraws the whole grid, so positions after the removed item shift down.
                if (imgData != null && imgData.size() > position) {
                    imgData.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void setImageResult(ArrayList<ImageItem> images) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_post;
    }
}
