/*
 * Holds the fields of a banner behind getters and setters: title, description, image and link
 * strings, a CategoryModel and a DocumentType. Every setter except setBaseType returns this for
 * chaining.
 */
package com.belromex.common.network.response;

import com.belromex.common.enums.DocumentType;

public class BannerModel extends BaseModel{

    private String title;
    /**
     * Holds a whole CategoryModel object rather than an identifier, and getCategory returns that
     * same reference.
     */
    private CategoryModel category;
    private String description;
    private String image;
    private String link;
    private DocumentType baseType;

    public String getTitle() {
        return title;
    }

    public BannerModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public CategoryModel getCategory() {
        return category;
    }

    public BannerModel setCategory(CategoryModel category) {
        this.category = category;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public BannerModel setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getImage() {
        return image;
    }

    public BannerModel setImage(String image) {
        this.image = image;
        return this;
    }

    public String getLink() {
        return link;
    }

    public BannerModel setLink(String link) {
        this.link = link;
        return this;
    }

    public DocumentType getBaseType() {
        return this.baseType;
    }

    /**
     * Returns void, unlike the other setters here, so it has to be a separate statement and cannot
     * sit inside a setter chain.
     */
    public void setBaseType(DocumentType type) {
        this.baseType = type;
    }
}
