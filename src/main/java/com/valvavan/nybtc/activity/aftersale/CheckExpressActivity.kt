/*
 * Displays parcel tracking for one waybill. initView reads the waybill id and carrier from intent
 * extras, fills the header and calls mLoad. mLoad requests the tracking record, maps the numeric
 * state to a label and fills a RecyclerView through ShipInfoAdapter. A progress dialog is shown
 * before the request and dismissed in every callback. An empty id or an empty result switches the
 * screen to the empty layout.
 */
package com.valvavan.nybtc.activity.aftersale

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.valvavan.nybtc.R
import com.valvavan.nybtc.abase.BaseActivity
import com.valvavan.nybtc.adapter.ShipInfoAdapter
import com.valvavan.nybtc.constant.URLAPI
import com.valvavan.nybtc.myhttp.HttpActionImpl
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener
import com.valvavan.nybtc.util.JsonUtil
import com.valvavan.nybtc.util.LogUtils
import com.valvavan.nybtc.vo.ShipInfoBean
import kotlinx.android.synthetic.main.activity_check_exress.*

class CheckExpressActivity : BaseActivity() {
    override fun onBackClick() = finish()

    override fun initView() {
        super.initView()
        // Extras may be absent and so null; mLoad treats a null or empty shipID as having no
        // result.
        var shipID = intent.getStringExtra("shipID")
        var company = intent.getStringExtra("company")
        intent.getStringExtra("state")
        titlebar_text_title.text = "查看物流"
        tv_express_company.text = "承运来源: $company"
        tv_express_id.text = "运单编号: $shipID"
        rv.layoutManager = LinearLayoutManager(mContext)
        // The layout manager is set before loading so that the adapter assigned in onSuccess can
        // lay out at once.
        mLoad(shipID, company)
    }

    @SuppressLint("WrongConstant")
    fun mLoad(shipID: String?, company: String?) {
        // An empty id returns before any request is made, so no progress dialog is shown.
        if (TextUtils.isEmpty(shipID)) {
            showEmpty()
            return
        }
        dialogShow()
        // The id is appended directly after URLAPI.get_ship_info and the carrier is sent as
        // ship_com; a null carrier becomes the text "null".
        HttpActionImpl.getInstance().get_ActionLogin(mContext, "${URLAPI.get_ship_info}$shipID&ship_com=$company", false, object : ResponseLoginListener {
            override fun onSuccess(result: String) {
                LogUtils.e("kkk", "...物流：" + result)
                dialogDismiss()
                var shipInfoBean: ShipInfoBean = JsonUtil.jsonObj(result, ShipInfoBean::class.java) as ShipInfoBean
                // A null wrapper, a null list or an empty list all count as no tracking: the
                // status label reads no result and the list is hidden.
                if (shipInfoBean.data == null || shipInfoBean.data.data == null || shipInfoBean.data.data!!.size <= 0) {
                    tv_state.text = "物流状态: 暂无结果"
                    showEmpty()
                    return
                }
                if (shipInfoBean.data.state != null) {
                    var state = ""
                    // Codes "0" to "6" map to labels, for example "3" gives 签收. Any other code
                    // leaves state empty, so the label shows only the prefix.
                    when (shipInfoBean.data.state) {
                        "0" -> {
                            state = "在途"
                        }
                        "1" -> {
                            state = "揽收"
                        }
                        "2" -> {
                            state = "疑难"
                        }
                        "3" -> {
                            state = "签收"
                        }
                        "4" -> {
                            state = "退签"
                        }
                        "5" -> {
                            state = "派件"
                        }
                        "6" -> {
                            state = "退回"
                        }
                    }
                    tv_state.text = "物流状态: $state"
                }

                var mAdapter = ShipInfoAdapter(R.layout.item_ship_info, shipInfoBean.data.data)
                rv.adapter = mAdapter
            }

            // The login callback only closes the progress dialog and shows no message.
            override fun onLogin(result: String) {
                dialogDismiss()
            }

            override fun onFailure(strMsg: String) {
                dialogDismiss()
                // Failure closes the progress dialog and shows the message text as given.
                displayMessage(strMsg)
            }
        })
    }

    @SuppressLint("WrongConstant")
    private fun showEmpty() {
        // The list and the empty layout are toggled together so that only one of them is visible.
        rv.visibility = View.GONE
        ll_empty.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_check_exress
    }
}
