package com.pelderex.cvMaker.model;

/**
 * A saved CV file: its name, its path and its extension, dot included (".pdf", ".png").
 */
public class DocModel {
    String name;
    String path;
    String extenstion;

    public DocModel(String name, String path, String extenstion) {
        this.name = name;
        this.path = path;
        this.extenstion = extenstion;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getExtenstion() {
        return extenstion;
    }
}
