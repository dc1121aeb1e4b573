/*
 * Checks the rules the jobs depend on, each with no running game. Boss validation, damage ranking,
 * effective chance, the JSON depth guard, the backup on write and the packet size limits are each
 * checked on their own. Most cases expect an IllegalArgumentException with an exact message, so
 * these tests also fix the wording that players and admins see.
 */
package com.ixvitor.nationworldbosses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules that the jobs rest on. */
public class RulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One change applied to a fresh valid boss, so each refused case breaks a single rule.
     */
    private interface Edit {
        void apply(Models.Boss boss);
    }

    /**
     * Builds the valid "rei" boss, applies the edit and expects validate to throw with exactly
     * this message; fail's AssertionError is not caught, so an edit that leaves the boss valid
     * fails the test.
     */
    private static void refused(String message, Edit edit) {
        Models.Boss boss = Host.boss("rei");
        edit.apply(boss);
        try {
            Models.validate(boss);
            fail(message);
        } catch (IllegalArgumentException expected) {
            assertEquals(message, expected.getMessage());
        }
    }

    @Test
    public void validateRefusesTheFirstBrokenRule() {
        // The untouched boss must pass first, so each later failure comes from its one edit alone.
        Models.validate(Host.boss("rei"));
        refused("ID: use 1-32 letras minusculas, numeros, _ ou -.", b -> b.id = "Rei");
        refused("Nome ou descricao invalidos.", b -> b.name = " ");
        // 513 characters is one past a 512 limit on the description.
        refused("Nome ou descricao invalidos.", b -> b.description = String.join("", Collections.nCopies(513, "a")));
        refused("Aba 1-100; intervalo 30-2592000s; duracao 30-86400s.", b -> b.lifetime = 29);
        // A NaN radius must be refused, even though it fails every numeric comparison.
        refused("Raio 8-128; participacao 0-100%.", b -> b.radius = Double.NaN);
        refused("Raio 8-128; participacao 0-100%.", b -> b.minPercent = 100.5);
        // A hologram at y 255 counts as invalid coordinates.
        refused("Coordenadas invalidas.", b -> b.hologram = Host.point(0, 0, 255, 0));
        refused("Coordenadas invalidas.", b -> b.warp.x = Double.POSITIVE_INFINITY);
        // Host.boss is enabled, so dropping its spawn point breaks the rule for active bosses.
        refused("Configure o clone e o nascimento antes de ativar.", b -> b.spawn = null);
        // A null reward list is refused with the message about the 32-reward limit.
        refused("Maximo de 32 recompensas.", b -> b.rewards = null);
        refused("Recompensa invalida.", b -> {
            b.rewards.add(new Models.Reward());
            b.rewards.get(0).command = "a\nb";
        });
        refused("Recompensa invalida.", b -> {
            b.rewards.add(new Models.Reward());
            b.rewards.get(0).top = 101;
        });
    }

    @Test
    public void rankKeepsTheShareAtTheMinimumBestFirstAndEffectiveChanceScalesByShare() {
        // LinkedHashMap keeps insertion order, which fixes the order that tied players come back
        // in.
        Map<String, Double> damage = new LinkedHashMap<String, Double>();
        damage.put("c", 10.0);
        damage.put("b", 30.0);
        damage.put("a", 60.0);
        damage.put("nan", Double.NaN);
        damage.put("neg", -50.0);
        // At 15 only a and b remain; c with 10 of the 100 counted damage is below the minimum, and
        // the NaN and negative entries never rank.
        assertEquals(Arrays.asList("a", "b"), Models.rank(damage, 15));
        damage.put("d", 30.0);
        // d ties b at 30 and follows it, so equal damage keeps insertion order; with a minimum of
        // 0, c is back but NaN and -50 still are not.
        assertEquals(Arrays.asList("a", "b", "d", "c"), Models.rank(damage, 0));
        // The expected 12.5 is 50 × 30 / 120.
        assertEquals(12.5, Models.effectiveChance(50, 30, 120), 0);
        // 150 × 200 / 100 would be 300; the result is capped at 100.
        assertEquals(100.0, Models.effectiveChance(150, 200, 100), 0);
        assertEquals(0.0, Models.effectiveChance(50, 0, 100), 0);
        // A NaN third argument gives 0 rather than NaN.
        assertEquals(0.0, Models.effectiveChance(50, 10, Double.NaN), 0);
    }

    @Test
    public void guardRefusesDeepOrUnbalancedJson() {
        // Sixteen nested brackets are accepted; wrapping them once more in the loop gives 17 and
        // is refused as too deep.
        String deep = String.join("", Collections.nCopies(16, "[")) + String.join("", Collections.nCopies(16, "]"));
        Store.guard(deep);
        // Braces, a bracket and an escaped quote inside a string value do not count toward nesting
        // or balance.
        Store.guard("{\"a\":\"}\\\"]\"}");
        // A stray closer is invalid, while an unterminated string or an unclosed brace is
        // incomplete.
        for (String[] bad : new String[][]{{"[" + deep + "]", "JSON profundo demais"}, {"]", "JSON invalido"},
                {"{\"a\":\"}", "JSON incompleto"}, {"{", "JSON incompleto"}}) {
            try {
                Store.guard(bad[0]);
                fail(bad[0]);
            } catch (IllegalArgumentException expected) {
                assertEquals(bad[1], expected.getMessage());
            }
        }
    }

    @Test
    public void writeKeepsThePreviousFileAsBak() throws Exception {
        // The "dir" parent does not exist yet, so write must create it.
        File file = new File(folder.getRoot(), "dir/bosses.json");
        Store.write(file, Arrays.asList("antes"));
        Store.write(file, Arrays.asList("depois"));
        assertEquals(Store.JSON.toJson(Arrays.asList("antes")), new String(Files.readAllBytes(new File(file.getPath() + ".bak").toPath()), StandardCharsets.UTF_8));
        assertEquals(Store.JSON.toJson(Arrays.asList("depois")), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The folder holds exactly the file and its .bak, so no temporary file is left behind.
        assertEquals(2, folder.getRoot().listFiles()[0].list().length);
    }

    private static void badPacket(Runnable read) {
        try {
            read.run();
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Packet size", expected.getMessage());
        }
    }

    /**
     * The trailing 8 zero bytes leave readable data after the ints, so a refusal comes from a size
     * check and not from the buffer running out.
     */
    private static ByteBuf ints(int... values) {
        ByteBuf buf = Unpooled.buffer();
        for (int value : values) buf.writeInt(value);
        buf.writeBytes(new byte[8]);
        return buf;
    }

    @Test
    public void packetsAndViewsPastTheirSizeAreRefused() {
        Network.Request request = new Network.Request();
        // Each é is two bytes in UTF-8, so 14001 of them make 28002 bytes and writing is refused.
        request.json = String.join("", Collections.nCopies(14001, "\u00e9"));
        badPacket(() -> request.toBytes(Unpooled.buffer()));
        // A declared length of 28001 is refused before any bytes are read.
        badPacket(() -> new Network.Request().fromBytes(ints(28001)));
        // A declared length of 9 is more than the 8 bytes that follow it in the buffer.
        badPacket(() -> new Network.Request().fromBytes(ints(9)));
        // Reply headers holding out-of-range values fail with the same "Packet size" message.
        badPacket(() -> new Network.Reply().fromBytes(ints(1, 0, 33, 8)));
        badPacket(() -> new Network.Reply().fromBytes(ints(1, 2, 2, 8)));
        badPacket(() -> new Network.Reply().fromBytes(ints(1, 0, 1, 24001)));
        Models.View view = new Models.View();
        // A message of 768001 characters is refused with the catalogue-size message before the
        // null target is ever used.
        view.message = String.join("", Collections.nCopies(768001, "a"));
        try {
            Network.send(null, view);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Catalogo muito grande", expected.getMessage());
        }
    }
}
