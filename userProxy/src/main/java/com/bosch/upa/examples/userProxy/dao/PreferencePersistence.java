/*
 * Keeps ClonePreference rows in their own SQLite file through ORMLite, shared through one lazily
 * created instance. As with observations, class initialization prepares the data directory and
 * file. connect() must be called before query, persist, createOrUpdate or delete, since they all
 * use the DAO it builds. createOrUpdate() looks up a stored preference by its identifying columns
 * and either overwrites its value and confidence or inserts a new row. Instance methods
 * synchronize on the single instance, so calls from different threads run one at a time.
 */
package com.bosch.upa.examples.userProxy.dao;

import com.bosch.upa.examples.userProxy.business.constants.BusinessConstants;
import com.bosch.upa.examples.userProxy.entity.ClonePreference;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class is used to write Preferences into the local database table and for
 * reading them out.
 * 
 * 
 */
public class PreferencePersistence {

	private static Logger log = Logger.getLogger(PreferencePersistence.class);
	/**
	 * Fixed at class load from whatever DATAPATH holds at that moment.
	 */
	public static final String DB_FILE = BusinessConstants.getDATAPATH()
			+ "/preference.sqlite";

	private static PreferencePersistence preferencePersistence;

	/**
	 * @return PreferencePersistence singleton reference
	 */
	public static synchronized PreferencePersistence getInstance() {
		// Because getInstance is synchronized, concurrent first calls still create only one
		// instance; that instance stays unconnected until connect() is called.
		if (preferencePersistence == null) {
			preferencePersistence = new PreferencePersistence();
		}
		return preferencePersistence;
	}

	private PreferencePersistence() {
	}

	static { // static block is executed once -> if db is missing (really
				// missing!) it is recreated
		File dataDir = new File(BusinessConstants.getDATAPATH());
		if (!dataDir.exists()) {
			log.info("Data Directory didn't exist, created: "
					+ dataDir.mkdir());
		}
		
		File dbFile = new File(DB_FILE);
		if (!dbFile.exists()) {
			try {
				log.info("Is DB File created: " + dbFile.createNewFile());
			} catch (IOException e) {
				log.info("Exception occured while creating DB file: ", e);
			}
		}

	}

	private String dbUrl = "jdbc:sqlite:" + DB_FILE;
	private ConnectionSource connSource = null;
	private Dao<ClonePreference, String> preferenceDAO = null;

	public synchronized void connect() throws SQLException {

		connSource = new JdbcConnectionSource(dbUrl);
		preferenceDAO = DaoManager.createDao(connSource, ClonePreference.class);
		preferenceDAO.setAutoCommit(true);
		createDb();
	}

	private synchronized void createDb() {
		// Exceptions are logged rather than thrown, so connect() returns normally even if the
		// table could not be created.
		try {
			if (!preferenceDAO.isTableExists()) {
				TableUtils.createTable(connSource, ClonePreference.class);
			}
		} catch (Exception e) {
			log.info("Exception occured while creating tables: ", e);
		}
	}

	public synchronized List<ClonePreference> query() throws SQLException {
		List<ClonePreference> preferences = preferenceDAO.queryForAll();
		return preferences;
	}

	public synchronized List<ClonePreference> query(
			Map<String, Object> queryParameter) {
		List<ClonePreference> preferences = null;
		try {
			// Each map entry is a column name and a required value, and the entries are combined
			// with AND. On SQLException this method returns null rather than an empty list, so
			// callers must check for null.
			preferences = preferenceDAO.queryForFieldValues(queryParameter);
		} catch (SQLException e) {
			log.info("SQLException occured: ", e);
		}
		return preferences;
	}

	/**
	 * Persists a preference object.
	 * 
	 * @param o
	 *            The preference that should be persist in the DB.
	 */
	public synchronized int persist(ClonePreference o) throws SQLException {

		int i = preferenceDAO.create(o);
		return i;

	}

	public synchronized void close() throws SQLException {
		connSource.close();
	}

	/**
	 * Creates a new preference or updates an existing one.
	 * 
	 * @param clonePreference
	 *            preference that should create or updated
	 * @return integer value which indicates if the new preference is created or
	 *         updated.
	 * @throws SQLException
	 *             is thrown is something goes wrong in SQL syntax
	 */
	public synchronized int createOrUpdate(ClonePreference clonePreference)
			throws SQLException {
		QueryBuilder<ClonePreference, String> queryBuilder = preferenceDAO
				.queryBuilder();
		// Location and partOfDay must both be set for the match to use five columns. Otherwise
		// only type, source and user identify the preference. For example, a preference with a
		// null location matches a stored row with the same type, source and user, whatever
		// location that row has.
		if (clonePreference.getLocation() != null
				&& clonePreference.getPartOfDay() != null) {
			queryBuilder.where().eq("type", clonePreference.getType()).and()
					.eq("source", clonePreference.getSource()).and()
					.eq("location", clonePreference.getLocation()).and()
					.eq("partOfDay", clonePreference.getPartOfDay()).and()
					.eq("user", clonePreference.getUser());
		} else {
			queryBuilder.where().eq("type", clonePreference.getType()).and()
					.eq("source", clonePreference.getSource()).and()
					.eq("user", clonePreference.getUser());
		}
		PreparedQuery<ClonePreference> pq = queryBuilder.prepare();

		// Only the first matching row is used; any other matching rows stay unchanged.
		ClonePreference storedPreference = preferenceDAO.queryForFirst(pq);
		if (storedPreference != null) {
			storedPreference.setValue(clonePreference.getValue());
			storedPreference.setConfidence(clonePreference.getConfidence());
			// storedPreference was read from the table, so createOrUpdate finds its id and changes
			// that row instead of adding one. The status maps to 1 when ORMLite reports a create
			// or an update, and to 0 otherwise.
			Dao.CreateOrUpdateStatus i = preferenceDAO.createOrUpdate(storedPreference);
			if (i.isCreated() || i.isUpdated()) {
				return 1;
			} else {
				return 0;
			}
		}

		// When nothing matches, clonePreference is inserted as a new row and the inserted row
		// count is returned.
		int i = preferenceDAO.create(clonePreference);
		return i;
	}

	public synchronized int delete(String user) throws SQLException {

		int i = 0;

		DeleteBuilder<ClonePreference, String> deleteBuilder = preferenceDAO
				.deleteBuilder();
		// Deletes every preference whose user column equals user and returns how many rows were
		// removed.
		deleteBuilder.where().eq("user", user);
		PreparedDelete<ClonePreference> pq = deleteBuilder.prepare();

		i = preferenceDAO.delete(pq);
		return i;
	}

}
