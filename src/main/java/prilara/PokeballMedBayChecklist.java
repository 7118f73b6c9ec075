/*
 * Sets up the server side of the mod: it creates sound events, a screen handler type, the block,
 * its block entity type and its item, adds the item to an item group, and registers three packet
 * receivers. Each receiver reads a block position from the packet and then switches to the server
 * thread. There it looks up the block entity at that position in the player's world and acts only
 * if it is a MedBayBlockEntity and method_5443(player) returns true. The static fields stay null
 * until onInitialize assigns them, so any code that reads them earlier gets null.
 */
package prilara;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import prilara.block.MedBayBlock;
import prilara.entity.MedBayBlockEntity;
import prilara.screen.MedBayScreenHandler;

public class PokeballMedBayChecklist implements ModInitializer {

    /**
     * MOD_ID is the namespace of every class_2960 built in this file, packet channels included, so
     * changing it renames all of them at once on both the server and client sides.
     */
    public static final String MOD_ID = "pokeball-med-bay-checklist-v667krrr";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * This file receives on the upload, retrieve and retrieve-single channels, and it sends on the
     * mob-list channel; the client file listens on sync, scan result and mob list.
     */
    public static final class_2960 MED_BAY_SYNC_PACKET_ID = new class_2960(MOD_ID, "med_bay_sync");
    public static final class_2960 MED_BAY_UPLOAD_PACKET_ID = new class_2960(MOD_ID, "med_bay_upload");
    public static final class_2960 MED_BAY_SCAN_RESULT_PACKET_ID = new class_2960(MOD_ID, "med_bay_scan_result");
    public static final class_2960 MED_BAY_RETRIEVE_PACKET_ID = new class_2960(MOD_ID, "med_bay_retrieve");
    /**
     * The paths of these two channels have no med_bay_ prefix, unlike the ones above, and each
     * side must use the same constant for the channel to match.
     */
    public static final class_2960 MED_BAY_MOB_LIST_PACKET_ID = new class_2960(MOD_ID, "mob_list");
    public static final class_2960 MED_BAY_RETRIEVE_SINGLE_PACKET_ID = new class_2960(MOD_ID, "retrieve_single");
    /**
     * These fields are mutable and filled during onInitialize; the client initializer reads
     * MED_BAY_SCREEN_HANDLER_TYPE and MED_BAY_BLOCK_ENTITY_TYPE, so it depends on this method
     * having run first.
     */
    public static class_2248 MED_BAY_BLOCK;
    public static class_2591<MedBayBlockEntity> MED_BAY_BLOCK_ENTITY_TYPE;
    public static class_3917<MedBayScreenHandler> MED_BAY_SCREEN_HANDLER_TYPE;
    public static class_3414 MEDBAY_SOUND_EVENT;
    public static class_3414 POKEBALL_SCAN_SOUND_EVENT;
    public static class_3414 ERROR_ALERT_SOUND_EVENT;
    public static class_3414 HOLOGRAM_PROJECTOR_SOUND_EVENT;
    public static class_3414 CINEMATIC_BLOCK_AUDIO_SOUND_EVENT;
    public static class_3414 GUI_MUSIC_SOUND_EVENT;
    public static class_3414 LIGHTNING_STRIKE_SOUND_EVENT;
    public static class_1792 MED_BAY_ITEM;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Pokédex Mod!");
        // Each sound event follows the same pattern, repeated seven times: one id serves both as
        // the key passed to method_10230 and as the argument to class_3414.method_47908, and the
        // returned value is kept in the static field.
        class_2960 medbaySoundId = new class_2960(MOD_ID, "medbay_open_insert");
        MEDBAY_SOUND_EVENT = class_2378.method_10230(
                class_7923.field_41172,
                medbaySoundId,
                class_3414.method_47908(medbaySoundId)
        );
        class_2960 pokeballScanSoundId = new class_2960(MOD_ID, "pokeball_scan");
        POKEBALL_SCAN_SOUND_EVENT = class_2378.method_10230(
                class_7923.field_41172,
                pokeballScanSoundId,
                class_3414.method_47908(pokeballScanSoundId)
        );
        class_2960 errorAlertSoundId = new class_2960(MOD_ID, "error_alert");
        ERROR_ALERT_SOUND_EVENT = class_2378.method_10230(
                class_7923.field_41172,
                errorAlertSoundId,
                class_3414.method_47908(errorAlertSoundId)
        );
        class_2960 hologramProjectorSoundId = new class_2960(MOD_ID, "hologram_projector");
        HOLOGRAM_PROJECTOR_SOUND_EVENT = class_2378.method_10230(
                class_7923.field_41172,
                hologramProjectorSoundId,
                class_3414.method_47908(hologramProjectorSoundId)
        );
        class_2960 cinematicBlockAudioSoundId = new class_2960(MOD_ID, "cinematic_block_audio");
        CINEMATIC_BLOCK_AUDIO_SOUND_EVENT = class_2378.method_10230(
                class_7923.field_41172,
                cinematicBlockAudioSoundId,
                class_3414.method_47908(cinematicBlockAudioSoundId)
        );
        // The id path here differs from the field name, so anything that looks this sound up by
        // path must use the path string, not the field name.
        class_2960 guiMusicSoundId = new class_2960(MOD_ID, "team_rocket_motto_music");
        GUI_MUSIC_SOUND_EVENT = class_2378.method_10230(
                class_7923.field_41172,
                guiMusicSoundId,
                class_3414.method_47908(guiMusicSoundId)
        );
        class_2960 lightningStrikeSoundId = new class_2960(MOD_ID, "lightning_strike");
        LIGHTNING_STRIKE_SOUND_EVENT = class_2378.method_10230(
                class_7923.field_41172,
                lightningStrikeSoundId,
                class_3414.method_47908(lightningStrikeSoundId)
        );
        // Fabric's ExtendedScreenHandlerType is built from MedBayScreenHandler::new, and the
        // client binds MedBayScreen to this same type.
        MED_BAY_SCREEN_HANDLER_TYPE = class_2378.method_10230(
                class_7923.field_41187,
                new class_2960(MOD_ID, "med_bay_screen"),
                new ExtendedScreenHandlerType<>(MedBayScreenHandler::new)
        );
        // The block and the item use the same path, "prilara", but are passed to different
        // class_7923 fields, so the two ids do not clash.
        class_2960 blockId = new class_2960(MOD_ID, "prilara");
        MED_BAY_BLOCK = class_2378.method_10230(class_7923.field_41175, blockId, new MedBayBlock(class_4970.class_2251.method_9637().method_9629(3.0f, 6.0f).method_29292().method_9626(class_2498.field_11533).method_9631(state -> 15)));
        // The block entity type is built with MED_BAY_BLOCK, so this must come after the block is
        // assigned; if the order were swapped, null would be passed to the builder.
        MED_BAY_BLOCK_ENTITY_TYPE = class_2378.method_10230(
                class_7923.field_41181,
                new class_2960(MOD_ID, "med_bay_block_entity"),
                FabricBlockEntityTypeBuilder.create(MedBayBlockEntity::new, MED_BAY_BLOCK).build()
        );
        class_2960 itemId = new class_2960(MOD_ID, "prilara");
        // The class_1747 wraps MED_BAY_BLOCK, so the block must exist before the item is created.
        MED_BAY_ITEM = class_2378.method_10230(class_7923.field_41178, itemId, new class_1747(MED_BAY_BLOCK, new class_1792.class_1793()));
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register((entries) -> {
            entries.method_45421(MED_BAY_ITEM); });
        // The position is decoded from the buffer inside the handler, and only the decoded value
        // is captured by the lambda that server.execute runs later on the server thread.
        ServerPlayNetworking.registerGlobalReceiver(MED_BAY_UPLOAD_PACKET_ID, (server, player, handler, buf, responseSender) -> {
            class_2338 pos = buf.method_10811();
            server.execute(() -> {
                class_2586 blockEntity = player.method_37908().method_8321(pos);
                // If the block at pos is not a med bay, or method_5443 returns false for this
                // player, the handler returns without acting and without sending any reply.
                if (blockEntity instanceof MedBayBlockEntity medBayEntity) {
                    if (!medBayEntity.method_5443(player)) {
                        return;
                    }
                    medBayEntity.uploadFromInventory(player);
                }
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(MED_BAY_RETRIEVE_PACKET_ID, (server, player, handler, buf, responseSender) -> {
            class_2338 pos = buf.method_10811();
            server.execute(() -> {
                class_2586 blockEntity = player.method_37908().method_8321(pos);
                if (blockEntity instanceof MedBayBlockEntity medBayEntity) {
                    if (!medBayEntity.method_5443(player)) {
                        return;
                    }
                    // The reply has this layout: the position, an int count, then that many
                    // strings; the client mob-list receiver reads the fields in exactly this
                    // order. An empty list is sent as count 0 with no strings.
                    java.util.List<String> mobList = medBayEntity.getCapturedMobIdsList();
                    class_2540 responseBuf = PacketByteBufs.create();
                    responseBuf.method_10807(pos);
                    responseBuf.writeInt(mobList.size());
                    for (String mobId : mobList) {
                        responseBuf.method_10814(mobId);
                    }
                    ServerPlayNetworking.send(player, MED_BAY_MOB_LIST_PACKET_ID, responseBuf);
                }
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(MED_BAY_RETRIEVE_SINGLE_PACKET_ID, (server, player, handler, buf, responseSender) -> {
            class_2338 pos = buf.method_10811();
            // The string is read after the position, so the sender must write the fields in that
            // same order.
            String mobId = buf.method_19772();
            server.execute(() -> {
                class_2586 blockEntity = player.method_37908().method_8321(pos);
                if (blockEntity instanceof MedBayBlockEntity medBayEntity) {
                    if (!medBayEntity.method_5443(player)) {
                        return;
                    }
                    boolean success = medBayEntity.retrieveSingleMob(player, mobId);
                    // On success, the whole remaining list is sent again in the same layout as the
                    // retrieve reply, so the open screen can rebuild its list. On failure, the
                    // only reply is a text message sent through method_7353.
                    if (success) {
                        java.util.List<String> mobList = medBayEntity.getCapturedMobIdsList();
                        class_2540 responseBuf = PacketByteBufs.create();
                        responseBuf.method_10807(pos);
                        responseBuf.writeInt(mobList.size());
                        for (String capturedMobId : mobList) {
                            responseBuf.method_10814(capturedMobId);
                        }
                        ServerPlayNetworking.send(player, MED_BAY_MOB_LIST_PACKET_ID, responseBuf);
                    } else {
                        player.method_7353(class_2561.method_43470("Failed to retrieve mob. Check inventory space."), true);
                    }
                }
            });
        });
        LOGGER.info("Pokédex initialized successfully!");
    }
}
