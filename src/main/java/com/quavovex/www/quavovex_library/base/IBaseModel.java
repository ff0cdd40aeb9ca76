package com.quavovex.www.quavovex_library.base;

/**
 * Marker interface with no members.
 */
public interface IBaseModel{
}
