package com.tallazo.apkanalyzer.bc.model.statistics

/* The statistics with the charts that show them */
data class LocalStatisticsDataWithCharts(val data: LocalStatisticsData, val charts: List<ChartData>)
