/*
 * Stores and reads CloneUserObservation rows in an SQLite file through ORMLite. Class
 * initialization makes sure the data directory and the database file exist. connect() then opens
 * the connection source, builds the DAO and creates the table if it is missing. query(), delete()
 * and persist() all use that DAO, so connect() must run first, and close() releases the
 * connection; every public method is synchronized on the instance.
 */
package com.bosch.upa.examples.userProxy.dao;

import com.bosch.upa.examples.userProxy.business.constants.BusinessConstants;
import com.bosch.upa.examples.userProxy.entity.CloneUserObservation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class to manage observations
 */
public class ObservationPersistence {

	private static Logger log = Logger.getLogger(ObservationPersistence.class);
	/**
	 * Computed once when the class is initialized, so setting DATAPATH after this class has loaded
	 * does not change this path.
	 */
	public static final String DB_FILE = BusinessConstants.getDATAPATH() + "/observation.sqlite";

	static { // static block is executed once -> if db is missing (really missing!) it is recreated
		File dataDir = new File(BusinessConstants.getDATAPATH());
		if (!dataDir.exists()) {
			// mkdir creates only the last path level, and its boolean result is just logged.
			log.info("Data Directory didn't exist, created: " + dataDir.mkdir());			
		}
		File dbFile = new File(DB_FILE);
		if (!dbFile.exists()) {
			try {
				log.info("Is DB File created: " + dbFile.createNewFile());
			} catch (IOException e) {
				// A failure is only logged; class initialization still completes.
				log.info("Exception occured" + e);
			}
		}
	}

	private String dbUrl = "jdbc:sqlite:" + DB_FILE;
	private ConnectionSource connSource = null;
	private Dao<CloneUserObservation, String> observationDAO = null;

	public synchronized void connect() throws SQLException {

		connSource = new JdbcConnectionSource(dbUrl);
		observationDAO = DaoManager.createDao(connSource,
				CloneUserObservation.class);
		observationDAO.setAutoCommit(true);
		createDb();
	}

	private synchronized void createDb() throws SQLException {
		// The table is created only when it is missing, so rows stored by earlier runs are kept.
		if (!observationDAO.isTableExists()) {
			TableUtils.createTable(connSource, CloneUserObservation.class);
		}
	}

	public synchronized List<CloneUserObservation> query() throws SQLException {
		List<CloneUserObservation> observations = observationDAO.queryForAll();
		return observations;
	}

	/**
	 * Removes every row whose featureOfInterest column equals user and returns the number of rows
	 * deleted, which is 0 when none match.
	 */
	public synchronized int delete(String user) throws SQLException {
		int i = 0;

		DeleteBuilder<CloneUserObservation, String> deleteBuilder = observationDAO
				.deleteBuilder();
		deleteBuilder.where().eq("featureOfInterest", user);
		PreparedDelete<CloneUserObservation> pq = deleteBuilder.prepare();

		i = observationDAO.delete(pq);
		return i;
	}

	public synchronized int persist(CloneUserObservation o) throws SQLException {

		// Returns ORMLite's count of inserted rows.
		int i = observationDAO.create(o);
		return i;

	}

	public synchronized void close() throws SQLException {
		connSource.close();
	}

}
