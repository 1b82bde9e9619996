package app.tasks;

/** A unit of work run on the app's pool. */
public abstract class BaseTask implements Runnable {
    @Override
    public abstract void run();
}
