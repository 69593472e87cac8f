/*
 * Gradle task that sets the version's release flag, writes it to the version file's "release"
 * entry, then reports the result unless quiet.
 */
package com.bosch.upa.plugins.release

import org.gradle.api.tasks.TaskAction

class ChangeVersionModifier extends LoadVersion {
    Boolean release

    @TaskAction
    def make() {
        version.release = release

        File actualFile = new File(versionFile)
        ant.propertyfile(file: actualFile) {
            entry(key: "release", type: "string", operation: "=", value: "${version.release}")
        }

        if (!quiet) {
            // A null release flag reports snapshot, because only an explicit true counts as
            // release.
            release == true ? print(" -> changed to release version: ${version}") : print(" -> changed to snapshot version: ${version}")
        }
    }
}
