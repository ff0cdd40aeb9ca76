package com.frank.www.base_library.java8;

/**
 * 操作者/执行者
 */
public interface Action {
    /**
     * Argument-free callback with no result.
     */
    void run();
}
