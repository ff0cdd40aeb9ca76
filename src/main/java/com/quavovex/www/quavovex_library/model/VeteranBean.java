package com.quavovex.www.quavovex_library.model;

/**
 * Data object of the user/amVeteran reply; callers only need to know it arrived.
 */
public class VeteranBean {
}
