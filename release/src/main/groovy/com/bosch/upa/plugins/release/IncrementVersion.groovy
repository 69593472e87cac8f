/*
 * Gradle task that raises one component of the inherited version, zeroes the smaller components,
 * and writes major, minor and fix back as properties into the file named by versionFile. The
 * component is chosen by versionType; any other value stops the build with a GradleException
 * before anything is written. The result is printed unless quiet is set.
 */
package com.bosch.upa.plugins.release

import org.gradle.api.GradleException
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.TaskAction

// -------------------------------------------------------------------------- //
// === Increment Version Task  ===

// Loads version data from given file and updates it
class IncrementVersion extends LoadVersion {
    /**
     * The version component to increment: "major", "minor" or "fix".
     */
    @Input String versionType
    

    /** The output file to write the new version to. */
    File outputFile

    // -- Incrementing --
    // Increments one of the components major, minor, or fix, and resets all
    // smaller components to 0.

    @TaskAction def increment(){
        // increment version
        if (versionType=="major") {
            // Example: 1.4.7 with "major" becomes 2.0.0.
            ++version.major
            version.minor = 0
            version.fix = 0
        }
        else if (versionType=="minor") {
            // Example: 1.4.7 with "minor" becomes 1.5.0; major is unchanged.
            ++version.minor
            version.fix = 0
        }
        else if (versionType=="fix") {
            // Only fix changes, so 1.4.7 becomes 1.4.8.
            ++version.fix
        }
        else throw new GradleException("Unkown versionType: " + versionType)

        // pickle new version
        String newVersion = version.toString()

        // write new version to file
        outputFile = new File(versionFile)
        // Ant's propertyfile task sets these three keys and keeps the file's other entries.
        ant.propertyfile(file: outputFile) {
            entry(key: "major", value: "${version.major}")
            entry(key: "minor", value: "${version.minor}")
            entry(key: "fix"  , value: "${version.fix}")
        }

        if (! quiet) {
            // newVersion was built after incrementing, so this prints the new value.
            println " -> incremented "+versionType+" version to: "+ newVersion
        }
    }
}
