package com.jalvivel.cs.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot-question list: its name, the url of the page with more, and the questions.
 */
public class HotQuestionBean {
    private String name;
    private String more;
    /**
     * Starts empty, so getData is non-null unless setData(null) is called.
     */
    private List<SubHotQuestionBean> data = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<SubHotQuestionBean> getData() {
        return data;
    }

    public void setData(List<SubHotQuestionBean> data) {
        this.data = data;
    }
}
