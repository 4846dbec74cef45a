/*
 * Creates an Apache HttpClient that gives up after 12 s trying to connect and after 30 s waiting
 * for data, the same limits BitmapUtil uses for image downloads.
 */
package com.lorvirel.pot.common.http.https;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class HttpsClientHelper {

	public static HttpClient initHttpClient() {
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 12000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
		return client;
	}
}
