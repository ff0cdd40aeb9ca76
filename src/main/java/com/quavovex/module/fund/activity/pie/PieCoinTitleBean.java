package com.quavovex.module.fund.activity.pie;

/**
 * Has no members.
 */
public class PieCoinTitleBean {
}
