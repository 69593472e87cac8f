/*
 * Counts the testcase elements under the root of each XML report, whether given as strings, file
 * paths or the .xml files of a directory, adding each count to numTests.
 */
package com.bosch.upa.plugins.reportstats.helper

class TestReportParser {
    /**
     * This running total is never reset, so repeated parse calls on one instance keep adding to
     * it.
     */
    int numTests=0

    def parseXml(String... xmlStrings) {
        xmlStrings.each {xml ->
            def suite = new XmlSlurper().parseText(xml)
            def testCases = suite.testcase
            numTests += testCases.size()
            return numTests
        }
    }

    def parseFiles(String... reportFiles) {
        reportFiles.each  {file ->
            println "file: $file"
            String xml = new File(file).text
            parseXml(xml)
        }
    }

    def parseDir(String dirName) {
        File dir = new File(dirName)
        FilenameFilter xmlFilter = new ExtensionFileFilter('.xml')
        dir.list(xmlFilter).each {shortName ->
            String xml=new File(dirName+"/"+shortName).text
            parseXml(xml)
        }
    }
}
