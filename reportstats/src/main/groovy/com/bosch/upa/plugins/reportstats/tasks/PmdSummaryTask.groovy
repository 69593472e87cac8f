/*
 * Parses the PMD reports in reportDir, counts issues at each priority from 1 to 5, and appends one
 * timestamped CSV row of those counts and their total to pmd-summary.csv under summaryStatsDir.
 * Each run adds a row, so the file builds a history over time, and the directory and header are
 * created only when missing.
 */
package com.bosch.upa.plugins.reportstats.tasks

import com.bosch.upa.plugins.reportstats.helper.PmdReportParser
import org.gradle.api.tasks.TaskAction

public class PmdSummaryTask extends ReportSummaryTask {

    def fileName = 'pmd-summary.csv'
    def nl = System.getProperty("line.separator")

    @TaskAction
    def summarize() {
        PmdReportParser parser = new PmdReportParser()
        parser.parseDir(reportDir)

        File outputDir = new File(summaryStatsDir)

        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }

        File outputFile = new File(summaryStatsDir + '/' + fileName)

        // A header is written only for a new file, so rows from earlier runs are kept.
        if (!outputFile.exists()) {
            outputFile.write('timestamp,priority1,priority2,priority3,priority4,priority5,total')
        }

        def groupedIssues = parser.getGroupedIssues()
        def timestamp = new Date().toTimestamp()
        int priority1 = groupedIssues[1].size()
        int priority2 = groupedIssues[2].size()
        int priority3 = groupedIssues[3].size()
        int priority4 = groupedIssues[4].size()
        int priority5 = groupedIssues[5].size()
        // The total sums only priorities 1 to 5; for example, counts 0, 2, 5, 1, 0 give 8.
        int total = priority1 + priority2 + priority3 + priority4 + priority5

        // each row starts with a line separator, so the header is written without one
        return outputFile.append(nl + "${timestamp},${priority1},${priority2},${priority3},${priority4},${priority5},${total}")
    }

}
