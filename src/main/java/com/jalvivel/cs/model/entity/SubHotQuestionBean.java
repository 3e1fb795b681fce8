package com.jalvivel.cs.model.entity;

/**
 * One hot question: its title and the url of its page.
 */
public class SubHotQuestionBean {
    /**
     * Both fields stay null until set. Nothing checks that path is a url.
     */
    private String title;
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
