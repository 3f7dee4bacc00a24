// Stand-in for BannerSize of the Doodle ads SDK (not served on Maven Central).
package adconfig;

public enum BannerSize {
    DEFAULT
}
