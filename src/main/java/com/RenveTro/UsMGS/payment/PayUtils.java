package com.RenveTro.UsMGS.payment;

/** Named only by com.seltalor.ClassRegistry. */
public class PayUtils {
}
