package com.bosch.upa.examples.userProxy.helper;

import com.bosch.upa.examples.userProxy.dao.test.ObservationPersistenceTest;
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

public class UserProxyDAOHelperTest implements IUserProxyDAOHelper {
	/**
	 * This logger is registered under UserProxyDAOHelper, so test output appears under that name.
	 */
	private static Logger log = Logger.getLogger(UserProxyDAOHelper.class);
	// User observation data, as well as location
	private HashMap<String, List<Observation>> observationData;
	private String dbFile;

	public HashMap<String, List<Observation>> getObservationData() {
		return observationData;
	}

	// Constructor, which loads previous data (if any)
	public UserProxyDAOHelperTest(String dbFileName) {
		observationData = new HashMap<String, List<Observation>>();
		// The load runs before dbFile is set, so it must use the parameter. getDatabaseName
		// returns null until the next line runs.
		restoreObservations(dbFileName);
		dbFile = dbFileName;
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
		// For an unknown desc this inserts an empty list, so querying adds a key.
		List<Observation> observations = getObservations(desc);
		// Entries are scanned newest to oldest and scanning stops once results reach tripCount,
		// so tripCount 2 yields at most 2 items.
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
				log.info("Exception occured", e);
			}			
			// endLocation must be non-null, since equals is called on it for each entry.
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
			// This retry drops the location filter. With location already null it repeats the
			// first search.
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
		// Observation's own ordering replaces the newest-first collection order.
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
		// Returns the live stored list, so callers adding to it change observationData.
		return observationData.get(desc);
	}

	// Initialization of user data from the database
	public void restoreObservations(String dbFileName) {
		try {
			loadObservation(dbFileName);
			log.info("Loaded User Info: " + observationData);
		} catch (IOException e) {
			log.info("IOException occured", e);
		}

	}

	@Override
	public synchronized void updateObservationSet(Observation o) throws NullPointerException{
		// Grouping key is the observed property, matching loadObservation.
		getObservations(o.getObservedProperty()).add(o);
	}

	@Override
	public void updateLocation(Location userLocation) {
		this.setLocation(userLocation);
	}

	protected void loadObservation(String dbFileName) throws JsonSyntaxException, JsonIOException,
			FileNotFoundException {
		try{
		// Reads from the database file named by the caller, not from getDatabaseName.
		ObservationPersistenceTest oPersist = new ObservationPersistenceTest(dbFileName);
		oPersist.connect();
		try {
			List<CloneUserObservation> cloneObservationList = oPersist.query();
			for (CloneUserObservation clone: cloneObservationList)
			{
				Observation o  = CloneUtil.cloneObservationToUserObservation(clone);
				// Appends to existing lists, so a repeated load without clearObservations stores each
				// row twice.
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
     * Runs once at class load and creates "data" under the working directory, logging whether
     * mkdir succeeded.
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
        return dbFile;
    }

    @Override
    public void loadObservation() throws JsonSyntaxException, JsonIOException, FileNotFoundException
    {
        // Reloads from the file given to the constructor and appends to the current data.
        loadObservation(dbFile);
    }

}
