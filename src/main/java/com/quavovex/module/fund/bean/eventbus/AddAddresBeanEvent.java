package com.quavovex.module.fund.bean.eventbus;

/**
 * Event telling the withdraw screen which saved address to use, by its position in the coin's
 * saved address list.
 */
public class AddAddresBeanEvent {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
