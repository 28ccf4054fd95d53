/*
 * Contact-us screen that collects company, name, phone, address and message, then sends them to
 * the contactUs service together with the login token. A tap on commit checks the five fields in
 * form order. If one is empty its hint appears as a toast, and if all are filled commit posts the
 * form. The response code chooses a success or failure toast, and a request error gives the
 * failure toast too. The activity only provides the Box through createViewBox, and toActivity is
 * its entry point.
 */
package com.valvavan.nybtc.newpage.module.scheme;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BaseActivity;
import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.NoSuchElementException;

/**
 * 联系我们界面
 */
public class ContactUsActivity extends BaseActivity {
    /**
     * Holds the bound form views from activity_contact_us. bindData does nothing because the form
     * starts empty and has no data to show.
     */
    static class Box extends BaseActivityBox<Object> {
        @BindView(R.id.tvCompany)
        AppCompatEditText tvCompany;
        @BindView(R.id.tvName)
        AppCompatEditText tvName;
        @BindView(R.id.tvPhone)
        AppCompatEditText tvPhone;
        @BindView(R.id.tvAddress)
        AppCompatEditText tvAddress;
        @BindView(R.id.tvContent)
        AppCompatEditText tvContent;
        @BindView(R.id.bCommit)
        AppCompatButton bCommit;


        @Override
        public void bindData(Object dataBean) {

        }

        @Override
        public void bindView() {
            super.bindView();
            // Show the hint of the first empty field, or submit when all are filled
            bCommit.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // The order in fromArray decides which hint appears. If company is filled but name
                // is empty, the name hint shows. The filter passes only fields with empty text,
                // and firstOrError emits the first one or, when there is none,
                // NoSuchElementException.
                Observable.fromArray(tvCompany, tvName, tvPhone, tvAddress, tvContent)
                    .filter(v1 -> TextUtils.isEmpty(v1.getText()))
                    .firstOrError()
                    .compose(F.ioToMainSingle())
                    .subscribe(new SingleObserver<AppCompatEditText>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(AppCompatEditText appCompatEditText) {
                            ToastUtils.showShort(appCompatEditText.getHint());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // NoSuchElementException here means no field was empty, so the form is
                            // complete and is submitted. Other errors give no feedback.
                            if (e instanceof NoSuchElementException) {
                                commit();
                            }
                        }
                    });
            });
        }

        /**
         * The strings go in contactUs's parameter order: token, company, name, phone, content,
         * then address. Content comes before address here, unlike the order of the form, so any
         * change must keep them matched to the service signature.
         */
        final void commit() {
            RetrofitUtil.getService().contactUs(LoginHelper.getToken(), tvCompany.getText().toString(), tvName.getText().toString(), tvPhone.getText().toString(), tvContent.getText().toString(), tvAddress.getText().toString())
                    .compose(F.log())
                    .compose(F.checkToken(getContext()))
                    .map(BaseResponse::getCode)
                    .compose(F.ioToMain())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            // A code of 0 counts as success. Any other code, for example 1, shows
                            // the same failure toast as a request error.
                            if (integer == 0) {
                                ToastUtils.showShort("发布成功");
                            } else {
                                ToastUtils.showShort("发布失败");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showShort("发布失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_contact_us;
        }
    }


    @Override
    protected ViewBox<Object> createViewBox() {
        return new Box();
    }

    public static void toActivity(Context context) {
        // Starting goes through F.startActivity with an explicit intent for this screen and no
        // extras, because the form needs no input data.
        F.startActivity(context, new Intent(context, ContactUsActivity.class));
    }

}
