/*
 * Runs a MedBayGame to check the block entity end to end. It covers shift-click through the menu,
 * the NBT round trip, the drops when the block is broken, the timing of the burst effects, and
 * what the renderer produces over 300 frames.
 */
package prilara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5616;
import net.minecraft.class_7923;
import net.minecraft.class_827;

import org.junit.jupiter.api.Test;

import prilara.entity.MedBayBlockEntity;

class MedBayBlockEntityTest {

    @Test
    void shiftClickMovesAStackBetweenStorageAndHotbar() {
        MedBayGame game = new MedBayGame();
        class_1703 handler = game.open().method_17577();
        // Handler index 0 is storage slot 0.
        handler.method_7611(0).method_48931(MedBayGame.ball("minecraft:cow"));

        // Shift-click from storage fills the hotbar from the end, so the cow lands in player slot
        // 8.
        handler.method_7601(game.player, 0);
        assertTrue(handler.method_7611(0).method_7677().method_7960());
        assertEquals("minecraft:cow", MedBayBlockEntity.getCapturedEntityId(game.player.method_31548().method_5438(8)));

        // Handler index 17 is hotbar slot 8. Moving it back fills storage from slot 0.
        handler.method_7601(game.player, 17);
        assertEquals("minecraft:cow", MedBayBlockEntity.getCapturedEntityId(game.medBay().method_5438(0)));
        assertTrue(game.player.method_31548().method_5438(8).method_7960());

        class_1799 twoBalls = MedBayGame.ball("minecraft:pig");
        twoBalls.method_7939(2);
        handler.method_7611(1).method_48931(twoBalls);
        // Takes one ball and leaves one in the block's slot 1.
        class_1799 taken = handler.method_7611(1).method_7671(1);
        assertEquals(1, taken.method_7947());
        assertEquals("minecraft:pig", MedBayBlockEntity.getCapturedEntityId(taken));
        assertEquals(1, game.medBay().method_5438(1).method_7947());
    }

    @Test
    void savingKeepsAndBreakingDropsStorageSeenMobsAndStoredBalls() {
        MedBayGame game = new MedBayGame();
        game.medBay().method_5447(0, MedBayGame.ball("minecraft:pig"));
        // The scan moves the pig into storedBalls and marks it seen. The cow goes in afterwards,
        // so it stays in storage slot 4.
        game.medBay().uploadFromInventory(game.player);
        game.medBay().method_5447(4, MedBayGame.ball("minecraft:cow"));
        class_2487 saved = game.medBay().method_38244();

        // Loads the saved NBT into the Med Bay of a fresh world. The string comparison below
        // checks that a second save matches the first.
        class_1937 reloaded = new class_1937(false);
        reloaded.method_8501(MedBayGame.POS, PokeballMedBayChecklist.MED_BAY_BLOCK.method_9564());
        MedBayBlockEntity loaded = (MedBayBlockEntity) reloaded.method_8321(MedBayGame.POS);
        loaded.method_11014(saved);

        assertEquals(List.of("minecraft:pig"), loaded.getCapturedMobIdsList());
        assertEquals("minecraft:cow", MedBayBlockEntity.getCapturedEntityId(loaded.method_5438(4)));
        assertEquals(saved.toString(), loaded.method_38244().toString());

        // Storage drops before stored balls, hence the cow before the pig.
        game.world.method_8650(MedBayGame.POS, false);
        assertEquals(List.of("minecraft:cow", "minecraft:pig"),
                game.world.droppedStacks.stream().map(MedBayBlockEntity::getCapturedEntityId).toList());
    }

    @Test
    void aBurstLightsTheAccentOrbitAndRippleInTurn() {
        MedBayGame game = new MedBayGame();
        MedBayBlockEntity medBay = game.medBay();
        medBay.tickClientCinematics();
        assertFalse(medBay.isAccentActive() || medBay.isOrbitBoostActive() || medBay.isRippleActive());

        // The loop expects one world tick per iteration, so at tick t the count since the burst is
        // t. That keeps the accent on through tick 9, the orbit through 19 and the ripple through
        // 29. At tick 15 the progress is 15/30 = 0.5.
        medBay.triggerCinematicBurst(game.world.method_8510());
        boolean[][] states = new boolean[31][];
        for (int tick = 0; tick <= 30; ++tick) {
            medBay.tickClientCinematics();
            states[tick] = new boolean[] {medBay.isAccentActive(), medBay.isOrbitBoostActive(), medBay.isRippleActive()};
            if (tick == 15) {
                assertEquals(0.5f, medBay.getRippleProgress());
            }
            game.world.method_29090();
        }
        assertTrue(states[9][0] && !states[10][0]);
        assertTrue(states[19][1] && !states[20][1]);
        assertTrue(states[29][2] && !states[30][2]);
    }

    @Test
    void theRendererShowsTheHologramSoundsParticlesAndBursts() {
        MedBayGame game = new MedBayGame();
        MedBayBlockEntity medBay = game.medBay();
        class_827<MedBayBlockEntity> renderer = class_5616.create(PokeballMedBayChecklist.MED_BAY_BLOCK_ENTITY_TYPE);
        class_4597.class_4598 buffers = new class_4597.class_4598();
        int accentTicks = 0;
        // Nothing here starts a burst. Any accent time counted must come from bursts the renderer
        // triggers while it draws.
        for (int tick = 0; tick < 300; ++tick) {
            renderer.method_3569(medBay, 0.0f, new class_4587(), buffers, 0, 0);
            accentTicks += medBay.isAccentActive() ? 1 : 0;
            game.world.method_29090();
        }

        assertEquals(60, accentTicks);
        assertTrue(game.sounds().containsAll(List.of("hologram_projector", "pokeball_scan")), game.sounds().toString());
        assertFalse(game.world.particles.isEmpty());
        Set<class_2960> mobs = new HashSet<>();
        game.client.method_1561().rendered.forEach(mob -> mobs.add(class_7923.field_41177.method_10221(mob.method_5864())));
        // Expects ten distinct mob types among the entities the renderer drew.
        assertEquals(10, mobs.size());
        String ns = PokeballMedBayChecklist.MOD_ID;
        for (String texture : new String[] {"orbit_pokeball", "neon_ring_yellow", "soft_radial"}) {
            assertTrue(buffers.vertices.containsKey(new class_2960(ns, "textures/effect/" + texture + ".png")), texture);
        }
    }
}
