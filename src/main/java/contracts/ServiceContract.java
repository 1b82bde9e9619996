package contracts;

/** Service type that com.quatavan.ServiceRegistry maps to services.ServiceImpl2. */
public interface ServiceContract {
}
