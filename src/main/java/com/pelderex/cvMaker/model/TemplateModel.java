package com.pelderex.cvMaker.model;

/**
 * Pairs a drawable resource id with its displayed label. Both fields are mutable through setters.
 */
public class TemplateModel {
    int imageDid;
    String cName;

    public TemplateModel(int imageDid, String cName) {
        this.imageDid = imageDid;
        this.cName = cName;
    }

    public int getImageDid() {
        return imageDid;
    }

    public String getcName() {
        return cName;
    }

    public void setImageDid(int imageDid) {
        this.imageDid = imageDid;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }
}
