/*
 * A value pair set only in the constructor, built once per checked app by
 * MainActivity.extractSelected. The target file is this name plus ".apk" in the extract folder.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import java.io.File;

/**
 * One APK queued for a batch extract: the installed file to copy and the name (without ".apk")
 * to save it under.
 */
public class NameSaveModel {
    private File source;
    private String name;

    public NameSaveModel(File source, String name) {
        this.source = source;
        this.name = name;
    }

    public File getSource() {
        return source;
    }

    public String getName() {
        return name;
    }
}
