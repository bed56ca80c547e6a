/*
 * Carries one push message made of an id, a state from the PushMsg enum, a title and a body. Each
 * setter returns this, so the fields can be filled in one chained expression such as new
 * PushEntity().setId(id).setTitle(title).
 */
package com.belromex.karasam.user.common.entity;

import com.belromex.common.enums.PushMsg;

public class PushEntity {

    private String id;
    private PushMsg state;
    private String title;
    private String body;

    public String getId() {
        return id;
    }

    public PushEntity setId(String id) {
        this.id = id;
        return this;
    }

    public PushMsg getState() {
        return state;
    }

    public PushEntity setState(PushMsg state) {
        this.state = state;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PushEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getBody() {
        return body;
    }

    public PushEntity setBody(String body) {
        this.body = body;
        return this;
    }

}
