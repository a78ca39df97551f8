package com.alvobex.overseas.game.module.entity;

/**
 * Holds request latency in milliseconds and revenue as a double. No currency is recorded here.
 */
public class MaxAdValueEntity {
    private long requestLatencyMillis;
    private double revenue;

    // Method to set the requestLatencyMillis value
    public void setRequestLatencyMillis(long requestLatencyMillis) {
        this.requestLatencyMillis = requestLatencyMillis;
    }

    // Method to set the revenue value
    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    // Method to get the requestLatencyMillis value
    public long getRequestLatencyMillis() {
        return requestLatencyMillis;
    }

    // Method to get the revenue value
    public double getRevenue() {
        return revenue;
    }
}
