/*
 * Turns a user-profile request into a UserProfile for this proxy's user. It settles the context,
 * asks the default preference engine once for each property type the vocabulary lists for the
 * requested service, and wraps the non-null answers with a copy of the context it used. The two
 * public overloads differ only in the request template they pass in, and the test template is
 * cloned into a plain GetPreference before each engine call.
 */
package com.bosch.upa.examples.userProxy.userProfile;

import com.bosch.upa.examples.userProxy.util.CloneUtil;
import com.bosch.upa.examples.userProxy.util.UserProxyUtil;
import com.bosch.upa.protocols.context.Context;
import com.bosch.upa.protocols.penguin.v01.ContextValue;
import com.bosch.upa.protocols.penguin.v01.GetPreference;
import com.bosch.upa.protocols.penguin.v01.GetUserProfile;
import com.bosch.upa.protocols.penguin.v01.Preference;
import com.bosch.upa.protocols.penguin.v01.UserProfile;
import com.bosch.upa.protocols.penguin.v01.test.GetPreferenceTest;
import com.bosch.upa.protocols.penguin.v01.test.GetUserProfileTest;
import com.bosch.upa.protocols.vocabulary.SmartHomeVocab;
import com.bosch.upa.uhu.api.addressing.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Builds a user's profile for one service: the user's preference for each property of the
 * service, in the asked context, from the preference engine.
 */
public class UserProfileCreator {

	private String user;
	private Location userLocation;
	/**
	 * Shared with whoever constructed this object; create adds each requested service to it.
	 */
	private Set<String> availableServices;

	public UserProfileCreator(String user, Location userLocation, Set<String> availableServices) {
		this.user = user;
		this.userLocation = userLocation;
		this.availableServices = availableServices;
	}

	public UserProfile createUserProfile(GetUserProfile request) {
		return create(request, new GetPreference());
	}

	public UserProfile createUserProfile(GetUserProfileTest request) {
		return create(request, new GetPreferenceTest());
	}

	/** The asked context's location and partOfDay; the user's location and the time now where absent. */
	private UserProfile create(GetUserProfile request, GetPreference template) {
		// Records the service in the caller's set; adding the same service again leaves the set
		// unchanged.
		availableServices.add(request.getService());
		Context context = new Context();
		context.setLocation(userLocation);
		context.setPartOfDay(UserProxyUtil.getPartOfDay(new Date()));
		// A null context list counts as empty; names other than location and partOfDay are
		// ignored, and a later entry with the same name overrides an earlier one.
		for (ContextValue cv : request.getContext() == null ? Collections.<ContextValue>emptyList() : request.getContext()) {
			if ("location".equals(cv.getName())) {
				context.setLocation(new Location(cv.getValue()));
			} else if ("partOfDay".equals(cv.getName())) {
				context.setPartOfDay(cv.getValue());
			}
		}
		List<Preference> preferences = new ArrayList<Preference>();
		List<String> types = SmartHomeVocab.servicePropertyMap.get(request.getService());
		// A service missing from servicePropertyMap yields no types and therefore a profile with
		// an empty preference list.
		for (String type : types == null ? Collections.<String>emptyList() : types) {
			// The same template object is reset for each type rather than created anew.
			template.setUser(user);
			template.setType(type);
			template.setContext(context);
			GetPreference preferenceRequest = template instanceof GetPreferenceTest
					? CloneUtil.cloneGetPreferenceTestToGetPreference((GetPreferenceTest) template) : template;
			Preference preference = UserProxyUtil.getIDefaultUserPreferenceEngine().getPreference(preferenceRequest);
			// The engine returns null when nothing is known, and those types are left out of the
			// profile.
			if (preference != null) {
				preferences.add(preference);
			}
		}
		UserProfile profile = new UserProfile();
		// Each call gets a fresh random id, so two profiles built from the same request have
		// different ids.
		profile.setId(UUID.randomUUID().toString());
		profile.setUser(user);
		profile.setService(request.getService());
		List<ContextValue> cvList = new ArrayList<ContextValue>();
		// String.valueOf turns a null location into the text "null" instead of failing.
		cvList.add(new ContextValue("location", String.valueOf(context.getLocation())));
		cvList.add(new ContextValue("partOfDay", context.getPartOfDay()));
		profile.setContext(cvList);
		profile.setPreferences(preferences);
		return profile;
	}
}
