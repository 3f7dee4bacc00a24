/*
 * Sends form-encoded HTTP POST requests through one lazily built Apache HttpClient shared by all
 * callers. getClient and shutdown are synchronized on the class and guard the single client field,
 * and after shutdown the next request builds a fresh client. Requests return the body text for
 * status 200 and null for any other status or for a caught exception, so callers get null rather
 * than an exception.
 */
package app.net;

import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public abstract class HttpHelper
{
	private static HttpClient client;
	
	public static synchronized void shutdown()
	{
		if(client!=null){
			ClientConnectionManager ccm = client.getConnectionManager();
			if(ccm!=null)
				ccm.shutdown();
			client = null;
		}
	}
	
	private static synchronized HttpClient getClient(){
		if(client==null){
			HttpParams params = new BasicHttpParams();
			
			// Waits at most 1000 ms for a pooled connection and 5000 ms to connect; a socket
			// timeout of 0 means reads wait without limit.
			ConnManagerParams.setTimeout(params, 1000);
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 0);
			
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			
			SchemeRegistry schemes = new SchemeRegistry();
			schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			
			// The pooling connection manager lets several threads share the one client.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schemes);
			
			client = new DefaultHttpClient(ccm, params);
		}
		
		return client;
	}
	
	public static String postEntity(String url, List<NameValuePair> list)
	{
		String result = null;
		try{
			HttpPost post = new HttpPost(url);
			if(list!=null)
				post.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
			HttpResponse response = getClient().execute(post);
			if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				result = EntityUtils.toString(response.getEntity());
			}else{
				// Aborting releases the connection without reading the body; other 2xx codes, such
				// as 201, also end up here.
				post.abort();
				Log.w("Http Request", "Response error:"+url);
			}
		} catch (ClientProtocolException e){
			e.printStackTrace();
		} catch (IOException e){
			Log.w("Http Request", "Connection failed:"+url);
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public static String postForm(String url, NameValuePair... params)
	{
		List<NameValuePair> list = null;
		// A call with no extra arguments passes an empty array, so an empty form is sent; the
		// entity is left off only when null is passed explicitly.
		if(params!=null)
			list = Arrays.asList(params);
		return postEntity(url, list);
	}
}
