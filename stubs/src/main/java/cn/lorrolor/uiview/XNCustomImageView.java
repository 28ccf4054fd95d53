// Stands in for the chat SDK's cn.lorrolor.uiview.XNCustomImageView: the agent's rounded avatar.
package cn.lorrolor.uiview;

import android.content.Context;
import android.util.AttributeSet;

import cn.lorrolor.utils.common.RoundedImageView;

public class XNCustomImageView extends RoundedImageView {
    public XNCustomImageView(Context context) {
        super(context);
    }

    public XNCustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
