// Stand-in for RxBus (com.hwangjr.rxbus), which no registry here serves with Bus.hasRegistered:
// the thread a subscriber method asks its events to be delivered on.
package com.hwangjr.rxbus.thread;

public enum EventThread {
    /** The main Looper's thread. */
    MAIN_THREAD,
    /** A new thread for each event. */
    NEW_THREAD,
    /** A shared pool of background threads. */
    IO
}
