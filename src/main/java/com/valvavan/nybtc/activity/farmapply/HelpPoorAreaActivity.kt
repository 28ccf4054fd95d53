/*
 * Builds a poverty-relief page that fills a banner carousel, a scrolling notice flipper, a
 * horizontal farm strip, a featured-product list, a grid of stories and three summary counters
 * from separate network requests. initView wires the views and adapters first and only then starts
 * the requests, because every response callback writes into lists or adapters created during that
 * setup. Each adapter is handed a list that the activity later mutates in place, and
 * notifyDataSetChanged follows each change. Failed requests either show a message or are ignored,
 * and the page keeps whatever it was showing before.
 */
package com.valvavan.nybtc.activity.farmapply

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alley.flipper.AlleyFlipperView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvavan.nybtc.R
import com.valvavan.nybtc.abase.BaseActivity
import com.valvavan.nybtc.activity.browser.BrowserActivity
import com.valvavan.nybtc.adapter.HelpPoorJPListRecyclerAdapter
import com.valvavan.nybtc.adapter.HelpPoorStoryAdapter
import com.valvavan.nybtc.adapter.HomeFlipperAdapter
import com.valvavan.nybtc.constant.URLAPI
import com.valvavan.nybtc.myhelper.AppInfoHelper
import com.valvavan.nybtc.myhttp.HttpActionImpl
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener
import com.valvavan.nybtc.newpage.module.index.adapter.FarmAdapter
import com.valvavan.nybtc.newpage.util.RetrofitUtil
import com.valvavan.nybtc.util.HYHUtil
import com.valvavan.nybtc.util.LogUtils
import com.valvavan.nybtc.util.SomeUtil
import com.valvavan.nybtc.util.StartActivityManger
import com.valvavan.nybtc.util.glide.RoundBannerGlideImageLoader
import com.valvavan.nybtc.vo.DoLikeBean
import com.valvavan.nybtc.vo.HelpPoorGetJinPinListBean
import com.valvavan.nybtc.vo.HelpPoorTopParamsBean
import com.valvavan.nybtc.vo.HomeBannerBean
import com.valvavan.nybtc.vo.HomeFlipperBean
import com.valvavan.nybtc.vo.HomeTastPoorStoryBean
import com.google.gson.Gson
import com.youth.banner.Banner
import com.youth.banner.BannerConfig

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 扶贫专区
 * */
class HelpPoorAreaActivity  : BaseActivity() {
    val TAG = "HelpPoorAreaActivity"
    private lateinit var rvFarm: RecyclerView
    private lateinit var adapterFarm: FarmAdapter
    private lateinit var jplist: RecyclerView
    /**
     * Set from the server's currPage after each non-empty product response; nothing in this class
     * reads it back.
     */
    private var page = 1
    private var afv: AlleyFlipperView? = null
    /**
     * Kept as a field so the banner click listener indexes the same items the carousel was given.
     */
    private val homeBannerTopList = ArrayList<HomeBannerBean.DataBean>(5)
    private lateinit var banner: Banner
    /**
     * Holds mixed element types: notice beans first, then their title strings (see setFlipper).
     */
    internal var homeFlipperData: MutableList<Any> = ArrayList(5)
    /**
     * Shared with the product adapter; loadFarmData appends to it and doLike edits its items by
     * position.
     */
    private var listd: MutableList<HelpPoorGetJinPinListBean.DataBean.ListBean>? = null
    private lateinit var interconnectedFarmRecyclerAdapter: HelpPoorJPListRecyclerAdapter


    private var homeRecommendData: MutableList<HomeTastPoorStoryBean.DataBean.ListBean>? = null
    private lateinit var adapter: BaseQuickAdapter<HomeTastPoorStoryBean.DataBean.ListBean, BaseViewHolder>

    /**
     * Order matters: both init methods must run before the fetches, since the callbacks touch
     * lateinit adapters and the lists created there, and reading them first throws
     * UninitializedPropertyAccessException.
     */
    override fun initView() {
        super.initView()
        initHeaderView()
        initLocalView()
        getHeaderData()
        loadBanner()
        getNotice()
        loadFarmData()
        getHelpPoorStory()
        getHeadNumber()
    }

