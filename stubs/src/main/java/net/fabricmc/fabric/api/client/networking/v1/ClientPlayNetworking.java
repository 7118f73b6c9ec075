// Stand-in for Fabric API's ClientPlayNetworking: packets cross to the server's receivers at once, in process.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.put(channel, handler) == null;
    }

    public static void send(class_2960 channel, class_2540 buf) {
        // Delivered at once, in process, where Fabric API sends over the connection.
        ServerPlayNetworking.receive(class_310.method_1551().field_1724, channel, buf);
    }

    /** The host delivering a server's packet to the client's receiver. */
    public static void receive(class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler != null) {
            // Handler and sender are null here; Fabric API passes real ones.
            handler.receive(class_310.method_1551(), null, buf, null);
        }
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
