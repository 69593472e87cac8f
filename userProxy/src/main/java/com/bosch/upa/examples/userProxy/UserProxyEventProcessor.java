/*
 * Consumes the events UserProxy enqueues and dispatches each one by topic to a handler. The
 * handler deserializes the payload and acts only when the payload's user matches this proxy's
 * user. Observation handlers update the DAO helper held in UserProxyUtil, move the tracked
 * location on presence observations and persist a copy. Profile handlers build a UserProfile from
 * the current location and service set and reply to the sender, and the clear handler deletes
 * stored data. The UI init handler records the UI's endpoint, which later profile requests use to
 * push a copy from a new thread.
 */
package com.bosch.upa.examples.userProxy;

import com.bosch.upa.examples.UhUbasics.ThreadEventConsumer;
import com.bosch.upa.examples.userProxy.dao.ObservationPersistence;
import com.bosch.upa.examples.userProxy.dao.PreferencePersistence;
import com.bosch.upa.examples.userProxy.dao.test.ObservationPersistenceTest;
import com.bosch.upa.examples.userProxy.datalogger.PersistCSV;
import com.bosch.upa.examples.userProxy.entity.CloneUserObservation;
import com.bosch.upa.examples.userProxy.helper.IUserProxyDAOHelper;
import com.bosch.upa.examples.userProxy.userProfile.UserProfileCreator;
import com.bosch.upa.examples.userProxy.util.CloneUtil;
import com.bosch.upa.examples.userProxy.util.UserProxyUtil;
import com.bosch.upa.protocols.context.Context;
import com.bosch.upa.protocols.dragonfly.Observation;
import com.bosch.upa.protocols.dragonfly.UserObservation;
import com.bosch.upa.protocols.dragonfly.test.ObservationTest;
import com.bosch.upa.protocols.penguin.v01.ContextValue;
import com.bosch.upa.protocols.penguin.v01.GetUserProfile;
import com.bosch.upa.protocols.penguin.v01.InitUserProxyUI;
import com.bosch.upa.protocols.penguin.v01.UserProfile;
import com.bosch.upa.protocols.penguin.v01.test.GetUserProfileTest;
import com.bosch.upa.protocols.specific.userproxy.ClearData;
import com.bosch.upa.protocols.vocabulary.SmartHomeVocab;
import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.addressing.Location;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * The actual business logic, processing the various events received
 * 
 * This class is derived from {@link ThreadEventConsumer}, meaning that its {@link #run()}
 * method is run in a separate thread, taking the enqueued events one by one.
 * 
 */
public class UserProxyEventProcessor extends ThreadEventConsumer {

	private static Logger log = Logger.getLogger(UserProxyEventProcessor.class);
	private ServiceId myId = null;
	private String user = null;
	/**
	 * Tracked location, starting as the three-part placeholder text set in the constructor; it is
	 * replaced by the result of each presence observation for this user and fed into every profile
	 * built here.
	 */
	private Location userLocation = null;
	private Set<String> availableServices = null;
	private String userProxyUIService = "UserProxyUI";
	/**
	 * Endpoint of the sender of the latest init-user-proxy-ui event for this user; it stays null
	 * until such an event is handled, and the profile request handlers pass it to
	 * UserProfileSender.
	 */
	private ServiceEndPoint latestUserProxyUIServiceEndpoint = null;
	/**
	 * @param uhu
	 *            the Uhu API Object you want to use
	 */
	protected UserProxyEventProcessor(UhuAPI uhu, ServiceId _myId, String _user) {
		super(uhu);
		this.myId = _myId;
		this.user = _user;
		this.userLocation = new Location("null/null/null");
		this.availableServices = new HashSet<String>();
	}

	@Override
	public void run() {
		log.info("Started UserProxy Event Processor");
		// Each pass takes one event and handles it fully before the next take, so handlers never
		// overlap; the try inside the loop logs any exception from a handler and keeps the loop
		// going.
		while (true) {
			try {
				IncomingEvent event = queue.take();// retrieves and removes head of queue, blocks until event available
				log.debug("Received IncomingEvent [" + event.getTopic() + "]: " + event.getSerializedEvent());
				// Topics are matched by exact, case-sensitive equality; an event with any other
				// topic is taken from the queue and dropped after the debug line above.
				if (event.getTopic().equals("init-user-proxy-ui")){
					processInitUserProxyUI(event);
				} else if (event.getTopic().equals("get-user-profile-test")) {
					processGetUserProfileTest(event);
				} else if (event.getTopic().equals("get-user-profile")) {
					processGetUserProfile(event);
				} else if (event.getTopic().equals("user-observation")) {
					processUserObservation(event);
				} else if (event.getTopic().equals("observation-test")) {
					processObservationTest(event);
				}  
				else if (event.getTopic().equals("clear-user-details")) {
					processClearData(event);
				}  
			} catch (Exception e) {
				log.info("Exception occured", e);
			}
		}
	}

	/**
	 * Deletes this user's stored observations and/or preferences, as the two flags in the request
	 * ask; both flags may be set, and each is handled on its own.
	 */
	private void processClearData(IncomingEvent event) {
		try {
	
				ClearData clearData = ClearData.deserialize(event.getSerializedEvent()); 
				
				if (clearData.getUser().equals(this.user)){
				
					if(clearData.isClearObservation()){
						
						ObservationPersistence oPersist = new ObservationPersistence();
						
						// Connect comes before the try, so the close in the finally runs for every
						// connection that was opened, even when delete throws.
						oPersist.connect();
						try {
							int rows = oPersist.delete(clearData.getUser());
							
							// The in-memory observations are cleared and reloaded only when the
							// delete removed at least one row; a delete of zero rows leaves memory
							// as it was.
							if(rows>0){
								log.info("Observations are deleted, going to clear from on-Memory");
								IUserProxyDAOHelper helper = UserProxyUtil.getiUserProxyDAOHelper();
								helper.clearObservations();
								helper.loadObservation();
								log.info("Observations are cleared from on-Memory");
							}
						} finally {
							oPersist.close();	
						}
					}
					if(clearData.isClearPreference()){
					
						PreferencePersistence pPersist = PreferencePersistence.getInstance();
						
						pPersist.connect();
						try {
							int rows = pPersist.delete(clearData.getUser());
							if(rows>0)
								log.info("Preferences are deleted");
						} finally {
							pPersist.close();
						}
					}
				}
				

		} catch (Exception ex) {
			log.info("Exception occured", ex);
		}
	}

	/**
	 * Test variant of processUserObservation, with the same checks and in-memory updates, but the
	 * copy goes through ObservationPersistenceTest to a store named after the batch size.
	 */
	private void processObservationTest(IncomingEvent event) {
		try {
			ObservationTest o = ObservationTest.deserialize(event
					.getSerializedEvent());
			// Built before the user check, from the batch count: a batch of 50 observations gives
			// "observation_50".
			String dbFile = "observation_" + o.getObservationsNumberInThisBatch();
			if (o.getFeatureOfInterest().equals(this.user)) {
				log.debug("Received Observation: [" + o.getFeatureOfInterest()
						+ " - " + o.getObservedProperty() + " - "
						+ o.getObservationResult() + "]: "
						+ event.getSerializedEvent());

				// The converted Observation is used only for the presence check below; the set
				// update and the location still read the test object o.
				Observation obs = CloneUtil.cloneUserObservationTestToUserObservation(o);
				
				UserProxyUtil.getiUserProxyDAOHelper().updateObservationSet(o);

				// Presence is recognised by exact equality with the vocabulary URI, and the result
				// text becomes the new location, e.g. a result of "Office/null/null".
				if (obs.getObservedProperty().equals(
						"http://upa.bosch.com/vocab/shv#PRESENCE")) {
					this.userLocation = new Location(o.getObservationResult());
					UserProxyUtil.getiUserProxyDAOHelper().updateLocation(
							userLocation);
				}
				
				CloneUserObservation cloneObservation = CloneUtil.cloneUserObservation(o);
				ObservationPersistenceTest oPersist = new ObservationPersistenceTest(dbFile);
				oPersist.connect();
				try {
					int rows = oPersist.persist(cloneObservation);
					
					if(rows>0){
						log.info("Observation is Persisted");
					}
				} finally {
					oPersist.close();
				}
			}
		} catch (Exception ex) {
			log.info("Exception occured", ex);
		}
	}

	/**
	 * Updates the helper's observation set, moves the tracked location on a presence observation,
	 * then persists a CloneUserObservation copy; other users' observations are skipped.
	 */
	private void processUserObservation(IncomingEvent event) {
		try {
			Observation o = UserObservation.deserialize(event
					.getSerializedEvent());
			if (o.getFeatureOfInterest().equals(this.user)) {
				log.debug("Received Observation: [" + o.getFeatureOfInterest()
						+ " - " + o.getObservedProperty() + " - "
						+ o.getObservationResult() + "]: "
						+ event.getSerializedEvent());
				// Memory and location change before the store is touched, so an exception from
				// connect or persist, caught below, leaves those updates in place.
				UserProxyUtil.getiUserProxyDAOHelper().updateObservationSet(o);
				if (o.getObservedProperty().equals(
						"http://upa.bosch.com/vocab/shv#PRESENCE")) {
					this.userLocation = new Location(o.getObservationResult());
					UserProxyUtil.getiUserProxyDAOHelper().updateLocation(
							userLocation);
				}
				CloneUserObservation cloneObservation = CloneUtil.cloneUserObservation(o);
				ObservationPersistence oPersist = new ObservationPersistence();
				
				oPersist.connect();
				try {
					int rows = oPersist.persist(cloneObservation);
					
					if(rows>0){
						log.info("Observation is Persisted");
					}
				} finally {
					oPersist.close();
				}
			}
		} catch (Exception ex) {
			log.info("Exception occured", ex);
		}
	}

	/**
	 * Replies to the requester on this thread, then starts a thread that sends the same profile to
	 * the latest UI endpoint, so the loop returns to the queue without waiting for that second
	 * send.
	 */
	private void processGetUserProfile(IncomingEvent event) {
		try {
			GetUserProfile r = GetUserProfile.deserialize(event
					.getSerializedEvent());
			String requestUser = r.getUser();
			// Called on this.user, so a request whose user is null compares false and is ignored.
			if (this.user.equals(requestUser)) {

				UserProfileCreator creator = new UserProfileCreator(
						this.user,this.userLocation,this.availableServices);
				UserProfile currentUserProfile = creator.createUserProfile(r);
				UhU.sendEvent(myId, event.getSender(), currentUserProfile);
				Thread userProfileSender = new Thread
							(
								new UserProfileSender(myId,UhU,currentUserProfile,this.latestUserProxyUIServiceEndpoint)
							);
				userProfileSender.start();
			}
		} catch (Exception ex) {
			log.info("Exception occured", ex);
		}
	}

	/**
	 * Same flow as processGetUserProfile, plus two timestamps around profile creation and a thread
	 * that writes a CSV record of the test run.
	 */
	private void processGetUserProfileTest(IncomingEvent event) {
		try {
			GetUserProfileTest r = GetUserProfileTest.deserialize(event
					.getSerializedEvent());
			String requestUser = r.getUser();
			if (this.user.equals(requestUser)) {

				Date date1 = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ"); 
				String dateTime1 =  sdf.format(date1);
				
				log.debug("Just Before Processing Preference: " + dateTime1);
				
				UserProfileCreator creator = new UserProfileCreator(
						this.user,this.userLocation,this.availableServices);
				UserProfile currentUserProfile = creator.createUserProfile(r);

				Date date2 = new Date();
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ"); 
				String dateTime2 =  sdf2.format(date2);
				
				log.debug("Just Before Sending Preference Result: " + dateTime2);
				
				UhU.sendEvent(myId, event.getSender(), currentUserProfile);
				

				Thread userProfileSender = new Thread
						(
							new UserProfileSender(myId,UhU,currentUserProfile,this.latestUserProxyUIServiceEndpoint)
						);
				
				userProfileSender.start();
				
				List<String> propOfService = SmartHomeVocab.servicePropertyMap.get(r.getService());
				
				// The CSV writer gets both stamps, the three test identifiers and the helper's
				// database name, and runs on its own thread to keep the event loop moving.
				Thread persistCSV = new Thread(new PersistCSV(null, UserProxyUtil.getiUserProxyDAOHelper(), requestUser, 
						propOfService, dateTime1, dateTime2, r.getTestID(),
						r.getTestSampleBatchID(), r.getTestSampleID(),
						UserProxyUtil.getiUserProxyDAOHelper().getDatabaseName()));
				
				persistCSV.start();
			}
		} catch (Exception ex) {
			log.info("Exception occured", ex);
		}
	}
	
	
	/**
	 * Answers a UI's init request with a profile for the UserProxyUI service, built from a request
	 * assembled here, then remembers the UI as the target for later profile pushes.
	 */
	private void processInitUserProxyUI(IncomingEvent event) {
		try {
			InitUserProxyUI r = InitUserProxyUI.deserialize(event
					.getSerializedEvent());
			String requestUser = r.getUser();
			if (this.user.equals(requestUser)) {
				
				// One Date instance feeds both part-of-day lookups, so the two values come from
				// the same instant.
				Date date = new Date();

				GetUserProfile request  = new GetUserProfile();
				request.setUser(this.user);
				request.setService(this.userProxyUIService);
				Context context = new Context();
				context.setLocation(this.userLocation);
				context.setPartOfDay(UserProxyUtil.getPartOfDay(date));
				List<ContextValue> cvList = new ArrayList<ContextValue>();
				cvList.add(new ContextValue("location", this.userLocation.toString()));
				cvList.add(new ContextValue("partOfDay", UserProxyUtil.getPartOfDay(date)));
				request.setContext(cvList);
				
				UserProfileCreator creator = new UserProfileCreator(
						this.user,this.userLocation,this.availableServices);
				UserProfile currentUserProfile = creator.createUserProfile(request);
				UhU.sendEvent(myId, event.getSender(), currentUserProfile);
				// Stored only after the send returns; if the send throws, the earlier endpoint
				// stays in place.
				this.latestUserProxyUIServiceEndpoint = event.getSender();
				log.debug("Sent UserProfile: ["
						 + currentUserProfile.getId() + " at "
						 + latestUserProxyUIServiceEndpoint + "]: ");  
			}
		} catch (Exception ex) {
			log.info("Exception occured", ex);
		}
	}
}