    private fun initLocalView() {
        var titleMain = findViewById<TextView>(R.id.titlebar_text_title)
        titleMain.text = "扶贫专区"

        // Two-column grid for the story list.
        val powerRecycler = GridLayoutManager(mContext, 2)
        var lfrv = findViewById<RecyclerView>(R.id.lfrv);
            lfrv.layoutManager = powerRecycler
            homeRecommendData = mutableListOf()
            // homeRecommendData is handed to the story adapter here; getHelpPoorStory clears and
            // refills this same list later.
            adapter = HelpPoorStoryAdapter(homeRecommendData!!)
        var lfrv1 = findViewById<RecyclerView>(R.id.lfrv);
            lfrv1.adapter = adapter;
            val inflater = layoutInflater
        // Inflated against the RecyclerView's parent so it gets layout params, but with
        // attachToRoot false so the adapter, not the parent, owns the view; it is added as the
        // first footer.
        adapter.addFooterView(inflater.inflate(R.layout.layout_index_head, findViewById<RecyclerView>(R.id.lfrv).parent as ViewGroup, false), 0)
    }
    /**
     * Calls finish() after the base handling so the back action always closes this screen.
     */
    override fun onBackClick() {
        super.onBackClick()
        finish()
    }
    private fun initHeaderView() {
        findViewById<TextView>(R.id.titlebar_img_back).setOnClickListener { finish() }

        rvFarm = findViewById(R.id.rvFarm)
        jplist = findViewById(R.id.jplist)
        afv = findViewById(R.id.afv)
        banner = findViewById(R.id.banner)
        findViewById<TextView>(R.id.tv_more_notice).setOnClickListener { StartActivityManger.startHaiYouHeFlashNewsActivity(mContext, "扶贫快报") }
        val ms1 = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvFarm.setLayoutManager(ms1)

        adapterFarm = FarmAdapter()
        rvFarm.setAdapter(adapterFarm)
        // Keeps the horizontal strip from taking focus inside the page.
        rvFarm.setFocusable(false)


        val powerRecycler = GridLayoutManager(this, 1)
        jplist.setLayoutManager(powerRecycler)
        // Created before the adapter that receives it, so the adapter never sees null.
        listd = mutableListOf()


        interconnectedFarmRecyclerAdapter = HelpPoorJPListRecyclerAdapter(this, listd!!)
        jplist.setAdapter(interconnectedFarmRecyclerAdapter)

        interconnectedFarmRecyclerAdapter.setDoActionInterface(object : HelpPoorJPListRecyclerAdapter.DoActionInterface {
            override fun doLikeAction(position: Int) {
                this@HelpPoorAreaActivity.doLike(position)
            }

            override fun doHelpAction(position: Int) {
                // Reads the item at the tapped position from listd, so positions must still match
                // the adapter's contents.
                StartActivityManger.startGoodsDetailsActivity(mContext, "" + listd!![position].goodsId, "" + listd!![position].storeId)
            }
        })
    }
    //初始化Banner
    private fun initBanner(data: List<HomeBannerBean.DataBean>) {
        // The position is treated as one-based: a value of 1 reads homeBannerTopList[0].
        banner.setOnBannerClickListener { it ->
            HYHUtil.bannerRouter(this@HelpPoorAreaActivity, homeBannerTopList[it - 1].adInnerType, homeBannerTopList[it - 1].adInnerId, homeBannerTopList[it - 1].adLink)
        }
        // Clear then addAll replaces the previous contents, so repeated loads do not stack images.
        homeBannerTopList.clear()
        homeBannerTopList.addAll(data)
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        banner.setScaleType(6);
        banner.setImageLoader(RoundBannerGlideImageLoader())
        banner.setImages(homeBannerTopList)
        banner.setDelayTime(5000)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        banner.start()
    }

    /**
     * Requests story category 106 and shows it in the horizontal farm strip.
     */
    private fun getHeaderData() {
        val map = HashMap<String, String>()
        map["cate_id"] = "106"

        HttpActionImpl.getInstance().post_Action(mContext, URLAPI.home_story, map, false,
                object : ResponseSimpleListener {
                    override fun onSuccess(result: String) {
                        LogUtils.e(TAG, "...index_data:" + result)
                        val newsBean = Gson().fromJson(result, HomeTastPoorStoryBean::class.java)
                        if (newsBean.data.list != null) {
                            // A null or empty list leaves the strip as it was rather than clearing
                            // it.
                            if (newsBean.data.list?.size!! > 0) {
                                adapterFarm.replace(newsBean.data.list)
                            }
                        }
                    }

                    // Failures are ignored and the strip stays empty.
                    override fun onFailure(strMsg: String) {

                    }
                })
    }

