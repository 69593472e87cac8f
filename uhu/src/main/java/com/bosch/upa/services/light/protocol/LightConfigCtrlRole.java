package com.bosch.upa.services.light.protocol;

import com.bosch.upa.uhu.api.Role;

/** The configuration and control events of the light service. */
public class LightConfigCtrlRole extends Role {
	public LightConfigCtrlRole() {
		super("ConfigureBulbLocation", "ConfigurePolicy", "RequestActiveLights", "RequestLightLocation",
				"RequestKing", "MakeKing", "RequestPolicy", "ActuateBulb");
	}
}
