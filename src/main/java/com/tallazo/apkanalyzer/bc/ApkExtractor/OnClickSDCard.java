/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

public interface OnClickSDCard {}