    /**
     * Fetches the three page-top figures and writes each into its text view.
     */
    private fun getHeadNumber() {
        HttpActionImpl.getInstance().get_Action(mContext, URLAPI.query_support_poor_params, false,
                object : ResponseSimpleListener {
                    override fun onSuccess(result: String) {
                        LogUtils.e(TAG, "...query_support_poor_params:" + result)
                        val bean = Gson().fromJson(result, HelpPoorTopParamsBean::class.java)
                        // Each block repeats the null check, so a response without data changes
                        // none of the counters.
                        if (bean != null && bean.data != null) {
                            val participate_num = bean.data.participate_num
                            var tv_participate_count = findViewById<TextView>(R.id.tv_participate_count)
                            tv_participate_count.setText("" + participate_num)
                        }
                        if (bean != null && bean.data != null) {
                            val red_heart_total = bean.data.red_heart_total
                            var tv_red_heart_count = findViewById<TextView>(R.id.tv_red_heart_count)
                            // The red-heart total and the amount below are shown with a 万 suffix;
                            // the participant count has none.
                            tv_red_heart_count.setText("" + red_heart_total + " 万")
                        }

                        if (bean != null && bean.data != null) {
                            val support_poor_amount = bean.data.support_poor_amount
                            var tv_help_poor_money = findViewById<TextView>(R.id.tv_help_poor_money)
                            tv_help_poor_money.setText("" + support_poor_amount + " 万")
                        }
                    }

                    override fun onFailure(strMsg: String) {

                    }
                })
    }

    /**
     * The type=100 query parameter picks which banner set the shared banner endpoint returns.
     */
    private fun loadBanner() {
        HttpActionImpl.getInstance().get_Action(this, URLAPI.index_banner + "?type=100", false,
                object : ResponseSimpleListener {
                    override fun onSuccess(result: String) {
                        LogUtils.e(TAG, "...banner:" + result)
                        val fileBean = Gson().fromJson(result, HomeBannerBean::class.java)
                        // initBanner copies this list into homeBannerTopList before the carousel
                        // starts.
                        initBanner(fileBean.data)
                    }

                    override fun onFailure(strMsg: String) {
                        displayMessage(strMsg)
                    }
                })
    }

    /**
     * Shows the progress dialog here; both callbacks dismiss it so it cannot stay open after a
     * response.
     */
    private fun loadFarmData() {
        dialogShow()
        HttpActionImpl.getInstance().get_Action(this, URLAPI.get_jingpin_list, false,
                object : ResponseSimpleListener {
                    override fun onSuccess(result: String) {
                        dialogDismiss()
                        val newsBean = Gson().fromJson(result, HelpPoorGetJinPinListBean::class.java)

                        if (newsBean?.data?.list != null) {
                            if (newsBean.data.list.size > 0) {
                                page = newsBean.data.currPage
                                // Appends rather than replaces, so listd grows with each
                                // successful call; an empty or null list leaves it unchanged.
                                listd?.addAll(newsBean.data.list)
                                interconnectedFarmRecyclerAdapter.notifyDataSetChanged()


                            }
                        }
                    }

                    override fun onFailure(strMsg: String) {
                        dialogDismiss()
                        displayMessage(strMsg)
                    }
                })
    }

