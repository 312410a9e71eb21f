package com.dormelin.weeye.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. Subscribers pick events out by class. A sticky event is kept (the last one
 * of each class) and handed to every later toObservableSticky subscriber of that class.
 */
public class RxBus {
    private static volatile RxBus instance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * Like toObservable, but a kept sticky event of this class is emitted first.
     */
    public <T> Observable<T> toObservableSticky(Class<T> eventType) {
        return Observable.defer(() -> {
            Observable<T> observable = bus.ofType(eventType);
            Object event = stickyEvents.get(eventType);
            if (event == null) {
                return observable;
            }
            return observable.mergeWith(Observable.just(eventType.cast(event)));
        });
    }
}
