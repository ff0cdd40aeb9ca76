package com.quavovex.www.module_kline.ui.indexset.model;

/**
 * Holds two string resource ids, not resolved text, so a Context is needed to display them.
 */
public class IndexStateModel {

    public int title;

    public int content;

    public IndexStateModel(int title, int content) {
        this.title = title;
        this.content = content;
    }

    public int getContent() {
        return content;
    }

    public int getTitle() {
        return title;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
