/*
 * Hosts the post-release screen, supplying a ReleasePostBox as its view box and passing
 * image-picker results to it. A result is forwarded through the contract's View interface only
 * when it carries both the box's selection request code and the picker's items result code.
 */
package com.valvavan.nybtc.newpage.module.community.posts.release;

import android.content.Intent;

import com.valvavan.nybtc.newpage.base.BaseActivity;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ReleasePostActivity extends BaseActivity {

    @Override
    protected ViewBox<Object> createViewBox() {
        return new ReleasePostBox();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (data != null && requestCode == ReleasePostBox.REQUEST_CODE_SELECT) {
            // A null Intent is ignored.
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                // The picker returns its selection as a serializable list. A null or empty list is
                // dropped below, so the box only receives non-empty selections.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if(images != null && images.size() > 0) {
                    ((ReleasePostContract.View)getViewBox()).setImageResult(images);
                }
            }
        }
    }
}
