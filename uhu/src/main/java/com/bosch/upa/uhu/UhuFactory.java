/*
 * Lazily builds one shared UhuAPI backed by UhuProxyforJava, locking on the class so concurrent
 * first calls create only one instance.
 */
package com.bosch.upa.uhu;

import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.proxy.UhuProxyforJava;
import com.bosch.upa.uhu.starter.UhuConfig;

public abstract class UhuFactory {

	private static UhuAPI instance = null;
	public static UhuAPI getInstance(){
		synchronized(UhuFactory.class){
			if(instance == null){
				instance = new UhuProxyforJava();
			}
		return instance;
		}
	}
	public static UhuAPI getInstance(UhuConfig  config){
				synchronized(UhuFactory.class){
					// The config is used only if no instance exists yet; once either getter has
					// created it, later configs are ignored.
					if(instance == null){
						instance = new UhuProxyforJava(config);
					}
				return	instance;
				}
			}
	
	
}
