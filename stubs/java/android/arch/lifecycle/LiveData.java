// Small replacement for the android.arch.lifecycle livedata-core artifact (1.1.0), which the registry
// does not serve. Written from the app's callers and what the served extensions 1.1.0 calls.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the last value and a version; lifecycle-bound observers get a value only while their
 * owner is at least STARTED, each version at most once, and are removed when it is DESTROYED.
 */
public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();

    private final Object lock = new Object();
    private final Map<Observer<T>, Binding> observers = new LinkedHashMap<>();
    private volatile Object data = NOT_SET;
    private Object pending = NOT_SET; // guarded by lock
    private int version = -1;
    private boolean dispatching;
    private boolean invalidated;

    private final Runnable postRunnable = new Runnable() {
        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            Object value;
            synchronized (lock) {
                value = pending;
                pending = NOT_SET;
            }
            setValue((T) value);
        }
    };

    /**
     * Unlike the library, observe and removeObserver do not check for the main thread, and no
     * onActive or onInactive is called as observers come and go.
     */
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Binding existing = observers.get(observer);
        if (existing != null) {
            if (existing.owner != owner) {
                throw new IllegalArgumentException(
                        "Cannot add the same observer with different lifecycles");
            }
            return;
        }
        Binding binding = new Binding(owner, observer);
        observers.put(observer, binding);
        // LifecycleRegistry replays the events up to the current state synchronously, which
        // activates the binding (and delivers the current value) if the owner is started.
        owner.getLifecycle().addObserver(binding);
    }

    public void removeObserver(Observer<T> observer) {
        Binding removed = observers.remove(observer);
        if (removed != null) {
            removed.owner.getLifecycle().removeObserver(removed);
            removed.active = false;
        }
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object value = data;
        return value == NOT_SET ? null : (T) value;
    }

    /** Hands the value to the main thread; only the latest of several quick posts is set. */
    protected void postValue(T value) {
        boolean schedule;
        synchronized (lock) {
            schedule = pending == NOT_SET;
            pending = value;
        }
        if (schedule) {
            new Handler(Looper.getMainLooper()).post(postRunnable);
        }
    }

    /** Must be called on the main thread. */
    protected void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        version++;
        data = value;
        dispatch(null);
    }

    private void dispatch(Binding only) {
        if (dispatching) {
            invalidated = true;
            return;
        }
        dispatching = true;
        try {
            do {
                invalidated = false;
                if (only != null) {
                    notify(only);
                    only = null;
                } else {
                    for (Binding b : new ArrayList<>(observers.values())) {
                        if (observers.get(b.observer) == b) {
                            notify(b);
                        }
                        if (invalidated) {
                            break;
                        }
                    }
                }
            } while (invalidated);
        } finally {
            dispatching = false;
        }
    }

    @SuppressWarnings("unchecked")
    private void notify(Binding b) {
        if (!b.active) {
            return;
        }
        if (!b.shouldBeActive()) {
            b.active = false;
            return;
        }
        if (b.lastVersion >= version) {
            return;
        }
        b.lastVersion = version;
        b.observer.onChanged((T) data);
    }

    private final class Binding implements GenericLifecycleObserver {
        final LifecycleOwner owner;
        final Observer<T> observer;
        boolean active;
        int lastVersion = -1;

        Binding(LifecycleOwner owner, Observer<T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        boolean shouldBeActive() {
            return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            boolean nowActive = shouldBeActive();
            if (nowActive == active) {
                return;
            }
            active = nowActive;
            if (active) {
                dispatch(this);
            }
        }
    }
}
