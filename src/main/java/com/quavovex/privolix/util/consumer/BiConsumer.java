package com.quavovex.privolix.util.consumer;

/**
 * Two-argument callback.
 */
public interface BiConsumer<T1, T2> {

    void accept(T1 a, T2 b);


}
