/*
 * Shows a form for an invoice qualification record and submits it to either an add or an update
 * endpoint. onCreate reads the mode, record id and caller code from the saved Bundle or from the
 * launch Intent; in edit mode the Intent path also prefills the form from a passed bean. mInit
 * then sets the visibility of four extra rows, and mListener wires the text watchers and the
 * default toggle. The right title button validates the fields in order and calls postAddress,
 * which builds the request from the values stored in the shared fields. On success, a caller with
 * code 3 gets the saved record back as the activity result before the screen closes.
 */
package com.valvavan.nybtc.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.MineTicketsBean;
import com.valvavan.nybtc.vo.MineTicketsDetailBean;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

public class MineIncreasingTicketsDetailActivity extends BaseActivity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_registered_telephone)
    EditText etRegisteredTelephone;
    @BindView(R.id.et_registered_address)
    EditText etRegisteredAddress;
    @BindView(R.id.et_account_opening_bank)
    EditText etAccountOpeningBank;
    @BindView(R.id.et_bank_account)
    EditText etBankAccount;
    @BindView(R.id.iv_def)
    TextView ivDef;
    /**
     * Selects the update URL over the add URL, hides the four extra rows and hides the save
     * button.
     */
    private boolean isEdit = false;
    /**
     * Stays empty unless edit mode copies it from the bean; postAddress sends it as "id" only when
     * SomeUtil.isStrNormal returns false for it.
     */
    private String ticket_id = "";
    /**
     * Mirrors the drawable on ivDef and is sent as "isDefault", where true gives "1" and false
     * gives "0"; it starts true, so a new record starts as the default.
     */
    private Boolean defFlag = true;
    /**
     * Caller code; only the value 3 makes a successful save return the record through setResult.
     */
    private int from = 1;
    /**
     * consignee and mobile are kept current by the text watchers on etName and etPhone, whereas
     * the other values are read from their views when the save button is pressed.
     */
    private String consignee;
    private String mobile;
    private String registerPhone = "";
    private String registerAddr = "";
    private String bankName = "";
    private String bankAccount = "";
    private String bankKey="";
    private String city="";
    private String contactPerson="";
    private String phoneNumber="";
    /**
     * Holds the bean passed in for editing; after a successful save with from == 3 it is replaced
     * by a bean built to carry the result.
     */
    private MineTicketsBean.DataBean.ListBean addressBean;
    @BindView(R.id.et_bank_key)
    EditText et_bank_key ;
    @BindView(R.id.et_city)
    EditText et_city ;
    @BindView(R.id.et_contact_person)
    EditText et_contact_person ;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number ;
    @BindView(R.id.ll_city)
    LinearLayout ll_city ;
    @BindView(R.id.ll_bank_key)
    LinearLayout ll_bank_key ;
    @BindView(R.id.ll_contact_person)
    LinearLayout ll_contact_person ;
    @BindView(R.id.ll_phone_number)
    LinearLayout ll_phone_number ;
    TextView mTvRight;
    /**
     * The save button's visibility follows isEdit, so isEdit must already be set when this runs to
     * get the right state.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.mine_AptitudeForIncreasingTickets));
        mTvRight.setText(getString(R.string.save));
        if (isEdit) {
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * Checks run in a fixed order and stop at the first failing field with its own prompt. Each
     * value read here is trimmed and stored in its field before postAddress reads it, so input
     * made only of spaces counts as empty.
     */
    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // consignee and mobile are checked with SomeUtil.isStrNull, while every later field is
        // blocked when SomeUtil.isStrNormal returns true for it.
        if (SomeUtil.isStrNull(consignee)) {
            displayMessage("请填写单位名称");
            return;
        }
        if (SomeUtil.isStrNull(mobile)) {
            displayMessage("请填写纳税人识别号");
            return;
        }
        registerAddr = etRegisteredAddress.getText().toString().trim();
        if (SomeUtil.isStrNormal(registerAddr)) {
            displayMessage("请填写注册地址");
            return;
        }
        registerPhone = etRegisteredTelephone.getText().toString().trim();
        if (SomeUtil.isStrNormal(registerPhone)) {
            displayMessage("请填写注册电话");
            return;
        }
        bankName = etAccountOpeningBank.getText().toString().trim();
        if (SomeUtil.isStrNormal(bankName)) {
            displayMessage("请填写开户银行");
            return;
        }
        bankAccount = etBankAccount.getText().toString().trim();
        if (SomeUtil.isStrNormal(bankAccount)) {
            displayMessage("请填写银行账户");
            return;
        }
        bankKey = et_bank_key.getText().toString().trim();
        if (SomeUtil.isStrNormal(bankKey)) {
            displayMessage("请填写银行代码");
            return;
        }
        city = et_city.getText().toString().trim();
        if (SomeUtil.isStrNormal(city)) {
            displayMessage("请填写城市");
            return;
        }
        contactPerson = et_contact_person.getText().toString().trim();
        if (SomeUtil.isStrNormal(contactPerson)) {
            displayMessage("请填写联系人");
            return;
        }
        phoneNumber = et_phone_number.getText().toString().trim();
        if (SomeUtil.isStrNormal(phoneNumber)) {
            displayMessage("请填写手机号");
            return;
        }
        postAddress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation only the mode, id and caller code come back from the Bundle, and mIntent
        // is not called, so addressBean stays null and the prefill is skipped.
        if (savedInstanceState!=null){
            isEdit =savedInstanceState.getBoolean("isEdit",false);
            ticket_id = savedInstanceState.getString("ticket_id", "");
            from = savedInstanceState.getInt("from", 1);
        }else {
            mIntent();
        }

        // mInit runs after isEdit has its final value, so the row visibility matches the restored
        // or launched mode.
        mInit();
        mLoad();
        mListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreate.
        outState.putBoolean("isEdit", isEdit);
        outState.putString("ticket_id", ticket_id);
        outState.putInt("from", from);
        super.onSaveInstanceState(outState);
    }

    /**
     * With edit mode and a non-null bean, six values are copied into the fields and their
     * EditTexts. Bank key, city, contact person and phone number are not filled here. A null bean
     * returns early, leaving ticket_id empty and the form blank.
     */
    private void mIntent() {
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        addressBean = (MineTicketsBean.DataBean.ListBean) getIntent().getSerializableExtra("ticketsBean");
        from = getIntent().getIntExtra("from", 1);
        if (isEdit) {
            if (addressBean == null) return;
            ticket_id = addressBean.getId();
            consignee = addressBean.getUnit_name();
            mobile = addressBean.getContact();
            registerPhone = addressBean.getRegister_mobile();
            registerAddr = addressBean.getRegister_address();
            bankName = addressBean.getBank_name();
            bankAccount = addressBean.getBank_no();
            // The fields are set directly as well because the watchers that would update consignee
            // and mobile are only attached later, in mListener.
            etName.setText(consignee);
            etPhone.setText(mobile);
            etRegisteredTelephone.setText(registerPhone);
            etRegisteredAddress.setText(registerAddr);
            etAccountOpeningBank.setText(bankName);
            etBankAccount.setText(bankAccount);
            // Puts the cursor at the end of the prefilled name when SomeUtil.isStrNormal returns
            // false for it.
            if (!SomeUtil.isStrNormal(consignee)) {
                etName.setSelection(consignee.length());
            }
            // Only the string "1" means default; any other value, including null, sets the switch
            // off.
            if ("1".equals(addressBean.getIs_default())) {
                defFlag = true;
                ivDef.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.switch_btn_s, 0, 0, 0);
            } else {
                defFlag = false;
                ivDef.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.switch_btn_n, 0, 0, 0);
            }
        }
    }

    /**
     * In edit mode the bank key, city, contact person and phone number rows are hidden; in add
     * mode they are shown.
     */
    private void mInit() {
        if (isEdit){
            ll_bank_key.setVisibility(View.GONE);
            ll_city.setVisibility(View.GONE);
            ll_contact_person.setVisibility(View.GONE);
            ll_phone_number.setVisibility(View.GONE);
        }else{
            ll_bank_key.setVisibility(View.VISIBLE);
            ll_city.setVisibility(View.VISIBLE);
            ll_contact_person.setVisibility(View.VISIBLE);
            ll_phone_number.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the name and phone fields get watchers, and each one stores its trimmed text after
     * every edit.
     */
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
        // Each click flips defFlag and swaps the icon together, so the flag and the picture stay
        // in step.
        ivDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defFlag) {
                    defFlag = false;
                    ivDef.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.switch_btn_n, 0, 0, 0);
                } else {
                    defFlag = true;
                    ivDef.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.switch_btn_s, 0, 0, 0);
                }
            }
        });
    }

    private void postAddress() {
        // For example, an add with defFlag true and an empty ticket_id sends the token, the ten
        // form values and "isDefault" = "1", with no "id" key.
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("unitName", consignee);
        map.put("contact", mobile);
        map.put("registerAddress", registerAddr);
        map.put("registerMobile", registerPhone);
        map.put("bankName", bankName);
        map.put("bankNo", bankAccount);
        map.put("bankKey",bankKey);
        map.put("city",city);
        map.put("contactPerson",contactPerson);
        map.put("phoneNumber",phoneNumber);
        map.put("isDefault", defFlag ? "1" : "0");
        if (!SomeUtil.isStrNormal(ticket_id)) {
            map.put("id", ticket_id);
        }

        // isEdit alone chooses the endpoint; the presence of "id" in the map depends only on
        // ticket_id.
        String url = null;
        if (isEdit) {
            url = URLAPI.mine_aptitude_update;
        } else {
            url = URLAPI.mine_aptitude_add;
        }
        // The progress dialog shown here is dismissed in each of the three callbacks.
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(MineIncreasingTicketsDetailActivity.this, url, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String msg) {
                // The flag is set on every successful save, whatever the caller code.
                AppConfig.isMineTickets=true;
                dialogDismiss();
                LogUtils.e("kkk", "...资质发票提交：" + msg);
                // The caller with code 3 needs the new record id, so the response is parsed.
                // Missing data shows a message and returns without setResult or finish, leaving
                // the form open.
                if (from == 3) {
                    MineTicketsDetailBean detailBean = JsonUtil.getInstance().jsonObj(msg, MineTicketsDetailBean.class);
                    if (detailBean == null || detailBean.getData() == null) {
                        displayMessage(getString(R.string.display_no_data));
                        return;
                    }
                    // The returned bean is built from the submitted values plus the id from the
                    // response; bank key, city, contact person and phone number are not put in it.
                    addressBean = new MineTicketsBean.DataBean.ListBean();
                    addressBean.setUnit_name(consignee);
                    addressBean.setContact(mobile);
                    addressBean.setRegister_address(registerAddr);
                    addressBean.setRegister_mobile(registerPhone);
                    addressBean.setBank_name(bankName);
                    addressBean.setBank_no(bankAccount);
                    addressBean.setIs_default(defFlag ? "1" : "0");
                    addressBean.setId(detailBean.getData().getId());
                    Intent intent = new Intent();
                    intent.putExtra("ticketsBean", addressBean);
                    setResult(RESULT_OK, intent);
                }
                // Every other caller code just gets the success message and the screen closes.
                displayMessage(getString(R.string.succeed_add));
                finish();
            }

            @Override
            public void onLogin(String msg) {
                dialogDismiss();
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

    private void mLoad() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_increasing_tickets_detail;
    }

}
