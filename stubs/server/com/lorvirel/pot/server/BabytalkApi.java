/*
 * Part of the stand-in for Pot's backend (see PotServer).
 */
package com.lorvirel.pot.server;

class BabytalkApi {
    BabytalkApi(State s) {
    }
}
