// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.nbt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** A root compound in a gzipped byte form. */
public class CompressedStreamTools {
    public static byte[] func_74798_a(NBTTagCompound tag) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes));
        try {
            out.writeByte(10);
            out.writeUTF("");
            tag.write(out);
        } finally {
            out.close();
        }
        return bytes.toByteArray();
    }

    /**
     * Unlike the game, whose tracker adds an estimated size for each tag it reads, this stub
     * charges the tracker with the gzip-decoded bytes the stream passes on.
     */
    public static NBTTagCompound func_152457_a(byte[] data, final NBTSizeTracker tracker) throws IOException {
        DataInputStream in = new DataInputStream(new FilterInputStream(new GZIPInputStream(new ByteArrayInputStream(data))) {
            @Override
            public int read() throws IOException {
                int value = super.read();
                if (value >= 0) tracker.read(1);
                return value;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int count = super.read(b, off, len);
                if (count > 0) tracker.read(count);
                return count;
            }
        });
        try {
            if (in.readByte() != 10) throw new IOException("Root tag must be a compound");
            in.readUTF();
            return NBTTagCompound.read(in);
        } finally {
            in.close();
        }
    }
}
