/*
 * Reports each connectivity change as 0 (no network), 1 (Wi-Fi), 2 (mobile) or 3 (Ethernet).
 */
package cn.zendarel.tsg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStatusReceiver extends BroadcastReceiver {

    /**
     * Hears the codes 0 to 3 worked out in onReceive, never any other value.
     */
    public interface NetStateListener {
        void onNetStateChanged(int netWorkState);
    }

    private NetStateListener listener;

    public void setNetStateListener(NetStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        int state;
        // Having no active network and having one that is not yet connected both give 0.
        if (info == null || !info.isConnected()) {
            state = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            state = 1;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            state = 2;
        } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            state = 3;
        } else {
            // Other connected types, such as Bluetooth or VPN, produce no callback, so the
            // listener hears nothing for that change.
            return;
        }
        // Without a listener, the state is worked out and then dropped; the callback runs on the
        // thread that delivers onReceive.
        if (listener != null) {
            listener.onNetStateChanged(state);
        }
    }
}
