package com.quavovex.www.quavovex_library.model;

/**
 * Data object of the biboxcore/quickjoin reply; callers only need to know it arrived.
 */
public class PeriodicStorageBean {
}
