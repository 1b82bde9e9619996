package com.RenveTro.UsMGS.payment;

/** Hears the game's real-name certification; the channel that certifies keeps it. */
public interface CertificationListener {
}
