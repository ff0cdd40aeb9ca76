package com.quavovex.www.quavovex_library.observer.observer.base;

/**
 * Registration contract that every message subject implements.
 */
public interface Subject {
    void registerObserver(Observer observer);
    void removeObserver(Observer observer);
    void notifyObservers();
}
