package com.quavovex.www.quavovex_library.widget.view.azsidebar;

/**
 * One row of an A-Z list: its value, the letter it is filed under ("#" for non-letters) and the
 * name that orders rows within a letter.
 */
public class AZItemEntity<T> {

    private T value;
    private String sortLetters;
    private String sortName;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }
}
