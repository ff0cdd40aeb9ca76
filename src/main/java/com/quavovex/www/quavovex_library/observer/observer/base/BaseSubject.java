package com.quavovex.www.quavovex_library.observer.observer.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the registered observers and hands each of them the last posted msg. An observer is
 * registered once however often registerObserver is called.
 */
public class BaseSubject implements Subject {

    protected Object msg;
    private final List<Observer> observers = new ArrayList<>();

    @Override
    public synchronized void registerObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public synchronized void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /** Observers may unregister while being notified, so a copy of the list is walked. */
    @Override
    public void notifyObservers() {
        List<Observer> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (Observer observer : copy) {
            observer.subResult(msg);
        }
    }
}
