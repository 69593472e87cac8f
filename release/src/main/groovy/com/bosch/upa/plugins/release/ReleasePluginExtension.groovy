/*
 * Plain Groovy bean with two string properties, both null until set.
 */
package com.bosch.upa.plugins.release

class ReleasePluginExtension {
	String versionFile
	String versionType
}
