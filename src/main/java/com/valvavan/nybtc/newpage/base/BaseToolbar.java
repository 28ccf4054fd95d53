/*
 * Finds the shared title bar inside a container and has ButterKnife fill its widget fields through
 * BaseToolbar_ViewBinding.
 */
package com.valvavan.nybtc.newpage.base;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvavan.nybtc.R;

/**
 * 公用标题栏：在容器中查找 titlebar 并绑定其中的控件。
 */
public class BaseToolbar {
    /**
     * Package-private so the binding class in this package can assign it directly.
     */
    TextView titlebarTextTitle;
    TextView titlebarImgBack;
    TextView titlebarImgRight;
    TextView titlebarTvRight;
    View titlebarDivider;
    RelativeLayout titlebar;
    ImageView titlebarImageTitle;

    public BaseToolbar(@NonNull View container) {
        View titlebar = container.findViewById(R.id.titlebar);
        // With no titlebar, nothing is bound and every field stays null, which is why setTitle
        // checks for null.
        if (titlebar != null) {
            ButterKnife.bind(this, titlebar);
        }
    }

    public void setTitle(String text) {
        if (titlebarTextTitle != null) {
            titlebarTextTitle.setText(text);
        }
    }
}
