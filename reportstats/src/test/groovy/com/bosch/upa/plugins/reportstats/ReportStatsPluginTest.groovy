/*
 * Runs the reportstats plugin in a separate gradle process against a temporary project holding
 * hand-written JUnit and PMD reports, then checks the CSV files it writes under stats.
 */
package com.bosch.upa.plugins.reportstats

import java.nio.file.Files

import org.junit.Test

/** The plug-in applied from its built classes in a Gradle build run by Debian's gradle. */
class ReportStatsPluginTest {

    File dir = Files.createTempDirectory('reportstats').toFile()

    String gradle(String... args) {
        def process = (['gradle', '-q', '--offline'] + args.toList()).execute(null, dir)
        def out = new StringBuilder()
        process.consumeProcessOutput(out, out)
        process.waitFor()
        out.toString()
    }

    void write(String path, String text) {
        File file = new File(dir, path)
        // Creates missing parent folders, so paths like tests/TEST-A.xml can be written directly.
        file.parentFile.mkdirs()
        file.text = text
    }

    @Test
    void reportsAreSummarizedIntoCsvFiles() {
        write('build.gradle', """
buildscript { dependencies { classpath files('${new File('target/classes').absolutePath}') } }
apply plugin: 'com.bosch.upa.reportstats'
reportStats {
    testReportDir = 'tests'
    pmdReportDir = 'pmd'
    summaryStatsDir = 'stats'
}
""")
        write('tests/TEST-A.xml', '<testsuite><testcase name="a"/><testcase name="b"/></testsuite>')
        write('tests/TEST-B.xml', '<testsuite><testcase name="c"/></testsuite>')
        // This file has testsuite content but must not be counted: the expected 3 is the two cases
        // of TEST-A plus the one of TEST-B.
        write('tests/notes.txt', '<testsuite><testcase name="d"/></testsuite>')
        // The priorities 1, 3, 3 and 5 should give the counts 1,0,2,0,1 and a total of 4.
        write('pmd/pmd.xml', '''<pmd>
<file name="A.java"><violation priority="1" rule="r" ruleset="s"/><violation priority="3" rule="r" ruleset="s"/></file>
<file name="B.java"><violation priority="3" rule="r" ruleset="s"/><violation priority="5" rule="r" ruleset="s"/></file>
</pmd>''')

        gradle('testSummary', 'pmdSummary')
        // A second run appends a row instead of rewriting the file, so test-summary.csv ends with
        // one header and two rows.
        gradle('testSummary')

        def tests = new File(dir, 'stats/test-summary.csv').readLines()
        assert tests.size() == 3 && tests[0] == 'timestamp,numtests'
        assert tests[1].endsWith(',3') && tests[2].endsWith(',3')
        def pmd = new File(dir, 'stats/pmd-summary.csv').readLines()
        assert pmd[0] == 'timestamp,priority1,priority2,priority3,priority4,priority5,total'
        assert pmd[1].endsWith(',1,0,2,0,1,4')
    }
}
