/*
 * Form for adding a receiving address or for editing or deleting an existing one, chosen by the
 * "isEdit" extra. In edit mode, mIntent copies the passed bean into the string fields and views.
 * Text watchers then keep consignee, mobile and address in step with the inputs, and the
 * city-picker callback sets the region codes and names. onClick validates those fields before
 * postAddress sends them to the add or update endpoint. The title's right button confirms through
 * a dialog and then doDeleteAdress posts the id. Each successful request finishes the activity.
 */
package com.valvavan.nybtc.activity.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.SelecteCityCallBack;
import com.valvavan.nybtc.util.CityTreePickerUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.HintNoTitleDialog;
import com.valvavan.nybtc.vo.GoodsDetailAddrBean;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.HashMap;
import java.util.Map;

public class AddressEditActivity extends BaseActivity {

    private boolean isEdit = false;
    private String address_id = "";
    private GoodsDetailAddrBean.DataBean addressBean;
    /**
     * Starts true, so a new address is submitted as the default unless toggled off. In edit mode
     * mIntent overwrites it from the bean's isDefault.
     */
    private Boolean defFlag = true;//默认 true为启用

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.mine_ReceivingAddress));
        // The delete button on the right of the title appears only in edit mode.
        if (getIntent().getBooleanExtra("isEdit", false)) {
            mTvRight.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mTvRight, View.VISIBLE);
            mTvRight.setText(getString(R.string.delete));
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        //删除该收货地址

        if (hintWindowDialog == null) {
            hintWindowDialog = new HintNoTitleDialog(this) {
                @Override
                public void callDo() {
                    doDeleteAdress();
                }
            };
        }
        hintWindowDialog.show();
        VdsAgent.showDialog((Dialog) hintWindowDialog);
        // Prompt and button texts are set after show and reapplied each time the dialog opens.
        hintWindowDialog.setPrompt(getString(R.string.mine_prompt_delete));
        hintWindowDialog.setCancelStr(getString(R.string.cancel));
        hintWindowDialog.setCallstr(getString(R.string.sure));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation isEdit and address_id are read from the bundle. mIntent is skipped, so the
        // saved-address fields are not copied again from the intent.
        if (savedInstanceState != null) {
            isEdit = savedInstanceState.getBoolean("isEdit", false);
            address_id = savedInstanceState.getString("address_id", "");
        } else {
            mIntent();
        }
        // mCityPickerView is initialised here, but the region choice itself goes through
        // CityTreePickerUtil in wheel().
        mCityPickerView.init(this);
        mWheelType = CityConfig.WheelType.PRO_CITY_DIS;
        mInit();
        mLoad();
        mListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only isEdit and address_id are saved, and onCreate reads exactly these two keys back.
        outState.putBoolean("isEdit", isEdit);
        outState.putString("address_id", address_id);
        super.onSaveInstanceState(outState);
    }

    private void mIntent() {
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        addressBean = (GoodsDetailAddrBean.DataBean) getIntent().getSerializableExtra("addressBean");
        // In add mode nothing is copied, so the form fields stay null and defFlag keeps its
        // initial true.
        if (isEdit) {//编辑
            // Without a bean, edit mode returns early and leaves address_id as "", which is what
            // delete and update would then send.
            if (addressBean == null) {
                return;
            }
            address_id = addressBean.getId();
            consignee = addressBean.getConsignee();
            mobile = addressBean.getPhone();
            address = addressBean.getStreet();
            pid = addressBean.getProvinceId();
            cid = addressBean.getCityId();
            did = addressBean.getCountyId();
            pName = addressBean.getProvinceName();
            cName = addressBean.getCityName();
            dName = addressBean.getCountyName();

            // mListener registers the text watchers only after mIntent runs, so these setText
            // calls do not trigger them. That is why the fields are assigned directly above.
            etName.setText(consignee);
            etPhone.setText(mobile);
            // Whether the cursor is moved to the end of the name depends on SomeUtil.isStrNormal's
            // result for the consignee.
            if (!SomeUtil.isStrNormal(addressBean.getConsignee())) {
                etName.setSelection(addressBean.getConsignee().length());
            }
            //area
            String temp = SomeUtil.getAddrStr(addressBean.getProvinceName(), addressBean.getCityName(), addressBean.getCountyName(), "");
            // The joined province, city and county text is shown in word_color1. Otherwise the
            // placeholder is shown in the lighter word_color3.
            if (!SomeUtil.isStrNormal(temp)) {
                tvArea.setText(temp);
                tvArea.setTextColor(getResources().getColor(R.color.word_color1));
            } else {
                tvArea.setText("请选择");
                tvArea.setTextColor(getResources().getColor(R.color.word_color3));
            }

            //address
            etAddress.setText(address);
            // Only "1" counts as default, matching the "1"/"0" that postAddress sends for
            // is_default.
            if ("1".equals(addressBean.getIsDefault())) {
                defFlag = true;
                ivDef.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.switch_btn_s, 0, 0, 0);
            } else {
                defFlag = false;
                ivDef.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.switch_btn_n, 0, 0, 0);
            }
        }
    }

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    /**
     * A TextView whose left compound drawable serves as the on/off switch image for defFlag.
     */
    @BindView(R.id.iv_def)
    TextView ivDef;

    private void mInit() {

    }

    private void mLoad() {
    }

    private void mListener() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed, so leading and trailing spaces never reach the request.
                consignee = s.toString().trim();
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mobile = s.toString().trim();
            }
        });
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                address = s.toString().trim();
            }
        });

        ivDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each tap flips defFlag and swaps the switch icon to match. postAddress reads the
                // flag when building is_default.
                if (defFlag) {
                    defFlag = false;
                    ivDef.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.switch_btn_n, 0, 0, 0);
                } else {
                    defFlag = true;
                    ivDef.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.switch_btn_s, 0, 0, 0);
                }
            }
        });

        llArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The soft keyboard is hidden before the region picker opens.
                hideKeyBoard(AddressEditActivity.this);
                //地址选择器
                wheel();
            }
        });

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.tv_action) {
            // Checks run in the order name, phone, all three region codes, then street. The first
            // missing value shows its prompt and stops the submit.
            if (SomeUtil.isStrNull(consignee)) {
                displayMessage("请填写收货人名称");
                return;
            }
            if (SomeUtil.isStrNull(mobile)) {
                displayMessage("请输入联系电话");
                return;
            }
            if (SomeUtil.isStrNull(pid) ||
                    SomeUtil.isStrNull(cid) ||
                    SomeUtil.isStrNull(did)) {
                displayMessage("请选择所在地区");
                return;
            }
            if (SomeUtil.isStrNull(address)) {
                displayMessage("请输入详细地址");
                return;
            }
            // Double-tap guard: every tap, accepted or ignored, moves firstTime, and a tap within
            // 500 ms of the previous one is dropped. For example, taps at 1000, 1300, 1700 and
            // 2300 ms give posts at 1000 and 2300 only. The first tap always passes because
            // firstTime starts at 0.
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime <= 500) {
                firstTime = secondTime;
                return;
            }
            firstTime = secondTime;
            postAddress();
        }
    }

    //地址选择器 start
    public CityConfig.WheelType mWheelType = CityConfig.WheelType.PRO_CITY_DIS;
    CityPickerView mCityPickerView = new CityPickerView();

    private void wheel() {
        CityTreePickerUtil.getInstance().selectCity(this, new SelecteCityCallBack() {
            @Override
            public void selected(int provinceID, String province, String provinceCode,
                                 int cityID, String city, String cityCode,
                                 int countyID, String county, String countyCode) {
                // The picker's code strings, not its int IDs, become pid, cid and did, which are
                // sent as province_id, city_id and county_id.
                pid = provinceCode;
                pName = province;
                cid = cityCode;
                cName = city;
                did = countyCode;
                dName = county;
                // The placeholder or the joined region text is chosen by SomeUtil.isStrNormal, and
                // the colour is set to word_color1 in both cases.
                String temp = SomeUtil.getAddrStr(pName, cName, dName, "");
                if (SomeUtil.isStrNormal(temp)) {
                    tvArea.setText("请选择");
                } else {
                    tvArea.setText(temp);
                }
                tvArea.setTextColor(getResources().getColor(R.color.word_color1));
            }
        });

    }
    //地址选择器 end

    private String consignee;//收货人名称
    private String mobile;//联系方式
    /**
     * Each region is held as a code plus a display name, and both are sent to the server.
     */
    private String pid, pName;//省份ID
    private String cid, cName;//城市ID
    private String did, dName;//区县ID
    private String address;//详细客户地址

    private HintNoTitleDialog hintWindowDialog;
    private long firstTime = 0;//防重复点击

    private void postAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("consignee", consignee);
        map.put("phone", mobile);
        map.put("province_id", pid);
        map.put("province_name", pName);
        map.put("city_id", cid);
        map.put("city_name", cName);
        map.put("county_id", did);
        map.put("county_name", dName);
        map.put("street", address);
        // defFlag becomes "1" or "0" for the server's is_default field.
        map.put("is_default", defFlag ? "1" : "0");//是否默认地址，0=否，1=是
        // Whether "id" is included depends on SomeUtil.isStrNormal(address_id). In add mode
        // address_id is "", and in edit mode it comes from the bean.
        if (!SomeUtil.isStrNormal(address_id)) {
            map.put("id", address_id);
        }

        // token is left out of the log
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        LogUtils.e("kkk", "...json:" + new Gson().toJson(logMap));
        // isEdit alone picks the update or add endpoint, and it also picks the success message
        // below.
        String url = isEdit ? URLAPI.mine_receive_addr_update : URLAPI.mine_receive_addr_add;
        LogUtils.e("kkk", "...url:" + url);
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, url, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                if (isEdit) {
                    displayMessage(getString(R.string.succeed_change));
                } else {
                    displayMessage(getString(R.string.succeed_add));
                }
                // Finishing returns to AddressActivity, whose onResume reloads the list and picks
                // up the change.
                finish();
            }

            @Override
            public void onLogin(String msg) {
                dialogDismiss();
                // When login is required, the progress dialog is dismissed and the login flow is
                // started. The form stays open.
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    /**
     * Any exception is swallowed, for example when getCurrentFocus returns null, in which case the
     * keyboard is simply left as it is.
     */
    public static void hideKeyBoard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }

    }

    public void doDeleteAdress() {
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        // address_id comes from the bean in mIntent or from the saved bundle after recreation.
        map.put("id", address_id);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.mine_receive_addr_del, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                finish();
            }

            @Override
            public void onLogin(String msg) {
                // When login is required, the login flow is started and this screen is closed as
                // well.
                HYHUtil.initLoginSDKAndGoLogin(mContext);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reused confirmation dialog is dismissed and dropped here, so its window does not
        // stay attached after the activity is destroyed.
        if (hintWindowDialog != null) {
            hintWindowDialog.dismiss();
            hintWindowDialog = null;
        }
    }
}
