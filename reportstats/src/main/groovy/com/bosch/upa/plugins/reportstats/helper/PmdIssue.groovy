/*
 * Plain data holder for one PMD finding: its priority, rule name, file and rule set.
 */
package com.bosch.upa.plugins.reportstats.helper

class PmdIssue {
    int priority = 0
    String ruleName
    String fileName
    String ruleSet
}
