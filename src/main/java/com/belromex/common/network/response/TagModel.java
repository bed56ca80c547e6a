/*
 * Pairs a tag title with the ItemModel entries under it. The list is stored and returned by
 * reference, not copied.
 */
package com.belromex.common.network.response;

import java.util.List;

public class TagModel extends BaseModel{
    private String title;
    private List<ItemModel> items;

    public String getTitle() {
        return title;
    }

    public TagModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public List<ItemModel> getItems() {
        return items;
    }

    public TagModel setItems(List<ItemModel> items) {
        this.items = items;
        return this;
    }
}
