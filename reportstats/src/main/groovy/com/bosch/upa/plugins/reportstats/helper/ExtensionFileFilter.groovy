/*
 * Accepts file names that end with a given extension, ignoring case; the directory argument is
 * never consulted.
 */
package com.bosch.upa.plugins.reportstats.helper

class ExtensionFileFilter implements FilenameFilter {

    private String ext

    ExtensionFileFilter(String ext) {
        // Lowercased once here so accept only needs to lowercase each candidate name.
        this.ext = ext.toLowerCase()
    }

    @Override
    boolean accept(File dir, String name) {
        // A plain suffix test, so "xml" also matches "fooxml"; pass ".xml" to require the dot.
        return name.toLowerCase().endsWith(ext)
    }
}
