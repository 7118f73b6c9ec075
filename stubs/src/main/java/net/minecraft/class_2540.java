// Stand-in for Minecraft 1.20.1's PacketByteBuf (class_2540): the calls the mod makes, over a netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    public class_2540 writeInt(int value) {
        this.parent.writeInt(value);
        return this;
    }

    public int readInt() {
        return this.parent.readInt();
    }

    public class_2540 method_10807(class_2338 pos) {
        return this.writeInt(pos.method_10263()).writeInt(pos.method_10264()).writeInt(pos.method_10260());
    }

    public class_2338 method_10811() {
        return new class_2338(this.readInt(), this.readInt(), this.readInt());
    }

    public class_2540 method_10814(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        // The length is a four-byte int, not the game's VarInt, so the bytes differ.
        this.writeInt(bytes.length);
        this.parent.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        byte[] bytes = new byte[this.readInt()];
        this.parent.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
