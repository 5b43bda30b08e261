// Small replacement for the android.arch.lifecycle viewmodel artifact (1.1.0), which the registry
// does not serve. Written from the app's callers and what the served extensions 1.1.0 calls.
package android.arch.lifecycle;

/** Holds screen data across configuration changes; cleared when its store is cleared. */
public abstract class ViewModel {
    /** Called once when the owning {@link ViewModelStore} is cleared. */
    protected void onCleared() {
    }
}
