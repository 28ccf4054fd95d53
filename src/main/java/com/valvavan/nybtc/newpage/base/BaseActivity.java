/*
 * Template for activities whose content comes from a ViewBox supplied by the subclass. onCreate
 * creates the box, gives it the activity when it is a BaseActivityBox, builds its view against the
 * content frame, sets that as content, makes the status bar transparent, and only then calls
 * bindView, so binding runs once the view is in the activity.
 */
package com.valvavan.nybtc.newpage.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;
import com.valvavan.nybtc.util.StatusBarutils;

import java.lang.ref.SoftReference;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until onCreate runs, so getViewBox must not be used earlier.
     */
    private ViewBox<Object> viewBox;

    protected ViewBox<Object> getViewBox() {
        return viewBox;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBox = createViewBox();
        if (getViewBox() instanceof BaseActivityBox) {
            ((BaseActivityBox) getViewBox()).setActivity(this);
        }
        View box = getViewBox().createView((ViewGroup) getDelegate().findViewById(Window.ID_ANDROID_CONTENT));

        setContentView(box);
        StatusBarutils.transparencyBar(new SoftReference<Activity>(this),new SoftReference<Boolean>(true));
        getViewBox().bindView();
    }

    /**
     * <p>
     * 创建{@link ViewBox } 对象
     */
    protected abstract ViewBox<Object> createViewBox();
}
