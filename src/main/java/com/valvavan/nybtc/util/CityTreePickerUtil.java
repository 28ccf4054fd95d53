/*
 * Loads a province–city–district tree and shows it in a three-level picker, reporting the chosen
 * names, ids and indexes to a SelecteCityCallBack. selectCity shows a loading dialog and takes the
 * JSON from memory, then from default SharedPreferences under "costom_citytreejson", then from the
 * server. A worker thread parses it into three parallel option lists and posts code 0, 1 or 2 to
 * MyHandler. MyHandler then builds and shows the picker, or dismisses the loading dialog and shows
 * a toast. getCityTreeList(false, ...) only fetches and caches the tree, and cleanClass clears all
 * state, including the singleton itself.
 */
package com.valvavan.nybtc.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.myinterfaces.SelecteCityCallBack;
import com.valvavan.nybtc.view.pickview.MyOptionsPickerView;
import com.valvavan.nybtc.vo.CityTreeBean;

import java.util.ArrayList;
import java.util.List;

public class CityTreePickerUtil {
    /**
     * Created lazily by getInstance; cleanClass sets it back to null, so the next call builds a
     * fresh instance.
     */
    private static CityTreePickerUtil instance;

    /**
     * Reused while the context stays the same; set to null to force a rebuild with new data.
     */
    private MyOptionsPickerView pvOptionscity;
    /**
     * Provinces; options2Items.get(i) holds the cities of province i and
     * options3Items.get(i).get(c) the districts of city c, matching the indexes the picker
     * returns.
     */
    private List<CityTreeBean.DataBean> options1Items;


    private List<List<CityTreeBean.DataBean.ChildListBeanX>> options2Items = new ArrayList<>();
    private List<List<List<CityTreeBean.DataBean.ChildListBeanX.ChildListBean>>> options3Items = new ArrayList<>();
    /**
     * Raw tree JSON; when empty, selectCity falls back to preferences and then the network.
     */
    private String cityTreeJson;
    private Context mcontext;

    private MyHandler myHandler;
    /**
     * The worker that parses the JSON and posts the outcome to myHandler.
     */
    private Thread threadData;
    private SelecteCityCallBack selecteCityCallBack;

    private CityTreePickerUtil() {
    }

    public static CityTreePickerUtil getInstance() {

        if (instance == null) {
            instance = new CityTreePickerUtil();
        }
        return instance;
    }

