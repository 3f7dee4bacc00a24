/*
 * Interface for an ad object that exposes a visibility flag and a string identifier.
 */
package app.ads2;

public interface AdMetadata {
	boolean isVisible();

	String getId();
}
