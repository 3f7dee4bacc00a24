/*
 * Immutable record of a video URL, a timestamp and a cacheable flag, plus the VideoCacheManager
 * passed in as owner, which has no getter.
 */
package app.ads2;

class CachedVideoInfo {

	final VideoCacheManager owner;
	private final String url;
	private final long timestamp;
	private final boolean cacheable;

	CachedVideoInfo(VideoCacheManager owner, String url, long timetamp, boolean isCacheable)
	{
		this.owner = owner;
		this.url = url;
		this.timestamp = timetamp;
		this.cacheable = isCacheable;
	}

	public String getUrl()
	{
		return url;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public boolean isCacheable()
	{
		return cacheable;
	}
}
