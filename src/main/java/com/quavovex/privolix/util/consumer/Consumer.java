package com.quavovex.privolix.util.consumer;

/**
 * One-argument callback.
 */
public interface Consumer<T> {


    void accept(T t);



}
