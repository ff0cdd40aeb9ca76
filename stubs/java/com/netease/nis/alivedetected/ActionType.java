// Stand-in for the NetEase Yidun liveness SDK (vendor AAR, not on Maven Central; native engine): the actions the user is asked for.
package com.netease.nis.alivedetected;

public enum ActionType {
    ACTION_STRAIGHT_AHEAD,
    ACTION_OPEN_MOUTH,
    ACTION_TURN_HEAD_TO_LEFT,
    ACTION_TURN_HEAD_TO_RIGHT,
    ACTION_BLINK_EYES,
    ACTION_ERROR,
    ACTION_PASSED
}
