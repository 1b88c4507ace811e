package core;

/**
 * A service a module provides to the app (analytics, ads), found by its interface.
 */
public interface ServiceApi {
}
