package com.ad.pay.payment;

/** Listed in com.seltalor.ClassRegistry; nothing else in the app refers to it. */
public class PayFlowHelper {
}
