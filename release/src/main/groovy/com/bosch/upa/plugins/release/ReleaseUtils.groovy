/*
 * Reads a properties file at the given path into a ProjectVersion built from its major, minor and
 * fix integers and release flag, and fails the Gradle build if the file is missing.
 */
package com.bosch.upa.plugins.release

import org.gradle.api.GradleException

class ReleaseUtils {

    static ProjectVersion getVersion(final String versionFileName) {

        File file = new File(versionFileName)
        Properties versionProps = new Properties()

        if(!file || !file.exists()) {
            throw new GradleException("Required version file does not exist: " + versionFileName)
        }

        // withInputStream closes the stream once the properties are loaded.
        file.withInputStream { stream -> versionProps.load(stream) }
        new ProjectVersion(versionProps.major.toInteger(),
                versionProps.minor.toInteger(),
                versionProps.fix.toInteger(),
                versionProps.release.toBoolean())
    }
}
