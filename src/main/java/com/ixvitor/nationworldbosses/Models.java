/*
 * Holds the data shapes shared by commands, storage and network JSON, plus the checks and math
 * applied to them. Boss is the configured template, Run its live state and Data the persisted
 * root. View, Row and Pending are what the client receives, and Action is what it sends. validate
 * rejects a bad Boss, rank orders damage dealers who meet a share threshold, and effectiveChance
 * scales a reward chance by a player's damage share.
 */
package com.ixvitor.nationworldbosses;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Models {
    /**
     * A location with a dimension and facing; validate bounds the coordinates and angles but not
     * the dimension.
     */
    public static final class Point {
        public int dimension;
        public double x;
        public double y;
        public double z;
        public float yaw;
        public float pitch;
    }

    public static final class Reward {
        public String stack = "";
        public String name = "";
        public String command = "";
        /**
         * A percent; validate keeps it within 0-100.
         */
        public double chance = 100.0;
        public int top = 0;
    }

    public static final class Boss {
        public String id = "";
        public String name = "Novo boss";
        public String description = "";
        public String clone = "";
        public int tab = 1;
        /**
         * Seconds, per validate's message: interval 30-2592000, lifetime 30-86400.
         */
        public int interval = 3600;
        public int lifetime = 1800;
        public double radius = 48.0;
        /**
         * Percent of total damage that rank requires, 0-100.
         */
        public double minPercent = 1.0;
        /**
         * Enabling requires a spawn point and a clone name, checked in validate.
         */
        public boolean enabled = false;
        public boolean announce = true;
        public Point spawn;
        public Point warp;
        public Point hologram;
        public List<Reward> rewards = new ArrayList<Reward>();
    }

    public static final class Run {
        public String token = "";
        public String entity = "";
        public String error = "";
        public long next;
        public long started;
        /**
         * Player key to accumulated damage, the same shape rank takes.
         */
        public Map<String, Double> damage = new HashMap<String, Double>();
    }

    public static final class Data {
        public List<Boss> bosses = new ArrayList<Boss>();
        public Map<String, Run> runs = new HashMap<String, Run>();
        public Map<String, List<String>> commandClaims = new HashMap<String, List<String>>();
        public Map<String, List<String>> failedCommands = new HashMap<String, List<String>>();
        public Map<String, List<String>> claims = new HashMap<String, List<String>>();
    }

    public static final class Row {
        public Boss boss;
        public Point npc;
        public int entityId;
        public String state = "";
        public String error = "";
        public long next;
        public double health;
        public double maxHealth;
        public double participation;
        public int rank;
    }

    public static final class Pending {
        public String token = "";
        public String name = "";
        public String stack = "";
    }

    public static final class View {
        public List<Pending> pending = new ArrayList<Pending>();
        public boolean pendingLoaded;
        public boolean open;
        public boolean admin;
        public boolean adminPanel;
        public boolean close;
        public long now;
        public int claims;
        public String notice = "";
        public String noticeType = "";
        public String message = "";
        public String previewId = "";
        public String preview = "";
        public List<Reward> detailRewards = new ArrayList<Reward>();
        public List<Row> rows = new ArrayList<Row>();
        public List<String> clones = new ArrayList<String>();
        public int cloneTab;
    }

    /**
     * Built by BossCommand or parsed from client JSON; fields an op does not use keep their
     * defaults, such as tab 1.
     */
    public static final class Action {
        public String op = "";
        public String id = "";
        public int index;
        public int tab = 1;
        public Boss boss;
    }

    /**
     * Throws IllegalArgumentException with a user-facing message on the first failing rule, so the
     * id is reported before name or ranges.
     */
    public static void validate(Boss boss) {
        if (boss == null || boss.id == null || !boss.id.matches("[a-z0-9_-]{1,32}")) {
            throw new IllegalArgumentException("ID: use 1-32 letras minusculas, numeros, _ ou -.");
        }
        if (boss.name == null || boss.name.trim().isEmpty() || boss.name.length() > 64
                || boss.description == null || boss.description.length() > 512
                || boss.clone == null || boss.clone.length() > 128) {
            throw new IllegalArgumentException("Nome ou descricao invalidos.");
        }
        if (boss.tab < 1 || boss.tab > 100 || boss.interval < 30 || boss.interval > 2592000
                || boss.lifetime < 30 || boss.lifetime > 86400) {
            throw new IllegalArgumentException("Aba 1-100; intervalo 30-2592000s; duracao 30-86400s.");
        }
        if (!Double.isFinite(boss.radius) || boss.radius < 8 || boss.radius > 128
                || !Double.isFinite(boss.minPercent) || boss.minPercent < 0 || boss.minPercent > 100) {
            throw new IllegalArgumentException("Raio 8-128; participacao 0-100%.");
        }
        // Unset points are allowed. A set point needs y within 1-254 and x and z within about 30
        // million.
        for (Point point : new Point[]{boss.spawn, boss.warp, boss.hologram}) {
            if (point == null) continue;
            if (!Double.isFinite(point.x) || !Double.isFinite(point.y) || !Double.isFinite(point.z)
                    || Math.abs(point.x) > 2.99999E7 || Math.abs(point.z) > 2.99999E7
                    || point.y < 1 || point.y > 254
                    || !Float.isFinite(point.yaw) || !Float.isFinite(point.pitch)) {
                throw new IllegalArgumentException("Coordenadas invalidas.");
            }
        }
        // This runs after the point checks, so a bad spawn is reported as invalid coordinates
        // first.
        if (boss.enabled && (boss.spawn == null || boss.clone.isEmpty())) {
            throw new IllegalArgumentException("Configure o clone e o nascimento antes de ativar.");
        }
        if (boss.rewards == null || boss.rewards.size() > 32) {
            throw new IllegalArgumentException("Maximo de 32 recompensas.");
        }
        for (Reward reward : boss.rewards) {
            // Commands must be a single line, so any carriage return or newline rejects the
            // reward.
            if (reward == null || reward.stack == null || reward.stack.length() > 20000
                    || reward.name == null || reward.name.length() > 256
                    || reward.command == null || reward.command.length() > 512
                    || reward.command.contains("\n") || reward.command.contains("\r")
                    || !Double.isFinite(reward.chance) || reward.chance < 0 || reward.chance > 100
                    || reward.top < 0 || reward.top > 100) {
                throw new IllegalArgumentException("Recompensa invalida.");
            }
        }
    }

    public static List<String> rank(final Map<String, Double> damage, double minPercent) {
        // The total counts only positive finite values, so null, NaN or negative entries neither
        // add to it nor qualify.
        double total = 0;
        for (Double value : damage.values()) {
            if (value != null && Double.isFinite(value) && value > 0) total += value;
        }
        List<String> result = new ArrayList<String>();
        for (Map.Entry<String, Double> entry : damage.entrySet()) {
            // Example: damage a=60, b=30, c=10 with minPercent 15 gives total 100 and threshold
            // 15, so c is dropped. minPercent 0 keeps every positive entry.
            if (entry.getValue() != null && Double.isFinite(entry.getValue()) && entry.getValue() > 0
                    && entry.getValue() >= total * minPercent / 100) {
                result.add(entry.getKey());
            }
        }
        // Sorts by damage descending, then by name ascending; every listed key has a non-null
        // value, so the unboxing here never meets null.
        Collections.sort(result, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                int value = Double.compare(damage.get(b), damage.get(a));
                return value == 0 ? a.compareTo(b) : value;
            }
        });
        return result;
    }

    public static double effectiveChance(double configured, double playerDamage, double totalDamage) {
        // Any non-positive or non-finite input yields 0 rather than an error.
        if (!Double.isFinite(configured) || configured <= 0
                || !Double.isFinite(playerDamage) || playerDamage <= 0
                || !Double.isFinite(totalDamage) || totalDamage <= 0) return 0;
        // The share is clamped to 0-1 and the configured chance to 0-100. For example, configured
        // 50 with player 30 of total 120 gives 50 * 0.25 = 12.5.
        double contribution = Math.max(0, Math.min(1, playerDamage / totalDamage));
        return Math.max(0, Math.min(100, configured)) * contribution;
    }
}
