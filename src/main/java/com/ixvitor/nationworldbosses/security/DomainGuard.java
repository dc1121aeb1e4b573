package com.ixvitor.nationworldbosses.security;

import java.util.Locale;

/**
 * Licence check: the client stays only on servers of the network that the mod is made for. The
 * network's domains are not part of this source, so DOMAINS holds none and every server is refused.
 */
public final class DomainGuard {
    private static final String[] DOMAINS = {};

    private DomainGuard() {}

    /**
     * Accepts an address (host[:port] as typed in the server list) whose host is one of DOMAINS or
     * lies under one, case and port aside; null is refused.
     */
    public static boolean isAuthorized(String serverAddress) {
        if (serverAddress == null) return false;
        String host = serverAddress.trim().toLowerCase(Locale.ROOT);
        int port = host.lastIndexOf(':');
        if (port >= 0) host = host.substring(0, port);
        if (host.endsWith(".")) host = host.substring(0, host.length() - 1);
        for (String domain : DOMAINS) if (host.equals(domain) || host.endsWith("." + domain)) return true;
        return false;
    }
}
