/*
 * Runs a MedBayGame through the Med Bay screen. The tests open it with preloaded progress, move
 * the list selection by button, key and text click, and toggle the GUI music. Assertions read the
 * drawn texts, the first drawn entity and the client's sound records.
 */
package prilara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1144;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import prilara.entity.MedBayBlockEntity;
import prilara.screen.MedBayScreen;

class MedBayScreenTest {
    /**
     * GLFW key codes for down, up and escape.
     */
    private static final int KEY_DOWN = 264;
    private static final int KEY_UP = 265;
    private static final int KEY_ESCAPE = 256;

    /**
     * Names the hologram by the registry path of the first entity drawn in the frame.
     */
    private static String hologram(class_332 frame) {
        return class_7923.field_41177.method_10221(frame.entities.get(0).method_5864()).method_12832();
    }

    @Test
    void usingTheBlockOpensTheMobDexWithTheSyncedProgress() {
        MedBayGame game = new MedBayGame();
        class_2487 saved = new class_2487();
        // Bit 10 of word 0 marks MOB_LIST index 10, the cow, as seen. Three words match the
        // 79-entry list.
        saved.method_10539("SeenWords", new int[] {1 << 10, 0, 0});
        game.medBay().method_11014(saved);

        MedBayScreen screen = game.open();
        assertEquals(screen, game.client.field_1755);
        assertEquals(game.medBay(), screen.method_17577().getBlockEntity());
        assertTrue(game.sounds().contains("medbay_open_insert"));
        class_332 frame = game.frame();
        // One mob out of 79 has been seen, and the expected text pairs that with 1% and 78.
        assertTrue(frame.texts.contains("1%  NEW 78"), frame.texts.toString());
        assertTrue(frame.texts.contains("Mob Dex"));
    }

    @Test
    void arrowsMoveTheSelectionAndPageWrappingAroundTheList() {
        MedBayGame game = new MedBayGame();
        MedBayScreen screen = game.open();
        assertEquals("allay", hologram(game.frame()));

        game.click("\u25bc");
        assertEquals("axolotl", hologram(game.frame()));
        // The first up goes back to allay, and the second wraps around to the last entry.
        screen.method_25404(KEY_UP, 0, 0);
        screen.method_25404(KEY_UP, 0, 0);
        class_332 last = game.frame();
        assertEquals("zombified_piglin", hologram(last));
        assertTrue(last.texts.contains("20/20"));
        assertTrue(last.texts.contains("Captured: 0"));

        screen.method_25404(KEY_DOWN, 0, 0);
        class_332 first = game.frame();
        assertEquals("allay", hologram(first));
        assertTrue(first.texts.contains("1/20"));
        game.clickText("Bat");
        assertEquals("bat", hologram(game.frame()));

        // the middle storage slot, hidden on this tab, lies under the list's second row
        game.medBay().method_5447(4, MedBayGame.ball("minecraft:cow"));
        class_339 scanButton = game.button("Scan Pok\u00E9balls");
        // The click lands on the list's second row, so the selection becomes axolotl, index 1, and
        // the cow stays in slot 4.
        screen.method_25402(scanButton.method_46426() + 36, scanButton.method_46427() - 40, 0);
        assertEquals("axolotl", hologram(game.frame()));
        assertEquals("minecraft:cow", MedBayBlockEntity.getCapturedEntityId(game.medBay().method_5438(4)));
    }

    @Test
    void musicPlaysWhileOnAndStopsWhenOffOrClosed() {
        MedBayGame game = new MedBayGame();
        game.open();
        class_1144 sounds = game.client.method_1483();
        class_2960 music = PokeballMedBayChecklist.GUI_MUSIC_SOUND_EVENT.method_14833();
        assertTrue(sounds.playing.isEmpty());

        game.click("\u266B");
        assertEquals(music, sounds.playing.get(0).method_4775());
        // A second click on the same button stops the track and records the stop.
        game.click("\u266B");
        assertTrue(sounds.playing.isEmpty());
        assertTrue(sounds.stopped.contains(music));

        game.click("\u2298");
        assertFalse(sounds.playing.isEmpty());
        // Clearing the list here means the check below can only pass through the stop caused by
        // closing with escape.
        sounds.stopped.clear();
        game.client.field_1755.method_25404(KEY_ESCAPE, 0, 0);
        assertNull(game.client.field_1755);
        assertTrue(sounds.playing.isEmpty());
        assertTrue(sounds.stopped.contains(music));
    }
}
