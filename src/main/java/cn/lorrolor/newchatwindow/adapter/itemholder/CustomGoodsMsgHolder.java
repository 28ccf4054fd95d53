/*
 * Renders a goods card for the message whose msgID is goodsinfo and returns the view to show. If
 * the NSDKMsgUtils custom UI callback supplies a view, that view is moved into custom_view and
 * returned instead of the built-in card. Otherwise msgContent is parsed as JSON into a name,
 * price, image and detail link shown in showgoodslayout. Clicks are either handed to a registered
 * goods button listener or wired here to open the link and to send the goods id as text. Any other
 * msgID returns layout without touching the card, and a parse failure hides it.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.imageutil.ImageShow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.xnchatui.R;

import java.util.Objects;

import org.json.JSONObject;

public class CustomGoodsMsgHolder extends BaseHolder {
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    public ImageView iv_logo2;
    public TextView tv_systemmsg;
    private LinearLayout new_msg;
    private RelativeLayout showgoodslayout;
    private ImageView iv_goods;
    private TextView tv_goodsname;
    private TextView tv_goodsprice;
    private TextView tv_goodsInfo_send;
    private RelativeLayout custom_view;

    public CustomGoodsMsgHolder(View view, MsgTools msgTools) {
        super(view,msgTools);
    }

    /**
     * Only the goods card views are looked up here; this runs inside BaseHolder's constructor, and
     * these fields have no initializers, so their values stay.
     */
    @Override
    public void initView(View view) {
        showgoodslayout = view.findViewById(R.id.showgoodslayout);
        iv_goods = view.findViewById(R.id.iv_goods);
        tv_goodsname =view.findViewById(R.id.tv_goodsname);
        tv_goodsprice = view.findViewById(R.id.tv_goodsprice);
        tv_goodsInfo_send = view.findViewById(R.id.tv_goodsInfo_send);
        custom_view = view.findViewById(R.id.custom_view);
    }
    public View setData(int position, final NMsg entity) {
        final String goodsId;
        String price;
        final String name;
        final String imageUrl;
        // Stays null only if reading url throws; otherwise optString gives an empty string when
        // the key is absent.
        String detailUrl = null;
        try {
            // Only this fixed msgID fills the card; any other message skips to the end and returns
            // layout as it is.
            if ("goodsinfo".equals(entity.msgID)){
                // Both a missing callback and a null view from setCustomUI fall back to the
                // built-in card.
                View mGoodsView = (NSDKMsgUtils.getInstance()._customGoodsUICallback == null) ? null : NSDKMsgUtils.getInstance()._customGoodsUICallback.setCustomUI();
                if (mGoodsView != null){
                    ViewGroup parent = (ViewGroup)mGoodsView.getParent();
                    if (parent != null){
                        // A View can have only one parent, so the custom view is freed from any
                        // earlier container before joining custom_view; removeAllViews also clears
                        // that container's other children.
                        parent.removeAllViews();
                    }
                    custom_view.addView(mGoodsView);
                    custom_view.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(custom_view, View.VISIBLE);
                    // layout now points at custom_view, so getLayout and every later setData call
                    // on this holder return custom_view instead of the item view.
                    layout = custom_view;
                    return layout;
                }
                showgoodslayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(showgoodslayout, View.VISIBLE);
                // Errors while parsing the goods card only hide it
                try {
                    if(!TextUtils.isEmpty(entity.msgContent)){
                        JSONObject jsonObject = new JSONObject(entity.msgContent);
                        // id falls back to unknow when absent, but params is required:
                        // getJSONObject throws when it is missing, and the catch below hides the
                        // card.
                        goodsId = jsonObject.optString("id", "unknow");
                        JSONObject params = jsonObject.getJSONObject("params");
                        // Price prefers mp; when mp is blank after trimming, sp is used instead,
                        // for example mp " " and sp "99" gives "99".
                        price = params.optString("mp");
                        if (TextUtils.isEmpty(price.trim())){
                            price = params.optString("sp");
                        }
                        name = params.optString("pn");
                        imageUrl = params.optString("iu");
                        try {
                            detailUrl = params.optString("url");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Empty fields hide only their own TextView, so a card can show a name
                        // without a price.
                        if (!TextUtils.isEmpty(price)) {
                            tv_goodsprice.setText(price);
                            tv_goodsprice.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tv_goodsprice, View.VISIBLE);
                        } else {
                            tv_goodsprice.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_goodsprice, View.GONE);
                        }

                        if (!TextUtils.isEmpty(name)) {
                            tv_goodsname.setText(name);
                            tv_goodsname.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tv_goodsname, View.VISIBLE);
                        } else {
                            tv_goodsname.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_goodsname, View.GONE);
                        }
                        // A non-empty global goodsDetailUrl overrides the url from params for
                        // every goods card; requireNonNull throws when there is no GlobalUtil, and
                        // the catch below then hides the card.
                        if (!TextUtils.isEmpty(Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).goodsDetailUrl)){
                            detailUrl = GlobalUtilFactory.getGlobalUtil().goodsDetailUrl;
                        }

                        // An empty image URL hides the whole card, even when a name and price were
                        // set.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            ImageShow.getInstance(context).DisplayImage(4, null, imageUrl, iv_goods, null, R.drawable.nt_chat_item_linkcard_pic_default, R.drawable.nt_chat_item_linkcard_pic_default, null);
                            // A registered goods button listener receives the card and its fields,
                            // and in that case no click listeners are set here.
                            if (NSDKMsgUtils.getInstance()._goodsBtnClickListener != null){
                                NSDKMsgUtils.getInstance()._goodsBtnClickListener.onGoodsBtnClickListener(showgoodslayout,detailUrl,name,price,imageUrl);
                            }else {

                                // Copied into a final local because detailUrl is reassigned above,
                                // and an anonymous class can only capture effectively final
                                // variables.
                                final String finalDetailUrlStr = detailUrl;

                                showgoodslayout.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        msgTools.textUrlClick(v.getContext(),finalDetailUrlStr);
                                    }
                                });

                                tv_goodsInfo_send.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        // Sends the goods id, or unknow when the JSON had no id,
                                        // as a text message.
                                        NSDKMsgUtils.getInstance().sendTextMsg(goodsId);

                                    }
                                });
                            }

                        } else {
                            showgoodslayout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(showgoodslayout, View.GONE);
                        }
                        // Called whenever the content parsed, even when an empty image URL has
                        // hidden the card.
                        if (NSDKMsgUtils.getInstance()._xnGoodsListener != null){
                            NSDKMsgUtils.getInstance()._xnGoodsListener.setGoodsExtraUIListener(showgoodslayout,name,price,imageUrl);
                        }
                    }else {
                        showgoodslayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(showgoodslayout, View.GONE);
                    }
                }catch (Exception ex){
                    showgoodslayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(showgoodslayout, View.GONE);
                }
            }
        }catch (Exception ex){
            // Only failures outside the parsing block reach here, such as those on the custom view
            // path, because parsing has its own catch.
            ex.printStackTrace();
        }

        // For goodsinfo with the built-in card this is the item view, unless an earlier call
        // switched layout to custom_view.
        return layout;
    }

}
