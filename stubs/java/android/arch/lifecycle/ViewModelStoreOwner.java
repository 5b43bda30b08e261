// Small replacement for the android.arch.lifecycle viewmodel artifact (1.1.0), which the registry
// does not serve. Written from the app's callers and what the served extensions 1.1.0 calls.
package android.arch.lifecycle;

/** Something that owns a {@link ViewModelStore}. */
public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
