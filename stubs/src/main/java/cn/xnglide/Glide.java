// Stand-in for the copy of Glide inside the Xiaoneng chat SDK (cn.xnglide), which is not served.
// Hands on to Glide 3 (com.bumptech.glide), which is.
package cn.xnglide;

import android.content.Context;

import com.bumptech.glide.RequestManager;

public class Glide {
    public static RequestManager with(Context context) {
        return com.bumptech.glide.Glide.with(context);
    }
}
