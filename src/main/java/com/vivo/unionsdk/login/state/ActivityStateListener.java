package com.vivo.unionsdk.login.state;

/** Receives the login-state machine's state (1 init ... 7 main activity stopped). */
public interface ActivityStateListener {
    void onStateChanged(int state);
}
