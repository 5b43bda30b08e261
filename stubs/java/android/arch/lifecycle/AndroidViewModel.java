// Small replacement for the android.arch.lifecycle viewmodel artifact (1.1.0), which the registry
// does not serve. Written from the app's callers and what the served extensions 1.1.0 calls.
package android.arch.lifecycle;

import android.app.Application;

/** A {@link ViewModel} that knows the {@link Application}. */
public class AndroidViewModel extends ViewModel {
    private final Application application;

    public AndroidViewModel(Application application) {
        this.application = application;
    }

    @SuppressWarnings("unchecked")
    public <T extends Application> T getApplication() {
        return (T) application;
    }
}
