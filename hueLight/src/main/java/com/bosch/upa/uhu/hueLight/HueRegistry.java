/*
 * Holds the light service's shared state in concurrent maps, which callers read and change
 * directly through the getters. Only the light locations are tied to the file: loadLightLocations
 * fills idToLocation and the reverse map locToIds from it, and saveLightLocations writes back only
 * idToLocation. So locToIds is rebuilt on each load and never saved. The policy, king, user and
 * endpoint maps live in memory only.
 */
package com.bosch.upa.uhu.hueLight;

import com.bosch.upa.services.light.protocol.HueVocab.Policy;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the light service knows: light id <-> location, and per location its policy, king and
 * users; the endpoint of each user's proxy. Light locations are kept in lightLocations.properties
 * (light id = location) in the data path.
 */
public class HueRegistry {

	private final File locationFile;
	private final Map<Integer, String> idToLocation = new ConcurrentHashMap<Integer, String>();
	private final Map<String, Set<Integer>> locToIds = new ConcurrentHashMap<String, Set<Integer>>();
	private final Map<String, Policy> locToPolicy = new ConcurrentHashMap<String, Policy>();
	private final Map<String, String> locToKing = new ConcurrentHashMap<String, String>();
	private final Map<String, Set<String>> locToUsers = new ConcurrentHashMap<String, Set<String>>();
	private final Map<String, ServiceEndPoint> epMap = new ConcurrentHashMap<String, ServiceEndPoint>();

	public HueRegistry(String dataPath) {
		// The file is only named here; nothing is read until loadLightLocations is called.
		locationFile = new File(dataPath, "lightLocations.properties");
	}

	/** Reads the saved light locations, if any were saved. */
	public void loadLightLocations() throws IOException {
		// A missing file, as on a first start, leaves all the maps as they are.
		if (!locationFile.exists()) {
			return;
		}
		Properties saved = new Properties();
		Reader in = new FileReader(locationFile);
		try {
			saved.load(in);
		} finally {
			in.close();
		}
		// Entries are added to what the maps already hold, so loading again does not drop lights
		// that are absent from the file. A key that is not an integer makes Integer.valueOf throw
		// NumberFormatException.
		for (String id : saved.stringPropertyNames()) {
			String location = saved.getProperty(id);
			idToLocation.put(Integer.valueOf(id), location);
			Set<Integer> ids = locToIds.get(location);
			if (ids == null) {
				ids = new HashSet<Integer>();
				locToIds.put(location, ids);
			}
			ids.add(Integer.valueOf(id));
		}
	}

	/**
	 * Writes the whole idToLocation map over the file each time. It is synchronized so that two
	 * saves do not write the file at the same time.
	 */
	public synchronized void saveLightLocations() throws IOException {
		Properties saved = new Properties();
		for (Map.Entry<Integer, String> e : idToLocation.entrySet()) {
			saved.setProperty(e.getKey().toString(), e.getValue());
		}
		Writer out = new FileWriter(locationFile);
		try {
			saved.store(out, "light id = location");
		} finally {
			out.close();
		}
	}

	public Map<Integer, String> getIdToLocation() {
		return idToLocation;
	}

	public Map<String, Set<Integer>> getLocToIds() {
		return locToIds;
	}

	public Map<String, Policy> getLocToPolicy() {
		return locToPolicy;
	}

	public Map<String, String> getLocToKing() {
		return locToKing;
	}

	public Map<String, Set<String>> getLocToUsers() {
		return locToUsers;
	}

	public Map<String, ServiceEndPoint> getEpMap() {
		return epMap;
	}
}
