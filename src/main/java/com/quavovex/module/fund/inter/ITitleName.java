package com.quavovex.module.fund.inter;

/**
 * Implemented by screens that supply their own title text.
 */
public interface ITitleName {

    String getTitleName();

}
