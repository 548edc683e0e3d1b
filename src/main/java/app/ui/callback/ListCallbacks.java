package app.ui.callback;

/**
 * Implemented by a host that wants to hear from the entry lists it holds.
 */
public interface ListCallbacks {
}
