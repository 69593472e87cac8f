package com.bosch.upa.protocols.penguin.v01.test;

import com.bosch.upa.protocols.penguin.v01.GetPreference;

/** A preference request of a performance test. */
public class GetPreferenceTest extends GetPreference {
}
