/*
 * Shared persistence and encoding helpers. They provide one pretty-printing Gson instance and a
 * bracket-depth check for incoming JSON text. They also write files through a temp file and wrap
 * compressed NBT as Base64 for items and NPC previews.
 */
package com.ixvitor.nationworldbosses;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Base64;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTSizeTracker;
import net.minecraft.nbt.NBTTagCompound;

public final class Store {
    public static final Gson JSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Scans once, skipping characters inside quoted strings and honoring backslash escapes, so
     * brackets inside text do not count. More than 16 open levels, an unmatched closer, or an
     * unterminated string or bracket throws. For example, {"a":[1]} ends at depth 0 and passes.
     */
    public static void guard(String value) {
        int depth = 0;
        boolean string = false;
        boolean escaped = false;
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (string) {
                if (escaped) escaped = false;
                else if (ch == '\\') escaped = true;
                else if (ch == '"') string = false;
            } else if (ch == '"') {
                string = true;
            } else if (ch == '{' || ch == '[') {
                if (++depth > 16) throw new IllegalArgumentException("JSON profundo demais");
            } else if (ch == '}' || ch == ']') {
                if (--depth < 0) throw new IllegalArgumentException("JSON invalido");
            }
        }
        if (string || depth != 0) throw new IllegalArgumentException("JSON incompleto");
    }

    public static void write(File target, Object value) throws IOException {
        Path path = target.toPath();
        Files.createDirectories(path.getParent());
        // The temp file sits in the same directory, so the final move stays on one file system.
        Path temp = Files.createTempFile(path.getParent(), "boss-", ".tmp");
        try {
            try (FileOutputStream stream = new FileOutputStream(temp.toFile())) {
                stream.write(JSON.toJson(value).getBytes(StandardCharsets.UTF_8));
                // Data is synced to disk before the rename, so the renamed file holds complete
                // contents.
                stream.getFD().sync();
            }
            // The previous file is kept as a single .bak copy, replaced on every write.
            if (Files.exists(path)) {
                Files.copy(path, path.resolveSibling(target.getName() + ".bak"),
                        StandardCopyOption.REPLACE_EXISTING);
            }
            try {
                Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ignored) {
                // Falls back to a plain replacing move when the file system refuses atomic moves.
                Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            // Removes the temp file if any step failed; after a successful move it no longer
            // exists.
            Files.deleteIfExists(temp);
        }
    }

    public static String encode(NBTTagCompound tag) throws IOException {
        return Base64.getEncoder().encodeToString(CompressedStreamTools.func_74798_a(tag));
    }

    public static NBTTagCompound decode(String value) throws IOException {
        byte[] bytes = Base64.getDecoder().decode(value);
        // Limits the compressed size first; the size tracker then caps what decompression may
        // read.
        if (bytes.length > 240000) throw new IOException("NBT grande demais");
        return CompressedStreamTools.func_152457_a(bytes, new NBTSizeTracker(2097152));
    }

    public static String item(ItemStack stack) throws IOException {
        NBTTagCompound tag = new NBTTagCompound();
        stack.func_77955_b(tag);
        return encode(tag);
    }

    public static ItemStack item(String data) throws IOException {
        return ItemStack.func_77949_a(decode(data));
    }
}
