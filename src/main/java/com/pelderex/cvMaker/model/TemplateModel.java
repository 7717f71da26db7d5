/*
 * Holds a template's preview drawable resource id and its display label, as built in
 * TemplatesSelection and read by the template adapter.
 */
package com.pelderex.cvMaker.model;

public class TemplateModel {
    int imageId;
    String name;

    public TemplateModel(int imageId, String name) {
        this.imageId = imageId;
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
