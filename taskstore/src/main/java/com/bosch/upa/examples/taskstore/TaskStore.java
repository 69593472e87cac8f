package com.bosch.upa.examples.taskstore;

import com.bosch.upa.aip.QuestionProtocolRole;
import com.bosch.upa.uhu.UhuFactory;
import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.UhuListenerAPI;
import com.bosch.upa.uhu.api.addressing.DiscoveredService;
import com.bosch.upa.uhu.api.addressing.Location;
import com.bosch.upa.uhu.api.addressing.Pipe;
import com.bosch.upa.uhu.api.addressing.PipePolicy;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;

import java.io.InputStream;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This service answers questions with the names of the blueprint files
 * that mention the nouns of the question.
 */

public class TaskStore implements UhuListenerAPI {
    private static Logger LOG = Logger.getLogger(TaskStore.class);
    
    // an UHU object gives access to the UHU services
    private UhuAPI uhu = null;
    
    // the service id received at registration
    private ServiceId myId = null;
    
    private QuestionProtocolRole taskStoreRole = new QuestionProtocolRole();
    
    private String dataPath;
    
    /**
     * Registration, role subscription and location all happen here, so constructing the object
     * puts the service online; a null path is rejected before any of it.
     */
    public TaskStore(String dataPath) {
        if (dataPath == null) {
            throw new RuntimeException("dataPath is null");
        }
        this.dataPath = dataPath;
		// get a reference to the UHU services
        uhu = UhuFactory.getInstance();
        
        // register this service and receive a service id
        myId = uhu.registerService(TaskStore.class.getSimpleName());
        
        // for a given service id bind a role to it: the TaskStore Role in this case
        // we of course will supply a listener instance (this, is following the UhuListenerAPI interface) 
        uhu.subscribe(myId, taskStoreRole, this);
        
        // set a location for this service
        uhu.setLocation(myId, new Location("BobsHome"));
    }

	/****************** UhuListenerAPI IMPLEMENTATION ******************/

	@Override
	public void receiveEvent(String topic, String event, ServiceEndPoint sender) {
		LOG.info("Received Event: <"+event+">");
		// Each event gets its own processor holding the current dataPath, so a later setDataPath
		// only affects events received after it.
		new TaskStoreEventProcessor(uhu, myId, topic, event, sender, dataPath).start();
	}

	/**
	 * This service uses no streams, pipes or discovery, so these callbacks ignore their input.
	 */
	@Override
	public void receiveStream(String topic, String stream, short streamId,
			InputStream f, ServiceEndPoint sender) {

	}

    @Override
    public void receiveStream(String topic, String stream, short streamId, String filePath, ServiceEndPoint sender) {
        
    }

	@Override
	public void streamStatus(short streamId, StreamConditions status) {

	}

	@Override
	public void pipeGranted(Pipe p, PipePolicy allowedIn, PipePolicy allowedOut) {
		
	}

	@Override
	public void pipeStatus(Pipe p, PipeConditions status) {
		
	}

	@Override
	public void discovered(Set<DiscoveredService> serviceSet) {
		
	}

    /**
     * Unlike the constructor this accepts null; events received afterwards then fail the
     * processor's null check.
     */
    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }
}
