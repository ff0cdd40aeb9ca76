package com.quavovex.module.trade.bean;

import android.view.View;

/**
 * One row of a bot screen's menu popup: its label, an optional icon (-1 for none) and what a tap
 * on it does.
 */
public abstract class BotMenuBean {

    public String name;
    public int icon = -1;

    public BotMenuBean(String name) {
        this.name = name;
    }

    public BotMenuBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public abstract void click(View view);
}
