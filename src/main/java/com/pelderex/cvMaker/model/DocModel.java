package com.pelderex.cvMaker.model;

/**
 * A saved CV file: its name, its path and its extension, dot included (".pdf", ".png").
 */
public class DocModel {
    String name;
    String path;
    String extension;

    public DocModel(String name, String path, String extension) {
        this.name = name;
        this.path = path;
        this.extension = extension;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getExtension() {
        return extension;
    }
}
