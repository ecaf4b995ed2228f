package com.tallazo.apkanalyzer.bc;

public final class BuildConfig {
}
