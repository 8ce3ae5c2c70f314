/*
 * Part of the backend stand-in (see Backend): the endpoints that the BLE pile screens call (/app/findPile/..., rules, upgrades, ...).
 * Add an endpoint as a method here and one on(...) line in register.
 */
package com.zallavia.backend;

class BlePileEndpoints {

    static void register(Backend backend) {
    }
}
