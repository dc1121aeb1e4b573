/*
 * Pairs a player name with a health snapshot so that damage can be measured against a later
 * reading.
 */
package com.ixvitor.nationworldbosses;

final class DamageSample {
    final String player;
    final double health;

    DamageSample(String player, double health) {
        this.player = player;
        this.health = health;
    }

    /**
     * For example, 100 then 70 gives 30, while healing or a NaN reading gives 0.
     */
    double loss(double currentHealth) {
        return Double.isFinite(this.health) && Double.isFinite(currentHealth)
                ? Math.max(0.0, this.health - Math.max(0.0, currentHealth))
                : 0.0;
    }
}
