package com.vivo.unionsdk;

/** The same string lookup as ResourceHelper, under the name UnionSdkManager uses. */
public class StringResources extends ResourceHelper {
}
