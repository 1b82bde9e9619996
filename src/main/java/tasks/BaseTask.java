package tasks;

/** A unit of background work. */
public abstract class BaseTask implements Runnable {
}
