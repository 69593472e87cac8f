/*
 * Registers a Gradle plugin that adds a `release` extension and the tasks loadVersion,
 * incrementVersion, makeRelease and makeSnapshot. The tasks take versionFile and versionType from
 * the extension once the build script has been evaluated.
 */
package com.bosch.upa.plugins.release

import org.gradle.api.Plugin
import org.gradle.api.Project

class ReleasePlugin implements Plugin<Project> {

    static final String EXTENSION_NAME = 'release'
    static final String GROUP = 'Release'

    void apply(Project project) {
        def extension = project.extensions.create(EXTENSION_NAME, ReleasePluginExtension)
        project.task(type: LoadVersion, group: GROUP, 'loadVersion')
        project.task(type: IncrementVersion, group: GROUP, 'incrementVersion')
        project.task(type: MakeRelease, group: GROUP, 'makeRelease')
        project.task(type: MakeSnapshot, group: GROUP, 'makeSnapshot')
        // IncrementVersion reads its versionType field directly, so the values are assigned, not
        // convention-mapped.
        project.afterEvaluate {
            project.tasks.withType(LoadVersion) { task ->
                task.versionFile = extension.versionFile
            }
            project.tasks.withType(IncrementVersion) { task ->
                task.versionType = extension.versionType
            }
        }
    }
}
