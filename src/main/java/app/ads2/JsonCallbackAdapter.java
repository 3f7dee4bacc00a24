/*
 * Adapts ResponseCallback to an AdRequestHandler: JSON responses go to handleResponse with the
 * response code dropped, and error codes go to onError.
 */
package app.ads2;

import org.json.JSONObject;

class JsonCallbackAdapter implements ResponseCallback {
	final AdRequestHandler handler;

	JsonCallbackAdapter(AdRequestHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(JSONObject response, int responseCode) {
		this.handler.handleResponse(response);
	}

	@Override
	public void onError(int errorCode) {
		this.handler.onError(errorCode);
	}
}
