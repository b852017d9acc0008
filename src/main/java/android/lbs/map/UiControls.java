package android.lbs.map;

/**
 * The map's on-screen controls (zoom, compass, my-location button) as one handle, kept by the map
 * implementation.
 */
public interface UiControls {
}
