package com.quavovex.www.quavovex_library.model;

/**
 * One language version of a banner/notice link, from the JSON array held in a url field: [{"lang":..,"url":..,"title":..,"name":..,"imgUrl":..,"imgsrc":..,"content":..}].
 */
public class WebUrlBean {

    private String lang;
    private String url;
    private String title;
    private String name;
    private String id;
    private String imgUrl;
    private String imgsrc;
    private String content;

    public String getLang() {
        return lang;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public String getContent() {
        return content;
    }
}
