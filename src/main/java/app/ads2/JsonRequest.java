/*
 * Request that POSTs a fixed JSON body and hands a successful response to the owning RequestOwner.
 * Failures do not reach the owner; they go to RequestUtils.handleError with the SDK context.
 */
package app.ads2;

import org.json.JSONObject;

/**
 * Basic request class for assembling requests to the device endpoint
 */
class JsonRequest extends BaseRequest {

	final RequestOwner owner;
	final JSONObject payload;

	JsonRequest(RequestOwner owner, String endpoint, RequestCallback adPrefetchOnly, SdkContext sdk, JSONObject requestBody)
	{
		super(endpoint, adPrefetchOnly, sdk);
		this.owner = owner;
		this.payload = requestBody;
	}


	@Override
	public void onSuccess(JSONObject response, int responseCode) {
		owner.processResponse(response);
	}

	@Override
	public void onError(int errorCode) {
		RequestUtils.handleError(errorCode, this.sdk);
	}

	@Override
	protected void executeRequest(final HttpClient httpClient, final ResponseCallback responseCallback) {
		// The URL is always built from the "device" endpoint, whatever endpoint was passed to the
		// constructor.
		httpClient.postJson(RequestUtils.buildUrl("device", this.sdk), payload, responseCallback);
	}
}
