/*
 * Runs a search entry screen whose behaviour depends on fromtag. It fills the search box from the
 * launching intent's keywords and can show saved history rows from DataHelper and a hot-keyword
 * tag cloud fetched over HTTP. When a keyword is chosen by Enter or by tapping a row or tag,
 * doNext records it in the history table for the current mode, starts the matching result screen
 * and finishes this one. DesignSearchActivity_ViewBinding fills the view fields, and mInit and
 * mListener read them. homeHistoryData and hotData are shared lists: loaders refill them before
 * notifying the adapters, and tap callbacks index into them by position.
 */
package com.valvavan.nybtc.activity.privatedesign.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.cate.CateProductListActivity;
import com.valvavan.nybtc.activity.community.CommunitySearchResultActivity;
import com.valvavan.nybtc.activity.home.HomeSearchResultActivity;
import com.valvavan.nybtc.activity.home.ShopGoodsActivity;
import com.valvavan.nybtc.adapter.HomeHistoryAdapter;
import com.valvavan.nybtc.adapter.HomeSearchHotAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.db.DataHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.MListView;
import com.valvavan.nybtc.vo.HomeSearchHotBean;
import com.valvavan.nybtc.vo.SearchHistoryBean;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description：首页 搜索
 */

public class DesignSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ImageView ivBack;
    EditText etSearch;
    TextView tvBack;
    TagFlowLayout flowlayout;
    LinearLayout llHot;
    TextView ivClear;
    MListView mlv;
    LinearLayout llHomeSearch;
    LinearLayout rootView;
    LinearLayout llHistory;

    private String shopid;


    /**
     * Mode code that selects the branch taken in mInit, doNext and historyClear. It starts at 2
     * and this class never assigns it. Modes 3 and 4 share the index history table, and modes 5
     * and 6 share the pregnant table.
     */
    private int fromtag = 2;//1 店铺商品搜索 2 v同城搜索 3 首页搜索 4 大气搜索 5 孕婴搜索 6 孕婴大气商品搜索
    private JSONArray listd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit and mListener both dereference the bound view fields, so they run only after
        // super.onCreate has finished.
        mInit();
        mListener();
    }

    //历史搜索记录
    private HomeHistoryAdapter homeHistoryAdapter;
    /**
     * Backing list passed to every HomeHistoryAdapter built here. The load methods clear and
     * refill this same instance and then notify or rebuild the adapter, and the tap callbacks read
     * history names from it by position.
     */
    private ArrayList<SearchHistoryBean> homeHistoryData = new ArrayList<>();

    private DataHelper dataHelper;//数据库辅助类(用于历史搜索跟页面切换的数据)

    //热门搜索
    private String TAG = "homeSearchActivity";
    private HomeSearchHotAdapter hotAdapter;//热门搜索
    /**
     * Hot keyword list given to hotAdapter. loadHotData replaces its contents, and the tag tap
     * callback reads names from it by position.
     */
    private List<HomeSearchHotBean.DataBean> hotData = new ArrayList<>();

    /**
     * Category id from the cate_id extra, forwarded as the id extra to CateProductListActivity in
     * modes 4 and 6. It stays empty outside modes 3 to 6.
     */
    private String cateId = "";

    /**
     * Configures the screen for the current fromtag. Mode 1 only prefills keywords and hides both
     * panels. Mode 2 shows topic history without hot keywords. Modes 3 to 6 show history plus a
     * hot keyword cloud loaded from the server.
     */
    public void mInit() {
        if (fromtag == 1) {
            shopid = getIntent().getStringExtra("shopid");
            etSearch.setText(getIntent().getStringExtra("keywords"));
            if (etSearch.getText().toString() != null) {
                // Puts the cursor after the prefilled keywords so typing appends to them.
                etSearch.setSelection(etSearch.getText().toString().length());
            }
            llHot.setVisibility(View.GONE);//隐藏热门搜索
            llHistory.setVisibility(View.GONE);//隐藏历史记录
        } else if (fromtag == 2) {//同城
            // dataHelper is created only in modes 2 to 6, because mode 1 neither reads nor writes
            // history.
            dataHelper = DataHelper.getInstance(this);
            etSearch.setHint(getString(R.string.home_search_hint_topic));
            etSearch.setText(getIntent().getStringExtra("keywords"));
            if (etSearch.getText().toString() != null) {
                etSearch.setSelection(etSearch.getText().toString().length());
            }
            llHot.setVisibility(View.GONE);
            this.homeHistoryAdapter = new HomeHistoryAdapter(this, homeHistoryData);
            mlv.setAdapter(homeHistoryAdapter);

            homeHistoryAdapter.setDoActionInterface(new HomeHistoryAdapter.DoActionInterface() {
                @Override
                public void doChoseAction(int pos) {
                    String value = homeHistoryData.get(pos).getHistoryName();
                    // The tapped keyword is searched only when SomeUtil.isStrNormal returns false
                    // for it; otherwise the tap does nothing.
                    if (!SomeUtil.isStrNormal(value)) {
                        //这里得调用接口
                        etSearch.setText(value);
                        doNext(value);
                    }
                }
            });

            // loadTopicHistory builds its own adapter and tap callback, replacing the ones set
            // just above, and sets llHistory visibility from the row count.
            loadTopicHistory();
        } else if (fromtag == 3 ||
                fromtag == 4 ||
                fromtag == 5 ||
                fromtag == 6) {
            dataHelper = DataHelper.getInstance(this);
            // May be null if the launcher sent no cate_id; the value then travels unchanged into
            // the id extra in doNext.
            cateId = getIntent().getStringExtra("cate_id");
            // The hot panel starts hidden, and loadHotData shows it only once the server returns
            // at least one keyword.
            llHot.setVisibility(View.GONE);
            etSearch.setHint("请输入");
            etSearch.setText(getIntent().getStringExtra("keywords"));
            if (etSearch.getText().toString() != null) {
                etSearch.setSelection(etSearch.getText().toString().length());
            }

            this.homeHistoryAdapter = new HomeHistoryAdapter(this, homeHistoryData);
            mlv.setAdapter(homeHistoryAdapter);

            homeHistoryAdapter.setDoActionInterface(new HomeHistoryAdapter.DoActionInterface() {
                @Override
                public void doChoseAction(int pos) {
                    String value = homeHistoryData.get(pos).getHistoryName();
                    if (!SomeUtil.isStrNormal(value)) {
                        //这里得调用接口
                        etSearch.setText(value);
                        doNext(value);
                    }
                }
            });

            //加载热门搜索
            hotAdapter = new HomeSearchHotAdapter(this, hotData);
            flowlayout.setAdapter(hotAdapter);
            hotAdapter.setOnDoItemInterface(new HomeSearchHotAdapter.OnDoItemInterface() {
                @Override
                public void doActionItem(int pos) {
                    String value = hotData.get(pos).getName();
                    if (!SomeUtil.isStrNormal(value)) {
                        //这里得调用接口
                        etSearch.setText(value);
                        doNext(value);
                    }
                }
            });
            loadHotData();

            //加载历史数据
            if (fromtag == 3 || fromtag == 4) {
                // Modes 3 and 4 read the index table and modes 5 and 6 read the pregnant table,
                // matching the tables doNext writes for those modes.
                loadHomeHistory();
            } else if (fromtag == 5 || fromtag == 6) {
                loadPregnantHistory();
            }

        }
    }

    /**
     * Reloads home history into homeHistoryData, treating a null result as empty. It shows
     * llHistory only when at least one row exists, then notifies the existing adapter. For
     * example, three stored rows give size 3 and a visible panel, while zero rows hide it.
     */
    private void loadHomeHistory() {
        List<SearchHistoryBean> list_h = dataHelper.selectIndexHistoryAll();
        if (list_h == null || list_h.size() == 0) {
            list_h = new ArrayList<>();
        }
        homeHistoryData.clear();
        homeHistoryData.addAll(list_h);

        LogUtils.e("kkk", "...homeHistoryData:" + homeHistoryData.size());

        if (homeHistoryData != null && homeHistoryData.size() > 0) {
            llHistory.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
        }

        homeHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as loadHomeHistory, but reads the pregnant history table used by modes 5 and 6.
     */
    private void loadPregnantHistory() {
        List<SearchHistoryBean> list_h = dataHelper.selectPregnantHistoryAll();
        if (list_h == null || list_h.size() == 0) {
            list_h = new ArrayList<>();
        }
        homeHistoryData.clear();
        homeHistoryData.addAll(list_h);

        LogUtils.e("kkk", "...pregnantHistoryData:" + homeHistoryData.size());

        if (homeHistoryData != null && homeHistoryData.size() > 0) {
            llHistory.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
        }

        homeHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Loads topic history like the other loaders, but instead of notifying it builds a new
     * HomeHistoryAdapter over homeHistoryData and reattaches the tap callback. Each call,
     * including the one after clearing, therefore leaves a fresh adapter on mlv.
     */
    private void loadTopicHistory() {
        List<SearchHistoryBean> list_h = dataHelper.selectTopicHistoryAll();
        if (list_h == null || list_h.size() == 0) {
            list_h = new ArrayList<>();
        }
        homeHistoryData.clear();
        homeHistoryData.addAll(list_h);

        LogUtils.e("kkk", "...pregnantHistoryData:" + homeHistoryData.size());

        if (homeHistoryData != null && homeHistoryData.size() > 0) {
            llHistory.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
        }

        homeHistoryAdapter = new HomeHistoryAdapter(this, homeHistoryData);
        mlv.setAdapter(homeHistoryAdapter);

        homeHistoryAdapter.setDoActionInterface(new HomeHistoryAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int pos) {
                String value = homeHistoryData.get(pos).getHistoryName();
                if (!SomeUtil.isStrNormal(value)) {
                    //这里得调用接口
                    etSearch.setText(value);
                    doNext(value);
                }
            }
        });
    }

    /**
     * Deletes every stored index-table row and then reloads, which empties homeHistoryData and
     * hides llHistory.
     */
    private void clearHomeHistory() {
        dataHelper.deleteIndexHistoryAll();
        loadHomeHistory();
    }

    /**
     * Pregnant-table counterpart of clearHomeHistory.
     */
    private void clearPregnantHistory() {
        dataHelper.deletePregnantHistoryAll();
        loadPregnantHistory();
    }

    /**
     * Topic-table counterpart, reloading through loadTopicHistory so mlv gets a fresh adapter.
     */
    private void clearTopicHistory() {
        dataHelper.deleteTopicHistoryAll();
        loadTopicHistory();
    }


    public void mListener() {
        // Searches when Enter is pressed down with non-empty text, passing the trimmed text to
        // doNext. With empty text it only hides the soft keyboard from the focused view's window.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        doNext(etSearch.getText().toString().trim());
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Returning false leaves the key event unconsumed so the EditText still handles
                // it. The matching ACTION_UP is ignored by the check above.
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id bound in DesignSearchActivity_ViewBinding, since each
        // lookup there is required.
        return R.layout.activity_home_search;
    }

    @Override
    public void onClick(View v) {
        // Receives the clicks the binding forwards for tv_back and iv_clear. The clear button asks
        // for confirmation through disPlayTwoDialog before any history is deleted.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_clear://清空
                disPlayTwoDialog();
                break;
        }
    }

    /**
     * Stores the keyword in the history table matching fromtag, with the current time formatted as
     * yyyy-MM-dd HH:mm:ss. It then opens the result screen for that mode with the keyword as an
     * extra and finishes this screen. A fromtag outside 1 to 6 matches no case and does nothing.
     */
    private void doNext(String keywords) {
        switch (fromtag) {
            case 1://店铺（无历史搜索）
                Intent intent_1 = new Intent(this, ShopGoodsActivity.class);
                intent_1.putExtra("shopid", shopid);
                // Mode 1 sends the box text rather than the keywords argument. Callers set or read
                // the box before calling, so the two agree up to trimming.
                intent_1.putExtra("keywords", etSearch.getText().toString().trim());
                startActivity(intent_1);
                finish();
                break;
            case 2://同城 v同城
                dataHelper.inertTopicHistory(keywords, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

                Intent intent_2 = new Intent(this, CommunitySearchResultActivity.class);//搜索结果
                intent_2.putExtra("keywords", keywords);
                startActivity(intent_2);
                finish();
                break;
            case 3://首页
                dataHelper.inertIndexHistory(keywords, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

                Intent intent_3 = new Intent(this, HomeSearchResultActivity.class);//搜索结果
                intent_3.putExtra("keywords", keywords);
                startActivity(intent_3);
                finish();
                break;
            case 4://大气(跳转到商品列表)
                dataHelper.inertIndexHistory(keywords, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

                // Asks MyApplication to finish CateProductListActivity before starting a fresh
                // one, with the keyword as title and cateId as id.
                MyApplication.getInstance().finishActivity(CateProductListActivity.class);
                Intent intent_4 = new Intent(this, CateProductListActivity.class);
                intent_4.putExtra("title", keywords);
                intent_4.putExtra("id", cateId);
                intent_4.putExtra("from", 1);
                startActivity(intent_4);
                finish();
                break;
            case 5://孕婴首页
                dataHelper.inertPregnantHistory(keywords, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

                Intent intent_5 = new Intent(this, HomeSearchResultActivity.class);//搜索结果
                intent_5.putExtra("keywords", keywords);
                // The is_pregnant extra of 1 is what separates this from mode 3, which starts the
                // same result screen without it.
                intent_5.putExtra("is_pregnant", 1);
                startActivity(intent_5);
                finish();
                break;
            case 6://孕婴 大气搜索
                dataHelper.inertPregnantHistory(keywords, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

                MyApplication.getInstance().finishActivity(CateProductListActivity.class);
                Intent intent_6 = new Intent(this, CateProductListActivity.class);
                intent_6.putExtra("title", keywords);
                intent_6.putExtra("id", cateId);
                intent_6.putExtra("from", 1);
                intent_6.putExtra("is_pregnant", 1);
                startActivity(intent_6);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only mode 2 reacts. On a JSONException the result screen still opens, with an empty
        // keyword.
        if (fromtag == 2) {
            Intent intent = new Intent(this, CommunitySearchResultActivity.class);
            try {
                intent.putExtra("keywords", listd.getString(listd.length() - 1 + i));
            } catch (JSONException e) {
                e.printStackTrace();
                intent.putExtra("keywords", "");
            }
            startActivity(intent);
            finish();
        }
    }

    private void historyClear() {
        // Picks the history table to wipe by fromtag. Mode 1 keeps no history, so it has no case
        // here and nothing is deleted.
        switch (fromtag) {
            case 2://同城历史
                clearTopicHistory();
                break;
            case 3://首页
            case 4://大气
                clearHomeHistory();
                break;
            case 5://孕婴首页
            case 6://孕婴大气
                clearPregnantHistory();
                break;
        }
    }

    /**
     * 加载热门搜索数据(孕婴首页和大气里的)
     */
    private void loadHotData() {
        // The progress dialog is dismissed at the start of both callbacks, so it closes on either
        // outcome.
        dialogShow();
        HttpActionImpl.getInstance().get_Action(this, String.format(URLAPI.search_hot, 0), false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String t) {
                dialogDismiss();
                LogUtils.e(TAG, "...热门搜索:" + t);
                HomeSearchHotBean hotBean = JsonUtil.getInstance().jsonObj(t, HomeSearchHotBean.class);
                // An unparsable response shows the no-data message and hides the panel, leaving
                // hotData unchanged.
                if (hotBean == null) {
                    displayMessage(getString(R.string.display_no_data));
                    llHot.setVisibility(View.GONE);
                    return;
                }
                // Old keywords are dropped before adding, so a repeat load replaces rather than
                // appends. An empty or null list hides the panel.
                hotData.clear();
                if (hotBean.getData() != null && hotBean.getData().size() > 0) {
                    hotData.addAll(hotBean.getData());
                    llHot.setVisibility(View.VISIBLE);
                } else {
                    llHot.setVisibility(View.GONE);
                }

                // The tag flow layout redraws its tags from hotData through notifyDataChanged.
                hotAdapter.notifyDataChanged();
            }

            @Override
            public void onFailure(String code) {
                dialogDismiss();
                // The failure code string is shown to the user as the message.
                displayMessage(code);
                llHot.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a confirmation dialog in which md_tv2 only dismisses, while md_tv3 calls historyClear
     * and then dismisses. md_tv2 keeps whatever text the layout gives it.
     */
    private void disPlayTwoDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        // The content view is set on the window after show(), and the three text views are looked
        // up in that window afterwards, so they can only be found once this call has run.
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);

        TextView tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);

        tv1.setText("确定删除历史搜索?");
        tv3.setText(getResources().getString(R.string.sure));

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyClear();
                myDialog.dismiss();
            }
        });
    }
}
