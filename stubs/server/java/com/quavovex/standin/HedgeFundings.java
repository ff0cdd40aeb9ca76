/*
 * Stand-in for the exchange backend: the clock of the hedge bots' fundings, for tests. A hedge is paid a funding every
 * 8 hours after it opens (see Hedges); letting hours pass moves the account's running hedges' open time back by them.
 */
package com.quavovex.standin;

public final class HedgeFundings {

    private HedgeFundings() {
    }

    /** Lets the given hours pass for the account's running hedges: each 8 of them settle one more funding. */
    public static void hoursPassed(Exchange ex, String account, int hours) {
        Hedges.hoursPassed(ex, ex.user(ex.uid(account)), hours);
    }
}
