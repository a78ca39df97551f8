/*
 * Single-method callback that receives an untyped revenue Object.
 */
package com.alvobex.overseas.game.module.calback;

public interface RevenueListener {
    void onAdRevenuePaid(Object revenue);
}
