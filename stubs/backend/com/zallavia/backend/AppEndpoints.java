/*
 * Part of the backend stand-in (see Backend): the app shell's endpoints (splash, main screen: versions, bulletins, ...).
 * Add an endpoint as a method here and one on(...) line in register.
 */
package com.zallavia.backend;

class AppEndpoints {

    static void register(Backend backend) {
    }
}
