// Stand-in for Minecraft 1.20.1's ServerPlayerEntity (class_3222): the one player of both sides; opens both sides of a screen.
package net.minecraft;

import java.util.OptionalInt;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    private int screenHandlerSyncId;

    public class_3222(MinecraftServer server, class_1937 world) {
        super(world);
        this.field_13995 = server;
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        this.screenHandlerSyncId = this.screenHandlerSyncId % 100 + 1;
        class_1703 serverHandler = factory.createMenu(this.screenHandlerSyncId, this.method_31548(), this);
        class_2540 buf = PacketByteBufs.create();
        ((ExtendedScreenHandlerFactory) factory).writeScreenOpeningData(this, buf);
        class_1703 clientHandler = ((ExtendedScreenHandlerType<?>) serverHandler.method_17358()).create(this.screenHandlerSyncId, this.method_31548(), buf);
        class_310.method_1551().method_1507(class_3929.open(clientHandler, this.method_31548(), factory.method_5476()));
        return OptionalInt.of(this.screenHandlerSyncId);
    }
}
