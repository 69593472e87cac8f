/* Stand-in for the Uhu message middleware (not served by any registry): streams, pipes and discovery are not offered, so this type only completes the listener API. */
package com.bosch.upa.uhu.api.addressing;

public class Pipe {
}
