/*
 * Holds three string settings for the test report, PMD report and summary stats directories.
 */
package com.bosch.upa.plugins.reportstats

// create a model
class ReportStatsPluginExtension {
    String testReportDir
    String pmdReportDir
    String summaryStatsDir
}
