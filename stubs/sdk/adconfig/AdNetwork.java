// Stand-in for AdNetwork of the Doodle ads SDK (not served on Maven Central): the type only.
package adconfig;

public class AdNetwork {
}
