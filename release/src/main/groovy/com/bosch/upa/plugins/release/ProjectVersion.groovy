/*
 * Holds a major.minor.fix version with a release flag and renders it as text; new versions default
 * to non-release, and non-release versions print with a -SNAPSHOT suffix.
 */
package com.bosch.upa.plugins.release

class ProjectVersion {
   Integer major
   Integer minor
   Integer fix
   Boolean release

   ProjectVersion(Integer major, Integer minor, Integer fix) {
      this.major = major
      this.minor = minor
      this.fix = fix
      this.release = Boolean.FALSE
   }

   ProjectVersion(Integer major, Integer minor, Integer fix, Boolean release) {
      this(major, minor, fix)
      this.release = release
   }

   ProjectVersion(ProjectVersion that) {
      this.major = that.major
      this.minor = that.minor
      this.fix = that.fix
      this.release = that.release
   }

   String toString() {
      // A zero fix is dropped, so 1.2.0 unreleased prints 1.2-SNAPSHOT, while 1.2.3 released
      // prints 1.2.3.
      if (fix == 0) {
         "${major}.${minor}${release ? '' : '-SNAPSHOT'}"
      } else {
         "${major}.${minor}.${fix}${release ? '' : '-SNAPSHOT'}"
      }
   }
}
