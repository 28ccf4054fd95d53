/*
 * Declares the post-release contract: the view accepts a list of picked images, and the presenter
 * declares no operations.
 */
package com.valvavan.nybtc.newpage.module.community.posts.release;

import com.valvavan.nybtc.newpage.base.BaseView;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ReleasePostContract {

    interface Presenter{

    }

    interface View extends BaseView {
        void setImageResult(ArrayList<ImageItem> images);
    }
}
