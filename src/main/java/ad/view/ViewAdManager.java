/*
 * Keeps a process-wide registry that maps each view, by identity hash, to an ExposureTracker, and
 * fetches ad text through handlers chosen by a flag. bind and register create and store a tracker,
 * getEntry and createAdapter look it up, and release unregisters and removes it, so text for flags
 * 1 and 2 is only available between bind and release. Missing entries and empty results are
 * reported through AdReporter instead of being thrown.
 */
package ad.view;

import entry.AdInfo;

import handler.AdEventTracker;
import handler.AdHandler;
import handler.ViewAdHandler;

import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.plugin.m0.f;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.track.ExposureTracker;
import event.EventPayload;

public class ViewAdManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile ViewAdManager instance;

    /**
     * A concurrent map lets lookups, binds and releases from different threads proceed without
     * locking the manager.
     */
    public final Map<Integer, ExposureTracker> entries = new ConcurrentHashMap<>();

    public ViewAdManager() {
        f.O0O0ooOO();
    }

    /**
     * Identity hash ignores any overridden hashCode, so each view object is keyed by identity
     * rather than by equality.
     */
    public static int viewId(View view) {
        return System.identityHashCode(view);
    }

    public static ViewAdManager getInstance() {
        if (instance == null) {
            synchronized (ViewAdManager.class) {
                if (instance == null) {
                    instance = new ViewAdManager();
                }
            }
        }
        return instance;
    }

    public String getAdText(View view) {
        return fetchAdText(view, null, 2);
    }

    /**
     * Flags 1 and 2 need a registered view and wrap its tracker, flag 4 ignores the view and
     * builds an AdEventTracker from keys, and any other flag gives null.
     */
    public final AdHandler createAdapter(View view, String keys, int flag) {
        switch (flag) {
            case 1:
            case 2: {
                if (view == null) return null;
                int id = viewId(view);
                ExposureTracker entry = entries.get(id);
                if (entry == null) {
                    return null;
                } else {
                    return new ViewAdHandler(entry, view);
                }
            }
            case 4: {
                return new AdEventTracker(keys);
            }
        }
        return null;
    }

    /**
     * A null view returns null without a report, while an unregistered view returns null after its
     * toString is sent through reportInit.
     */
    public ExposureTracker getEntry(View v) {
        if (v == null) return null;
        int vid = viewId(v);
        ExposureTracker entry = entries.get(vid);
        if (entry == null) {
            EventPayload payload = new EventPayload();
            payload.put("msg", v.toString());
            AdReporter.reportInit(payload);
        }
        return entry;
    }

    public void release(View view) {
        if (view != null) {
            int vid = viewId(view);
            ExposureTracker entry = entries.get(vid);
            if (entry != null) {
                // The tracker is unregistered before its entry is dropped, so nothing refers to it
                // any longer.
                entry.unregisterView(vid);
                entries.remove(vid);
            }
        }
    }

    /**
     * Passes null runtimeFields, so initLoader is never called on this path.
     */
    public ViewAdManager register(View view, AdInfo ctxStatics) {
        return bind(view, ctxStatics, null);
    }

    public final String fetchAdText(View view, String keys, int flag) {
        System.currentTimeMillis();

        AdHandler adapter = createAdapter(view, keys, flag);

        String adText;
        if (adapter != null) {
            // The handler receives the same flag that chose it.
            adText = adapter.getText(flag);
        } else {
            adText = "";
        }

        // For example, getAdText on an unbound view gets a null adapter and text "", so
        // reportError(2, 2) is sent.
        if (TextUtils.isEmpty(adText)) {
            // 1: no view, 2: no handler, 3: handler returned empty text
            AdReporter.reportError(flag, view == null ? 1 :
                    (adapter == null ? 2 : 3));
        }

        if (view != null) {
            // reportInstall parses adText as JSON, and empty text is skipped inside it.
            AdReporter.reportInstall(view.getContext(), adText);
        }
        return adText;
    }

    public ViewAdManager bind(View view, AdInfo staticFields, String runtimeFields) {
        if (view != null && staticFields != null) {
            int vid = viewId(view);
            ExposureTracker entry = new ExposureTracker(vid, view, staticFields);
            // Replaces any existing entry for the same view.
            entries.put(vid, entry);

            // The loader starts only for non-empty runtime fields.
            if (!TextUtils.isEmpty(runtimeFields)) {
                entry.initLoader(runtimeFields);
            }
            AdReporter.checkActivity(view, staticFields);
        } else {
            // When view or staticFields is null nothing is stored and a click report is sent
            // instead, even with null staticFields.
            AdReporter.reportClick(staticFields);
        }
        return this;
    }
}
