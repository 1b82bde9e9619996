package task;

/**
 * A unit of background work: run() does doWork() and logs what it throws, so the pool thread lives on.
 */
public abstract class BaseTask implements Runnable {
    public abstract void doWork();

    @Override
    public void run() {
        try {
            doWork();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
