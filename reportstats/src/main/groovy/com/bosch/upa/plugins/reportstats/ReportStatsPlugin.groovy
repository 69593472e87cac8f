/*
 * Registers a Gradle plugin that adds a `reportStats` extension and two summary tasks reading
 * their directories from it. Directory values are bound through convention mapping closures, so
 * the extension is read when a task asks for the value, not when the plugin is applied.
 */
package com.bosch.upa.plugins.reportstats

import com.bosch.upa.plugins.reportstats.tasks.PmdSummaryTask
import com.bosch.upa.plugins.reportstats.tasks.ReportSummaryTask
import com.bosch.upa.plugins.reportstats.tasks.TestSummaryTask
import org.gradle.api.Plugin
import org.gradle.api.Project

class ReportStatsPlugin implements Plugin<Project> {

    static final String EXTENSION_NAME = 'reportStats'
    static final String GROUP = 'Report Stats'

    void apply(Project project) {
        // The extension must exist before the task closures call `findByName`, or they would get
        // null.
        project.extensions.create(EXTENSION_NAME, ReportStatsPluginExtension)
        addTasks(project)
    }

    private void addTasks(Project project) {
        // `withType` with a closure also configures tasks of this type created later, so
        // `testSummary` and `pmdSummary` get `summaryStatsDir` too.
        project.tasks.withType(ReportSummaryTask) {
            def extension = project.extensions.findByName(ReportStatsPlugin.EXTENSION_NAME)
            conventionMapping.summaryStatsDir = {extension.summaryStatsDir}
        }
        addAppTasks(project)
    }

    private void addAppTasks(Project project) {
        project.task(type: TestSummaryTask, group: GROUP, 'testSummary') {
            def extension = project.extensions.findByName(ReportStatsPlugin.EXTENSION_NAME)
            // Each summary task differs only in which extension directory it reads.
            conventionMapping.reportDir = {extension.testReportDir}
        }
        project.task(type: PmdSummaryTask, group: GROUP, 'pmdSummary') {
            def extension = project.extensions.findByName(ReportStatsPlugin.EXTENSION_NAME)
            conventionMapping.reportDir = {extension.pmdReportDir}
        }
    }
}
