package com.ads.manager;

/**
 * An ad-network plugin as the session registry loads it (named in the asset config): the
 * members are AdLoader's.
 */
public abstract class BaseAdAgent extends AdLoader {
}
