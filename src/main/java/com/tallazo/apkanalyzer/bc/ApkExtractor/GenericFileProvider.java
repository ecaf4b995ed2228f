/*
 * Subclasses FileProvider unchanged, so all of its behaviour comes from FileProvider itself.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
