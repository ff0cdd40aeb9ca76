package com.quavovex.www.quavovex_library.model;

/**
 * A custom push message: the title and text to show.
 */
public class JPushBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
