/*
 * Manages two app-wide loading dialogs held in static fields: a plain one and one with a text line
 * that can be updated. Each show call builds and shows its dialog only when the matching field is
 * null, so repeated calls while one exists do nothing. The matching dismiss call clears the field,
 * so the next show builds a new dialog. Dismissing the text dialog also cancels HTTP requests for
 * the given context, and createDesignDialog keeps no state.
 */
package com.valvavan.nybtc.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 进度条工具类
 */
public class DialogUtil {
    private static DialogUtil dialogUtil;
    private static Dialog loadingDialog;
    private static Dialog loadingDialog2;

    private static TextView tvProgressbar;

    /**
     * Needed only to reach showContent, the one instance method; all dialog state is static.
     */
    public static synchronized DialogUtil getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    /**
     * 显示进度条(不带文字)
     *
     * @param context
     */
    public static void showDialog(Context context) {
        // While this dialog exists, later calls with another context leave it tied to the first
        // context until dismissDialog runs.
        if (loadingDialog == null && context != null) {
            loadingDialog = new Dialog(context, R.style.loading_dialog);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getWindow().setContentView(R.layout.mydialog_progressbar);
            loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            loadingDialog.show();
            VdsAgent.showDialog(loadingDialog);
        }
    }

    /**
     * 显示进度条(带文字)
     *
     * @param context
     * @param text
     */
    public static void showDialogText(Context context, String text) {
        // The text is set only when the dialog is built; later text goes through showContent.
        if (loadingDialog2 == null) {
            loadingDialog2 = new Dialog(context, R.style.loading_dialog2);
            loadingDialog2.setCancelable(true);
            loadingDialog2.setCanceledOnTouchOutside(false);
            loadingDialog2.getWindow().setContentView(
                    R.layout.mydialog_progressbar);
            tvProgressbar = (TextView) loadingDialog2.getWindow()
                    .findViewById(R.id.tv_progressbar);
            tvProgressbar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvProgressbar, View.VISIBLE);
            tvProgressbar.setText(text);
            loadingDialog2.show();
            VdsAgent.showDialog(loadingDialog2);
        }
    }

    /**
     * 消除进度条 loadingDialog 有模式加载
     *
     * @param context
     */
    public static void dismissDialog(Context context) {
        // The context argument is not used here.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 消除进度条 loadingDialog2模式加载,可以点击取消
     *
     * @param context
     */
    public static void dismissDialog2(Context context) {
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
            loadingDialog2 = null;
            tvProgressbar = null;//释放
            // HTTP requests for context are cancelled only when the text dialog existed; with no
            // dialog, nothing is cancelled.
            HttpActionImpl.getInstance().cancelHttp(context);
        }
    }

    /**
     * 用指定布局创建全屏、不可取消的对话框
     *
     * @param context
     */

    public static Dialog createDesignDialog(Context context, int layoutId) {
        // The caller must show and dismiss the returned dialog, since it is not kept in the static
        // fields.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(layoutId, null);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * 更新带文字进度条上显示的文字，文字为空时隐藏
     *
     * @param text 进度条上显示的文字
     */
    public void showContent(String text) {
        // Acts only while the text dialog from showDialogText exists. Empty text hides the line.
        // Setting text also makes the dialog non-cancelable until it is dismissed and rebuilt.
        if (null == tvProgressbar || TextUtils.isEmpty(text)) {
            if (null != tvProgressbar) {
                tvProgressbar.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvProgressbar, View.GONE);
            }
        } else {
            tvProgressbar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvProgressbar, View.VISIBLE);
            tvProgressbar.setText(text);
            if (loadingDialog2 != null) {
                loadingDialog2.setCancelable(false);
            }
        }
    }
}
