package com.vivo.mobilead.request;

/**
 * Common base of the ad SDK's request classes.
 */
public class BaseRequest {
}
