/*
 * Starts user proxies by first installing a new UserProxyDAOHelper in UserProxyUtil. It then
 * builds a BayesianLearning engine on the helper read back from UserProxyUtil and installs that
 * too, and finally creates one UserProxy per user name. The helper must be in place before the
 * engine and the proxies, whose processors fetch it from UserProxyUtil. main and the no-argument
 * startUp read the names from one console line; the other overloads take them as arguments.
 */
package com.bosch.upa.examples.userProxy;

import com.bosch.upa.examples.userProxy.business.constants.BusinessConstants;
import com.bosch.upa.examples.userProxy.helper.IUserProxyDAOHelper;
import com.bosch.upa.examples.userProxy.helper.UserProxyDAOHelper;
import com.bosch.upa.examples.userProxy.userPreference.engine.BayesianLearning;
import com.bosch.upa.examples.userProxy.userPreference.engine.IUserPreferenceEngine;
import com.bosch.upa.examples.userProxy.util.UserProxyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.apache.log4j.Logger;

/**
 * Starts a {@link UserProxy} for each given user.
 *
 */
public class UserProxyLauncher {
	
	private static Logger LOG = Logger.getLogger(UserProxyLauncher.class);

	public static void main(String[] args) {
		
		LOG.info("Starting User Preference Engine");
		List<String> users = new ArrayList<String>();
		
    	// Only one line is read, so all names must be on it.
    	Scanner scanner =new Scanner(System.in); 
    	System.out.println("*** Enter the user names separated by a blankspace for which this service is to be registered or type 'exit' to exit: ");	
    	String input = scanner.nextLine();
    	// Typing exit in any letter case only skips adding users; the helper and engine are still
    	// installed, with no proxy started.
    	if(!input.toLowerCase().equals("exit")){
    		
    		// Trimming first keeps a leading space from yielding an empty token: " bob  sue "
    		// splits into bob and sue, while a blank line gives one empty token and the loop below
    		// adds nobody.
    		String[] split = input.trim().split("\\s+");
    		for(int i=0;i<split.length && split[i].length()>0;i++){
    			System.out.println("*** adding user: " + split[i]);
    			users.add(split[i]);
    		}
    	} else {
    		System.out.println("Exiting");
    	}
    	
		IUserProxyDAOHelper iUserProxyDAOHelper = new UserProxyDAOHelper();
		UserProxyUtil.setiUserProxyDAOHelper(iUserProxyDAOHelper);
		
		IUserPreferenceEngine iUserPreferenceEngine = new BayesianLearning(UserProxyUtil.getiUserProxyDAOHelper());
		UserProxyUtil.setIDefaultUserPreferenceEngine(iUserPreferenceEngine);
		
		for(int i=0;i<users.size();i++){
			// Each proxy registers and subscribes itself in its constructor, so no reference needs
			// to be kept here.
			new UserProxy(users.get(i));
		}

 
	}
	
	public static void startUp(){
		
		LOG.info("Starting User Preference Engine");
		List<String> users = new ArrayList<String>();
		
    	Scanner scanner =new Scanner(System.in); 
    	System.out.println("*** Enter the user names separated by a blankspace for which this service is to be registered or type 'exit' to exit: ");	
    	String input = scanner.nextLine();
    	if(!input.toLowerCase().equals("exit")){
    		
    		String[] split = input.trim().split("\\s+");
    		for(int i=0;i<split.length && split[i].length()>0;i++){
    			System.out.println("*** adding user: " + split[i]);
    			users.add(split[i]);
    		}
    	} else {
    		System.out.println("Exiting");
    	}
    	
		IUserProxyDAOHelper iUserProxyDAOHelper = new UserProxyDAOHelper();
		UserProxyUtil.setiUserProxyDAOHelper(iUserProxyDAOHelper);
		
		IUserPreferenceEngine iUserPreferenceEngine = new BayesianLearning(UserProxyUtil.getiUserProxyDAOHelper());
		UserProxyUtil.setIDefaultUserPreferenceEngine(iUserPreferenceEngine);
		
		for(int i=0;i<users.size();i++){
			new UserProxy(users.get(i));
		}
	}
	
	/**
	 * Takes two names plus the current data path from BusinessConstants, so the path is set back
	 * to its own value.
	 */
	public static void startUp(String bob, String sue){
		startUp(Arrays.asList(bob, sue), BusinessConstants.getDATAPATH());
	}
	
	public static void startUp(List<String> users, String dataPath){
		
		// Set first, before the helper and engine are created.
		BusinessConstants.setDATAPATH(dataPath);
		
		LOG.info("Starting User Preference Engine");
		IUserProxyDAOHelper iUserProxyDAOHelper = new UserProxyDAOHelper();
		UserProxyUtil.setiUserProxyDAOHelper(iUserProxyDAOHelper);
		
		IUserPreferenceEngine iUserPreferenceEngine = new BayesianLearning(UserProxyUtil.getiUserProxyDAOHelper());
		UserProxyUtil.setIDefaultUserPreferenceEngine(iUserPreferenceEngine);
		
		for(int i=0;i<users.size();i++){
			new UserProxy(users.get(i));
		}
	}

}
