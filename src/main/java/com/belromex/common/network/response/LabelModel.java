/*
 * Adds a LabelStatus to BaseModel, with a getter and a setter that returns this for chaining.
 */
package com.belromex.common.network.response;

import com.belromex.common.enums.LabelStatus;

@SuppressWarnings("unused")
public class LabelModel extends BaseModel {

    private LabelStatus status;

    public LabelStatus getStatus() {
        return status;
    }

    public LabelModel setStatus(LabelStatus status) {
        this.status = status;
        return this;
    }
}
