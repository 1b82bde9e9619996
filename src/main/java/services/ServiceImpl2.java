package services;

import contracts.ServiceContract;

/** Registered by com.quatavan.ServiceRegistry; nothing in the app calls it. */
public class ServiceImpl2 implements ServiceContract {
}
