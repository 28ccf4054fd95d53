// Stands in for the chat SDK's cn.lorrolor.newchatwindow.adapter.LorrolorUIRoundedImageView: the
// visitor's rounded avatar in sent rows.
package cn.lorrolor.newchatwindow.adapter;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.utils.common.RoundedImageView;

public class LorrolorUIRoundedImageView extends RoundedImageView {
    public LorrolorUIRoundedImageView(Context context) {
        super(context);
    }

    public LorrolorUIRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
