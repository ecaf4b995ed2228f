package com.tallazo.apkanalyzer.bc.ui.activity.permission.detail.pager
