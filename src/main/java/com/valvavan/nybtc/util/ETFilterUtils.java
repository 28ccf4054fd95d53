/*
 * Builds single-filter InputFilter arrays that keep typed numbers within limits. Each filter works
 * out the text the edit would produce, then returns an empty string to drop the edit or null to
 * keep it. The int overload checks against min and max and shows a toast with the allowed range
 * when it rejects. The long overload checks only an upper bound and rejects without a message.
 */
package com.valvavan.nybtc.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.application.MyApplication;

public class ETFilterUtils {
    /**
     * 模拟量输入通道单位
     *
     * @param min
     * @param max
     * @return
     */
    public static InputFilter[] forAnalogInputChannelUnit(final int min,
                                                          final int max) {
        // The accepted range depends on min and on whether the field is empty. If min is above 0,
        // the first entry must lie in 1..max and later text in 0..max; otherwise both use
        // min..max. For example, with min 1 and max 100, typing 5 after 10 forms 105, which is
        // dropped with a toast.
        try {
            return new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {
                    Log.i("",
                            "source=" + source + ",start=" + start + ",end=" + end
                                    + ",dest=" + dest.toString() + ",dstart="
                                    + dstart + ",dend=" + dend);
                    // An empty source on an empty field passes unchecked.
                    if (TextUtils.isEmpty(dest.toString())) {
                        if (TextUtils.isEmpty(source)) {
                            return null;
                        }
                        try {
                            // Only the typed text is parsed, so pasting abc, or a number past int
                            // range, into an empty field lands in the catch and is dropped with
                            // the toast.
                            int number = Integer.parseInt(source.toString());
                            if (min > 0) {
                                if (number > max || number < 1) {
                                    ToastUtil.showShortToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.prompt_input_int, min, max));
                                    return "";
                                }
                            } else {
                                if (number > max || number < min) {
                                    ToastUtil.showShortToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.prompt_input_int, min, max));
                                    return "";
                                }
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.prompt_input_int, min, max));
                            return "";
                        }
                        return null;
                    } else {
                        String mString;
                        // Each of the three branches gives dest with dstart..dend replaced by
                        // source. For an insertion dstart equals dend, so substring(dstart)
                        // matches substring(dend).
                        if (dstart == dend) {
                            mString = dest.toString().substring(0, dstart)
                                    + source.toString()
                                    + dest.toString().substring(dstart);
                        } else if (dstart == 0) {
                            mString = source.toString()
                                    + dest.toString().substring(dend);
                        } else {
                            mString = dest.toString().substring(0, dstart)
                                    + source.toString()
                                    + dest.toString().substring(dend);
                        }
                        try {
                            // An empty result, as after deleting every character, is accepted
                            // without parsing.
                            if (!TextUtils.isEmpty(mString)) {
                                // A leading minus sign parses, so with min -10 and max 10 the text
                                // -5 is kept while -50 is dropped. A lone - does not parse and is
                                // dropped in either branch.
                                int num = Integer.parseInt(mString);
                                if (min > 0) {
                                    if (num > max || num < 0) {
                                        ToastUtil.showShortToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.prompt_input_int, min, max));
                                        return "";
                                    }
                                } else {
                                    if (num > max || num < min) {
                                        ToastUtil.showShortToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.prompt_input_int, min, max));
                                        return "";
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.prompt_input_int, min, max));
                            return "";
                        }
                        return null;
                    }
                }
            }};
        } catch (Exception e) {
            Log.d("CommonUtil", "方法（getDecimalFilter）：" + e.toString());
        }
        return null;
    }

    /**
     * 模拟量
     *
     * @return
     */
    public static InputFilter[] forAnalogInputChannelUnit(
            final long max_value_for_up) {
        // For example, with max_value_for_up 500, turning 50 into 501 is dropped, while 499 is
        // kept.
        try {
            return new InputFilter[]{new InputFilter() {

                @Override
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {
                    Log.i("",
                            "source=" + source + ",start=" + start + ",end=" + end
                                    + ",dest=" + dest.toString() + ",dstart="
                                    + dstart + ",dend=" + dend);
                    // The first edit into an empty field is not checked. After that, the resulting
                    // text must parse as a long no larger than max_value_for_up. For example,
                    // 9223372036854775807 with one more digit overflows and is dropped.
                    if (!TextUtils.isEmpty(dest.toString())) {
                        String parentStr;
                        // As in the int overload, each branch yields dest with dstart..dend
                        // replaced by source.
                        if (dstart == dend) {
                            parentStr = dest.toString().substring(0, dstart)
                                    + source.toString()
                                    + dest.toString().substring(dstart);
                        } else if (dstart == 0) {
                            parentStr = source.toString()
                                    + dest.toString().substring(dend);
                        } else {
                            parentStr = dest.toString().substring(0, dstart)
                                    + source.toString()
                                    + dest.toString().substring(dend);
                        }
                        // A lone - left after an edit is kept, such as after deleting 5 from -5.
                        // Any other unparsable text, like 12a, is caught and dropped.
                        try {
                            // 只接受能解析为long且不大于上限的输入
                            if (!"-".equals(parentStr) && Long.parseLong(parentStr) > max_value_for_up) {
                                return "";
                            }
                        } catch (Exception e) {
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
}
