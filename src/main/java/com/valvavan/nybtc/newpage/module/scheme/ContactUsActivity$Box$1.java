/*
 * Receives the first contact field whose text is empty. It shows that field's hint as a toast, and
 * it submits the form through the box when no field is empty.
 */
package com.valvavan.nybtc.newpage.module.scheme;

import android.support.v7.widget.AppCompatEditText;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.NoSuchElementException;

class ContactUsActivity$Box$1 implements SingleObserver<AppCompatEditText> {
  final ContactUsActivity.Box box;

  ContactUsActivity$Box$1(ContactUsActivity.Box box) {
    this.box = box;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onSuccess(AppCompatEditText appCompatEditText) {
    ToastUtils.showShort(appCompatEditText.getHint());
  }

  @Override
  public void onError(Throwable e) {
    // firstOrError signals NoSuchElementException when nothing passed the filter, meaning every
    // field has text. Any other error is dropped without a toast.
    if (e instanceof NoSuchElementException) {
      box.commit();
    }
  }
}
