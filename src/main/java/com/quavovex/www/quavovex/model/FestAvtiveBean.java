package com.quavovex.www.quavovex.model;

/**
 * One language variant of the festival banner: the page it opens (url, title) and its picture
 * (imgsrc, a path on the image host).
 */
public class FestAvtiveBean {
    private String lang;
    private String url;
    private String title;
    private String imgsrc;

    public String getLang() {
        return lang;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgsrc() {
        return imgsrc;
    }
}
