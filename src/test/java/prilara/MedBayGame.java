/*
 * Sets up one Med Bay at POS in a fresh world, with a server player standing near it. It also
 * wraps the steps tests repeat: making balls, opening the screen through block use, drawing a
 * frame, and clicking buttons or drawn text. The mod launches once per JVM, which also registers a
 * test pokeball item. Each new game resets the client's world, player, screen, sound lists and
 * rendered-entity list, so one test doesn't see another's records.
 */
package prilara;

import java.util.List;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

import prilara.entity.MedBayBlockEntity;
import prilara.screen.MedBayScreen;

/** A single-player game on the stand-in host: the mod loaded, a Med Bay placed, the player in front of it. */
final class MedBayGame {
    static final class_2338 POS = new class_2338(0, 64, 0);
    private static class_1792 pokeball;
    final class_310 client = class_310.method_1551();
    final class_1937 world;
    final class_3222 player;

    MedBayGame(boolean clientWorld) {
        launchOnce();
        this.world = new class_1937(clientWorld);
        this.player = new class_3222(new MinecraftServer(), this.world);
        // The block center is (0.5, 64.5, 0.5), so the squared distance is 0.25 + 4 = 4.25, well
        // within the 64 that method_5443 allows.
        this.player.method_23327(0.5, 65.0, 2.5);
        this.client.field_1687 = this.world;
        this.client.field_1724 = this.player;
        this.client.field_1755 = null;
        this.client.method_1483().playing.clear();
        this.client.method_1483().stopped.clear();
        this.client.method_1561().rendered.clear();
        this.world.method_8501(POS, PokeballMedBayChecklist.MED_BAY_BLOCK.method_9564());
    }

    MedBayGame() {
        this(false);
    }

    /**
     * The method is synchronized and guarded by the null check, so the launcher runs once even if
     * several games are built at the same time.
     */
    private static synchronized void launchOnce() {
        if (pokeball == null) {
            try {
                Launcher.launch();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // The item's path contains pokeball, so isPokeball accepts it.
            pokeball = item("pokeballs", "pokeball");
        }
    }

    static class_1792 item(String namespace, String path) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(namespace, path), new class_1792(new class_1792.class_1793()));
    }

    /** A pokéball holding that mob, or an empty one for null. */
    static class_1799 ball(String mobId) {
        class_1799 stack = new class_1799(pokeball);
        if (mobId != null) {
            // Creates the EntityTag compound that getCapturedEntityId reads its id from.
            stack.method_7911("EntityTag").method_10582("id", mobId);
        }
        return stack;
    }

    MedBayBlockEntity medBay() {
        return (MedBayBlockEntity) this.world.method_8321(POS);
    }

    MedBayScreen open() {
        // Goes through the block's use handler on a non-client world, so the server path opens the
        // menu. The resulting screen is then read back from the client.
        this.world.method_8320(POS).method_26174(this.world, this.player, class_1268.field_5808, new class_3965(POS));
        return (MedBayScreen) this.client.field_1755;
    }

    class_332 frame() {
        class_332 context = new class_332();
        this.client.field_1755.method_25394(context, 0, 0, 0.0f);
        return context;
    }

    class_339 button(String label) {
        // Takes the first child whose message equals the label. orElseThrow fails the test when no
        // such child exists.
        return this.client.field_1755.method_25396().stream()
                .filter(child -> child.method_25369().getString().equals(label)).findFirst().orElseThrow();
    }

    /** The player looks at the screen, then clicks the button. */
    void click(String label) {
        this.frame();
        class_339 button = this.button(label);
        this.client.field_1755.method_25402(button.method_46426() + 1, button.method_46427() + 1, 0);
    }

    /** The player looks at the screen, then clicks where that text is drawn. */
    void clickText(String text) {
        Vector3f where = this.frame().whereDrawn(text);
        this.client.field_1755.method_25402(where.x + 1, where.y + 1, 0);
    }

    /** Puts the balls in storage slots 0, 1, …, scans them on the Scan tab and renders until the scan ends. */
    class_332 scan(class_1799... balls) {
        // Handler slots 0-8 are storage, so a tenth ball would land in the hotbar.
        for (int i = 0; i < balls.length; ++i) {
            ((MedBayScreen) this.client.field_1755).method_17577().method_7611(i).method_48931(balls[i]);
        }
        this.click("Scan");
        this.click("Scan Pok\u00E9balls");
        class_332 frame;
        int frames = 0;
        do {
            frame = this.frame();
        } while (!this.button("Retrieve Mobs").field_22763 && ++frames < 200);
        return frame;
    }

    List<String> sounds() {
        // Keeps only the path of each played sound id, dropping the namespace.
        return this.world.playedSounds.stream().map(class_2960::method_12832).toList();
    }
}
