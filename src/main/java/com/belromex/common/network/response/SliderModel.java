/*
 * Groups a titled list of SliderItemModel slides, optionally tied to a CategoryModel. Each setter
 * returns this for chaining.
 */
package com.belromex.common.network.response;

import java.util.List;

public class SliderModel extends BaseModel{

    private String title;
    private CategoryModel category;
    private List<SliderItemModel> sliderItems;

    public String getTitle() {
        return title;
    }

    public SliderModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public CategoryModel getCategory() {
        return category;
    }

    public SliderModel setCategory(CategoryModel category) {
        this.category = category;
        return this;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this model.
     */
    public List<SliderItemModel> getSliderItems() {
        return sliderItems;
    }

    public SliderModel setSliderItems(List<SliderItemModel> sliderItems) {
        this.sliderItems = sliderItems;
        return this;
    }
}
