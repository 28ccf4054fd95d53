/*
 * Binds flash-news items to recycler rows that show an image, a title and a creation time. Tapping
 * a row opens BrowserActivity with a fixed title and a URL made of the article detail base
 * followed by the item's article id. The list is held by reference, so rows and taps read the list
 * as it stands at that moment.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.FlashNewsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class HYHFlashNewsRecyclerAdapter extends RecyclerView.Adapter<HYHFlashNewsRecyclerAdapter.ViewHolder> {


    public interface DoActionInterface {
        public void doAddAction(int position);

        public void doChoseAction(int position);
    }

    private Context context;
    private List<FlashNewsBean.DataBean.ListBean> list;


    public HYHFlashNewsRecyclerAdapter(Context context, List<FlashNewsBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_hyh_flash_news, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        // The image URL is loaded only when isStrNormal returns false for it. Otherwise the row
        // shows the bundled default icon, which also replaces any image left over from a recycled
        // row.
        if (!SomeUtil.isStrNormal(list.get(i).getMain_img_url())) {
            GlideImageLoader.getInstance().displayImage(context, list.get(i).getMain_img_url(), holder.iv, true, 3, 0);
        } else {
            holder.iv.setImageResource(R.mipmap.icon_default);
        }


        holder.tv_title.setText(list.get(i).getTitle());

        holder.tv_date.setText(list.get(i).getCreated_time());


        // The lambda calls list.get(i) when the row is tapped, not when it is bound, so the index
        // captured at bind time is looked up in the list as it is then.
        holder.rl_container.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // When isStrNormal accepts the article id text, the tap does nothing and no activity
            // starts.
            if (SomeUtil.isStrNormal(list.get(i).getArticle_id() + ""))
                return;
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("title", "快报详情");
            // The id is appended directly to the base URL with no separator, so the base must
            // already end where the id belongs.
            intent.putExtra("url", URLAPI.index_article_detail + list.get(i).getArticle_id());
            context.startActivity(intent);
        });


    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so onBindViewHolder is never asked for an index into
        // a null list.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv_title, tv_date;
        private RelativeLayout rl_container;


        public ViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv_img);
            tv_title = view.findViewById(R.id.tv_title);
            tv_date = view.findViewById(R.id.tv_date);
            rl_container = view.findViewById(R.id.rl_container);

        }
    }


    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
