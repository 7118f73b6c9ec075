// Stand-in for Minecraft 1.20.1's Registries (class_7923): the registries the mod uses; ENTITY_TYPE holds the vanilla mobs.
package net.minecraft;

/**
 * Only six registries exist, and all but the entity type one stay empty, whereas Minecraft's
 * Registries holds many more, filled with the vanilla content.
 */
public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_2378<class_2248> field_41175 = new class_2378<>();
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>();
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>();

    /** Vanilla mob types with their width and height, in blocks. */
    private static final String VANILLA_MOBS = "allay 0.35 0.6, axolotl 0.75 0.42, bat 0.5 0.9, bee 0.7 0.6, blaze 0.6 1.8,"
            + " camel 1.7 2.375, cat 0.6 0.7, cave_spider 0.7 0.5, chicken 0.4 0.7, cod 0.5 0.3, cow 0.9 1.4,"
            + " creeper 0.6 1.7, dolphin 0.9 0.6, donkey 1.4 1.5, drowned 0.6 1.95, elder_guardian 2.0 2.0,"
            + " ender_dragon 16 8, enderman 0.6 2.9, endermite 0.4 0.3, evoker 0.6 1.95, fox 0.6 0.7, frog 0.5 0.5,"
            + " ghast 4 4, giant 3.6 12, glow_squid 0.8 0.8, goat 0.9 1.3, guardian 0.85 0.85, hoglin 1.4 1.4,"
            + " horse 1.4 1.6, husk 0.6 1.95, illusioner 0.6 1.95, iron_golem 1.4 2.7, llama 0.9 1.87,"
            + " magma_cube 2.04 2.04, mooshroom 0.9 1.4, mule 1.4 1.6, ocelot 0.6 0.7, panda 1.3 1.25, parrot 0.5 0.9,"
            + " phantom 0.9 0.5, pig 0.9 0.9, piglin 0.6 1.95, piglin_brute 0.6 1.95, pillager 0.6 1.95,"
            + " polar_bear 1.4 1.4, pufferfish 0.7 0.7, rabbit 0.4 0.5, ravager 1.95 2.2, salmon 0.7 0.4, sheep 0.9 1.3,"
            + " shulker 1 1, silverfish 0.4 0.3, skeleton 0.6 1.99, skeleton_horse 1.4 1.6, slime 2.04 2.04,"
            + " sniffer 1.9 1.75, snow_golem 0.7 1.9, spider 1.4 0.9, squid 0.8 0.8, stray 0.6 1.99, strider 0.9 1.7,"
            + " tadpole 0.4 0.3, trader_llama 0.9 1.87, tropical_fish 0.5 0.4, turtle 1.2 0.4, vex 0.4 0.8,"
            + " villager 0.6 1.95, vindicator 0.6 1.95, wandering_trader 0.6 1.95, warden 0.9 2.9, witch 0.6 1.95,"
            + " wither 0.9 3.5, wither_skeleton 0.7 2.4, wolf 0.6 0.85, zoglin 1.4 1.4, zombie 0.6 1.95,"
            + " zombie_horse 1.4 1.6, zombie_villager 0.6 1.95, zombified_piglin 0.6 1.95";

    static {
        for (String mob : VANILLA_MOBS.split(",")) {
            String[] parts = mob.trim().split(" ");
            class_2378.method_10230(field_41177, new class_2960("minecraft", parts[0]),
                    new class_1299<>(Float.parseFloat(parts[1]), Float.parseFloat(parts[2])));
        }
    }

    private class_7923() {
    }
}
