package com.vivo.unionsdk.open;

/** Constants of the public API. */
public class VivoConstants {
    /** Pages of the game service app that jumpTo opens. */
    public enum JumpType {
        FORUM,
        SECRETARY
    }
}
