// Stand-in for LayerAd of the Doodle ads SDK (not served on Maven Central): the type only.
package layer;

public class LayerAd {
}
