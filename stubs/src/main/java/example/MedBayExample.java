// The start: a short example that plays the stand-in game around the mod. Each argument is a pokéball put in the
// Med Bay's storage (a mob id such as minecraft:pig, or - for an empty ball); the player scans them, then retrieves
// the first mob of the list. It prints what the screen draws, what the slots hold and the sounds played.
package example;

import java.util.LinkedHashSet;

import org.joml.Vector3f;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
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
import net.minecraft.class_465;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import prilara.PokeballMedBayChecklist;

public final class MedBayExample {
    private static final int MAX_FRAMES = 200;

    private MedBayExample() {
    }

    public static void main(String[] args) throws Exception {
        Launcher.launch();
        class_1792 pokeball = class_2378.method_10230(class_7923.field_41178, new class_2960("pokeballs", "pokeball"), new class_1792(new class_1792.class_1793()));
        class_1937 world = new class_1937(false);
        class_3222 player = new class_3222(new MinecraftServer(), world);
        player.method_23327(0.5, 65.0, 2.5);
        class_310 client = class_310.method_1551();
        client.field_1687 = world;
        client.field_1724 = player;

        class_2338 pos = new class_2338(0, 64, 0);
        world.method_8501(pos, PokeballMedBayChecklist.MED_BAY_BLOCK.method_9564());
        world.method_8320(pos).method_26174(world, player, class_1268.field_5808, new class_3965(pos));
        class_465<?> screen = (class_465<?>) client.field_1755;
        System.out.println("Opened " + screen.getClass().getSimpleName());
        printTexts("Screen", frame(screen));

        for (int i = 0; i < args.length; ++i) {
            class_1799 ball = new class_1799(pokeball);
            if (!args[i].equals("-")) {
                ball.method_7911("EntityTag").method_10582("id", args[i]);
            }
            screen.method_17577().method_7611(i).method_48931(ball);
        }
        click(screen, button(screen, "Scan"));
        click(screen, button(screen, "Scan Pok\u00E9balls"));
        class_339 retrieve = button(screen, "Retrieve Mobs");
        class_332 frame;
        int frames = 0;
        do {
            frame = frame(screen);
        } while (!retrieve.field_22763 && ++frames < MAX_FRAMES);
        printTexts("After the scan", frame);
        printSlots(screen, player.method_31548());

        click(screen, retrieve);
        frame = frame(screen);
        int title = frame.texts.indexOf("Select Mob to Retrieve");
        if (title < 0) {
            System.out.println("No retrieval list: the Med Bay stores no mob");
        } else {
            printTexts("Retrieval list", frame);
            String first = frame.texts.get(title + 2);
            Vector3f where = frame.whereDrawn(first);
            System.out.println("Picking " + first);
            screen.method_25402(where.x + 1, where.y + 1, 0);
            printTexts("After the retrieval", frame(screen));
            printSlots(screen, player.method_31548());
        }
        System.out.println("Sounds played: " + world.playedSounds);
    }

    private static class_332 frame(class_465<?> screen) {
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0.0f);
        return context;
    }

    private static class_339 button(class_465<?> screen, String label) {
        return screen.method_25396().stream().filter(child -> child.method_25369().getString().equals(label)).findFirst().orElseThrow();
    }

    /** The player looks at the screen, then clicks the middle of the button. */
    private static void click(class_465<?> screen, class_339 button) {
        frame(screen);
        screen.method_25402(button.method_46426() + button.method_25368() / 2.0, button.method_46427() + button.method_25364() / 2.0, 0);
    }

    private static void printTexts(String title, class_332 frame) {
        System.out.println(title + ": " + String.join(" | ", new LinkedHashSet<>(frame.texts)));
    }

    private static void printSlots(class_465<?> screen, class_1661 inventory) {
        StringBuilder storage = new StringBuilder("Storage:");
        for (int i = 0; i < 9; ++i) {
            storage.append(' ').append(i).append('=').append(screen.method_17577().method_7611(i).method_7677());
        }
        System.out.println(storage);
        StringBuilder held = new StringBuilder("Player inventory:");
        for (class_1799 stack : inventory.field_7547) {
            if (!stack.method_7960()) {
                held.append(' ').append(stack);
            }
        }
        System.out.println(held);
    }
}
