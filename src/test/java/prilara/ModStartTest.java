/*
 * Checks that constructing a MedBayGame has run the mod's entrypoints. It looks for each sound,
 * the screen handler, block, block entity and item under the mod id, and the item's place in the
 * functional blocks tab. It also checks the renderer factory and a client receiver that caches
 * each sync packet's arrays by block position.
 */
package prilara;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_5616;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import prilara.render.MedBayBlockEntityRenderer;

class ModStartTest {

    @Test
    void mainEntrypointRegistersTheMedBayAndPutsItInTheFunctionalBlocksTab() {
        new MedBayGame();
        String ns = PokeballMedBayChecklist.MOD_ID;
        for (String sound : new String[] {"medbay_open_insert", "pokeball_scan", "error_alert", "hologram_projector",
                "cinematic_block_audio", "team_rocket_motto_music", "lightning_strike"}) {
            assertTrue(class_7923.field_41172.method_10250(new class_2960(ns, sound)), sound);
        }
        assertEquals(PokeballMedBayChecklist.MED_BAY_SCREEN_HANDLER_TYPE, class_7923.field_41187.method_10223(new class_2960(ns, "med_bay_screen")));
        // The block and its item share the id prilara in separate registries.
        assertEquals(PokeballMedBayChecklist.MED_BAY_BLOCK, class_7923.field_41175.method_10223(new class_2960(ns, "prilara")));
        assertEquals(PokeballMedBayChecklist.MED_BAY_BLOCK_ENTITY_TYPE, class_7923.field_41181.method_10223(new class_2960(ns, "med_bay_block_entity")));
        assertEquals(PokeballMedBayChecklist.MED_BAY_ITEM, class_7923.field_41178.method_10223(new class_2960(ns, "prilara")));
        assertTrue(ItemGroupEvents.fill(class_7706.field_40197).contains(PokeballMedBayChecklist.MED_BAY_ITEM));
    }

    @Test
    void clientEntrypointRegistersTheRendererAndTheSyncReceiver() {
        MedBayGame game = new MedBayGame();
        assertInstanceOf(MedBayBlockEntityRenderer.class, class_5616.create(PokeballMedBayChecklist.MED_BAY_BLOCK_ENTITY_TYPE));

        class_2540 buf = PacketByteBufs.create().method_10807(MedBayGame.POS);
        // Hand-built sync packet with one seen word, 5, and two counts, 3 and 4, following
        // sendSync's length-prefixed layout. The cached arrays take their lengths from the packet,
        // not from MOB_LIST.
        buf.writeInt(1).writeInt(5).writeInt(2).writeInt(3).writeInt(4);
        ServerPlayNetworking.send(game.player, PokeballMedBayChecklist.MED_BAY_SYNC_PACKET_ID, buf);
        assertArrayEquals(new int[] {5}, PokeballMedBayChecklistClient.getCachedSeenWords(MedBayGame.POS));
        assertArrayEquals(new int[] {3, 4}, PokeballMedBayChecklistClient.getCachedCapturedCounts(MedBayGame.POS));
    }
}
