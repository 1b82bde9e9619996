package contracts;

/** Service type that com.fenberel.ProviderRegistry maps to app.ads2.ModuleServiceImpl. */
public interface ProviderContract {
}
