/*
 * Fluent builder that gathers request attributes in fields and passes them to the AdRequest2
 * constructor when build runs. Every setter assigns one field and returns the same builder, so
 * calls chain in any order and a repeated setter overwrites the earlier value. Fields never set
 * reach AdRequest2 as Java defaults: null for the strings and the context, 0 for price and
 * timeout.
 */
package app.ads2;

public class AdRequestBuilder {

	private SdkContext listener;
	private String requestNetworkPlacementId;
	private String id;
	private String session;
	private String sellerNetwork;
	private String sellerPlacementId;
	private String sellerSlot;
	private String sellerPlacement;
	private String requestCountry;
	private String deviceId;
	private String userAgent;
	private String requestNetwork;
	private String requestCarrier;
	private String requestAppVersion;
	private String requestLocale;
	private float price;
	private long browserTimeout;
	private String sdkVersion;
	private String userId;

	/**
	 * Arguments are positional and most are Strings, so this order must match the AdRequest2
	 * constructor exactly; sellerSlot and sellerPlacement come before sellerPlacementId, and price
	 * sits between deviceId and userAgent. Each call builds a new request from the current field
	 * values, so the builder can be reused.
	 */
	public AdRequest2 build() {
		return new AdRequest2(
			requestNetworkPlacementId,
			id,
			session,
			sellerNetwork,
			sellerSlot,
			sellerPlacement,
			sellerPlacementId,
			requestCountry,
			deviceId,
			price,
			userAgent,
			requestAppVersion,
			requestLocale,
			requestNetwork,
			requestCarrier,
			sdkVersion,
			userId,
			browserTimeout,
			listener);
	}

	public AdRequestBuilder setPrice(float price) {
		this.price = price;
		return this;
	}

	/**
	 * Stored as browserTimeout, which is passed as the second-to-last constructor argument.
	 */
	public AdRequestBuilder setTimeoutMillis(long timeout) {
		this.browserTimeout = timeout;
		return this;
	}

	public AdRequestBuilder setPlacementId(String placementId) {
		this.requestNetworkPlacementId = placementId;
		return this;
	}

	/**
	 * The SdkContext is passed as the last constructor argument.
	 */
	public AdRequestBuilder setListener(SdkContext listener) {
		this.listener = listener;
		return this;
	}

	public AdRequestBuilder setRequestId(String id) {
		this.id = id;
		return this;
	}

	public AdRequestBuilder setSessionId(String session) {
		this.session = session;
		return this;
	}

	/**
	 * Stores into sellerNetwork.
	 */
	public AdRequestBuilder setCreativeId(String sellerNetwork) {
		this.sellerNetwork = sellerNetwork;
		return this;
	}

	public AdRequestBuilder setAdSlot(String sellerSlot) {
		this.sellerSlot = sellerSlot;
		return this;
	}

	public AdRequestBuilder setPlacement(String sellerPlacement) {
		this.sellerPlacement = sellerPlacement;
		return this;
	}

	/**
	 * Stores into sellerPlacementId.
	 */
	public AdRequestBuilder setBidId(String sellerPlacementId) {
		this.sellerPlacementId = sellerPlacementId;
		return this;
	}

	public AdRequestBuilder setCountryCode(String requestCountry) {
		this.requestCountry = requestCountry;
		return this;
	}

	public AdRequestBuilder setDeviceId(String deviceId) {
		this.deviceId = deviceId;
		return this;
	}

	public AdRequestBuilder setUserAgent(String userAgent) {
		this.userAgent = userAgent;
		return this;
	}

	public AdRequestBuilder setAppVersion(String requestAppVersion) {
		this.requestAppVersion = requestAppVersion;
		return this;
	}

	public AdRequestBuilder setLocale(String requestLocale) {
		this.requestLocale = requestLocale;
		return this;
	}

	public AdRequestBuilder setNetwork(String requestNetwork) {
		this.requestNetwork = requestNetwork;
		return this;
	}

	public AdRequestBuilder setCarrier(String requestCarrier) {
		this.requestCarrier = requestCarrier;
		return this;
	}

	public AdRequestBuilder setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
		return this;
	}

	/**
	 * Stores into userId, which is passed right after sdkVersion.
	 */
	public AdRequestBuilder setBundleId(String userId) {
		this.userId = userId;
		return this;
	}
}
