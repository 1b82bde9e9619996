package app.ads2;

import contracts.ProviderContract;

/** Registered by com.fenberel.ProviderRegistry; nothing in the app calls it. */
public class ModuleServiceImpl implements ProviderContract {
}
