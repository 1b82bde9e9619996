package com.vivo.unionsdk.open;

import java.util.List;

/** Receives the orders that were paid but not yet delivered. */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
