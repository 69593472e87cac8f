/*
 * Writes CloneUserObservation rows into an SQLite file whose name is chosen per instance, so
 * separate runs can each fill their own database. The constructor builds the file path under
 * DATAPATH and creates the directory and an empty file if needed. connect() then opens that file
 * and creates the table when it is missing. persist() and query() need connect() to have run
 * first, and close() ends the connection.
 */
package com.bosch.upa.examples.userProxy.dao.test;

import com.bosch.upa.examples.userProxy.business.constants.BusinessConstants;
import com.bosch.upa.examples.userProxy.entity.CloneUserObservation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This DAO is used for performance tests.
 * 
 * It writes all observation locally to measure the process performance
 */
public class ObservationPersistenceTest {

	private static Logger log = Logger
			.getLogger(ObservationPersistenceTest.class);
	
	private ConnectionSource connSource = null;
	private Dao<CloneUserObservation, String> observationDAO = null;
	private String dbUrl = null;

	public ObservationPersistenceTest(String observationDB) {

		// For observationDB "run1" this gives DATAPATH + "/run1.sqlite". DATAPATH is read at
		// construction, so each new instance sees its value at that time.
		String DB_FILE = BusinessConstants.getDATAPATH() + "/" + observationDB
				+ ".sqlite";
		this.dbUrl = "jdbc:sqlite:" + DB_FILE;

		// if db is missing (really missing!) it is recreated
		File dataDir = new File(BusinessConstants.getDATAPATH());
		if (!dataDir.exists()) {
			log.info("Data Directory didn't exist, created: " + dataDir.mkdir());			
		}
		File dbFile = new File(DB_FILE);
		if (!dbFile.exists()) {
			try {
				// A failure here is only logged; the constructor still completes.
				log.info("Is DB File created: " + dbFile.createNewFile());
			} catch (IOException e) {
				log.info("Exception occured" + e);
			}
		}
	}

	public synchronized void connect() throws SQLException {

		connSource = new JdbcConnectionSource(dbUrl);
		observationDAO = DaoManager.createDao(connSource,
				CloneUserObservation.class);
		observationDAO.setAutoCommit(true);
		createDb();
	}

	private synchronized void createDb() throws SQLException {
		// An existing table and its rows are reused instead of being recreated.
		if (!observationDAO.isTableExists()) {
			TableUtils.createTable(connSource, CloneUserObservation.class);
		}
	}

	public synchronized List<CloneUserObservation> query() throws SQLException {
		List<CloneUserObservation> observations = observationDAO.queryForAll();
		return observations;
	}

	/**
	 * Persist an observation.
	 * 
	 * @param o The observation that should be persist.
	 * @return The count of affected rows
	 * @throws SQLException
	 */
	public synchronized int persist(CloneUserObservation o) throws SQLException {

		int i = observationDAO.create(o);
		return i;
	}

	public synchronized void close() throws SQLException {
		connSource.close();
	}

}
