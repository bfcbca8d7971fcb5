/*
 * Process-wide Handler that hands each message to the registered listeners. Senders call
 * getInstance().sendMessage, and handleMessage then calls every listener in registration order on
 * the handler's thread.
 */
package cn.telvebex.gamehall.util;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息分发工具
 */
public class MessageDispatcher extends Handler {

    private static MessageDispatcher instance;

    /**
     * Created lazily with the no-argument Handler constructor, so the instance is bound to the
     * Looper of whichever thread calls this first.
     */
    public static MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }

    private List<MessageListener> listeners;

    /**
     * Duplicates are kept, so a listener added twice receives each message twice. removeListener
     * drops one entry per call.
     */
    public void addListener(MessageListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeListener(MessageListener listener) {
        if ((listeners != null) && (listeners.contains(listener))) {
            listeners.remove(listener);
        }
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        if (listeners != null) {
            // A copy, so that a listener may remove itself while the message is handed out.
            for (MessageListener listener : new ArrayList<>(listeners)) {
                listener.onMessage(msg);
            }
        }
    }

}
