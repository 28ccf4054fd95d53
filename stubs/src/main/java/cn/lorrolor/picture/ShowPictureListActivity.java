// Stands in for the chat SDK's cn.lorrolor.picture.ShowPictureListActivity: the conversation's
// pictures to swipe through, opened at the tapped one; a tap closes it.
package cn.lorrolor.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrolor.xnchatui.R;

import java.util.ArrayList;
import java.util.List;

import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.imageutil.ImageShow;

public class ShowPictureListActivity extends Activity {

    public static void startActivity(View from, Context context, List<NMsg> images, String msgID) {
        ArrayList<String> local = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        int current = 0;
        for (NMsg m : images) {
            if (m.msgID.equals(msgID)) {
                current = urls.size();
            }
            local.add(m.filePath != null ? m.filePath : m.thumbPath);
            urls.add(m.sourceUrl);
        }
        context.startActivity(new Intent(context, ShowPictureListActivity.class)
                .putStringArrayListExtra("local", local).putStringArrayListExtra("urls", urls)
                .putExtra("current", current));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> local = getIntent().getStringArrayListExtra("local");
        final List<String> urls = getIntent().getStringArrayListExtra("urls");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageShow.getInstance(container.getContext()).DisplayImageNoPlace(local.get(position), urls.get(position),
                        image, R.drawable.nt_pic_download_default, R.drawable.nt_pic_download_default, 2);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        pager.setCurrentItem(getIntent().getIntExtra("current", 0));
    }
}
