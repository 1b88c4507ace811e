/*
 * One shared instance keeps the listeners and calls each of them, on the caller's thread, whenever
 * refresh runs.
 */
package notice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the notice views (message dots and counts) to refresh.
 */
public class NoticeCenter {

    public interface Listener {
        void onNoticeChanged();
    }

    private static final NoticeCenter INSTANCE = new NoticeCenter();
    /**
     * Copy-on-write, so a listener may remove itself during refresh without disturbing the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static NoticeCenter getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        // Adding the same listener twice makes it run twice per refresh.
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void refresh() {
        for (Listener listener : listeners) {
            listener.onNoticeChanged();
        }
    }
}
