/*
 * Reads PMD XML reports and sorts every violation into a list keyed by its priority. The
 * constructor creates buckets 1 to 5, parseDir passes the text of each matching file to parseXml,
 * and parseXml appends one PmdIssue per violation, so repeated calls add to the same map.
 */
package com.bosch.upa.plugins.reportstats.helper

class PmdReportParser {

    /**
     * Priority to issues; every parse call shares it and nothing clears it.
     */
    HashMap<Integer, ArrayList<PmdIssue>> groupedIssues

    PmdReportParser() {
        groupedIssues = new HashMap<Integer, ArrayList<PmdIssue>>()

        // one bucket per PMD priority
        for (i in 1..5) {
            groupedIssues[i] = new ArrayList<PmdIssue>()
        }
    }

    def parseDir(String dirName) {
        File dir = new File(dirName)
        FilenameFilter xmlFilter = new ExtensionFileFilter('.xml')

        dir.list(xmlFilter).each { shortName ->
            String xml = new File(dirName + "/" + shortName).text
            parseXml(xml)
        }
    }

    def parseXml(String xmlString) {
        def slurper = new XmlSlurper()
        // With this feature set, parseText throws on any document that has a DOCTYPE declaration.
        slurper.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        def pmd = slurper.parseText(xmlString)

        def fileEntries = pmd.file

        fileEntries.each { fileEntry ->
            def fileName = fileEntry.@name
            def violationEntries = fileEntry.violation
            violationEntries.each { violation ->
                PmdIssue issue = new PmdIssue()
                issue.fileName = fileName
                // The attribute text becomes an Integer so it matches the map keys, e.g. "3"
                // selects bucket 3.
                issue.priority = violation.@priority.toInteger()
                issue.ruleName = violation.@rule
                issue.ruleSet = violation.@ruleset
                groupedIssues[issue.priority] << issue
            }
        }

    }
}
