// Stands in for the chat SDK's cn.lorrolor.utils.common.ObserverTools: one observer list per channel
// (ObMsgBean); setMsg hands a code and its data to every listener of the channel on the main thread.
package cn.lorrolor.utils.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverTools {
    private static final Map<Integer, ObserverTools> CHANNELS = new ConcurrentHashMap<>();
    private final List<OnObserverToolListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface OnObserverToolListener {
        void onNext(int type, Object... data);
    }

    public static ObserverTools getInstance(int channel) {
        ObserverTools tools = CHANNELS.get(channel);
        if (tools == null) {
            CHANNELS.putIfAbsent(channel, new ObserverTools());
            tools = CHANNELS.get(channel);
        }
        return tools;
    }

    public void addObserver(OnObserverToolListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void disposeObserver(Context context, OnObserverToolListener listener) {
        listeners.remove(listener);
    }

    public void setMsg(final int type, final Object... data) {
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (OnObserverToolListener listener : listeners) {
                    listener.onNext(type, data);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            main.post(deliver);
        }
    }
}
