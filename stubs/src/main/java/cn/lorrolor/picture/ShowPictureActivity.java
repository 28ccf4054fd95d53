// Stands in for the chat SDK's cn.lorrolor.picture.ShowPictureActivity: one chat picture on the whole
// screen (extras "picturelocal": cached file, "picturesource": URL); a tap closes it.
package cn.lorrolor.picture;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorrolor.xnchatui.R;

import cn.lorrolor.utils.imageutil.ImageShow;

public class ShowPictureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
        ImageShow.getInstance(this).DisplayImageNoPlace(getIntent().getStringExtra("picturelocal"),
                getIntent().getStringExtra("picturesource"), image,
                R.drawable.nt_pic_download_default, R.drawable.nt_pic_download_default, 2);
    }
}
