/*
 * Holds one slide of a slider: an image string, a description and a link, tagged with a
 * DocumentType. It extends BaseModel.
 */
package com.belromex.common.network.response;

import com.belromex.common.enums.DocumentType;

public class SliderItemModel extends BaseModel{

    private DocumentType baseType;
    private String image;
    private String description;
    private String link;

    public DocumentType getBaseType() {
        return baseType;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit in the middle of a setter chain and
     * has to be called on its own.
     */
    public void setBaseType(DocumentType baseType) {
        this.baseType = baseType;
    }

    public String getImage() {
        return image;
    }

    public SliderItemModel setImage(String image) {
        this.image = image;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public SliderItemModel setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getLink() {
        return link;
    }

    public SliderItemModel setLink(String link) {
        this.link = link;
        return this;
    }
}
