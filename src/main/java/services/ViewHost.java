package services;

/** Service type that com.belnorel.ServiceModule maps to impl.DefaultService. */
public interface ViewHost {
}
