package com.pay;

/** Named only by com.seltalor.ClassRegistry. */
public class PayCallbackProxy {
}
