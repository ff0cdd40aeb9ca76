package com.quavovex.www.quavovex_library.observer.observer.base;

/**
 * Receives the message a subject posts.
 */
public interface Observer {
    void subResult(Object object);
}
