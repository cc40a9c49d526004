/*
 * Base class for MVP presenters. It holds the view and lifecycle transformer passed to attachView,
 * and an ACache looked up when the presenter is built. It also keeps the Observables and
 * Disposables that subclasses register. detach walks the stored Observables, disposes the shared
 * CompositeDisposable through cancel, and then drops the view. Disposables must be registered
 * before cancel or onDestroy runs, because both methods set the container to null.
 */
package com.solvovex.base.presenter;

import com.solvovex.base.app.BaseApplication;
import com.solvovex.base.utilities.ACache;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Mvp Presenter的基类
 */
public abstract class BasePresenter<T> {
    public static final int DEFAULT=0;//默认
    public static final int REFRESH=1;//刷新
    public static final int LOAD=2;//加载
    private static final String TAG = "BasePresenter";
    public T view;
    public ACache mCache;
    public LifecycleTransformer lifecycleTransformer;
    //将所有的Obserable放在容器里，在解绑时处理
    private List<Observable> observables = new ArrayList<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Any failure while getting the cache is swallowed, so mCache stays null and subclasses must
     * allow for that.
     */
    public BasePresenter() {
        try {
            mCache = ACache.get(BaseApplication.getInstance());
        } catch (Exception e) {

        }
    }

    /**
     * Must run before subclass code reads view or lifecycleTransformer; both stay null until then.
     */
    public void attachView(T view,LifecycleTransformer lifecycleTransformer) {
        this.view = view;
        this.lifecycleTransformer=lifecycleTransformer;
    }

    public void detach() {
        try {
            //解绑Observable，防止内存泄露
            for ( Observable observable : observables) {
                if(observable!=null) {
                    observable.unsubscribeOn(Schedulers.io());
                }
            }
            // Exceptions thrown here or in the loop are swallowed, and view is still cleared
            // below.
            cancel();

        } catch (Exception e) {

        }
        view = null;
    }

    public void addObservable(Observable o) {
        observables.add(o);

    }
    public void addDisposadle(Disposable disposable){
        compositeDisposable.add(disposable);
    }
    /**
     * The null check makes repeat calls harmless: only the first call disposes anything.
     */
    public void cancel(){
        try {
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
                compositeDisposable=null;
            }
        } catch (Exception e) {

        }
    }

    /**绑定生命周期*/
    public void onDestroy(){
        // Does the same work as cancel, but without the exception guard.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable=null;
        }

    }

}
