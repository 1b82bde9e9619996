package app.hooks;

/** A host hook told when an ad is about to be shown. */
public interface ProviderContract {
    void onShowRequested();
}
