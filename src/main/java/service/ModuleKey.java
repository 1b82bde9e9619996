package service;

/**
 * A module that the app can switch on, start and stop (registered in com.sdk.provider.ServiceRegistry).
 */
public interface ModuleKey {
    void setEnabled(boolean enabled);

    void start();

    void stop();
}
