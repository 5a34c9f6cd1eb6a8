/*
 * RxJava Single observer for String results; onSubscribe does nothing, so subclasses supply only
 * onSuccess and onError.
 */
package ro.dortevex.romedic.networking;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public abstract class SingleStringObserver implements SingleObserver<String> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onSuccess(String s);

    @Override
    public abstract void onError(Throwable ex);
}
