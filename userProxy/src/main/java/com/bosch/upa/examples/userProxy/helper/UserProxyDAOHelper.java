package com.bosch.upa.examples.userProxy.helper;

import com.bosch.upa.examples.userProxy.dao.ObservationPersistence;
import com.bosch.upa.examples.userProxy.entity.CloneUserObservation;
import com.bosch.upa.examples.userProxy.util.CloneUtil;
import com.bosch.upa.protocols.dragonfly.Observation;
import com.bosch.upa.uhu.api.addressing.Location;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class UserProxyDAOHelper implements IUserProxyDAOHelper {
	private static Logger log = Logger.getLogger(UserProxyDAOHelper.class);
	// User observation data, as well as location
	private HashMap<String, List<Observation>> observationData;

	public HashMap<String, List<Observation>> getObservationData() {
		return observationData;
	}

	// Constructor, which loads previous data (if any)
	public UserProxyDAOHelper() {
		observationData = new HashMap<String, List<Observation>>();
		// SQLException during the load is only logged, so construction still succeeds with
		// whatever was read, possibly an empty map.
		restoreObservations();
	}

	/**
	 * Clears only the in-memory map.
	 */
	public void clearObservations() {
		this.observationData.clear();
	}

	// Method for clearing data within the user observationData. Use with caution
	public synchronized void forgetKey(String desc) throws IllegalStateException {
		if (observationData.containsKey(desc)) {
			observationData.remove(desc);

		}
	}

	// Access point for other components to retrieve information
	public List<Observation> getObservations(String desc,
			String endLocation,
			String location, 
			String userInTraffic, 
			Date startTime, 
			double confidence, 
			int tripCount) {
		// For an unknown desc this inserts an empty list, so a query alone adds a key to
		// observationData.
		List<Observation> observations = getObservations(desc);
		// The loops walk from the last list entry back to the first and stop once results reach
		// tripCount, so tripCount 2 yields at most 2 items.
		List<Observation> results = new ArrayList<Observation>();
//		Next, present the information from newest to oldest. And cut off after
//		# of trips is reached
		// First search for all read information
		
		for (int i = observations.size() - 1; i >= 0 && results.size() < tripCount; i--) {				
			// Retrieve good information
			Observation o = observations.get(i);
			Date infoDate = null;
			try {
				// The zone is a numeric offset such as +0100. A parse failure is only logged and
				// leaves infoDate null.
				infoDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ").parse( o.getObservationSamplingTime() );
			} catch (ParseException e) {
				log.info("ParseException occured", e);
			}			
			// endLocation.equals is called on every entry, so endLocation must be non-null here.
			if (location != null) {
				if (o.getQualityOfObservation() >= confidence
						&& ((startTime == null) || startTime
								.before(infoDate))
						&& (endLocation.equals(o.getFeatureOfInterest()) && (location
								.equals(o.getLocation())))) {
					results.add(o);
				}
			} else {
				if (o.getQualityOfObservation() >= confidence
						&& ((startTime == null) || startTime
								.before(infoDate))
						&& (endLocation.equals(o.getFeatureOfInterest()))) {
					results.add(o);
				}
			}
		}
		// If there is no observation found, search again without the location filter
		if (results.isEmpty()) {
			// This retry drops the location filter. When location was already null it repeats the
			// same search and also finds nothing.
			for (int i = observations.size() - 1; i >= 0 && results.size() < tripCount; i--) {				
				// Retrieve good information
				Observation o = observations.get(i);
				Date infoDate = null;
				try {
					infoDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ").parse( o.getObservationSamplingTime() );
				} catch (ParseException e) {
					log.info("ParseException occured", e);
				}			
				if (o.getQualityOfObservation() >= confidence
						&& ((startTime == null) || startTime
								.before(infoDate))
						&& (endLocation.equals(o.getFeatureOfInterest()))) {
					results.add(o);
				}
			}
		}
		// Observation's own ordering sets the final order and replaces the newest-first order of
		// collection.
		Collections.sort(results);
		return results;
	}

	// Access point for adding information to the user observationData
	public synchronized List<Observation> getObservations(String desc) {
		// If data does not exist, create it and return a reference to the new
		// list
		if (!observationData.containsKey(desc)) {
			List<Observation> observationList = new ArrayList<Observation>();
			observationData.put(desc, observationList);

		}
		// Returns the stored list itself, so adding to it changes observationData.
		return observationData.get(desc);
	}

	// Initialization of user data from the database
	public void restoreObservations() {
		try {
			loadObservation();
			log.info("Loaded User Info: " + observationData);
		} catch (IOException e) {
			log.info("Exception occured", e);
		}

	}

	@Override
	public synchronized void updateObservationSet(Observation o) throws NullPointerException{
		// Entries are grouped by observed property, the same key loadObservation uses.
		getObservations(o.getObservedProperty()).add(o);
	}

	@Override
	public void updateLocation(Location userLocation) {
		this.setLocation(userLocation);
	}

	public void loadObservation() throws JsonSyntaxException, JsonIOException,
			FileNotFoundException {
		try{
		ObservationPersistence oPersist = new ObservationPersistence();
		oPersist.connect();
		try {
			// Each call appends to the existing lists, so loading again without clearObservations
			// stores every row twice.
			List<CloneUserObservation> cloneObservationList = oPersist.query();
			for (CloneUserObservation clone: cloneObservationList)
			{
				Observation o  = CloneUtil.cloneObservationToUserObservation(clone);
				getObservations(o.getObservedProperty()).add(o);
			}
		} finally {
			oPersist.close();
		}
		}
		catch (SQLException e)
        {
            log.info("SQLException occured", e);
        }
	}

	Location location = null;

    /**
     * Runs once when the class loads and creates "data" relative to the working directory. Only
     * the last directory is made, and the mkdir result is logged.
     */
    static
    {
        // create a data directory if non existing
        File dataDir = new File("data");
        if (!dataDir.exists())
        {
            log.info("Data Directory didn't exist, created: " + dataDir.mkdir());
        }
    }

	public Location getLocation() {
		return location;
	}
	public void setLocation(Location loc) {
		location = loc;
	}

    @Override
    public String getDatabaseName()
    {
        String dbFile = "observation.sqlite";
        return dbFile;
    }

}
