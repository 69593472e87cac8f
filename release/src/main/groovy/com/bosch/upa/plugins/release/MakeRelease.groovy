/*
 * A ChangeVersionModifier whose constructor always sets the release flag to true.
 */
package com.bosch.upa.plugins.release

/**
 * A task for creating a release version.
 */
class MakeRelease extends ChangeVersionModifier {

    MakeRelease() {
        this.release = true
    }
}
