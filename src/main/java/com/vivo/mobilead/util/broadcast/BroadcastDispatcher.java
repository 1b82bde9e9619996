/*
 * Routes one broadcast action from a single dynamically registered receiver to listeners grouped
 * by the message string the broadcast carries. While the tracked activity is paused it holds
 * messages back and replays them on resume. Callers add listeners per key and then call subscribe,
 * which registers the receiver through the SDK context. The receiver wraps each intent in a
 * BroadcastMessage, and the dispatcher matches its message string against the listener keys. When
 * the last key's listeners are removed, release unregisters the receiver and clears messages,
 * listeners and the singleton.
 */
package com.vivo.mobilead.util.broadcast;

import strings.AltStringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.activity.ActivityTracker;
import com.vivo.mobilead.manager.AdManager2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BroadcastDispatcher {

    /**
     * Listener lists keyed by message string. The lists are CopyOnWriteArrayList, so dispatch can
     * iterate while listeners are added or removed.
     */
    private Map<String, List<BroadcastListener>> listeners;
    /**
     * Created lazily on first registration and kept for later registrations on this instance.
     */
    private ActionReceiver receiver;
    /**
     * Holds the latest message per key received while paused, created lazily. A newer message for
     * the same key replaces the older one.
     */
    private Map<String, BroadcastMessage> messages;

    private BroadcastDispatcher(){
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built dispatcher.
     */
    private static volatile BroadcastDispatcher instance;
    public static BroadcastDispatcher getInstance() {
        if (instance == null) {
            synchronized (BroadcastDispatcher.class) {
                if (instance == null) {
                    instance = new BroadcastDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Stays at 0 or 1. registerReceiver raises it only from 0, and release lowers it back, so it
     * works as a registered flag.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    /**
     * Does nothing when not registered. Otherwise it unregisters, drops pending messages and
     * listeners, and nulls the singleton so the next getInstance builds a fresh dispatcher.
     */
    private void release(){
        if (refCount.get() == 0){
            return;
        }
        refCount.decrementAndGet();
        if (receiver != null && AdManager2.getInstance().getContext() != null) {
            AdManager2.getInstance().getContext().unregisterReceiver(receiver);
        }

        if (messages != null){
            messages.clear();
        }

        instance = null;

        if (listeners != null){
            listeners.clear();
        }
    }

    public boolean hasListener(String action, BroadcastListener listener){
        if (!TextUtils.isEmpty(action) && listener != null) {
            if (listeners == null){
                return false;
            }
            List<BroadcastListener> list = listeners.get(action);
            if (list != null && list.size() > 0){
                for (BroadcastListener l : list){
                    // Matches by identity, not by equals.
                    if (l == listener){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void addListener(String action, BroadcastListener listener) {
        if (!TextUtils.isEmpty(action) && listener != null && listeners != null) {
            // The first listener for a key creates its list and later ones are appended. There is
            // no duplicate check, so the same listener can be added twice.
            if (!listeners.containsKey(action)) {
                List<BroadcastListener> list = new CopyOnWriteArrayList<>();
                list.add(listener);
                listeners.put(action, list);
            } else {
                final List<BroadcastListener> list = listeners.get(action);
                if (list != null) {
                    list.add(listener);
                }
            }
        }
    }

    public void removeListeners(String action) {
        if (!TextUtils.isEmpty(action)) {
            if (listeners != null && listeners.containsKey(action)) {
                // Dropping the last key triggers release.
                listeners.remove(action);
                if (listeners.size() == 0){
                    release();
                }
            }
        }
    }

    public void removeListener(BroadcastListener listener) {
        if (listener != null && listeners != null && listeners.size() > 0) {
            // Removes the listener from every key's list it appears in. A list left empty removes
            // its key, and an empty map triggers release.
            for (Map.Entry<String, List<BroadcastListener>> entry : listeners.entrySet()) {
                if (entry != null) {
                    List<BroadcastListener> list = entry.getValue();
                    if (list != null && list.size() > 0 && list.contains(listener)) {
                        list.remove(listener);
                        if (list.size() == 0) {
                            listeners.remove(entry.getKey());
                            if (listeners.size() == 0){
                                release();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 订阅某个广播
     *
     * @param action 广播事件名称
     */
    public void subscribe(String action) {
        // Registers only if a listener already exists for this action. Once registered, the same
        // receiver serves every key.
        if (!TextUtils.isEmpty(action)) {
            if (listeners != null && listeners.containsKey(action)) {
                registerReceiver();
            }
        }
    }

    private void registerReceiver() {

        // Already registered, so a second registration is skipped.
        if (refCount.get() == 1){
            return;
        }

        refCount.incrementAndGet();

        IntentFilter filter = new IntentFilter();
        // The filter holds one decoded action, and ActionReceiver separately compares each
        // intent's action against its own decoded string.
        filter.addAction(AltStringDecoder.decrypt(new byte[]{}, 144));

        if (receiver == null){
            receiver = new ActionReceiver(new BroadcastListener() {
                @Override
                public void onMessage(BroadcastMessage msg) {
                    // A message without a message string is dropped, because that string is the
                    // key used for matching.
                    if (listeners == null || msg == null || TextUtils.isEmpty(msg.getMessage())){
                        return;
                    }

                    for (Map.Entry<String, List<BroadcastListener>> entry : listeners.entrySet()){
                        if (entry != null && msg.getMessage().equals(entry.getKey())){
                            // While paused, no listener is called and only the latest message per
                            // key is kept.
                            if (ActivityTracker.getSharedInstance().isActivityPaused()){
                                if (messages == null){
                                    messages = new ConcurrentHashMap<>();
                                }
                                messages.put(msg.getMessage(), msg);
                            }else {
                                //resume
                                if (entry.getValue() != null && entry.getValue().size() > 0){
                                    for (BroadcastListener listener : entry.getValue()){
                                        if (listener != null){
                                            listener.onMessage(msg);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        Context context = AdManager2.getInstance().getContext();
        if (context != null){
            // From API 33 the receiver is registered as not exported. Older versions instead
            // require a sender permission named after the app package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }

        // Sets the tracker callback that replays pending messages when the activity resumes.
        ActivityTracker.getSharedInstance().setListener(new ActivityTracker.ActivityListener() {
            @Override
            public void onResumed() {
                if (messages != null){
                    for (Map.Entry<String, BroadcastMessage> entry : messages.entrySet()){
                        if (entry != null && !TextUtils.isEmpty(entry.getKey()) && listeners != null && listeners.get(entry.getKey()) != null && listeners.get(entry.getKey()).size() > 0){
                            for (BroadcastListener listener : listeners.get(entry.getKey())){
                                BroadcastMessage msg = entry.getValue();
                                String action = entry.getKey();
                                if (listener != null && msg != null && !TextUtils.isEmpty(action)){
                                    // The code sets how many steps are replayed. Code 2 first
                                    // delivers a built code-1 message, and code 3 delivers codes 1
                                    // and 2 before the stored one, so each listener sees the steps
                                    // in order. Any other code is not delivered.
                                    switch (msg.getCode()){
                                        case 1:
                                            listener.onMessage(msg);
                                            break;
                                        case 2:
                                            listener.onMessage(new BroadcastMessage(1, msg.getMessage()));
                                            listener.onMessage(msg);
                                            break;
                                        case 3:
                                            listener.onMessage(new BroadcastMessage(1, msg.getMessage()));
                                            listener.onMessage(new BroadcastMessage(2, msg.getMessage()));
                                            listener.onMessage(msg);
                                            break;
                                    }

                                    // The delivered key is removed so a later resume does not
                                    // replay it.
                                    if (messages != null){
                                        messages.remove(action);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPaused() {

            }
        });
    }

    /**
     * Wraps intents carrying the expected decoded action into BroadcastMessage objects for the
     * wrapped listener and ignores every other action.
     */
    public static class ActionReceiver extends BroadcastReceiver {

        private BroadcastListener listener;

        public ActionReceiver(BroadcastListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (AltStringDecoder.decrypt(new byte[]{}, 124).equals(action)) {
                    if (listener != null){
                        BroadcastMessage msg = new BroadcastMessage(intent);
                        listener.onMessage(msg);
                    }
                }
            }
        }
    }
}
