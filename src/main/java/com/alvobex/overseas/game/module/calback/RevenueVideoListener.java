/*
 * Same signature as RevenueListener but a distinct type, so neither can stand in for the other.
 */
package com.alvobex.overseas.game.module.calback;

public interface RevenueVideoListener {
    void onAdRevenuePaid(Object revenue);
}
