/*
 * A ChangeVersionModifier whose inherited release flag is false after construction.
 */
package com.bosch.upa.plugins.release

class MakeSnapshot extends ChangeVersionModifier {
   MakeSnapshot() {
      super()
      release = false
   }
}
