// Small replacement for the android.arch.lifecycle livedata-core artifact (1.1.0), which the registry
// does not serve. Written from the app's callers and what the served extensions 1.1.0 calls.
package android.arch.lifecycle;

/** Receives values from a {@link LiveData}. */
public interface Observer<T> {
    void onChanged(T t);
}
