// Stand-in for AdViewHolder of the Doodle ads SDK (not served on Maven Central): the type only.
package adview;

public class AdViewHolder {
}
