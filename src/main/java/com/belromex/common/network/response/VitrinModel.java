/*
 * The vitrine response: a list of VitrinItemModel sections plus a separate list of ItemModel
 * entries. Both are null until set, and the setters return this for chaining.
 */
package com.belromex.common.network.response;

import java.util.List;

public class VitrinModel extends BaseModel{

    private List<VitrinItemModel> vitrine = null;
    private List<ItemModel> items = null;

    public List<VitrinItemModel> getVitrine() {
        return vitrine;
    }

    public VitrinModel setVitrine(List<VitrinItemModel> vitrine) {
        this.vitrine = vitrine;
        return this;
    }

    public List<ItemModel> getItems() {
        return items;
    }

    public VitrinModel setItems(List<ItemModel> items) {
        this.items = items;
        return this;
    }
}
