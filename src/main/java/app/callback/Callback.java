package app.callback;

/**
 * Callback invoked without arguments.
 */

public interface Callback
{
	void run();
}