    private fun getNotice() {
        val mService = RetrofitUtil.getService()
        // Runs the request on the IO scheduler and delivers results on the main thread, which
        // setFlipper needs because it touches views.
        mService.flipper.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : Observer<HomeFlipperBean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(nw: HomeFlipperBean) {
                        setFlipper(nw)
                    }

                    // Errors are swallowed, so the flipper just stays empty.
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                }
        )
    }

    /**
     * A response with null or empty data leaves the flipper unset.
     */
    private fun setFlipper(bean: HomeFlipperBean) {
        if (bean.data != null && bean.data.size > 0) {
            homeFlipperData.addAll(bean.data)
            // After this loop the list holds the beans followed by their titles: with 3 beans,
            // positions 0 to 2 are beans and 3 to 5 are strings.
            for (i in 0 until bean.data.size) {
                homeFlipperData.add(bean.data[i].title)
            }
            initFlipperView()
        }
    }

    private fun initFlipperView() {
        // Height scales with screen width in a 32:375 ratio using integer division: a 1080 px
        // width gives 1080 × 32 / 375 = 92 px.
        val params1 = LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this), AppInfoHelper.getPhoneWidth(this) * 32 / 375)
        val adapter = HomeFlipperAdapter(this, homeFlipperData, params1)
        afv?.setAdapter(adapter)
        afv?.setFlipInterval(3000)
        afv?.setInAnimation(this, R.anim.push_bottom_in)
        afv?.setOutAnimation(this, R.anim.push_bottom_out)
        afv?.setOnFlipperViewItemClickListener { position, o ->
            if (homeFlipperData[position] is HomeFlipperBean.DataBean) {
                val dataBean = homeFlipperData[position] as HomeFlipperBean.DataBean
                // When SomeUtil.isStrNormal returns true for articleId, the tap opens nothing.
                if (SomeUtil.isStrNormal(dataBean.articleId)) return@setOnFlipperViewItemClickListener
                val intent = Intent(this@HelpPoorAreaActivity, BrowserActivity::class.java)
                intent.putExtra("title", dataBean.title)
                // The detail URL is the article base URL with articleId appended directly.
                intent.putExtra("url", URLAPI.index_article_detail + dataBean.articleId)
                startActivity(intent)
            }

        }
    }

    /**
     * Loads story category 107 through the login-aware post and fills the two-column story grid.
     */
    private fun getHelpPoorStory() {
        dialogShow()
        val map = HashMap<String, String>()
        map["cate_id"] = "107"

        HttpActionImpl.getInstance().post_ActionLogin(mContext, URLAPI.home_story, map, false, object : ResponseLoginListener {
            override fun onSuccess(result: String) {
                dialogDismiss()
                var storyBean = Gson().fromJson(result, HomeTastPoorStoryBean::class.java)
                // A response that parses to null shows the no-data message and leaves the current
                // list untouched.
                if (storyBean == null) {
                    displayMessage(getString(R.string.display_no_data))
                    return
                }
                // Cleared before refilling so a repeat call replaces the stories rather than
                // appending.
                homeRecommendData!!.clear()
                if ((storyBean!!.data?.list?.size ?: 0) > 0) {
                    homeRecommendData!!.addAll(storyBean.data.list)
                    // The footer is shown only when at least one story arrived and hidden
                    // otherwise.
                    findViewById<LinearLayout>(R.id.ll_footer).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_footer).visibility = View.GONE
                }
                adapter.notifyDataSetChanged()
            }

            // The login branch only closes the dialog and leaves the list unchanged.
            override fun onLogin(result: String) {
                dialogDismiss()
            }

            override fun onFailure(strMsg: String) {
                dialogDismiss()
                Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Sends a like for the product at position, using that item's goodsTopicProdsId.
     */
    fun doLike(position: Int) {
        val map = HashMap<String, String>()
        map["goodsTopicProdsId"] = "" + listd!![position].goodsTopicProdsId

        HttpActionImpl.getInstance().post_Action(mContext, URLAPI.get_jingpin_list_do_like, map, false,
                object : ResponseSimpleListener {
                    override fun onSuccess(result: String) {
                        // The parsed response is not checked; any successful callback counts as a
                        // like.
                        val likeBean = Gson().fromJson(result, DoLikeBean::class.java)
                        Toast.makeText(mContext, "点赞成功", Toast.LENGTH_LONG).show()
                        // The count is bumped locally instead of refetched: a likeNum of 12
                        // becomes 13. The position is the one captured at tap time.
                        listd!![position].likeNum = listd!![position].likeNum + 1
                        interconnectedFarmRecyclerAdapter.notifyDataSetChanged()
                    }

                    override fun onFailure(strMsg: String) {
                        // Any failure shows the same generic network-error toast, whatever strMsg
                        // holds.
                        Toast.makeText(mContext, "网络错误,请稍后再试", Toast.LENGTH_LONG).show()
                    }
                })
    }

    /**
     * Supplies the layout resource that this screen's views are looked up in.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_help_poor_area
    }

}
