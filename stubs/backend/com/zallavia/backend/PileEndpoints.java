/*
 * Part of the backend stand-in (see Backend): the endpoints of finding piles (stations, devices, search, scan, ...).
 * Add an endpoint as a method here and one on(...) line in register.
 */
package com.zallavia.backend;

class PileEndpoints {

    static void register(Backend backend) {
    }
}
