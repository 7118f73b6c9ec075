/*
 * Drives the Med Bay through the MedBayGame harness and checks what each action leaves behind: the
 * texts drawn on screen, the storage and player slots, the sounds played, the stored mob list and
 * the client's cached progress for each position. Each test builds its own MedBayGame, and most
 * open the screen first, then scan balls, click buttons or list entries, or send packets by hand.
 * One test checks isPokeball and getCapturedEntityId on bare stacks, with no game.
 */
package prilara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

import prilara.entity.MedBayBlockEntity;

class ScanAndRetrieveTest {
    /**
     * Serves both as the index into the cached captured counts and as a bit position: 40 - 32 = 8
     * puts the pig at bit 8 of seen word 1, so that word is expected to equal 1 << 8 = 256.
     */
    private static final int PIG = 40;

    /**
     * The tests expect null here for a non-pokeball, for a ball with no tag and for a ball whose
     * id is empty.
     */
    private static String heldMob(class_1799 stack) {
        return MedBayBlockEntity.getCapturedEntityId(stack);
    }

    @Test
    void scanningUnlocksNewMobsAndTakesTheBallsIn() {
        MedBayGame game = new MedBayGame();
        game.open();
        // Three balls but only two distinct mobs, so the duplicate pig is counted once and the
        // message expects 2 new entries.
        class_332 frame = game.scan(MedBayGame.ball("minecraft:pig"), MedBayGame.ball("minecraft:cow"), MedBayGame.ball("minecraft:pig"));

        assertTrue(frame.texts.contains("Captured 2 new entries!"), frame.texts.toString());
        assertTrue(frame.texts.contains("3%  NEW 77"));
        // All three storage slots must be empty afterwards, so every ball is taken, the repeated
        // pig included.
        for (int slot = 0; slot < 3; ++slot) {
            assertTrue(game.medBay().method_5438(slot).method_7960());
        }
        assertTrue(game.sounds().contains("pokeball_scan"));
        // Each id appears once, with cow before pig even though pig was scanned first.
        assertEquals(List.of("minecraft:cow", "minecraft:pig"), game.medBay().getCapturedMobIdsList());
    }

    @Test
    void retrievingListsStoredMobsAndGivesThePickedBallBack() {
        MedBayGame game = new MedBayGame();
        game.open();
        game.scan(MedBayGame.ball("minecraft:pig"), MedBayGame.ball("minecraft:cow"), MedBayGame.ball("minecraft:pig"));

        game.click("Retrieve Mobs");
        List<String> texts = game.frame().texts;
        // Pig is listed x2 because two pig balls were stored, and cow x1.
        assertTrue(texts.containsAll(List.of("Select Mob to Retrieve", "Cow", "x1", "Pig", "x2")), texts.toString());
        // Picking an entry puts that ball in the player's first inventory slot and drops the mob
        // from the list, while Pig, not picked, stays listed.
        game.clickText("Cow");
        assertEquals("minecraft:cow", heldMob(game.player.method_31548().method_5438(0)));
        List<String> after = game.frame().texts;
        assertFalse(after.contains("Cow"));
        assertTrue(after.contains("Pig"));
    }

    @Test
    void onlyPokeballsHoldingAMobAreRead() {
        // A ball from another namespace counts as a pokeball and stone with the same tag does not,
        // so the check follows the item rather than the tag, and a ball counts even with no mob
        // inside.
        class_1792 greatBall = MedBayGame.item("othermod", "great_poke_ball");
        class_1792 stone = MedBayGame.item("minecraft", "stone");
        class_1799 stoneWithTag = new class_1799(stone);
        stoneWithTag.method_7911("EntityTag").method_10582("id", "minecraft:cow");
        class_1799 greatBallWithCow = new class_1799(greatBall);
        greatBallWithCow.method_7911("EntityTag").method_10582("id", "minecraft:cow");

        assertTrue(MedBayBlockEntity.isPokeball(MedBayGame.ball(null)));
        assertTrue(MedBayBlockEntity.isPokeball(greatBallWithCow));
        assertFalse(MedBayBlockEntity.isPokeball(stoneWithTag));
        assertEquals("minecraft:cow", heldMob(greatBallWithCow));
        assertNull(heldMob(stoneWithTag));
        assertNull(heldMob(MedBayGame.ball(null)));
        assertNull(heldMob(MedBayGame.ball("")));
    }

    @Test
    void aBallOfAnUnlistedMobStaysAndFindsNoNewData() {
        MedBayGame game = new MedBayGame();
        game.open();
        // An unlisted id is not taken: the ball stays in slot 0, an error sound plays and no mob
        // is recorded.
        class_332 frame = game.scan(MedBayGame.ball("othermod:pikachu"));

        assertTrue(frame.texts.contains("No new data found"), frame.texts.toString());
        assertEquals("othermod:pikachu", heldMob(game.medBay().method_5438(0)));
        assertTrue(game.sounds().contains("error_alert"));
        assertTrue(game.medBay().getCapturedMobIdsList().isEmpty());
    }

