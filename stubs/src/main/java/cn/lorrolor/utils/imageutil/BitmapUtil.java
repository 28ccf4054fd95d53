// Stands in for the chat SDK's cn.lorrolor.utils.imageutil.BitmapUtil: saves a bitmap as a JPEG in
// the chat's picture folder.
package cn.lorrolor.utils.imageutil;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.lorrolor.utils.base.GlobalUtilFactory;

public class BitmapUtil {
    /** Returns the saved file's path. */
    public static String saveImg(Bitmap bitmap, String name) throws IOException {
        File file = new File(GlobalUtilFactory.getGlobalUtil().picthumbdir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        return file.getAbsolutePath();
    }
}
