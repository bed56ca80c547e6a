package com.belromex.common.network.response;

/**
 * A bookable service. The description is filled in by the user before the task is saved.
 */
public class KserviceModel extends BaseModel {
    private String title;
    private String description;
    private String pictureFile;
    private String code;
    private CategoryModel category;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public KserviceModel setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getPictureFile() {
        return pictureFile;
    }

    public String getCode() {
        return code;
    }

    public CategoryModel getCategory() {
        return category;
    }
}
