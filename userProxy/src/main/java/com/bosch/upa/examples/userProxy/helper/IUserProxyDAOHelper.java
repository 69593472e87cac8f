/*
 * Declares what an observation store offers: adding an observation, recording the user's location,
 * filtered and per-key lookup, clearing, naming its database and reloading stored observations.
 */
package com.bosch.upa.examples.userProxy.helper;

import com.bosch.upa.protocols.dragonfly.Observation;
import com.bosch.upa.uhu.api.addressing.Location;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.FileNotFoundException;
import java.util.Date;
import java.util.List;

public interface IUserProxyDAOHelper {
    public void updateObservationSet(Observation o) throws NullPointerException;

    public void updateLocation(Location userLocation);

    /**
     * The implementations shown scan newest first, keep matches on confidence, start time and end
     * location, and stop at tripCount.
     */
    public List<Observation> getObservations(String desc, String endLocation, String location, String user, Date startTime, double confidence,  int tripCount);

    public List<Observation> getObservations(String desc);

    public String getDatabaseName();

    public void clearObservations();

    public void loadObservation() throws JsonSyntaxException, JsonIOException,
            FileNotFoundException;
}
