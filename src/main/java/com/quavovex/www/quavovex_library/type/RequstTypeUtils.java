package com.quavovex.www.quavovex_library.type;

/**
 * Trigger type values; the names keep their spelling as they are.
 */
public interface RequstTypeUtils {
    /** 类型：INDEX */
    int trigger_type_indext = 0;
    /**
     * 类型：QUAVOVEX
     */
    int trigger_type_quavovex = 1;
}
