/*
 * Part of the backend stand-in (see Backend): the endpoints of charging through the server (orders, live data, records, ...).
 * Add an endpoint as a method here and one on(...) line in register.
 */
package com.zallavia.backend;

class ChargingEndpoints {

    static void register(Backend backend) {
    }
}
