/*
 * Shows a bottom sheet where the buyer picks an invoice option for a cart order, then hands the
 * choice to a subclass. Three int fields, invoiceType, riseType and contentType, hold the current
 * choices. onClick changes them, and the three qiStyle methods redraw buttons and panels to match;
 * qiStyleGeneralInvoice also resets riseType and contentType. VAT invoices come from ticketsData
 * at index currentposition, which a lazily built CartInvoiceLVDialog picker updates through its
 * callDo. The confirm button checks the fields for the chosen type, dismisses, then passes the
 * values to the abstract callDo, while tv_toinvoice leads to the abstract applyDo.
 */
package com.valvavan.nybtc.photoview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.ToastUtil;
import com.valvavan.nybtc.vo.MineOrderBean;
import com.valvavan.nybtc.vo.MineTicketsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class CartConfingOrderDialog extends Dialog implements View.OnClickListener {

    private DoActionInterface doActionInterface;
    private ImageView iv_close;
    private TextView tv_general_invoice;
    private TextView tv_no_invoice;
    private TextView tv_value_added_tax_invoice;
    private RelativeLayout rl_invoice_info;
    private TextView tv_personal;
    private TextView tv_company;
    private LinearLayout ll_et_company;
    private EditText et_companyname;
    private EditText et_companycode;
    private LinearLayout ll_invoiceinfo;
    private TextView tv_toinvoice;
    private LinearLayout ll_invoice_content;
    private TextView tv_invoice_name;
    private TextView tv_invoice_change;
    private TextView tv_invoice_code;
    private TextView tv_invoice_address;
    private TextView tv_invoice_phone;
    private TextView tv_invoice_bankaddress;
    private TextView tv_invoice_bankaccount;
    private TextView tv_invoice_content;
    private TextView tv_goodsinfo;
    private TextView tv_goodstype;
    private TextView tv_sure;
    /**
     * Starts as an empty list, but the constructor and updateUI overwrite it with the caller's
     * reference, which may be null. qiStyleValueInvoice and the VAT branch of confirm test for
     * null and empty before indexing it.
     */
    private List<MineTicketsBean.DataBean.ListBean> ticketsData = new ArrayList<>();
    private List<MineOrderBean.ResultBean.GoodListBean> listd;
    private LinearLayout llInvoiceNo;
    /**
     * Index of the VAT invoice record in ticketsData that is shown and sent on confirm. It changes
     * through the picker callback in qiChoseInvoice and is reset to 0 by updateUI.
     */
    private int currentposition = 0;
    private CartInvoiceLVDialog cartInvoiceLVDialog;
    //发票类型 0不开发票 1普通发票 2增值税发票
    private int invoiceType = 1;
    //发票抬头 0个人 1公司
    private int riseType = 0;
    //内容类型:1商品类别，0商品名称
    private int contentType = 1;

    private Context context;

    /**
     * Only stores the context and list. Views exist only after onCreate runs on the first show, so
     * any method that touches views, updateUI included, needs the dialog to have been created
     * first.
     */
    public CartConfingOrderDialog(Context context, List<MineTicketsBean.DataBean.ListBean> ticketsData) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.ticketsData = ticketsData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cartconfingorder);
        // initView must follow setContentView because it looks up views in the inflated layout. It
        // ends by applying the general-invoice style, so a new dialog starts with invoiceType 1,
        // riseType 0 and contentType 0, overriding the field's initial contentType of 1.
        initView();
        //得到当前Dialog的window对象
        Window window = getWindow();
        //设置显示在底部
        window.setGravity(Gravity.BOTTOM);
        //拿到Window下的LayoutParams
        WindowManager.LayoutParams p = window.getAttributes();
        //设置宽度铺满
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置Window布局参数
        window.setAttributes(p);
    }

    /**
     * Every clickable control is routed to onClick and dispatched by id. The closing style call
     * needs all the lookups above it done, since it touches nearly every field.
     */
    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        tv_no_invoice = findViewById(R.id.tv_no_invoice);
        tv_no_invoice.setOnClickListener(this);
        tv_general_invoice = findViewById(R.id.tv_general_invoice);
        tv_general_invoice.setOnClickListener(this);
        tv_value_added_tax_invoice = findViewById(R.id.tv_value_added_tax_invoice);
        tv_value_added_tax_invoice.setOnClickListener(this);

        tv_personal = findViewById(R.id.tv_personal);
        tv_personal.setOnClickListener(this);
        tv_company = findViewById(R.id.tv_company);
        tv_company.setOnClickListener(this);
        ll_et_company = findViewById(R.id.ll_et_company);
        et_companyname = findViewById(R.id.et_companyname);
        et_companycode = findViewById(R.id.et_companycode);
        rl_invoice_info = findViewById(R.id.rl_invoice_info);
        ll_invoiceinfo = findViewById(R.id.ll_invoiceinfo);
        tv_toinvoice = findViewById(R.id.tv_toinvoice);
        tv_toinvoice.setOnClickListener(this);
        ll_invoice_content = findViewById(R.id.ll_invoice_content);
        tv_invoice_name = findViewById(R.id.tv_invoice_name);
        tv_invoice_name.setOnClickListener(this);
        tv_invoice_change = findViewById(R.id.tv_invoice_change);
        tv_invoice_change.setOnClickListener(this);
        tv_invoice_code = findViewById(R.id.tv_invoice_code);
        tv_invoice_code.setOnClickListener(this);
        tv_invoice_address = findViewById(R.id.tv_invoice_address);
        tv_invoice_address.setOnClickListener(this);
        tv_invoice_phone = findViewById(R.id.tv_invoice_phone);
        tv_invoice_phone.setOnClickListener(this);
        tv_invoice_bankaddress = findViewById(R.id.tv_invoice_bankaddress);
        tv_invoice_bankaddress.setOnClickListener(this);
        tv_invoice_bankaccount = findViewById(R.id.tv_invoice_bankaccount);
        tv_invoice_bankaccount.setOnClickListener(this);
        tv_invoice_content = findViewById(R.id.tv_invoice_content);
        ll_invoice_content = findViewById(R.id.ll_invoice_content);
        tv_goodsinfo = findViewById(R.id.tv_goodsinfo);
        tv_goodsinfo.setOnClickListener(this);
        tv_goodstype = findViewById(R.id.tv_goodstype);
        tv_goodstype.setOnClickListener(this);
        tv_sure = findViewById(R.id.tv_sure);
        llInvoiceNo = findViewById(R.id.ll_invoice_no);
        tv_sure.setOnClickListener(this);

        //设置默认格式
        qiStyleGeneralInvoice();

    }

    /**
     * Replaces the list and redraws the VAT layout. invoiceType is set to the VAT value so the
     * state matches the layout shown.
     */
    public void updateUI(List<MineTicketsBean.DataBean.ListBean> ticketsData) {
        this.ticketsData = ticketsData;
        // Reset to 0 so indexing stays in range for any non-empty new list; an index kept from a
        // longer list could pass the end of a shorter one.
        currentposition = 0;
        // Forces qiChoseInvoice to build a fresh picker over the new list instead of reusing one
        // that holds the old reference.
        cartInvoiceLVDialog = null;
        invoiceType = 2;
        // With a null or empty list this hides the VAT details and leaves confirm unclickable.
        qiStyleValueInvoice();
    }

    @Override
    public void onClick(View view) {
        // Each click is reported to VdsAgent before dispatch. The VdsAgent calls after each
        // setVisibility and show in this class likewise pass the same view and value.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_no_invoice:
                //不开发票
                invoiceType = 0;
                // Only the layout changes. riseType and contentType keep whatever values they had
                // and are sent unchanged if confirmed.
                qiStyleNoInvoice();
                break;
            case R.id.tv_general_invoice:
                //普通发票
                invoiceType = 1;
                // The style also resets riseType and contentType to 0, so choosing this type again
                // drops a company title choice; text already typed into the company fields stays
                // but is hidden.
                qiStyleGeneralInvoice();
                break;
            case R.id.tv_value_added_tax_invoice:
                //增值税发票
                invoiceType = 2;
                qiStyleValueInvoice();
                break;

            case R.id.tv_personal:
                //发票抬头，个人
                riseType = 0;
                tv_personal.setSelected(true);
                tv_company.setSelected(false);
                // Hiding does not clear the company fields; their text is read only when riseType
                // is 1 at confirm.
                ll_et_company.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_et_company, View.GONE);
                break;
            case R.id.tv_company:
                //发票抬头，公司
                riseType = 1;
                tv_personal.setSelected(false);
                tv_company.setSelected(true);
                ll_et_company.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_et_company, View.VISIBLE);
                break;
            case R.id.tv_toinvoice:
                // Delegates to the subclass without changing any state here.
                applyDo();
                break;
            // The detail rows such as tv_invoice_name also have this listener but no case of their
            // own, so tapping them only reaches VdsAgent.
            case R.id.tv_invoice_change:
                qiChoseInvoice();
                break;


            case R.id.tv_goodsinfo:
                //商品名称
                contentType = 0;
                tv_goodsinfo.setSelected(true);
                tv_goodstype.setSelected(false);
                break;
            case R.id.tv_goodstype:
                //  * 内容类型:1商品类别，0商品名称
                contentType = 1;
                tv_goodsinfo.setSelected(false);
                tv_goodstype.setSelected(true);
                break;
            case R.id.tv_sure:
                //参数-发票类型 0不开发票 1普通发票 2增值税发票 invoicetype
                //参数-发票抬头 0个人 1公司 riseType
                //参数-公司名称 ，可空就传空，非必填 riseType = 1时必填
                //参数-税号 “riseType = 1时必填
                //参数-内容类型:1商品类别，0商品名称 必填
                switch (invoiceType) {
                    case 0:
                        //不开发票
                        dismiss();
                        // Each branch that closes calls dismiss before callDo, so callDo runs
                        // after the dialog has been asked to close.
                        callDo(invoiceType, riseType, contentType, null, null, null, null);
                        break;
                    case 1:
                        // For a company title three checks run in order, each showing a toast and
                        // returning with the dialog still open. Only when all pass are the trimmed
                        // name and code sent as unit_name and tax_no; a personal title sends
                        // neither.
                        if (riseType == 1) {
                            // A true result from isStrNormal rejects the input, both here and for
                            // the tax code below.
                            if (SomeUtil.isStrNormal(et_companyname.getText().toString())) {
                                ToastUtil.showShortToast(context, "请输入公司名称");
                                return;
                            }
                            if (SomeUtil.isStrNormal(et_companycode.getText().toString())) {
                                ToastUtil.showShortToast(context, "税号不能为空");
                                return;
                            }

                            // The toast names the accepted forms: 15, 17, 18 or 20 characters of
                            // digits and letters. The test itself is done by SomeUtil.isInvoice.
                            if (!SomeUtil.isInvoice(et_companycode.getText().toString())) {
                                ToastUtil.showShortToast(context, "税号长度只能为15、17、18、20位,只能含有数字和字母");
                                return;
                            }
                            dismiss();
                            callDo(invoiceType, riseType, contentType, et_companyname.getText().toString().trim(), et_companycode.getText().toString().trim(), null, null);
                        } else {
                            dismiss();
                            callDo(invoiceType, riseType, contentType, null, null, null, null);
                        }
                        break;
                    case 2:
                        if (ticketsData != null && ticketsData.size() != 0) {
                            dismiss();
                            // contentType is sent as 0 whatever the field holds, matching the VAT
                            // layout where only the goods-name option shows. The record at
                            // currentposition supplies the id and, as the last argument, its unit
                            // name. Example: with three records and the second picked,
                            // currentposition is 1, so get(1) supplies both.
                            callDo(invoiceType, riseType, 0, null, null, ticketsData.get(currentposition).getId(), ticketsData.get(currentposition).getUnit_name());
                        } else {
                            ToastUtil.showShortToast(context, "请完善发票信息");
                        }
                        break;

                }
                break;
        }
    }

    /**
     * 不开发票的排版样式
     */
    private void qiStyleNoInvoice() {
        tv_no_invoice.setSelected(true);

        tv_no_invoice.setEnabled(true);

        tv_general_invoice.setSelected(false);
        tv_general_invoice.setEnabled(true);


        tv_value_added_tax_invoice.setSelected(false);
        tv_value_added_tax_invoice.setEnabled(true);

        // The VAT details panel is hidden for every type except VAT.
        rl_invoice_info.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rl_invoice_info, View.GONE);

        //个人公司
        tv_personal.setSelected(false);
        // The title and content buttons stay visible but are deselected and disabled, so riseType
        // and contentType cannot be changed while no invoice is chosen.
        tv_personal.setClickable(false);
        tv_personal.setEnabled(false);

        tv_company.setSelected(false);
        tv_company.setClickable(false);
        tv_company.setEnabled(false);

        ll_et_company.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ll_et_company, View.GONE);

        //商品名称、商品类别
        tv_invoice_content.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_invoice_content, View.VISIBLE);
        ll_invoice_content.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_invoice_content, View.VISIBLE);

        tv_goodsinfo.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_goodsinfo, View.VISIBLE);
        tv_goodsinfo.setSelected(false);
        tv_goodsinfo.setClickable(false);
        tv_goodsinfo.setEnabled(false);

        tv_goodstype.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_goodstype, View.VISIBLE);
        tv_goodstype.setSelected(false);
        tv_goodstype.setClickable(false);
        tv_goodstype.setEnabled(false);

        // Confirm stays usable, since this type needs no input.
        tv_sure.setSelected(true);
        tv_sure.setClickable(true);
    }

    /**
     * 普通发票的排版样式
     */
    private void qiStyleGeneralInvoice() {
        tv_no_invoice.setSelected(false);

        tv_no_invoice.setEnabled(true);

        tv_general_invoice.setSelected(true);
        tv_general_invoice.setEnabled(true);


        tv_value_added_tax_invoice.setSelected(false);
        tv_value_added_tax_invoice.setEnabled(true);

        rl_invoice_info.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rl_invoice_info, View.GONE);

        //个人公司
        riseType = 0;

        // riseType was just reset to 0, so the personal button shows as selected and the company
        // fields are hidden to match.
        tv_personal.setSelected(true);
        tv_personal.setClickable(true);
        tv_personal.setEnabled(true);

        tv_company.setSelected(false);
        tv_company.setClickable(true);
        tv_company.setEnabled(true);

        ll_et_company.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ll_et_company, View.GONE);

        //商品名称、商品类别
        tv_invoice_content.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_invoice_content, View.VISIBLE);
        ll_invoice_content.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_invoice_content, View.VISIBLE);

        // Reset on every application of this style, with goods name selected to agree with it.
        contentType = 0;
        tv_goodsinfo.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_goodsinfo, View.VISIBLE);
        tv_goodsinfo.setSelected(true);
        tv_goodsinfo.setClickable(true);
        tv_goodsinfo.setEnabled(true);

        tv_goodstype.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_goodstype, View.VISIBLE);
        tv_goodstype.setSelected(false);
        tv_goodstype.setClickable(true);
        tv_goodstype.setEnabled(true);

        tv_sure.setSelected(true);
        tv_sure.setClickable(true);
    }

    /**
     * 增值税发票的排版样式
     */
    private void qiStyleValueInvoice() {

        tv_no_invoice.setSelected(false);

        tv_no_invoice.setEnabled(true);

        tv_general_invoice.setSelected(false);
        tv_general_invoice.setEnabled(true);


        tv_value_added_tax_invoice.setSelected(true);
        tv_value_added_tax_invoice.setEnabled(true);

        rl_invoice_info.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rl_invoice_info, View.VISIBLE);

        // With at least one record, the record at currentposition fills the six detail rows. That
        // index must be valid, and updateUI and the picker keep it so by setting it to 0 or to a
        // tapped row.
        if (ticketsData != null && ticketsData.size() > 0) {
            ll_invoiceinfo.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_invoiceinfo, View.VISIBLE);
            tv_invoice_name.setText(ticketsData.get(currentposition).getUnit_name());
            tv_invoice_code.setText(ticketsData.get(currentposition).getContact());
            tv_invoice_address.setText(ticketsData.get(currentposition).getRegister_address());
            tv_invoice_phone.setText(ticketsData.get(currentposition).getRegister_mobile());
            tv_invoice_bankaddress.setText(ticketsData.get(currentposition).getBank_name());
            tv_invoice_bankaccount.setText(ticketsData.get(currentposition).getBank_no());

            //商品名称、商品类别
            tv_invoice_content.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_invoice_content, View.VISIBLE);
            ll_invoice_content.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_invoice_content, View.VISIBLE);

            tv_goodsinfo.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_goodsinfo, View.VISIBLE);
            // Only the goods-name option is shown, selected and not clickable, matching the
            // contentType 0 that confirm sends for VAT.
            tv_goodsinfo.setSelected(true);
            tv_goodsinfo.setEnabled(true);
            tv_goodsinfo.setClickable(false);

            // Hidden only here; the other two styles make it visible again.
            tv_goodstype.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_goodstype, View.GONE);
            tv_sure.setSelected(true);
            tv_sure.setClickable(true);
        } else {
            // With no records, the details and content choice are hidden and confirm no longer
            // takes clicks. The user must pick another type, or a list must arrive through
            // updateUI.
            ll_invoiceinfo.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_invoiceinfo, View.GONE);
            tv_invoice_content.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_invoice_content, View.GONE);
            ll_invoice_content.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_invoice_content, View.GONE);
            tv_sure.setSelected(false);
            tv_sure.setClickable(false);
        }
    }

    /**
     * Gets the confirmed choice after dismiss. unit_name and tax_no are filled only for a general
     * invoice with a company title, and id and ticketsName only for VAT, from the selected record.
     */
    public abstract void callDo(int invoiceType, int
            riseType, int contentType, String unit_name, String tax_no, String id, String ticketsName);

    /**
     * Called when tv_toinvoice is tapped, with no state changed beforehand.
     */
    public abstract void applyDo();

    /**
     * The picker is created with the list reference current at that moment, and is reused on
     * later calls until updateUI supplies a new list.
     */
    private void qiChoseInvoice() {
        if (cartInvoiceLVDialog == null) {
            cartInvoiceLVDialog = new CartInvoiceLVDialog(context, ticketsData) {
                @Override
                public void callDo(int position) {
                    // ticketsData here is this dialog's field, not the picker's private one, and
                    // it is read when the callback runs. Because updateUI forces a rebuild, both
                    // refer to the same list.
                    currentposition = position;
                    // Fills the same six rows as qiStyleValueInvoice from the same getters, so a
                    // later redraw of the VAT style shows this same record.
                    tv_invoice_name.setText(ticketsData.get(position).getUnit_name());
                    tv_invoice_code.setText(ticketsData.get(position).getContact());
                    tv_invoice_address.setText(ticketsData.get(position).getRegister_address());
                    tv_invoice_phone.setText(ticketsData.get(position).getRegister_mobile());
                    tv_invoice_bankaddress.setText(ticketsData.get(position).getBank_name());
                    tv_invoice_bankaccount.setText(ticketsData.get(position).getBank_no());
                }
            };
        }
        cartInvoiceLVDialog.show();
        VdsAgent.showDialog(cartInvoiceLVDialog);
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {

        void doChoseAction(int invoiceType, int
                riseType, int contentType, String unit_name, String tax_no, String id);

        void doApplyAction();
    }
}
