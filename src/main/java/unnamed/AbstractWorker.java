/*
 * Abstract base for Runnable workers that adds no members of its own.
 */
package unnamed;

public abstract class AbstractWorker implements Runnable {
}
