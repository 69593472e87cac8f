package com.bosch.upa.aip;

import com.bosch.upa.uhu.api.Role;

/** The role of a service that answers questions. */
public class QuestionProtocolRole extends Role {
	public QuestionProtocolRole() {
		super("question");
	}
}
