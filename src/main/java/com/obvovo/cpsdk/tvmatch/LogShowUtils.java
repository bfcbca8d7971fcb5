/*
 * Collects debug log lines into one shared buffer that keeps growing, and passes the whole buffer
 * to the listener after each line. Lines are recorded only after a listener is set while the SDK
 * is in debug mode.
 */
package com.obvovo.cpsdk.tvmatch;

import com.obvovo.cpsdk.MiguSdk;

public class LogShowUtils {
    public static StringBuilder sb;

    public static NotifyListener notifyListener;

    public static void setTestListener(NotifyListener testListener) {
        if( !MiguSdk.IsDebugMode() ){
            return;
        }

        sb = new StringBuilder();
        notifyListener = testListener;
    }

    public static void showLog(String... strings) {
        if( notifyListener != null ){
            for( int i=0;i<strings.length;i++ ){
                sb.append( strings[i] );
            }
            sb.append("\n");
            notifyListener.notifyShow( sb );
        }
    }
}
