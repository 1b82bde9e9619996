// Stand-in for the vivo ad network SDK: the internal reward-video listener type (obfuscated name).
package com.vivo.mobilead.unified.base.callback;

public interface o extends p {
}