    /**
     * Builds the second and third levels so that every province and city has at least one entry,
     * using empty-named placeholders where children are missing. Example: a province with cities A
     * and B, where B has no districts, adds [[A's districts], [""]] to the third level.
     */
    private void initJsonData() {//解析数据
        List<CityTreeBean.DataBean> options1Items = this.options1Items;
        if (options1Items == null) {
            return;
        }
        // Built in locals and assigned to the fields only at the end, so the fields change in one
        // step after the whole tree is built.
        List<List<CityTreeBean.DataBean.ChildListBeanX>> options2Items = new ArrayList<>();
        List<List<List<CityTreeBean.DataBean.ChildListBeanX.ChildListBean>>> options3Items = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            if (options1Items.get(i).getChild_list() == null || options1Items.get(i).getChild_list().size() == 0) {
                List<CityTreeBean.DataBean.ChildListBeanX> newcity_item = new ArrayList<>();
                CityTreeBean.DataBean.ChildListBeanX newcityitem = new CityTreeBean.DataBean.ChildListBeanX();
                newcityitem.setName("");
                newcity_item.add(newcityitem);
                options2Items.add(newcity_item);

                List<CityTreeBean.DataBean.ChildListBeanX.ChildListBean> newCity_AreaList = new ArrayList<>();
                CityTreeBean.DataBean.ChildListBeanX.ChildListBean newCityAreaItem = new CityTreeBean.DataBean.ChildListBeanX.ChildListBean();
                newCityAreaItem.setName("");
                newCity_AreaList.add(newCityAreaItem);
                List<List<CityTreeBean.DataBean.ChildListBeanX.ChildListBean>> newCity_Area = new ArrayList<>();
                newCity_Area.add(newCity_AreaList);
                options3Items.add(newCity_Area);
            } else {
                options2Items.add(options1Items.get(i).getChild_list());
                List<List<CityTreeBean.DataBean.ChildListBeanX.ChildListBean>> city_area = new ArrayList<>();
                for (int c = 0; c < options1Items.get(i).getChild_list().size(); c++) {
                    if (options1Items.get(i).getChild_list().get(c).getChild_list() == null || options1Items.get(i).getChild_list().get(c).getChild_list().size() == 0) {
                        List<CityTreeBean.DataBean.ChildListBeanX.ChildListBean> city_area1 = new ArrayList<>();
                        CityTreeBean.DataBean.ChildListBeanX.ChildListBean aChildListBean = new CityTreeBean.DataBean.ChildListBeanX.ChildListBean();
                        aChildListBean.setName("");
                        city_area1.add(aChildListBean);
                        city_area.add(city_area1);
                    } else {
                        city_area.add(options1Items.get(i).getChild_list().get(c).getChild_list());
                    }
                }
                options3Items.add(city_area);
            }
        }
        this.options2Items = options2Items;
        this.options3Items = options3Items;


    }

    public void selectCity(Context context, SelecteCityCallBack selecteCityCallBack) {
        //判断context是否一致。若一直，不做处理。若不一致，先将pickerview置为空，再重新创建
        if (mcontext != context) {
            pvOptionscity = null;
        }
        mcontext = context;
        showDialog();
        // Stored here so the picker's selection listener can report to the current caller.
        this.selecteCityCallBack = selecteCityCallBack;

        if (myHandler == null) {
            myHandler = new MyHandler();
        }

        // Lookup order is memory, then SharedPreferences, then the network with showpicker true.
        if (TextUtils.isEmpty(cityTreeJson)) {
            cityTreeJson = PreferenceManager.getDefaultSharedPreferences(context).getString("costom_citytreejson", null);
            if (TextUtils.isEmpty(cityTreeJson)) {
                LogUtils.e("kkk", "...cityTreeJson为空");
                // Cleared so the picker is rebuilt from the freshly downloaded tree.
                pvOptionscity = null;
                getCityTreeList(true, context);
            } else {
                LogUtils.e("kkk", "...cityTreeJson:"+cityTreeJson.length());
                startThread();
            }

        } else {
            LogUtils.e("kkk", "...cityTreeJson不，为空");

            startThread();
        }


    }

    /**
     * With showpicker true, the response is kept and parsed on the worker thread to open the
     * picker. With false, it is only checked and cached: code 0 stores it, 401 asks the user to
     * log in again, and empty or non-object data shows a no-data toast.
     */
    public void getCityTreeList(final boolean showpicker, final Context context) {
        HttpActionImpl.getInstance().get_Action(context, URLAPI.mine_area_pcq, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String response) {

                LogUtils.e("kkk","...城市:"+response);
                try {
                    if (showpicker) {
                        cityTreeJson = response;
                        startThread();
                    } else {

                        if (TextUtils.isEmpty(response) || !response.startsWith("{")) {
                            ToastUtil.showShortToast(context, context.getResources().getString(R.string.display_no_data));
                            return;
                        }
                        CityTreeBean result = JsonUtil.jsonObj(response, CityTreeBean.class);
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            // The code is turned into text and compared with "0" and "401"; any
                            // other code does nothing.
                            if ("0".equals(String.valueOf(result.getCode()))) {
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("costom_citytreejson", response).commit();
                            } else if ("401".equals(String.valueOf(result.getCode()))) {
                                ToastUtil.showShortToast(context, "请重新登录");
                            }
                        } else {
                            ToastUtil.showShortToast(context, context.getResources().getString(R.string.display_no_data));
                        }
                    }

                } catch (Exception ex) {

                }

            }

            @Override
            public void onFailure(String response) {
                try {
                    // Only a picker-driven request has a loading dialog to dismiss and a user
                    // waiting for feedback.
                    if (showpicker) {
                        dismissDialog();
                        ToastUtil.showShortToast(context, context.getResources().getString(R.string.display_no_data));
                    }

                } catch (Exception ex) {
                }

            }
        });
    }

    private void startThread() {
        if (threadData != null) {
            threadData = null;
        }
        // Captured in final locals so the thread works with the handler and JSON as they were at
        // start, even if the fields change later.
        final MyHandler handler = myHandler;
        final String json = cityTreeJson;
        threadData = new Thread(new Runnable() {
            @Override
            public void run() {
                // Message 2 means the text is not a JSON object, 1 means it parsed but is empty or
                // has a non-zero code, and 0 means the lists are ready.
                if (TextUtils.isEmpty(json) || !json.startsWith("{")) {
                    handler.sendEmptyMessage(2);
                    return;
                }
                CityTreeBean result = JsonUtil.getInstance().jsonObj(json, CityTreeBean.class);
                if (result == null || result.getData() == null || result.getData().size() <= 0 || !(0 == result.getCode())) {

                    handler.sendEmptyMessage(1);
                    return;
                }
                try {
                    // Caches only JSON that passed validation; if writing throws, the thread ends
                    // without posting a message.
                    PreferenceManager.getDefaultSharedPreferences(mcontext).edit().putString("costom_citytreejson", json).commit();
                } catch (Exception ex) {
                    return;
                }

                // The lists are filled on this worker thread, and the handler reads them only
                // after message 0 arrives on its own thread.
                options1Items = result.getData();

                initJsonData();

                // Sent last, so the handler sees the lists already built by initJsonData.
                handler.sendEmptyMessage(0);

            }
        });
        threadData.start();
    }


    /**
     * The loading dialog is dismissed first, while mcontext is still set, because dismissDialog
     * goes through mcontext.
     */
    public void cleanClass() {
        if (mcontext != null) {
            dismissDialog();
        }

        pvOptionscity = null;

        if (options1Items != null) {
            options1Items.clear();
            options1Items = null;
        }
        if (options2Items != null) {
            options2Items.clear();
            options2Items = null;
        }
        if (options3Items != null) {
            options3Items.clear();
            options3Items = null;
        }

        cityTreeJson = null;

        if (myHandler != null) {
            if (threadData != null) {
                myHandler.removeCallbacks(threadData);
                threadData = null;
            }
            myHandler = null;
        }

        selecteCityCallBack = null;
        mcontext = null;
        // Dropping the singleton means the next getInstance starts with no cached JSON, lists or
        // picker.
        instance = null;

    }

    /**
     * Created with the no-argument constructor in selectCity, so messages are handled on the
     * looper of the thread that called selectCity.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0:
                        dismissDialog();
                        // The picker and its data are set only when it is built, so a reused
                        // picker keeps the lists it was given at build time.
                        if (pvOptionscity == null) {
                            // The three selected indexes look up names and ids in the parallel
                            // lists; placeholder entries yield an empty name.
                            pvOptionscity = new MyOptionsPickerView.Builder(mcontext, new MyOptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    //返回的分别是三个级别的选中位置
                                    selecteCityCallBack.selected(options1, options1Items.get(options1).getName(), options1Items.get(options1).getId(),
                                            options2, options2Items.get(options1).get(options2).getName(), options2Items.get(options1).get(options2).getId(),
                                            options3, options3Items.get(options1).get(options2).get(options3).getName(), options3Items.get(options1).get(options2).get(options3).getId());

                                }
                            }).setCancelColor(mcontext.getResources().getColor(R.color.word_color1))
                                    .setSubmitColor(mcontext.getResources().getColor(R.color.word_color1))
                                    .setDividerColor(mcontext.getResources().getColor(R.color.word_color1))
                                    .setTextColorCenter(mcontext.getResources().getColor(R.color.word_color1))
                                    .build();
                            pvOptionscity.setPicker(options1Items, options2Items, options3Items);
                        }

                        pvOptionscity.show();
                        break;
                    case 1:
                        // Clearing the JSON makes the next selectCity read preferences or the
                        // network again.
                        cityTreeJson = null;
                        dismissDialog();
                        ToastUtil.showShortToast(mcontext, mcontext.getResources().getString(R.string.display_no_data));
                        break;
                    case 2:
                        // Parses the text again to get a server message to show; if nothing is
                        // parsed or the message is empty, the generic no-data toast is shown.
                        CityTreeBean result = JsonUtil.getInstance().jsonObj(cityTreeJson, CityTreeBean.class);
                        cityTreeJson = null;
                        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                            dismissDialog();
                            ToastUtil.showShortToast(mcontext, result.getMsg());
                        } else {
                            dismissDialog();
                            ToastUtil.showShortToast(mcontext, mcontext.getResources().getString(R.string.display_no_data));
                        }
                        break;
                }


            } catch (Exception ex) {

            }
        }
    }

    /**
     * The cast works only when mcontext is a BaseActivity; for any other context the exception is
     * caught and no loading dialog appears.
     */
    private void showDialog() {
        try {
            ((BaseActivity)mcontext).dialogShow();
        } catch (Exception ex) {

        }

    }

    /**
     * Same cast as showDialog; it does nothing for a null or non-BaseActivity context.
     */
    private void dismissDialog() {
        try {
            ((BaseActivity)mcontext).dialogDismiss();
        } catch (Exception ex) {

        }

    }
}
