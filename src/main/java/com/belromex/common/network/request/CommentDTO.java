/*
 * Carries a comment's text, a Feeling and an item string as a request body; each setter returns
 * this so calls chain, and Gson uses the field names as JSON keys.
 */
package com.belromex.common.network.request;

import com.belromex.common.enums.Feeling;

public class CommentDTO {

    private String comment;

    private Feeling feeling;

    private String item;

    public CommentDTO setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public CommentDTO setFeeling(Feeling feeling) {
        this.feeling = feeling;
        return this;
    }

    public CommentDTO setItem(String item) {
        this.item = item;
        return this;
    }

    public String getComment() {
        return comment;
    }

    public Feeling getFeeling() {
        return feeling;
    }

    public String getItem() {
        return item;
    }
}
