// Stand-in for AdStartListener of the rewarded-video ad SDK (not served on Maven Central).
package ads;

public interface AdStartListener {

    void onVideoPlaybackBegan(Ad ad);

    void onVideoPlaybackEnded(Ad ad, double percentViewed, boolean rewarded);
}
