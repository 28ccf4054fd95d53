/*
 * Activity whose content comes from the nested Box. When the box binds, it adds an
 * InteractiveTopicFragment, made with 0 and null, into flContent. It also makes a tap on ivSearch
 * open HomeSearchActivity with fromtag set to 2. onCreate adds nothing beyond the base class.
 */
package com.valvavan.nybtc.newpage.module.old;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.fragment.community.InteractiveTopicFragment;
import com.valvavan.nybtc.newpage.base.BaseActivity;
import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CustomizationActivity extends BaseActivity {
    @Override
    protected ViewBox<Object> createViewBox() {
        return new Box();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Static, so the box holds no hidden reference to the activity; it reaches the activity only
     * through getActivity().
     */
    static class Box extends BaseActivityBox<Object> {
        @BindView(R.id.ivSearch)
        TextView ivSearch;

        @Override
        public void bindView() {
            // ivSearch must be bound by the time the listener is set below, or setOnClickListener
            // throws NullPointerException.
            super.bindView();
            InteractiveTopicFragment dataFragment = InteractiveTopicFragment.newInstance(0,null);
            // getSupportFragmentManager exists only on the support activity type, so the host is
            // cast to AppCompatActivity; any other host makes this throw ClassCastException.
            FragmentTransaction ft = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentTransactionAdd(ft, R.id.flContent, dataFragment, ft.add(R.id.flContent, dataFragment));
            ft.commit();

            ivSearch.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
                // Passes 2 under the key fromtag to the search screen.
                intent.putExtra("fromtag", 2);
                getActivity().startActivity(intent);
            });
        }

        @Override
        public void bindData(Object o) {

        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_customization;
        }
    }


}
