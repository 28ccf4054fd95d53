/*
 * Shows goods as list rows, each drawn by a Box that loads the thumbnail, name, price and store
 * name. Click listeners are set once in bindView and read the goods field that bindData replaces
 * on every bind, so a recycled row acts on the item last bound to it. Tapping the image, name or
 * store area opens the goods detail screen, and tapping the cart icon posts an add-to-cart request
 * for one unit.
 */
package com.valvavan.nybtc.newpage.module.community.posts.detail;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.newpage.base.BaseAdapter;
import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;
import com.valvavan.nybtc.newpage.bean.data.Goods;
import com.valvavan.nybtc.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Map;

public class GoodsAdapter extends BaseAdapter<Goods> {
    @Override
    protected BaseRecyclerViewBox<Goods> createViewBox(int viewType) {
        // Every view type gets the same Box, so all rows share one layout.
        return new Box();
    }

    public static class Box extends BaseRecyclerViewBox<Goods> {
        @BindView(R.id.ivAddCart)
        AppCompatImageView ivAddCart;
        @BindView(R.id.llCompany)
        LinearLayout llCompany;
        @BindView(R.id.tvCompany)
        AppCompatTextView tvCompany;
        @BindView(R.id.tvPrice)
        AppCompatTextView tvPrice;
        @BindView(R.id.tvName)
        AppCompatTextView tvName;
        @BindView(R.id.iv)
        AppCompatImageView iv;

        /**
         * Null until the first bindData; the click handlers dereference it, so data must be bound
         * before any tap.
         */
        Goods goods;

        @Override
        public void bindView() {
            super.bindView();
            iv.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // Ids are sent as strings; for example, goods_id 15 and store_id 3 become "15" and
                // "3".
                GoodDetailActivity.toActivity(getContext(), String.valueOf(goods.getGoods_id()), String.valueOf(goods.getStore_id()));
            });
            tvName.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                GoodDetailActivity.toActivity(getContext(), String.valueOf(goods.getGoods_id()), String.valueOf(goods.getStore_id()));
            });
            llCompany.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                GoodDetailActivity.toActivity(getContext(), String.valueOf(goods.getGoods_id()), String.valueOf(goods.getStore_id()));
            });
            ivAddCart.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                doAddCart();
            });
        }

        @Override
        public void bindData(Goods data) {
            this.goods = data;
            // Glide loads the thumbnail asynchronously, so the image may appear after the text
            // fields are set.
            Glide.with(getContext()).load(data.getGoods_thumb()).into(iv);
            tvName.setText(data.getGoods_name());
            tvPrice.setText(String.valueOf(data.getSpecPrice()));
            tvCompany.setText(data.getStore_name());
        }

        private void doAddCart() {
            // Starts from the application's common POST parameters and adds the goods fields to
            // them.
            Map<String, String> map = MyApplication.getInstance().getPostParms();
            map.put("goods_id", String.valueOf(goods.getGoods_id()));
            map.put("store_id", String.valueOf(goods.getStore_id()));
            // goods_num is fixed at "1", and prom_type and prom_id at "0".
            map.put("goods_num", "1");
            map.put("prom_type", "0");
            map.put("prom_id", "0");
            // Takes the spec item id of the first spec price entry. Any exception, such as from a
            // null or empty list, falls back to an empty spec_key instead of aborting the request.
            try {
                map.put("spec_key", goods.getGoods_spec_price().get(0).getSpec_item_id());
            } catch (Exception e) {
                map.put("spec_key", "");
            }

            // The token goes in the query string while the goods fields go in the body. onLogin
            // hands control to the application's re-login flow instead of showing a toast.
            HttpActionImpl.getInstance().post_ActionLoginJson(getContext(), URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(),
                    map, false, new ResponseLoginListener() {
                        @Override
                        public void onSuccess(String successResult) {
                            ToastUtil.showShortToast(getContext(), "添加成功");
                        }

                        @Override
                        public void onLogin(String code) {
                            MyApplication.getInstance().reLogin(getContext());
                        }

                        @Override
                        public void onFailure(String errorInfo) {
                            ToastUtil.showShortToast(getContext(), "添加失败");
                        }
                    });
        }

        @Override
        protected int getLayoutId() {
            return R.layout.adapter_goods3;
        }
    }
}
