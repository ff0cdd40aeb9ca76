// Stand-in for the NetEase Yidun liveness SDK (vendor AAR, not on Maven Central; native engine): detection events.
package com.netease.nis.alivedetected;

public interface DetectedListener {
    void onReady(boolean success);

    void onActionCommands(ActionType[] actionTypes);

    void onStateTipChanged(ActionType actionType, String stateTip);

    void onPassed(boolean success, String token);

    void onCheck();

    void onError(int failedType, String extInfo, String token);

    void onOverTime();
}
