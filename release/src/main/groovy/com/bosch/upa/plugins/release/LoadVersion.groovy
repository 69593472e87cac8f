/*
 * Gradle task that reads a ProjectVersion from versionFile via ReleaseUtils, keeps it on the task
 * and assigns it to project.version.
 */
package com.bosch.upa.plugins.release

import org.gradle.api.DefaultTask
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.TaskAction

class LoadVersion extends DefaultTask {
    @Input
    String versionFile
    ProjectVersion version
    /**
     * When true, load() skips printing the loaded version.
     */
    Boolean quiet = false

    /**
     * Task to load project version
     */
    @TaskAction
    def load() {
        version = readVersion()
        project.version = version

        if (!quiet) {
            println " -> current version: ${version} (from: " + getVersionFile() + ")"
        }
    }

    ProjectVersion readVersion() {
        return ReleaseUtils.getVersion(getVersionFile())
    }

}
