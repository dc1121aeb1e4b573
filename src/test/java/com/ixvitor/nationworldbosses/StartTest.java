/*
 * Starts the example dedicated server in two ways and checks what the mod leaves behind. The first
 * test feeds two operator commands through a replaced standard input and captures standard output,
 * then checks the proxy class, the stored boss and the printed banner. The second test loads every
 * class again through a loader that refuses anything under noppes. and drives one command by
 * reflection. This shows the mod starts and answers without that package.
 */
package com.ixvitor.nationworldbosses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.DedicatedServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The example's start: the mod loads as FML loads it on a dedicated server and runs the commands typed. */
public class StartTest {
    @Test
    public void theExampleLoadsTheModAndRunsTheOperatorsCommands() throws Exception {
        // The real streams are kept so the finally block can put them back even if main throws,
        // and later tests keep a working console.
        InputStream in = System.in;
        PrintStream out = System.out;
        // Deleting the saved bosses first makes the boss created below the first entry, so index 0
        // in the asserts is that boss.
        Files.deleteIfExists(Paths.get("target/start/config/nationworldbosses/bosses.json"));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream("/bossadmin criar ogro\n/bossadmin spawnpoint ogro\n".getBytes(StandardCharsets.UTF_8)));
        // Autoflush is on so every println lands in printed before main returns and the banner
        // check runs.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            DedicatedServer.main(new String[]{"target/start"});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // The exact class is compared rather than instanceof, so a subclass of Proxy would fail
        // here.
        assertTrue(NationWorldBosses.proxy.getClass() == Proxy.class);
        Models.Boss boss = Host.data().bosses.get(0);
        assertEquals("ogro", boss.id);
        assertEquals(64.0, boss.spawn.y, 0);
        assertTrue(printed.toString("UTF-8").startsWith("Servidor pronto."));
    }

    @Test
    public void theModStartsWithoutCustomNpcs() throws Exception {
        List<URL> path = new ArrayList<URL>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) path.add(new File(entry).toURI().toURL());
        // The parent is the system loader's own parent, so classpath classes are defined again by
        // this loader instead of being delegated. The override makes every class under noppes.
        // look absent.
        ClassLoader withoutNpcs = new URLClassLoader(path.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("noppes.")) throw new ClassNotFoundException(name);
                return super.loadClass(name, resolve);
            }
        };
        // Side and ICommandSender come from the same loader as the example. Passing the test's own
        // Side.SERVER would not match the parameter type of load.
        Class<?> example = withoutNpcs.loadClass("example.DedicatedServer");
        Class<?> side = withoutNpcs.loadClass("cpw.mods.fml.relauncher.Side");
        // A separate folder keeps this start apart from the config written by the first test.
        example.getMethod("load", File.class, side).invoke(null, new File("target/without"), side.getField("SERVER").get(null));
        Object server = example.getMethod("start").invoke(null);
        Object commands = server.getClass().getMethod("func_71187_D").invoke(server);
        Method execute = commands.getClass().getMethod("func_71556_a", withoutNpcs.loadClass("net.minecraft.command.ICommandSender"), String.class);
        // The command must return 1, and the console list must hold exactly the one reply.
        assertEquals(1, execute.invoke(commands, server, "bosses"));
        assertEquals(Arrays.asList("Use no jogo."), server.getClass().getField("console").get(server));
    }
}
