/*
 * Creates, for each subclass, the repository named by the subclass's type argument, and gives
 * screens a LiveData of load-state strings that any thread may post. The repository lives as long
 * as the view model: it gets a loading-dialog context on request, and its subscriptions are
 * disposed when the view model is cleared.
 */
package com.fenbetra.jinaup.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.entity.BaseEntity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * ViewModel基类：按泛型参数创建仓库，并发布加载状态
 */
public abstract class BaseViewModel<T extends BaseRepository> extends AndroidViewModel {

    protected T mRepository;

    public MutableLiveData<String> loadState = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public BaseViewModel(@NonNull Application application) {
        super(application);
        // Reads the first type argument of the direct superclass, so the concrete subclass must
        // name its repository in its own extends clause; a raw subclass makes the cast to
        // ParameterizedType fail.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // A repository type that is itself generic arrives as a ParameterizedType, and only its
        // raw class can be instantiated.
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        try {
            // Needs an accessible no-argument constructor on the repository class.
            mRepository = ((Class<T>) type).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void postState(String state) {
        // postValue allows calls off the main thread; values posted in quick succession may
        // deliver only the last.
        loadState.postValue(state);
    }

    /** A failed request as the screens read a refused one: code -1 with its message. */
    protected static <E extends BaseEntity<?>> E failure(E entity, String message) {
        entity.res_code = -1;
        entity.message = message;
        return entity;
    }

    public void needLoadingDialog(boolean need, Context context) {
        // Null is passed when no dialog is wanted.
        mRepository.setLoadingContext(need ? context : null);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes the repository's subscriptions so no answer arrives after the view model is
        // gone.
        mRepository.unDisposable();
    }
}
