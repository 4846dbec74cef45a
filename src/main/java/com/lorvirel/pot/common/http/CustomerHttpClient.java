package com.lorvirel.pot.common.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Hands out one lazily created DefaultHttpClient shared by all callers. The private constructor
 * blocks instantiation.
 */
public class CustomerHttpClient {

	private static HttpClient customerHttpClient = null;

	private CustomerHttpClient(){
		
	}

	/**
	 * synchronized so that concurrent first calls create only one client.
	 */
	public static synchronized HttpClient getHttpClient(){
		if(customerHttpClient == null){
			customerHttpClient = new DefaultHttpClient();
		}
		
		return customerHttpClient;
	}
	
}
