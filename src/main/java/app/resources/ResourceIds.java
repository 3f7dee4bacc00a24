/*
 * Holds one public, mutable static resource identifier shared application-wide.
 */
package app.resources;

public abstract class ResourceIds {
    public static int resourceId = 2131427329;
}
