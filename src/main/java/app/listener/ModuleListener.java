package app.listener;

/** Told of every event that passes through the module bus (app.startup.AppBootstrap). */
public interface ModuleListener {
    void onModuleEvent(String eventName);
}
