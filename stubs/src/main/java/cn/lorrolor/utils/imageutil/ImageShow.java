// Stands in for the chat SDK's cn.lorrolor.utils.imageutil.ImageShow: shows a picture from its
// cached file when that exists, else from its URL (Glide does the loading and caching).
package cn.lorrolor.utils.imageutil;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import cn.lorrolor.utils.common.RoundedImageView;

public class ImageShow {
    private final Context context;

    private ImageShow(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageShow getInstance(Context context) {
        return new ImageShow(context);
    }

    /** type tells the picture's use (2 avatar or thumbnail, 4 card); all load alike here. */
    public void DisplayImageNoPlace(String localPath, String url, ImageView view, int loadingRes, int errorRes, int type) {
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            Glide.with(context).load(new File(localPath)).placeholder(loadingRes).error(errorRes).into(view);
        } else if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).placeholder(loadingRes).error(errorRes).into(view);
        } else {
            view.setImageResource(errorRes);
        }
    }

    public void DisplayImage(int type, String localPath, String url, ImageView view, RoundedImageView.OnLimitListener limit,
                             int loadingRes, int errorRes, Runnable onLoaded) {
        DisplayImageNoPlace(localPath, url, view, loadingRes, errorRes, type);
        if (onLoaded != null) {
            onLoaded.run();
        }
    }
}
