/*
 * Shows a paged list of farm-product items and lets the user add one of them to the cart. loadData
 * posts token, page and pagesize, shows a progress dialog and parses the reply with Gson. It then
 * merges each page into listd and hands that same list to the view's adapter. doAddCart reads an
 * item from listd by position, so it only works after loadData has filled that position. The
 * view's context must be a BaseActivity, because both the dialog calls and the error messages go
 * through that cast.
 */
package com.valvavan.nybtc.mvp.imp

import android.annotation.SuppressLint
import android.view.View
import android.widget.Toast

import com.valvavan.nybtc.abase.BaseActivity
import com.valvavan.nybtc.application.MyApplication
import com.valvavan.nybtc.constant.AppConfig
import com.valvavan.nybtc.constant.URLAPI
import com.valvavan.nybtc.mvp.inter.contract.FarmApplyContract
import com.valvavan.nybtc.myhelper.LoginHelper
import com.valvavan.nybtc.myhttp.HttpActionImpl
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener
import com.valvavan.nybtc.util.HYHUtil
import com.valvavan.nybtc.vo.FarmApply1Bean
import com.google.gson.Gson

class FarmApplyImp(val view: FarmApplyContract.View) :  FarmApplyContract.Presenter {
    /**
     * Cast to BaseActivity in loadData, so a view hosted by any other context type makes that cast
     * throw ClassCastException.
     */
    val mConext = view.context

    /**
     * Rows gathered across every page loaded so far; the same instance goes to the adapter on each
     * update and is indexed by doAddCart.
     */
    private lateinit var listd: MutableList<FarmApply1Bean.DataBean.ListBean>//列表绑定数据

    init {
        listd = mutableListOf()
    }

    override fun loadData(page: Int, size: Int) {

        val hashList = HashMap<String, String>()
        hashList["token"] = LoginHelper.getToken()
        hashList["page"] = page.toString()
        hashList["pagesize"] = size.toString()
        val ac: BaseActivity = mConext as BaseActivity
        ac.dialogShow()
        // Both callbacks dismiss the dialog first, so it closes whether the request succeeds or
        // fails.
        HttpActionImpl.getInstance().post_Action(mConext, URLAPI.get_nongchan_zhigong, hashList, false, object : ResponseSimpleListener {
            override fun onSuccess(result: String) {
                ac.dialogDismiss()
                view.stopForLFRV(true)//停止下啦刷新
                val data = Gson().fromJson(result, FarmApply1Bean::class.java) as FarmApply1Bean//转换参数为gson实体类
                //刷新数据列表
                if ((data.data?.list?.size ?: 0) > 0) {
                    view.showEmptyView(View.GONE)
                    // The server's currPage, not the requested page, decides whether to reset: a
                    // reply with currPage 1 clears old rows before adding, so a pull-to-refresh
                    // replaces the list instead of appending to it.
                    val currentPage = data.data.currPage//列表当前页数
                    val totalPage = data.data.totalPage
                    view.getTotalPage(totalPage)
                    if (currentPage == 1) {
                        listd.clear()
                        view.setLodMore(true)//还有更多
                    }
                    // With currPage 3 and totalPage 3 the footer text is set; a single-page result
                    // (1 of 1) takes both this branch and the reset above.
                    if (currentPage == totalPage) { //已經加载全部了
                        view.setFootText()
                    }
                    listd.addAll(data.data.list)
                    //adapter更新刷新数据
                    view.letAdapterNotifyChange(listd)
                } else {
                    // An empty reply for a later page leaves the loaded rows untouched; only a
                    // request for page 1 empties the list and shows the empty view.
                    if (page == 1) {//只有刷新才显示空view
                        listd.clear()
                        if (listd.size == 0) {
                            view.showEmptyView(View.VISIBLE)
                        }
                        view.letAdapterNotifyChange(listd)
                    }
                }
            }

            override fun onFailure(strMsg: String) {
                ac.dialogDismiss()
                view.stopForLFRV(false)
                ac.displayMessage(strMsg)

                // The empty view appears only when nothing has been loaded yet, so a failed
                // load-more keeps the existing rows on screen.
                if (listd.size == 0) {
                    view.showEmptyView(View.VISIBLE)
                }
            }
        })
    }


    @SuppressLint("ShowToast")
    override fun doAddCart(item: Int){
        // The cart fields are written into the map returned by postParms, and each call overwrites
        // the same keys.
        val paramsCart = MyApplication.getInstance().postParms
        paramsCart["goods_id"] = ""+listd[item].goodsId
        paramsCart["store_id"] = ""+listd[item].storeId
        paramsCart["goods_num"] = "1"
        // Promotion type and id come only from the first entry in goodsSpecPrices.
        paramsCart["prom_type"] = ""+listd[item].goodsSpecPrices[0].promType
        paramsCart["prom_id"] = ""+listd[item].goodsSpecPrices[0].promId
        // If reading specItemId throws, spec_key falls back to an empty string and the request
        // still goes out.
        try{
            paramsCart["spec_key"] = listd[item].goodsSpecPrices[0].specItemId
        }catch (e:Exception){
            paramsCart["spec_key"] = ""
        }
        // The token is sent in the query string instead of being added to paramsCart.
        HttpActionImpl.getInstance().post_ActionLoginJson(mConext, URLAPI.cart_add_goods+"?token=${LoginHelper.getToken()}", paramsCart, false,object: ResponseLoginListener{
            override fun onSuccess(result: String) {
                // isHomeCart is set only after a successful add.
                AppConfig.isHomeCart = true
                Toast.makeText(mConext,"添加到购物车成功!",Toast.LENGTH_LONG).show()
            }
            // onLogin sends the user into the login flow instead of showing a message.
            override fun onLogin(result: String) {
                HYHUtil.initLoginSDKAndGoLogin(mConext)
            }
            override fun onFailure(strMsg: String) {
                Toast.makeText(mConext,strMsg,Toast.LENGTH_LONG).show()
            }
        })
    }
}
