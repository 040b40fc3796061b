/* Stand-in for RxLife: main-thread delivery, disposal with the owner. */
package com.rxjava.rxlife

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.*
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableConverter
import io.reactivex.rxjava3.schedulers.Schedulers

object RxLife {

    @JvmStatic
    fun <T> toMain(owner: LifecycleOwner) = ObservableConverter<T, Observable<T>> { upstream ->
        upstream.observeOn(Schedulers.from(Handler(Looper.getMainLooper())::post)).doOnSubscribe { disposable ->
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose() })
        }
    }
}
