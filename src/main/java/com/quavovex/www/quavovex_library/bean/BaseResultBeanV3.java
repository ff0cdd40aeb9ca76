/*
 * Generic response holder made of a command name, a state code and a typed result.
 */
package com.quavovex.www.quavovex_library.bean;

public class BaseResultBeanV3<T> {
    public String cmd;

    public int state;

    public T result;
}
