// Small replacement for the android.arch.lifecycle livedata-core artifact (1.1.0), which the registry
// does not serve. Written from the app's callers and what the served extensions 1.1.0 calls.
package android.arch.lifecycle;

/** A {@link LiveData} whose value can be set from outside. */
public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
