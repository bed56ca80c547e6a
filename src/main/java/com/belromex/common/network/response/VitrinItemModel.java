/*
 * One entry of a vitrine, holding a banner, a slider, a tag and a category list. Each of these
 * starts as null and stays null until its setter runs, so callers must null-check every field
 * before use.
 */
package com.belromex.common.network.response;

import java.util.List;

public class VitrinItemModel extends BaseModel{

    private BannerModel banner = null;
    private SliderModel slider = null;
    private TagModel tag = null;
    private List<CategoryModel> category = null;

    public BannerModel getBanner() {
        return banner;
    }

    public VitrinItemModel setBanner(BannerModel banner) {
        this.banner = banner;
        return this;
    }

    public SliderModel getSlider() {
        return slider;
    }

    public VitrinItemModel setSlider(SliderModel slider) {
        this.slider = slider;
        return this;
    }

    public TagModel getTag() {
        return tag;
    }

    public VitrinItemModel setTag(TagModel tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Reads the same field that setCategory writes, even though the getter and setter names
     * differ.
     */
    public List<CategoryModel> getCategories() {
        return category;
    }

    public VitrinItemModel setCategory(List<CategoryModel> category) {
        this.category = category;
        return this;
    }
}
