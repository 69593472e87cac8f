/*
 * Base of the summary tasks: the directory of the reports read and the directory the summary CSV
 * files are written to, both set by ReportStatsPlugin from the reportStats extension.
 */
package com.bosch.upa.plugins.reportstats.tasks

import org.gradle.api.DefaultTask

class ReportSummaryTask extends DefaultTask {
    String reportDir
    String summaryStatsDir
}
