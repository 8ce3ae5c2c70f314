// Stand-in for RxBus (com.hwangjr.rxbus): the one process-wide bus.
package com.hwangjr.rxbus;

public final class RxBus {
    private static final Bus BUS = new Bus();

    private RxBus() {
    }

    public static Bus get() {
        return BUS;
    }
}
