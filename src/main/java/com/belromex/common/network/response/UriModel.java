/*
 * Pairs an item ID with a node code. Unlike its neighbours it does not extend BaseModel, and its
 * setters chain.
 */
package com.belromex.common.network.response;

public class UriModel {
    private String itemID;
    private String nodeCode;

    public String getItemID() {
        return itemID;
    }

    public UriModel setItemID(String itemID) {
        this.itemID = itemID;
        return this;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public UriModel setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
        return this;
    }
}
