package com.ixvitor.nationworldbosses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.DedicatedServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** The example's start: the mod loads as FML loads it on a dedicated server and runs the commands typed. */
public class StartTest {
    @Test
    public void theExampleLoadsTheModAndRunsTheOperatorsCommands() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        Files.deleteIfExists(Paths.get("target/start/config/nationworldbosses/bosses.json"));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream("/bossadmin criar ogro\n/bossadmin spawnpoint ogro\n".getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            DedicatedServer.main(new String[]{"target/start"});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        assertTrue(NationWorldBosses.proxy.getClass() == Proxy.class);
        Models.Boss boss = Host.data().bosses.get(0);
        assertEquals("ogro", boss.id);
        assertEquals(64.0, boss.spawn.y, 0);
        assertTrue(printed.toString("UTF-8").startsWith("Servidor pronto."));
    }
}
