/*
 * An empty public class that declares no fields or methods.
 */
package com.tallazo.apkanalyzer.bc;

public class BR {
}
