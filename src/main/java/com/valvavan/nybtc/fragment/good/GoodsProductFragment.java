/*
 * Shows the product page for one goods id: a picture banner, the name, the price, a presale tag
 * and a horizontal strip of recommended goods. The id travels in the fragment arguments from
 * newInstance to onCreate, onActivityCreated sizes the views and attaches click handlers, and
 * every onResume calls mLoad. mLoad fetches the goods info, parses it into DetailGoodsBean and
 * refills the shared lists that the grid adapter, the banner and the photo viewer read. Collect
 * state goes to the host, which must be a GoodsDetailActivity, and price data goes out through
 * DoActionInterface, so both must be in place before a load succeeds.
 */
package com.valvavan.nybtc.fragment.good;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.good.GoodsDetailActivity;
import com.valvavan.nybtc.adapter.GoodRelatedsGridViewAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.myinterfaces.SlideDetailsLayoutListener;
import com.valvavan.nybtc.photoview.PhotoViewActivity;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.view.MGridView;
import com.valvavan.nybtc.vo.DetailGoodsBean;
import com.valvavan.nybtc.vo.GoodInfoBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsProductFragment extends BaseFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_price_unit)
    TextView tvPriceUnit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_relate)
    LinearLayout llRelate;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.mgv_relate)
    MGridView mgvRelate;
    @BindView(R.id.hs_relate)
    HorizontalScrollView hsRelate;
    @BindView(R.id.tv_changeview)
    TextView tvChangeview;
    @BindView(R.id.rl_all)
    ScrollView rlAll;
    @BindView(R.id.tv_is_presale)
    TextView tvIsPresale;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.ll_process)
    LinearLayout llProcess;
    /**
     * Host activity saved in onAttach; used as the Context for resources, sizes and intents, and
     * cast to GoodsDetailActivity after a load.
     */
    private Activity context;
    private String good_id;
    private GoodRelatedsGridViewAdapter goodRelatedsGridViewAdapter;
    private List<DetailGoodsBean.ResultBean.GalleryBean> galleryBeans;
    /**
     * Image URLs taken from galleryBeans in the same order; the banner shows them and the photo
     * viewer receives them on a banner click.
     */
    private ArrayList<String> images;
    /**
     * This same list instance is handed to the grid adapter in mInit, so it is refilled in place
     * (clear then addAll) rather than replaced.
     */
    private List<GoodInfoBean> recommendList;
    /**
     * Presale flag from the goods block; 1 switches on the presale tag and the alternate price
     * color, and any other value uses red.
     */
    private int is_presale;
    /**
     * Kept as the server strings and passed unchanged to doShareDetail.
     */
    private String max_goods_price, min_goods_price;
    private DetailGoodsBean.ResultBean.GoodsBean goodsBean;
    private DetailGoodsBean detailGoodsBean;
    private String shopprice, urlPro;
    /**
     * Receives the price data from setGoodsData; it must be set before a load returns goods, or
     * that call has no target.
     */
    private DoActionInterface doActionInterface;
    /**
     * Collect flag from the last successful load, forwarded to the host activity.
     */
    private int isCollect = 0;

    /**
     * Only good_id is stored, in the arguments Bundle, so it can be read again when the fragment
     * is re-created.
     */
    public static GoodsProductFragment newInstance(Activity context, String good_id) {
        GoodsProductFragment mGoodsProductFragment = new GoodsProductFragment();
        Bundle args = new Bundle();
        args.putString("good_id", good_id);
        mGoodsProductFragment.setArguments(args);
        return mGoodsProductFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            good_id = args.getString("good_id");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_product;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sizing and listeners are set up here, before super, and this runs before onResume, so
        // the adapter exists by the time mLoad first uses it.
        mInit();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    private void mInit() {
        galleryBeans = new ArrayList<>();
        recommendList = new ArrayList<>();
        images = new ArrayList<>();
        // The banner is a square whose side is the screen width.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(getActivity()), AppInfoHelper.getPhoneWidth(getActivity()));

        banner.setLayoutParams(params);

        // Each recommended item is a square scaled against a 375-wide design; a 750-px-wide screen
        // gives 750*140/375 = 280 px.
        LinearLayout.LayoutParams paramsLow = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context) * 140 / 375, AppInfoHelper.getPhoneWidth(context) * 140 / 375);

        // Multiplication comes before division so integer math keeps its precision. The list is
        // still empty here, so the grid starts with width 0 and 0 columns until mLoad resizes it.
        int gridviewWidth = AppInfoHelper.getPhoneWidth(context) * 158 / 375 * recommendList.size();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        mgvRelate.setLayoutParams(params1);
        mgvRelate.setNumColumns(recommendList.size());
        goodRelatedsGridViewAdapter = new GoodRelatedsGridViewAdapter(context, recommendList, paramsLow);
        mgvRelate.setAdapter(goodRelatedsGridViewAdapter);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
    加载数据
     */
    public void mLoad() {
        // The progress dialog shown here is dismissed in both onSuccess and onFailure.
        dialogShow();
        String url = URLAPI.GOODS_INFO + "&id=" + good_id + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_Action(getActivity(), url, true, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String strMsg) {
                dialogDismiss();
                JsonUtil.getInstance();
                detailGoodsBean = JsonUtil.jsonObj(strMsg, DetailGoodsBean.class);
                // A response that does not parse or has no result block shows a no-data message
                // and closes the host activity.
                if (detailGoodsBean == null || detailGoodsBean.getResult() == null) {
                    displayMessage(getString(R.string.display_no_data));
                    ((GoodsDetailActivity) context).finish();
                } else {
                    isCollect =detailGoodsBean.getResult().getCollect();
                    ((GoodsDetailActivity) context).setIsCollect(isCollect);
                    ((GoodsDetailActivity) context).showCollect();
                    max_goods_price = detailGoodsBean.getResult().getMax_goods_price();
                    min_goods_price = detailGoodsBean.getResult().getMin_goods_price();
                    List<GoodInfoBean> llist = detailGoodsBean.getResult().getRecommend_goods();
                    // With no recommendations the whole section is hidden, and the grid keeps its
                    // previous size.
                    if (llist == null || llist.size() == 0) {
                        llRelate.setVisibility(View.GONE);
                    } else {
                        llRelate.setVisibility(View.VISIBLE);
                        recommendList.clear();
                        recommendList.addAll(llist);
                        // The grid is made one row wide with one column per item so it scrolls
                        // sideways; on a 750-px screen with 3 items that is 750*158/375*3 = 948
                        // px.
                        int gridviewWidth = AppInfoHelper.getPhoneWidth(context) * 158 / 375 * recommendList.size();
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);

                        mgvRelate.setLayoutParams(params1);
                        mgvRelate.setNumColumns(recommendList.size());
                        goodRelatedsGridViewAdapter.notifyDataSetChanged();
                    }
                    //加载Banner
                    List<DetailGoodsBean.ResultBean.GalleryBean> bans =
                            detailGoodsBean.getResult().getGallery();
                    // A missing gallery becomes an empty list, so the banner is restarted with no
                    // images instead of keeping the old ones.
                    if (bans == null || bans.size() == 0) {
                        bans = new ArrayList<>();
                    }
                    //加入到集合中
                    galleryBeans.clear();
                    galleryBeans.addAll(bans);
                    //遍历集合，获取图片的集合
                    images.clear();
                    for (DetailGoodsBean.ResultBean.GalleryBean bean : galleryBeans) {
                        images.add(bean.getImage_url());
                    }
                    //  设置banner的样式
                    banner.setBannerStyle(1);
                    //设置缩放类型
                    banner.setScaleType(3);
                    //  设置图片加载器
                    banner.setImageLoader(new GoodGlideImageLoader());
                    // 设置图片资源
                    banner.setImages(images);
                    // 延迟4.5秒切换
                    banner.setDelayTime(4500);
                    // 设置指示器的位置
                    banner.setIndicatorGravity(6);
                    // 最后调用 start 方法
                    banner.start();
                    // 商品
                    goodsBean = detailGoodsBean.getResult().getGoods();
                    // Without a goods block a no-data message is shown instead of rendering
                    // partial data.
                    if (goodsBean == null) {
                        displayMessage(getString(R.string.display_no_data));
                    } else {
                        // Only reached after the banner is set up, so a missing goods block still
                        // leaves the banner showing.
                        setGoodsData();
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure only the dialog closes; views keep whatever an earlier load put
                // there.
                dialogDismiss();
            }
        });
    }

    /**
     * Requires goodsBean and the price range fields from the same load, and a non-null
     * doActionInterface.
     */
    private void setGoodsData() {
        is_presale = goodsBean.getIs_presale();
        tvDesc.setText(goodsBean.getGoods_name());
        if (is_presale == 1) {
            tvIsPresale.setVisibility(View.VISIBLE);
            tvPriceUnit.setTextColor(context.getResources().getColor(R.color.word_color4));
            tvPrice.setTextColor(context.getResources().getColor(R.color.word_color4));
        } else {
            tvIsPresale.setVisibility(View.GONE);
            tvPriceUnit.setTextColor(context.getResources().getColor(R.color.colorRed));
            tvPrice.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        shopprice = goodsBean.getShop_price();
        tvPrice.setText(shopprice);
        // Passes on the presale flag, shop price and server price range for the host's sharing.
        doActionInterface.doShareDetail(is_presale, shopprice, max_goods_price, min_goods_price);
    }

    private void mListener() {
        tvChangeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // slideDetailsLayoutListener must be set through setiSlideCallback before this
                // click happens.
                slideDetailsLayoutListener.openDetails(true);
            }
        });
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(context, PhotoViewActivity.class);
                Bundle bundle = new Bundle();
                // ArrayList is Serializable, so the URL list can go into the Bundle as is.
                bundle.putSerializable("urls", images);
                intent.putExtras(bundle);
                // The photo viewer gets the banner position minus one as its starting index into
                // images.
                intent.putExtra("currentPosition", position - 1);
                startActivity(intent);
            }
        });
        llShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("title", "商品保障");
                // The three info rows each open BrowserActivity with a fixed title and
                // URLAPI.info_h5 followed by a fixed page number.
                intent.putExtra("url", URLAPI.info_h5 + "56");
                startActivity(intent);

            }
        });
        llLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("title", "平台鉴别");
                intent.putExtra("url", URLAPI.info_h5+"57");
                startActivity(intent);
            }
        });
        llProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("title", "交易流程");
                intent.putExtra("url", URLAPI.info_h5+"58");
                startActivity(intent);
            }
        });
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doShareDetail(int isPreSell, String shopprice, String max_goods_price, String min_goods_price);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload runs each time the fragment resumes, so collect state and prices are fetched
        // again after returning from another screen.
        mLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's timed page switching when the fragment is destroyed.
        banner.stopAutoPlay();
    }

    public class GoodGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is one of the URL strings in images; Glide fits the image inside the view,
            // caches on disk and fades it in.
            Glide.with(context).load(path).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
                    .into(imageView);
        }
    }


    /**
     * Set by the owner through setiSlideCallback; tvChangeview's click calls openDetails(true) on
     * it.
     */
    private SlideDetailsLayoutListener slideDetailsLayoutListener;

    public void setiSlideCallback(SlideDetailsLayoutListener iSlideCallback) {
        this.slideDetailsLayoutListener = iSlideCallback;
    }

}
