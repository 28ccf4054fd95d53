// Stands in for the chat SDK's cn.lorrolor.base.NBaseActivity: base of the chat screens: sets the
// subclass's layout, finds views, shows toasts, and tells a listener when the network changes.
package cn.lorrolor.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public abstract class NBaseActivity extends Activity {
    protected Context context;
    private OnNetWorkListener onNetWorkListener;

    public interface OnNetWorkListener {
        void onWIFI();

        void onMOBILE();

        void onERROR();
    }

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (onNetWorkListener == null) {
                return;
            }
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                onNetWorkListener.onERROR();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                onNetWorkListener.onWIFI();
            } else {
                onNetWorkListener.onMOBILE();
            }
        }
    };

    protected abstract int initLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(initLayout());
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(netReceiver);
        super.onPause();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    public void setOnNetWorkListener(OnNetWorkListener listener) {
        this.onNetWorkListener = listener;
    }

    protected void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
