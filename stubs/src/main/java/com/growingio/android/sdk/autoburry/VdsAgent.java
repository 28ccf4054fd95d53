// Stand-in for the GrowingIO auto-track agent (com.growingio.android.sdk.autoburry.VdsAgent),
// which the registry does not serve. Each call in the app sits beside the platform call it
// reports (the click, the show, the visibility change), so these hooks record nothing.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

/**
 * Static hooks with empty bodies, one for each event kind: clicks, dialogs, toasts, popups,
 * fragment changes, checks, focus, intents and web loads. None of them reads or keeps its
 * arguments, and the class holds no state.
 */
public class VdsAgent {
    public static void onSetViewVisibility(View view, int visibility) {}
    public static void onClick(Object listener, View view) {}
    public static void lambdaOnClick(View view) {}
    public static void showDialog(Dialog dialog) {}
    public static void showToast(Toast toast) {}
    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {}
    public static void showAsDropDown(PopupWindow window, View anchor) {}
    public static void showAsDropDown(PopupWindow window, View anchor, int xoff, int yoff) {}
    public static void onFragmentTransactionAdd(FragmentTransaction transaction, int containerId, Fragment fragment, FragmentTransaction result) {}
    public static void onFragmentShow(FragmentTransaction transaction, Fragment fragment, FragmentTransaction result) {}
    public static void onFragmentHiddenChanged(Fragment fragment, boolean hidden) {}
    public static void onFragmentPause(Fragment fragment) {}
    public static void onFragmentResume(Fragment fragment) {}
    public static void setFragmentUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {}
    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {}
    public static void onGroupClick(Object listener, ExpandableListView parent, View view, int groupPosition, long id) {}
    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {}
    public static void lambdaOnCheckedChangedCompoundButton(CompoundButton button, boolean isChecked) {}
    public static void onFocusChange(Object listener, View view, boolean hasFocus) {}
    public static void onNewIntent(Object activity, Intent intent) {}
    public static void handleClickResult(Boolean result) {}
    public static void loadUrl(View webView, String url) {}
    public static void loadDataWithBaseURL(View webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {}
    public static void setWebChromeClient(WebView webView, WebChromeClient client) {}
}
