/*
 * Stand-in for the RxLife library (com.rxjava.rxlife), which no registry here serves: delivers an
 * Observable's results on the main thread and disposes of it when its owner is destroyed.
 */
package com.rxjava.rxlife;

import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;

public final class RxLife {

    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
