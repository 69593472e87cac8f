package com.bosch.upa.examples.userProxy.datalogger;

import com.bosch.upa.examples.userProxy.helper.IUserProxyDAOHelper;
import com.bosch.upa.protocols.context.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This Class writes test details, the number of observations, the database name and the
 * process time to a local CSV file to be able to do some Analysis.
 * 
 */
public class PersistCSV implements Runnable {

	private static Logger log = Logger.getLogger(PersistCSV.class);
	private int numberOfObservation = 0;
	private String startTime = null;
	private String endTime = null;
	private String testID = null;
	private String testSampleBatchID = null;
	private String testSampleID = null;
	private String dbName = null;
	/**
	 * One file in the user's home directory is shared by all instances, and every run appends one
	 * row to it.
	 */
	private static File csvPreference = null;

	static {
		String csvFilePath = System.getProperty("user.home") + "/preference.csv";

		/* Create a file where the Data can be logged for every preference */
		try {
			csvPreference = new File(csvFilePath);
			if (csvPreference != null && !csvPreference.exists()) {
				log.info("CSV file didn't exist, creating: " + csvPreference.createNewFile());
			}
		} catch (Exception e) {
			log.info("Exception occured", e);
		}
	}

	public PersistCSV(Context context, IUserProxyDAOHelper iUserProxyDAOHelper, String userID,
			List<String> types, String dateTime1, String dateTime2, String testID,
			String testSampleBatchID, String testSampleID, String dbName) {

		/* Get the number of observations over all types */
		for (String type : types) {
			// Counted once here, at construction, so observations added before run() are not
			// included.
			Integer numberOfObservationsForCurrentType = iUserProxyDAOHelper.getObservations(type).size();
			numberOfObservation += numberOfObservationsForCurrentType;
		}
		startTime = dateTime1;
		endTime = dateTime2;
		this.testID = testID;
		this.testSampleBatchID = testSampleBatchID;
		this.testSampleID = testSampleID;
		this.dbName = dbName;

	}

	@Override
	public void run() {

		try {
			/* This is to write the Contextinformation to a csv file, especially for comparrison */
			FileWriter writer;
			// Opened in append mode so rows from earlier runs are kept.
			writer = new FileWriter(csvPreference, true);
			try {
				/* Parse start and endtime String to dates */
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
				Date startTimeDate = null;
				try {
					startTimeDate = sdf.parse(startTime);
				} catch (ParseException e) {
					log.info("ParseException occured", e);
				}
				Date endTimeDate = null;
				try {
					endTimeDate = sdf.parse(endTime);
				} catch (ParseException e) {
					log.info("ParseException occured", e);
				}
				/* Calculate the difference between the two Dates in order to determine the process time */
				long testSampleProcessTime = endTimeDate.getTime() - startTimeDate.getTime();

				// Column order: testID, batch ID, sample ID, observation count, database name, start,
				// end, process time in ms.
				writer.append(testID + "," + testSampleBatchID + "," + testSampleID + ","
						+ numberOfObservation + "," + dbName + "," + startTime + "," + endTime + ","
						+ testSampleProcessTime + "\n");
				writer.flush();
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			log.info("IOException occured", e);
		}
	}

}