    @Test
    void aSecondBallOfASeenMobIsCountedButUnlocksNothing() {
        MedBayGame game = new MedBayGame();
        game.open();
        game.scan(MedBayGame.ball("minecraft:pig"));
        // After one pig, seen word 1 must equal 256.
        assertEquals(1 << (PIG - 32), PokeballMedBayChecklistClient.getCachedSeenWords(MedBayGame.POS)[1]);

        // The second pig unlocks nothing but is still counted, so the pig count becomes 2 and this
        // ball also leaves slot 0.
        class_332 frame = game.scan(MedBayGame.ball("minecraft:pig"));
        assertTrue(frame.texts.contains("No new data found"), frame.texts.toString());
        assertEquals(2, PokeballMedBayChecklistClient.getCachedCapturedCounts(MedBayGame.POS)[PIG]);
        assertTrue(game.medBay().method_5438(0).method_7960());
    }

    @Test
    void retrievalFailsWithoutInventorySpaceOrAStoredBall() {
        MedBayGame game = new MedBayGame();
        game.open();
        game.scan(MedBayGame.ball("minecraft:cow"));
        // Direct retrieval fails for a listed mob that was never stored and for an id that never
        // is.
        assertFalse(game.medBay().retrieveSingleMob(game.player, "minecraft:pig"));
        assertFalse(game.medBay().retrieveSingleMob(game.player, "othermod:pikachu"));

        class_1792 stone = MedBayGame.item("minecraft", "stone");
        // Fills all 36 main slots of the player's inventory, so the cow ball has nowhere to go and
        // must stay stored.
        for (int slot = 0; slot < 36; ++slot) {
            game.player.method_31548().method_5447(slot, new class_1799(stone));
        }
        game.click("Retrieve Mobs");
        game.clickText("Cow");
        assertEquals("Failed to retrieve mob. Check inventory space.", game.player.actionBar);
        assertEquals(List.of("minecraft:cow"), game.medBay().getCapturedMobIdsList());
    }

    @Test
    void nothingStoredOpensNoListAndSoundsAnError() {
        MedBayGame game = new MedBayGame();
        game.open();
        // With nothing stored, Retrieve Mobs must open no list, and an error sound must be among
        // those played.
        game.click("Scan");
        game.click("Retrieve Mobs");
        assertFalse(game.frame().texts.contains("Select Mob to Retrieve"));
        assertTrue(game.sounds().contains("error_alert"));
    }

    @Test
    void aPlayerTooFarAwayGetsNoScanListOrRetrieval() {
        MedBayGame game = new MedBayGame();
        game.open();
        game.scan(MedBayGame.ball("minecraft:cow"));
        // Puts a pig ball in storage slot 1 without scanning; the checks below expect it still
        // there, no list open, nothing given to the player and only the cow stored.
        game.medBay().method_5447(1, MedBayGame.ball("minecraft:pig"));
        // Moves the player to z = 30.5, away from the block, before sending the three packets by
        // hand.
        game.player.method_23327(0.5, 65.0, 30.5);

        // ClientPlayNetworking.send hands each packet straight to the server receiver within the
        // call, so the assertions below already see the outcome.
        ClientPlayNetworking.send(PokeballMedBayChecklist.MED_BAY_UPLOAD_PACKET_ID, PacketByteBufs.create().method_10807(MedBayGame.POS));
        ClientPlayNetworking.send(PokeballMedBayChecklist.MED_BAY_RETRIEVE_PACKET_ID, PacketByteBufs.create().method_10807(MedBayGame.POS));
        // The single-retrieve packet carries the position first and then the mob id.
        ClientPlayNetworking.send(PokeballMedBayChecklist.MED_BAY_RETRIEVE_SINGLE_PACKET_ID,
                PacketByteBufs.create().method_10807(MedBayGame.POS).method_10814("minecraft:cow"));

        assertEquals("minecraft:pig", heldMob(game.medBay().method_5438(1)));
        assertFalse(game.frame().texts.contains("Select Mob to Retrieve"));
        assertTrue(game.player.method_31548().method_5438(0).method_7960());
        assertEquals(List.of("minecraft:cow"), game.medBay().getCapturedMobIdsList());
    }

    @Test
    void removingAMedBayFromAClientWorldClearsItsCachedProgress() {
        MedBayGame game = new MedBayGame(true);
        // An upload must leave three cached seen words for POS on the client.
        game.medBay().uploadFromInventory(game.player);
        assertEquals(3, PokeballMedBayChecklistClient.getCachedSeenWords(MedBayGame.POS).length);

        // Removing the block at POS must drop both the cached seen words and the captured counts
        // for that position.
        game.world.method_8650(MedBayGame.POS, false);
        assertNull(PokeballMedBayChecklistClient.getCachedSeenWords(MedBayGame.POS));
        assertNull(PokeballMedBayChecklistClient.getCachedCapturedCounts(MedBayGame.POS));
    }
}
