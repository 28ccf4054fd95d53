/*
 * Collects static helpers for phone number checks and masking, byte array joining and slicing, dp
 * and px conversion, screen-based width calculation, version lookup, keyboard and dialog handling,
 * and decimal input filtering. The class keeps no fields, and the only cross-calls are checkPhone
 * using isMobile and getWidthForScreen using dip2px to turn its padding into pixels.
 * setListViewHeightBasedOnChildren is the one instance method, so it needs a CommonUtil object.
 */
package com.valvavan.nybtc.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    /**
     * 校验手机号码
     *
     * @return
     */
    public static boolean checkPhone(String phone) {
        // Accepts only strings that start with 1 and hold exactly 11 digits. For example,
        // 13812345678 passes, while 23812345678 and 1381234567 fail.
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            if (phone.startsWith("1")) {
                boolean isCheck = isMobile(phone);
                if (isCheck) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * 号码正则
     *
     * @param str
     * @return
     */
    public static boolean isMobile(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // matches() requires the whole string to fit, so any non-digit or a length other than
            // 11 fails. Unlike checkPhone, no leading 1 is required here.
            Pattern p = Pattern.compile("[0-9]{11}");
            Matcher m = p.matcher(str);
            return m.matches();

        }
    }

    public static void setTextBold(TextView tvx) {
        tvx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    // 计算ListView而不是GridView
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter the height is left as it is. Otherwise each row is built from the
        // adapter, measured with unspecified size, and the heights are summed.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView); // 计算子项View的宽高
            listItem.measure(0, 0); // 测量子项
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // Dividers sit only between rows, hence count minus 1, clamped to 0 for an empty list. For
        // example, 3 rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304 px.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度

        listView.setLayoutParams(params);
    }

    /**
     * 获取当前程序的版本号
     */
    public static int getAPPVersionCode(Context ctx) {
        // 获取packagemanager的实例
        int versionCode = 0;
        // Returns 0 when the package lookup throws NameNotFoundException.
        try {
            PackageManager packageManager = ctx.getPackageManager();
            // getPackageName()是当前应用的包名
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    ctx.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前程序的版本名称，失败时返回null
     */
    public static String getAPPVersionName(Context ctx) {
        // 获取packagemanager的实例
        String versionName;
        PackageManager packageManager = ctx.getPackageManager();
        try {
            // getPackageName()是当前应用的包名
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    ctx.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = null;
        }
        return versionName;
    }

    public static void hideKeyBoard(Activity activity) {
        // Any failure is swallowed, including getCurrentFocus returning null when no view has
        // focus, so a call with nothing focused does nothing.
        try {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing for a null dialog or one that is not showing.
     */
    public static void dismissDialog(Dialog mDialog) {
        if (null != mDialog) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Joins a and b into a new array with a first. If either is null, the other array itself is
     * returned, and two nulls give null. For example, {1,2} and {3} give {1,2,3}.
     */
    public static byte[] addArray(byte[] a, byte[] b) {
        final byte[] result;
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        result = new byte[a.length + b.length];
        for (int i = 0; i < result.length; i++) {
            if (i < a.length) {
                result[i] = a[i];
            } else {
                result[i] = b[i - a.length];
            }
        }
        return result;
    }

    /**
     * Copies bytes[start, end) into a new array; for example, start 1 and end 3 on {9,8,7,6} give
     * {8,7}. Returns null for a null array or when end is not above start. end must not exceed
     * bytes.length, because the loop reads every index below end.
     */
    public static byte[] subArray(byte[] bytes, int start, int end) {
        final byte[] result;
        if (end <= start || bytes == null) {
            return null;
        }
        result = new byte[end - start];
        for (int i = 0; i < end; i++) {
            if (i >= start) {
                result[i - start] = bytes[i];
            }
        }
        return result;
    }

    /**
     * 电话加密
     *
     * @param phone
     * @return 号码为空或不超过6位时返回null
     */
    public static String chargePhone(String phone) {
        // Masks indexes 3 to 6 with asterisks, so 13812345678 becomes 138****5678, and a
        // 7-character input keeps only its first three characters.
        if (TextUtils.isEmpty(phone) || phone.length() <= 6) {
            return null;
        } else {
            StringBuilder phoneNew = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                char c = phone.charAt(i);
                if (i >= 3 && i <= 6) {
                    phoneNew.append('*');
                } else {
                    phoneNew.append(c);
                }
            }
            return phoneNew.toString();
        }
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px
     */
    public static int dip2px(SoftReference<Context> context,
                             SoftReference<Float> dpValue) {
        try {
            // Unboxing a null value or a cleared reference throws inside the try, which logs and
            // returns 0. Adding 0.5 before the int cast rounds to nearest for positive values:
            // 10.5 dp at density 1.5 gives 15.75 + 0.5 = 16.25, cast to 16.
            final float value = dpValue.get();
            final float scale = context.get().getResources()
                    .getDisplayMetrics().density;
            return (int) (value * scale + 0.5f);
        } catch (Exception e) {
            Log.d("CommonUtil", "方法（dip2px）：" + e.toString());
        }
        return 0;
    }

    /**
     * 根据手机的分辨率从 px 的单位 转成为 dip
     */
    public static int px2dip(SoftReference<Context> context,
                             SoftReference<Float> pxValue) {
        try {
            // Uses the same rounding as dip2px in the other direction; for example, 45 px at
            // density 2.0 gives 22.5 + 0.5 = 23.
            final float value = pxValue.get();
            final float scale = context.get().getResources()
                    .getDisplayMetrics().density;
            return (int) (value / scale + 0.5f);
        } catch (Exception e) {
            Log.d("CommonUtil", "方法（px2dip）：" + e.toString());
        }
        return 0;
    }

    /**
     * 获取控件的宽度或高度
     *
     * @param context
     * @param paddingDP
     * @param revisableW
     * @param denominator
     * @return
     */
    public static int getWidthForScreen(SoftReference<Context> context,//上下文对象
                                        SoftReference<Float> paddingDP,//左右边距dp
                                        SoftReference<Float> revisableW,//修正值
                                        SoftReference<Float> denominator//分母，约束值
    ) {
        // Screen width minus padding is divided by denominator when that is above 0, then
        // multiplied by revisableW when that is also above 0. For example, width 1080, padding 20
        // dp at density 3.0 (60 px) and denominator 4 give 255, and revisableW 2 turns that into
        // 510. revisableW is ignored without a positive denominator, and any exception leaves 0.
        int width = 0;
        try {
            SoftReference<Integer> srWidth =
                    new SoftReference<Integer>(context.get().getResources().
                            getDisplayMetrics().widthPixels);
            if (null != denominator && null != denominator.get() && denominator.get() > 0) {
                if (null != revisableW && null != revisableW.get() && revisableW.get() > 0) {
                    // The int difference is divided by a Float, so the fraction is kept until the
                    // final int cast.
                    width = (int) ((srWidth.get() - dip2px(context, paddingDP)) /
                            denominator.get() * revisableW.get());
                } else {
                    width = (int) ((srWidth.get() - dip2px(context, paddingDP)) /
                            denominator.get());
                }
            } else {
                width = srWidth.get() - dip2px(context, paddingDP);
            }
        } catch (Exception e) {
            Log.d("CommonUtil", "方法（getWidthForScreen）：" + e.toString());
        }
        return width;
    }

    public static int getViewLocationH(View v) {
        try {
            final int[] location = new int[2];
            v.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
            // Index 1 of the on-screen location is the y coordinate. 0 is returned if anything
            // throws, such as a null view.
            return location[1];
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Null and empty content both yield def.
     */
    public static String getFormatStr(String content, String def) {
        if (TextUtils.isEmpty(content)) {
            return def;
        } else {
            return content;
        }
    }

    /**
     * 限制输入的小数位
     *
     * @param decimals    小数位
     * @param maxIntegers 最大输入长度限制
     * @return
     */
    public static InputFilter[] getDecimalFilter(final int decimals, final int maxIntegers) {
        try {
            // In an InputFilter, returning null keeps the typed text, returning an empty string
            // drops it, and returning other text inserts that text instead.
            return new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    Log.i("", "source=" + source + ",start=" + start + ",end=" + end + ",dest=" + dest.toString() + ",dstart=" + dstart + ",dend=" + dend);
                    // Typing a point or 0 into an empty field inserts 0. instead, so the next
                    // digit lands after the point.
                    if (dest.length() == 0 && (source.equals(".") || source.equals("0"))) {
                        return "0.";
                    }
                    SoftReference<String> srDest = new SoftReference<String>(dest.toString());
                    // maxIntegers is compared with the whole current text length, point and
                    // fraction included. For example, with 6, once the field holds 123.45 further
                    // input is dropped, while deletions still go through because their replacement
                    // is already empty. A value of 0 or below turns the limit off.
                    if (!TextUtils.isEmpty(srDest.get()) && maxIntegers > 0 &&
                            srDest.get().length() >= maxIntegers) {
                        return "";
                    }
                    // A second decimal point is dropped unless the existing one is being replaced.
                    int dotIndex = srDest.get().indexOf('.');
                    if (dotIndex >= 0 && source.toString().contains(".")
                            && (dotIndex < dstart || dotIndex >= dend)) {
                        return "";
                    }
                    // 小数位已满时，只允许在整数部分输入
                    SoftReference<String[]> srStr = new SoftReference<String[]>(srDest.get().split("\\."));
                    // With decimals 2 and text 12.34, a digit typed at dstart 5 is dropped, while
                    // one at dstart 1, inside the integer part, is kept. A fraction shorter than
                    // decimals places no limit.
                    if ((srStr.get()).length > 1) {
                        SoftReference<String> srStrEnd = new SoftReference<String>((srStr.get())[1]);
                        if ((srStrEnd.get()).length() == decimals) {
                            if (dstart <= (srStr.get())[0].length()) {
                                return source;
                            }
                            return "";
                        }
                    }
                    return null;
                }
            }};
        } catch (Exception e) {
            Log.d("CommonUtil", "方法（getDecimalFilter）：" + e.toString());
        }
        return null;
    }

    /**
     * Applies the same rule as checkPhone, a 1 followed by ten digits, but phone must be non-null
     * because matches is called on it directly.
     */
    public static boolean regularCheckForPhone(String phone) {
        return phone.matches("^1\\d{10}$");
    }
}
