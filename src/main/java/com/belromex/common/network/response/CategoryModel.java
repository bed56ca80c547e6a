package com.belromex.common.network.response;

/**
 * A service category; pictureId names its file under static/public.
 */
public class CategoryModel extends BaseModel {
    private String name;
    private String pictureId;

    public String getName() {
        return name;
    }

    public String getPictureId() {
        return pictureId;
    }
}
