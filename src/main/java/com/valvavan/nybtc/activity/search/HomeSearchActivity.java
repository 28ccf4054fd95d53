/*
 * Search entry screen whose behaviour depends on the integer "fromtag" intent extra: 1 searches
 * inside one shop, 2 searches community topics, 3 and 4 search goods, and 5 and 6 do the same
 * searches with an "is_pregnant" flag. onCreate runs mInit, which fills the search box and wires
 * the history list and hot-word tags for that mode, and then mListener, which sends an Enter key
 * press to doNext. Modes 2 to 6 read and write keyword history through DataHelper, using one table
 * per group (topic, index, pregnant), and modes 3 to 6 also load hot words from the server. doNext
 * records the keyword, opens the matching result screen and closes this one, while the clear
 * button asks for confirmation before historyClear empties the current group's table.
 */
package com.valvavan.nybtc.activity.search;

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

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Hosts every search mode in one activity, so each method switches on fromtag rather than being
 * split by subclass.
 */
public class HomeSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.root_view)
    LinearLayout rootView;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.mlv)
    MListView mlv;
    /**
     * Mode selector read once in mInit. With the default 0, mInit sets nothing up and doNext does
     * nothing.
     */
    private int fromtag = 0;
    /**
     * Only read in mode 1, where doNext passes it on to ShopGoodsActivity.
     */
    private String shopid;
    /**
     * Backing list shared with homeHistoryAdapter. The load methods clear and refill this same
     * object so the adapter sees the new rows without getting a new list.
     */
    private ArrayList<SearchHistoryBean> homeHistoryData = new ArrayList<>();
    private String TAG = "homeSearchActivity";
    /**
     * Backing list for hotAdapter. loadHotData refills it in place before calling
     * notifyDataChanged.
     */
    private ArrayList<HomeSearchHotBean.DataBean> hotData = new ArrayList<>();
    private HomeSearchHotAdapter hotAdapter;
    private HomeHistoryAdapter homeHistoryAdapter;
    private JSONArray listd;

    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.iv_clear)
    TextView ivClear;
    @BindView(R.id.ll_home_search)
    LinearLayout llHomeSearch;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    /**
     * Only assigned for modes 2 to 6. In mode 1 it stays null, and neither doNext nor historyClear
     * touches it for that mode.
     */
    private DataHelper dataHelper;
    /**
     * getStringExtra returns null when the extra is missing, so for modes 3 to 6 this "" default
     * can be replaced by null. The value is forwarded as "id" in modes 4 and 6.
     */
    private String cateId = "";

    @Override
    public int getLayoutId() {
        // BaseActivity presumably inflates this layout, which has to happen before mInit touches
        // the bound views.
        return R.layout.activity_home_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before mListener so that the box is already filled when key handling starts.
        mInit();
        mListener();
    }

    /**
     * Sets up the screen for the given mode. Each branch puts the cursor at the end of the
     * prefilled keyword and hides whichever sections that mode does not use.
     */
    public void mInit() {
        fromtag = getIntent().getIntExtra("fromtag", 0);
        // Shop search keeps no history and shows no hot words, so both sections are hidden and no
        // DataHelper is created.
        if (fromtag == 1) {
            shopid = getIntent().getStringExtra("shopid");
            etSearch.setText(getIntent().getStringExtra("keywords"));
            // toString never returns null, so the selection is always moved to the end of the
            // prefilled text.
            if (etSearch.getText().toString() != null) {
                etSearch.setSelection(etSearch.getText().toString().length());
            }
            llHot.setVisibility(View.GONE);
            llHistory.setVisibility(View.GONE);
        } else if (fromtag == 2) {
            dataHelper = DataHelper.getInstance(this);
            etSearch.setHint(getString(R.string.home_search_hint_topic));
            etSearch.setText(getIntent().getStringExtra("keywords"));
            if (etSearch.getText().toString() != null) {
                etSearch.setSelection(etSearch.getText().toString().length());
            }
            llHot.setVisibility(View.GONE);

            // Topic mode shows saved history but no hot words. Tapping a history row puts the
            // keyword in the box and searches right away.
            homeHistoryAdapter = new HomeHistoryAdapter(HomeSearchActivity.this, homeHistoryData);
            mlv.setAdapter(homeHistoryAdapter);
            homeHistoryAdapter.setDoActionInterface(new HomeHistoryAdapter.DoActionInterface() {
                @Override
                public void doChoseAction(int position) {
                    String keywords = homeHistoryData.get(position).getHistoryName();
                    // The search starts only when SomeUtil.isStrNormal returns false for the
                    // stored keyword.
                    if (!SomeUtil.isStrNormal(keywords)) {
                        etSearch.setText(keywords);
                        doNext(keywords);
                    }
                }
            });
            loadTopicHistory();
        } else if (fromtag == 3 || fromtag == 4 || fromtag == 5 || fromtag == 6) {
            dataHelper = DataHelper.getInstance(this);
            cateId = getIntent().getStringExtra("cate_id");
            llHot.setVisibility(View.GONE);
            etSearch.setHint("请输入");
            etSearch.setText(getIntent().getStringExtra("keywords"));
            if (etSearch.getText().toString() != null) {
                etSearch.setSelection(etSearch.getText().toString().length());
            }
            homeHistoryAdapter = new HomeHistoryAdapter(HomeSearchActivity.this, homeHistoryData);
            mlv.setAdapter(homeHistoryAdapter);
            homeHistoryAdapter.setDoActionInterface(new HomeHistoryAdapter.DoActionInterface() {
                @Override
                public void doChoseAction(int position) {
                    String keywords = homeHistoryData.get(position).getHistoryName();
                    if (!SomeUtil.isStrNormal(keywords)) {
                        etSearch.setText(keywords);
                        doNext(keywords);
                    }
                }
            });

            // Hot words are drawn as tags in the TagFlowLayout. A tapped tag index j is looked up
            // in hotData and searched like a typed keyword.
            hotAdapter = new HomeSearchHotAdapter(HomeSearchActivity.this, hotData);
            flowlayout.setAdapter(hotAdapter);
            hotAdapter.setOnDoItemInterface(new HomeSearchHotAdapter.OnDoItemInterface() {
                @Override
                public void doActionItem(int j) {
                    String str = hotData.get(j).getName();
                    if (!SomeUtil.isStrNormal(str)) {
                        etSearch.setText(str);
                        doNext(str);
                    }
                }
            });
            loadHotData();
            // Modes 3 and 4 share the index history table, and modes 5 and 6 share the pregnant
            // history table.
            if (fromtag == 3 || fromtag == 4) {
                loadHomeHistory();
            } else if (fromtag == 5 || fromtag == 6) {
                loadPregnantHistory();
            }
        }
    }

    /**
     * Reads the index history table into homeHistoryData and shows the history section only when
     * at least one row exists. Unlike the other two loaders, it builds a new adapter and rebinds
     * the list and tap callback each time.
     */
    private void loadHomeHistory() {
        List list = dataHelper.selectIndexHistoryAll();
        // A null result from DataHelper becomes an empty list so that addAll below does not get
        // null.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
        }
        homeHistoryData.clear();
        homeHistoryData.addAll(list);
        LogUtils.e("kkk", "...homeHistoryData:" + homeHistoryData.size());
        // homeHistoryData is never null here; the section is visible only when size is at least 1.
        if (homeHistoryData != null && homeHistoryData.size() > 0) {
            llHistory.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
        }
        homeHistoryAdapter = new HomeHistoryAdapter(HomeSearchActivity.this, homeHistoryData);
        mlv.setAdapter(homeHistoryAdapter);
        homeHistoryAdapter.notifyDataSetChanged();
        homeHistoryAdapter.setDoActionInterface(new HomeHistoryAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                String keywords = homeHistoryData.get(position).getHistoryName();
                if (!SomeUtil.isStrNormal(keywords)) {
                    etSearch.setText(keywords);
                    doNext(keywords);
                }
            }
        });
    }

    /**
     * Same flow for the pregnant table, but it reuses the adapter bound in mInit and only notifies
     * it. That adapter must already be set, which mInit does before calling this.
     */
    private void loadPregnantHistory() {
        List list = dataHelper.selectPregnantHistoryAll();
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
        }
        homeHistoryData.clear();
        homeHistoryData.addAll(list);
        LogUtils.e("kkk", "...pregnantHistoryData:" + homeHistoryData.size());
        if (homeHistoryData != null && homeHistoryData.size() > 0) {
            llHistory.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
        }
        homeHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Same flow for the topic table, also relying on the adapter that mInit bound for mode 2.
     */
    private void loadTopicHistory() {
        List list = dataHelper.selectTopicHistoryAll();
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
        }
        homeHistoryData.clear();
        homeHistoryData.addAll(list);
        LogUtils.e("kkk", "...pregnantHistoryData:" + homeHistoryData.size());
        if (homeHistoryData != null && homeHistoryData.size() > 0) {
            llHistory.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
        }
        homeHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Deletes the table first and then reloads, so the list empties and the history section
     * becomes hidden in the same step.
     */
    private void clearHomeHistory() {
        dataHelper.deleteIndexHistoryAll();
        loadHomeHistory();
    }

    private void clearPregnantHistory() {
        dataHelper.deletePregnantHistoryAll();
        loadPregnantHistory();
    }

    private void clearTopicHistory() {
        dataHelper.deleteTopicHistoryAll();
        loadTopicHistory();
    }

    /**
     * Only Enter on key-down triggers a search, so the matching key-up does not start a second
     * search.
     */
    public void mListener() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // 执行查询请求
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        //请求接口
                        doNext(etSearch.getText().toString().trim());
                    } else {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Returning false leaves the key event unconsumed, so the default handling of the
                // EditText still runs.
                return false;
            }
        });
    }

    /**
     * The clear button does not delete anything directly. It opens the confirmation dialog, and
     * historyClear runs only if the user confirms.
     */
    @OnClick({R.id.tv_back, R.id.iv_clear})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_clear:
                disPlayTwoDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Routes a keyword to the result screen for the current mode and then finishes this activity,
     * so Back from the results skips the search page. Modes 2 to 6 store the keyword with a
     * "yyyy-MM-dd HH:mm:ss" timestamp before leaving.
     */
    private void doNext(String keywords) {
        switch (fromtag) {
            case 1:
                Intent intent = new Intent(HomeSearchActivity.this, ShopGoodsActivity.class);
                intent.putExtra("shopid", shopid);
                // Mode 1 ignores the keywords argument and re-reads the trimmed box text, and it
                // records no history.
                intent.putExtra("keywords", etSearch.getText().toString().trim());
                startActivity(intent);
                finish();
                break;
            case 2:
                dataHelper.inertTopicHistory(keywords, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                intent = new Intent(HomeSearchActivity.this, CommunitySearchResultActivity.class);
                intent.putExtra("keywords", keywords);
                startActivity(intent);
                finish();
                break;
            case 3:
                dataHelper.inertIndexHistory(keywords, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                intent = new Intent(HomeSearchActivity.this, HomeSearchResultActivity.class);
                intent.putExtra("keywords", keywords);
                startActivity(intent);
                finish();
                break;
            case 4:
                dataHelper.inertIndexHistory(keywords, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                // The existing category list is closed before the new one is started, so the new
                // instance replaces it instead of stacking on top.
                MyApplication.getInstance().finishActivity(CateProductListActivity.class);  //仅保留一层栈
                intent = new Intent(HomeSearchActivity.this, CateProductListActivity.class);
                intent.putExtra("title", keywords);
                intent.putExtra("id", cateId);
                intent.putExtra("from", 1);
                startActivity(intent);
                finish();
                break;
            case 5:
                dataHelper.inertPregnantHistory(keywords, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                intent = new Intent(HomeSearchActivity.this, HomeSearchResultActivity.class);
                intent.putExtra("keywords", keywords);
                // Same target as mode 3, with the added is_pregnant=1 extra; the keyword goes into
                // the pregnant table instead of the index table.
                intent.putExtra("is_pregnant", 1);
                startActivity(intent);
                finish();
                break;
            case 6:
                dataHelper.inertPregnantHistory(keywords, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                MyApplication.getInstance().finishActivity(CateProductListActivity.class);  //仅保留一层栈
                intent = new Intent(HomeSearchActivity.this, CateProductListActivity.class);
                intent.putExtra("title", keywords);
                intent.putExtra("id", cateId);
                intent.putExtra("from", 1);
                intent.putExtra("is_pregnant", 1);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (fromtag == 2) {
            //社区搜索
            Intent intent = new Intent(HomeSearchActivity.this, CommunitySearchResultActivity.class);
            try {
                intent.putExtra("keywords", listd.getString(i + listd.length() - 1));
            } catch (JSONException e) {
                e.printStackTrace();
                intent.putExtra("keywords", "");
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Picks the history table to empty from fromtag. Mode 1, which has no history, falls through
     * and does nothing.
     */
    private void historyClear() {
        switch (fromtag) {
            case 3:
            case 4:
                clearHomeHistory();
                break;
            case 5:
            case 6:
                clearPregnantHistory();
                break;
            case 2:
                clearTopicHistory();
        }
    }

    /**
     * Shows a loading dialog and requests hot words, with 0 passed into the URLAPI.search_hot
     * format string. Both callbacks dismiss the dialog, and any failure or empty reply hides the
     * hot section.
     */
    private void loadHotData() {
        dialogShow();
        HttpActionImpl.getInstance().get_Action(HomeSearchActivity.this, String.format(URLAPI.search_hot, 0), false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...热门搜索:" + result);
                HomeSearchHotBean bean = JsonUtil.getInstance().jsonObj(result, HomeSearchHotBean.class);
                // A reply that does not parse into a bean shows a "no data" message and returns
                // early without notifying the adapter, so earlier tags stay in hotData.
                if (bean == null) {
                    displayMessage(getString(R.string.display_no_data));
                    llHot.setVisibility(View.GONE);
                    return;
                } else {
                    // The list is cleared before refilling, so a reply with an empty data list
                    // leaves no stale tags.
                    hotData.clear();
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        hotData.addAll(bean.getData());
                        llHot.setVisibility(View.VISIBLE);
                    } else {
                        llHot.setVisibility(View.GONE);
                    }
                }
                hotAdapter.notifyDataChanged();
            }

            @Override
            public void onFailure(String failure) {
                dialogDismiss();
                displayMessage(failure);
                llHot.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a two-button confirmation dialog. The dialog has to be shown before its window content
     * is set and the buttons are looked up.
     */
    private void disPlayTwoDialog() {
        final Dialog myDialog = new Dialog(HomeSearchActivity.this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);
        TextView tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        tv1.setText("确定删除历史搜索?");
        tv3.setText(getResources().getString(R.string.sure));
        // The cancel button (md_tv2) only dismisses; the confirm button clears the current mode's
        // history and then dismisses.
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
