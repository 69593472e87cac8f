/*
 * ORMLite entity mapped to the observation table that stores one observation as plain columns;
 * sampling time is the only field whose setter checks its input.
 */
package com.bosch.upa.examples.userProxy.entity;

import com.bosch.upa.protocols.context.exception.UserPreferenceException;
import com.bosch.upa.protocols.dragonfly.Observation;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The stored form of an {@link Observation}.
 */
@DatabaseTable(tableName = "observation")
public class CloneUserObservation {

	/**
	 * Filled in by the database when the row is created; no accessor exposes it.
	 */
	@DatabaseField(generatedId = true)
	private int idobservation;

	/**
	 * Column names follow the field names, so queries such as the test's count on
	 * featureOfInterest depend on these names staying as they are.
	 */
	@DatabaseField
	private String featureOfInterest;
	@DatabaseField
	private String location;
	@DatabaseField
	private String observationResult;
	@DatabaseField
	private String observationSamplingTime;
	@DatabaseField
	private String observedBy;
	@DatabaseField
	private String observedProperty;
	/**
	 * A primitive, so an observation stored without a quality reads back as 0.0, not null.
	 */
	@DatabaseField
	private double qualityOfObservation;
	@DatabaseField
	private String unitOfMeasure;




	public String getFeatureOfInterest() {
		return featureOfInterest;
	}

	public void setFeatureOfInterest(String featureOfInterest) {
		this.featureOfInterest = featureOfInterest;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getObservationResult() {
		return observationResult;
	}

	public void setObservationResult(String observationResult) {
		this.observationResult = observationResult;
	}

	public String getObservationSamplingTime() {
		return observationSamplingTime;
	}

	/**
	 * parseSamplingTime is called only to validate the value: its result is discarded, and if it
	 * throws UserPreferenceException the field keeps its previous value. ORMLite's default field
	 * access fills columns directly when it reads rows, so values loaded from the table skip this
	 * check.
	 */
	public void setObservationSamplingTime(String observationSamplingTime) throws UserPreferenceException {
		Observation.parseSamplingTime(observationSamplingTime);
		this.observationSamplingTime = observationSamplingTime;
	}

	public String getObservedBy() {
		return observedBy;
	}

	public void setObservedBy(String observedBy) {
		this.observedBy = observedBy;
	}

	public String getObservedProperty() {
		return observedProperty;
	}

	public void setObservedProperty(String observedProperty) {
		this.observedProperty = observedProperty;
	}

	public double getQualityOfObservation() {
		return qualityOfObservation;
	}

	public void setQualityOfObservation(double qualityOfObservation) {
		this.qualityOfObservation = qualityOfObservation;
	}

	public String getUnitOfMeasure() {
		return unitOfMeasure;
	}

	public void setUnitOfMeasure(String unitOfMeasure) {
		this.unitOfMeasure = unitOfMeasure;
	}
}
