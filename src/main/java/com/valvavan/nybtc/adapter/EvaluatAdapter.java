/*
 * Binds one editable review row per purchased item: a text box for the written review, the item's
 * thumbnail, a label shown only for goods type "1", a nested photo grid and a star rating. Nothing
 * typed, rated or picked is written back into the list here; each change leaves through
 * DoActionInterface with the row position, so the host must update its beans and rebind. Typed
 * text reaches the host through one shared myTextWatcher that is attached to whichever text box
 * gains focus and detached when it loses focus. The field index records the row last touched, so
 * afterTextChanged can report the right position.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.Star;
import com.valvavan.nybtc.vo.EvaluateGoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class EvaluatAdapter extends RecyclerView.Adapter<EvaluatAdapter.WorkCommentHolder> {
    private List<EvaluateGoodsBean> data;
    private Context context;

    public EvaluatAdapter(Context context, List<EvaluateGoodsBean> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public WorkCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent means the layout root's own width and height attributes are not
        // applied, so the RecyclerView gives the row its layout manager's default params.
        View view = View.inflate(context, R.layout.adapter_evaluat, null);
        return new WorkCommentHolder(view);
    }

    /**
     * Position of the row whose text box was last touched. It starts at 0, so on the first bind
     * row 0 is the one that requests focus.
     */
    private int index = 0;
    /**
     * One watcher is shared by all rows and created lazily on the first focus change. Because it
     * reports index rather than its own row, it must be attached only to the focused text box.
     */
    private myTextWatcher mTextWatcher;

    @Override
    public void onBindViewHolder(WorkCommentHolder holder, final int position) {
        holder.etEvaluate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The position is recorded when the finger lifts. Returning false lets the
                // EditText still handle the touch, so it gains focus and places the cursor as
                // usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = position;
                }
                return false;
            }
        });
        holder.etEvaluate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                EditText et = (EditText) v;
                if (mTextWatcher == null) {
                    mTextWatcher = new myTextWatcher();
                }
                if (hasFocus) {
                    et.addTextChangedListener(mTextWatcher);
                } else {
                    et.removeTextChangedListener(mTextWatcher);
                }
            }
        });
        // Clearing focus fires the focus listener, which detaches the shared watcher, so loading
        // stored text below is not reported as an edit. Only the row equal to index takes focus
        // back and reattaches the watcher, and its setText then echoes that row's own stored text
        // to doItemAction.
        holder.etEvaluate.clearFocus();
        if (index != -1 && index == position) {
            holder.etEvaluate.requestFocus();
        }
        // A null or empty stored text sets "", so a recycled view never keeps another row's
        // typing.
        if (data.get(position).getInputStr() != null && !data.get(position).getInputStr().isEmpty()) {
            holder.etEvaluate.setText(data.get(position).getInputStr());
        } else {
            holder.etEvaluate.setText("");
        }
        String strNoSpace = holder.etEvaluate.getText().toString().trim();
        // When SomeUtil.isStrNormal rejects the trimmed text, the cursor goes to the trimmed
        // length. For "  ab" that is 2, not the end at 4.
        if (!SomeUtil.isStrNormal(strNoSpace)) {
            holder.etEvaluate.setSelection(strNoSpace.length());
        }
        if (!TextUtils.isEmpty(data.get(position).getGoodsThumb())) {
            GlideImageLoader.getInstance().displayImage(context, data.get(position).getGoodsThumb(), holder.ivHead, true, 0, 0);
        } else {
            holder.ivHead.setImageResource(R.mipmap.icon_default);
        }

        // Calling equals on the literal keeps a null goods type from throwing; null simply hides
        // the label.
        if ("1".equals(data.get(position).getGoods_type())) {
            holder.llLabel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) holder.llLabel, View.VISIBLE);
        } else {
            holder.llLabel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) holder.llLabel, View.GONE);
        }

        List<String> imgData = new ArrayList<>();
        imgData.clear();
        // A fresh copy of the row's photos is made on each bind; addAll throws if getPhotoData
        // returns null.
        imgData.addAll(data.get(position).getPhotoData());
        int allScreenWidth = CommonUtil.getWidthForScreen(new SoftReference<>(context), new SoftReference<>(Float.valueOf(60f)), null, null);
        // Five square cells share the width CommonUtil returns. If it returns 1000 px, each cell
        // is 200 by 200.
        int imgWidth = allScreenWidth / 5;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);

        // A new nested adapter is built on every bind. Its callbacks pass both the outer row
        // position and the photo index position1.
        ImagePhotosAdapter imagePhotosAdapter = new ImagePhotosAdapter(context, imgData, layoutParams);
        holder.lfPhoto.setAdapter(imagePhotosAdapter);
        imagePhotosAdapter.setOnItemClickListener(new ImagePhotosAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position1) {
                if (doActionInterface != null) {
                    doActionInterface.doAddPhotoAction(position, view, position1);
                }
            }

            @Override
            public void onDeleteClick(View view, int position1) {
                if (doActionInterface != null) {
                    doActionInterface.doDeletePhotoAction(position, view, position1);
                }
            }
        });
        holder.tvStar.setStarChangeLister(new Star.OnStarChangeListener() {
            @Override
            public void onStarChange(Float mark) {
                if (doActionInterface != null)
                    doActionInterface.doMarkAction(position, mark);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than throwing.
        return data == null ? 0 : data.size();
    }

    public class WorkCommentHolder extends RecyclerView.ViewHolder {
        private EditText etEvaluate;
        private ImageView ivHead;
        private TextView tvName;
        private RecyclerView lfPhoto;
        private Star tvStar;
        private LinearLayout llLabel;

        public WorkCommentHolder(View itemView1) {
            super(itemView1);
            etEvaluate = itemView1.findViewById(R.id.et_evaluate);
            ivHead = itemView1.findViewById(R.id.iv_head);
            tvName = itemView1.findViewById(R.id.tv_name);
            tvStar = itemView1.findViewById(R.id.tv_star);
            lfPhoto = itemView1.findViewById(R.id.lf_photo);
            llLabel = itemView1.findViewById(R.id.ll_label);

        }
    }

    /**
     * Only afterTextChanged acts: it sends the trimmed text together with index, not the row the
     * watcher was attached from.
     */
    private class myTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (doActionInterface != null)
                doActionInterface.doItemAction(index, s.toString().trim());
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }


    /**
     * Public, so it can also be assigned directly; while null, every row callback is silently
     * dropped.
     */
    public DoActionInterface doActionInterface;

    /**
     * In each method, position is the outer review row and position1 is the photo's index inside
     * that row's grid.
     */
    public interface DoActionInterface {
        void doItemAction(int position, String context);

        void doMarkAction(int position, float mark);

        void doAddPhotoAction(int position, View view, int position1);

        void doDeletePhotoAction(int position, View view, int position1);
    }

}
