/*
 * Parses the test reports in reportDir and appends one row to test-summary.csv under
 * summaryStatsDir, holding the current timestamp and the parsed test count, so repeated runs build
 * a history.
 */
package com.bosch.upa.plugins.reportstats.tasks

import com.bosch.upa.plugins.reportstats.helper.TestReportParser
import org.gradle.api.tasks.TaskAction

public class TestSummaryTask extends ReportSummaryTask {

    def fileName = 'test-summary.csv'
    def nl = System.getProperty("line.separator")

    @TaskAction
    def summarize() {
        TestReportParser parser = new TestReportParser()
        parser.parseDir(reportDir)
        def total = parser.getNumTests()

        File outputDir = new File(summaryStatsDir)

        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }

        File outputFile = new File(summaryStatsDir + '/' + fileName)

        // The directory and header are created only on the first run; later runs only append.
        if (!outputFile.exists()) {
            outputFile.write('timestamp,numtests')
        }

        def timestamp = new Date().toTimestamp()
        return outputFile.append(nl + "${timestamp},${total}")
    }

}
