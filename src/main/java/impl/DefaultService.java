package impl;

import services.ViewHost;

/** Registered by com.belnorel.ServiceModule; nothing in the app calls it. */
public class DefaultService implements ViewHost {
}
