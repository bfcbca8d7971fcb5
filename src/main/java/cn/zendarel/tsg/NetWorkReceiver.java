/*
 * Reports each network change to the native library loader: the ConnectivityManager type of the
 * connected network, or -1 when there is none.
 */
package cn.zendarel.tsg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkReceiver extends BroadcastReceiver {

    /**
     * Gets the raw ConnectivityManager type, for example 1 for TYPE_WIFI and 0 for TYPE_MOBILE, or
     * -1 when not connected; it may throw.
     */
    public interface INetStatusListener {
        void getNetState(int netWorkState) throws Exception;
    }

    private INetStatusListener listener;

    public void setNetStateListener(INetStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (listener == null) {
            return;
        }
        try {
            // Unlike NetStatusReceiver, this passes on every connected type, including ones
            // outside Wi-Fi, mobile and Ethernet.
            listener.getNetState(info != null && info.isConnected() ? info.getType() : -1);
        } catch (Exception e) {
            // A listener failure is only logged, so it never escapes onReceive.
            LogUtils.logE("NetWorkReceiver", "getNetState: " + e);
        }
    }
}
