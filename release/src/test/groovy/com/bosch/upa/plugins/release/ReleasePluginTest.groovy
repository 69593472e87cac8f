/*
 * Runs the release plugin end to end: a build script is written into a temporary directory, a
 * separate gradle process runs there, and each run's console text and the resulting
 * version.properties are checked. The steps depend on one another, because each incrementVersion,
 * makeRelease and makeSnapshot run rewrites the same file.
 */
package com.bosch.upa.plugins.release

import java.nio.file.Files

import org.junit.Test

/** The plug-in applied from its built classes in a Gradle build run by Debian's gradle. */
class ReleasePluginTest {

    File dir = Files.createTempDirectory('release').toFile()
    File versionFile = new File(dir, 'version.properties')

    String gradle(String... args) {
        // A null environment makes the child process inherit this JVM's environment, and dir is
        // its working directory.
        def process = (['gradle', '-q', '--offline'] + args.toList()).execute(null, dir)
        def out = new StringBuilder()
        // Both streams go into one buffer, so error messages also reach the asserted text.
        process.consumeProcessOutput(out, out)
        process.waitFor()
        out.toString()
    }

    Properties version() {
        Properties props = new Properties()
        versionFile.withInputStream { props.load(it) }
        props
    }

    @Test
    void versionIsLoadedIncrementedAndReleased() {
        // \$project.version is left for the generated script to expand; target/classes resolves
        // against the test JVM's working directory.
        new File(dir, 'build.gradle').text = """
buildscript { dependencies { classpath files('${new File('target/classes').absolutePath}') } }
apply plugin: 'com.bosch.upa.release'
release {
    versionFile = 'version.properties'
    versionType = project.findProperty('versionType')
}
task showVersion(dependsOn: loadVersion) { doLast { println "project.version=\$project.version" } }
"""
        versionFile.text = 'major=1\nminor=4\nfix=7\nrelease=false\n'

        def loaded = gradle('showVersion')
        assert loaded.contains(' -> current version: 1.4.7-SNAPSHOT (from: version.properties)')
        assert loaded.contains('project.version=1.4.7-SNAPSHOT')

        assert gradle('incrementVersion', '-PversionType=fix').contains('incremented fix version to: 1.4.8-SNAPSHOT')
        // From 1.4.8, a minor increment resets fix to 0, and the printed version leaves that zero
        // fix out.
        assert gradle('incrementVersion', '-PversionType=minor').contains('incremented minor version to: 1.5-SNAPSHOT')
        assert version().subMap(['major', 'minor', 'fix']) == [major: '1', minor: '5', fix: '0']
        gradle('incrementVersion', '-PversionType=major')
        assert version().subMap(['major', 'minor', 'fix']) == [major: '2', minor: '0', fix: '0']

        // The major check below shows an unknown type leaves the file unchanged.
        assert gradle('incrementVersion', '-PversionType=patch').contains('Unkown versionType: patch')
        assert version().major == '2'

        // Setting release to true drops the -SNAPSHOT suffix.
        assert gradle('makeRelease').contains('changed to release version: 2.0')
        assert version().release == 'true'
        gradle('makeSnapshot')
        assert version().release == 'false'
    }
}
