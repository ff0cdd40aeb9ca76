package com.quavovex.www.quavovex_library.observer.observer.base;

/**
 * Keys accepted by SubjectFactory.getSubject.
 */
public interface SubjectCatalog {

    int SUBJECT_REFRESHTRANS=1111;

    int SUBJECT_DEPTH_DATA=2222;

    int SUBJECT_KLINE_PAIR_CHANGE=3333;


}
