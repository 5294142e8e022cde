// Stand-in for RedeemableMCMMO's ManageUserdata: each player's credits (tokens), kept per UUID.
package me.pureplugins.redeemablemcmmo.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ManageUserdata {
    private static final Map<UUID, ManageUserdata> stats = new HashMap<>();
    private int tokens;

    public static ManageUserdata getStats(UUID uuid) {
        return stats.computeIfAbsent(uuid, key -> new ManageUserdata());
    }

    public int getTokens() {
        return tokens;
    }

    public void addTokens(int amount) {
        tokens += amount;
    }

    public void subtractTokens(int amount) {
        tokens -= amount;
    }
}
