// Stands in for the chat SDK's cn.lorrolor.video.camera.FileUtils: where a taken photo goes, and
// saving it upright.
package cn.lorrolor.video.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {
    public static String getUploadPhotoFile(Context context) {
        File dir = new File(context.getCacheDir(), "xn_photo");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** orientation: 0 portrait, 1 and 3 the two landscapes, 2 upside down, -1 unknown (as portrait). */
    public static void savePhoto(String path, byte[] data, boolean frontFacing, int orientation) {
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            int turn = orientation < 0 ? 0 : orientation * 90;
            matrix.postRotate(frontFacing ? (270 - turn + 360) % 360 : (90 + turn) % 360);
            if (frontFacing) {
                matrix.postScale(-1, 1);
            }
            Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            try (FileOutputStream out = new FileOutputStream(path)) {
                upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
