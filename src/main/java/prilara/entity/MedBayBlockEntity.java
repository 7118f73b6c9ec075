/*
 * Keeps one Med Bay's nine-slot storage, a bitset of which MOB_LIST mobs have been seen, and a
 * list of single balls taken in by scans. A scan moves every storage stack that holds a listed mob
 * into storedBalls as count-1 copies and sets that mob's bit. It then sends the player a
 * scan-result packet followed by a full sync packet. Retrieval hands one ball back and syncs
 * again. Opening the menu also syncs, so the client cache is filled before the screen is built.
 * All three collections go through NBT save and load, while a client-side clock sampled from world
 * time drives short timed effects after a burst.
 */
package prilara.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import prilara.PokeballMedBayChecklist;
import prilara.PokeballMedBayChecklistClient;
import prilara.screen.MedBayScreenHandler;

/**
 * The Med Bay: a 3x3 storage for pokéballs, the Mob Dex progress (seen mobs) and the balls taken in by a scan.
 */
public class MedBayBlockEntity extends class_2586 implements class_1263, ExtendedScreenHandlerFactory {

    /** Every vanilla 1.20.1 mob (living entity types but the player and the armor stand), alphabetical. */
    public static final String[] MOB_LIST = {
            "minecraft:allay", "minecraft:axolotl", "minecraft:bat", "minecraft:bee", "minecraft:blaze",
            "minecraft:camel", "minecraft:cat", "minecraft:cave_spider", "minecraft:chicken", "minecraft:cod",
            "minecraft:cow", "minecraft:creeper", "minecraft:dolphin", "minecraft:donkey", "minecraft:drowned",
            "minecraft:elder_guardian", "minecraft:ender_dragon", "minecraft:enderman", "minecraft:endermite",
            "minecraft:evoker", "minecraft:fox", "minecraft:frog", "minecraft:ghast", "minecraft:giant",
            "minecraft:glow_squid", "minecraft:goat", "minecraft:guardian", "minecraft:hoglin",
            "minecraft:horse", "minecraft:husk", "minecraft:illusioner", "minecraft:iron_golem",
            "minecraft:llama", "minecraft:magma_cube", "minecraft:mooshroom", "minecraft:mule",
            "minecraft:ocelot", "minecraft:panda", "minecraft:parrot", "minecraft:phantom", "minecraft:pig",
            "minecraft:piglin", "minecraft:piglin_brute", "minecraft:pillager", "minecraft:polar_bear",
            "minecraft:pufferfish", "minecraft:rabbit", "minecraft:ravager", "minecraft:salmon",
            "minecraft:sheep", "minecraft:shulker", "minecraft:silverfish", "minecraft:skeleton",
            "minecraft:skeleton_horse", "minecraft:slime", "minecraft:sniffer", "minecraft:snow_golem",
            "minecraft:spider", "minecraft:squid", "minecraft:stray", "minecraft:strider", "minecraft:tadpole",
            "minecraft:trader_llama", "minecraft:tropical_fish", "minecraft:turtle", "minecraft:vex",
            "minecraft:villager", "minecraft:vindicator", "minecraft:wandering_trader", "minecraft:warden",
            "minecraft:witch", "minecraft:wither", "minecraft:wither_skeleton", "minecraft:wolf",
            "minecraft:zoglin", "minecraft:zombie", "minecraft:zombie_horse", "minecraft:zombie_villager",
            "minecraft:zombified_piglin"
    };
    /**
     * Effect lengths in world ticks, counted from burstStartTick. For a burst at tick T, the
     * accent is on for T to T+9, the orbit for T to T+19 and the ripple for T to T+29.
     */
    private static final int ACCENT_TICKS = 10;
    private static final int ORBIT_BOOST_TICKS = 20;
    private static final int RIPPLE_TICKS = 30;

    /**
     * Fixed at nine slots, each holding the empty stack rather than null. The list can't grow or
     * shrink, so every write goes through set.
     */
    private final class_2371<class_1799> items = class_2371.method_10213(9, class_1799.field_8037);
    /**
     * One bit per MOB_LIST entry, 32 per int, at bit index%32 of word index/32. The list has 79
     * entries, so (79+31)/32 gives three words.
     */
    private final int[] seenWords = new int[(MOB_LIST.length + 31) / 32];
    /**
     * Each entry is a count-1 copy, kept in the order scans added them. That order is also the
     * drop and retrieval order.
     */
    private final List<class_1799> storedBalls = new ArrayList<>();
    /**
     * A value of -1 means no burst yet. ticksSinceBurst then reports Long.MAX_VALUE, so every
     * effect reads as off.
     */
    private long burstStartTick = -1L;
    /**
     * Holds the world time as of the last tickClientCinematics call. The effects only advance when
     * that method is called.
     */
    private long clientNow;

    public MedBayBlockEntity(class_2338 pos, class_2680 state) {
        super(PokeballMedBayChecklist.MED_BAY_BLOCK_ENTITY_TYPE, pos, state);
    }

    /**
     * Matches on the registry path in any namespace. For example, pokeballs:pokeball and
     * great_poke_ball both pass. An empty stack is rejected before any registry lookup.
     */
    public static boolean isPokeball(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        String path = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        return path.contains("pokeball") || path.contains("poke_ball");
    }

    /** The id of the mob held in a pokéball (NBT EntityTag.id), or null. */
    public static String getCapturedEntityId(class_1799 stack) {
        if (!isPokeball(stack) || stack.method_7969() == null) {
            return null;
        }
        // A missing EntityTag or id reads as an empty compound and an empty string, so both cases
        // end in null here.
        String id = stack.method_7969().method_10562("EntityTag").method_10558("id");
        return id.isEmpty() ? null : id;
    }

    private static int getMobIndex(String mobId) {
        // Does a linear search over the 79 ids and returns -1 for null or any id not listed.
        return Arrays.asList(MOB_LIST).indexOf(mobId);
    }

    // ───────────────────── Scan / Retrieve ─────────────────────

    public void uploadFromInventory(class_3222 player) {
        int unlocked = 0;
        List<Integer> consumedSlots = new ArrayList<>();
        // Slots whose stack holds no listed mob, such as empty slots, empty balls and other items,
        // are left untouched.
        for (int slot = 0; slot < this.items.size(); ++slot) {
            class_1799 stack = this.items.get(slot);
            int index = getMobIndex(getCapturedEntityId(stack));
            if (index < 0) continue;
            // Because % binds tighter than <<, this tests 1 << (index % 32). The pig, at index 40,
            // is bit 8 of word 1. unlocked counts only bits that were clear before.
            if ((this.seenWords[index / 32] & 1 << index % 32) == 0) {
                this.seenWords[index / 32] |= 1 << index % 32;
                ++unlocked;
            }
            // A stack of n balls becomes n separate count-1 copies, so retrieval can hand them
            // back one at a time.
            for (int i = 0; i < stack.method_7947(); ++i) {
                class_1799 ball = stack.method_7972();
                ball.method_7939(1);
                this.storedBalls.add(ball);
            }
            this.items.set(slot, class_1799.field_8037);
            consumedSlots.add(slot);
        }
        this.method_5431();
        // Scan-result layout: block position, number of newly seen mobs, number of consumed slots,
        // then each slot index. It is sent before the sync packet.
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(this.method_11016());
        buf.writeInt(unlocked);
        buf.writeInt(consumedSlots.size());
        for (int slot : consumedSlots) {
            buf.writeInt(slot);
        }
        ServerPlayNetworking.send(player, PokeballMedBayChecklist.MED_BAY_SCAN_RESULT_PACKET_ID, buf);
        this.sendSync(player);
    }

    /**
     * Returns one counter per MOB_LIST index. Stored balls whose id isn't listed are skipped.
     */
    private int[] getCapturedCounts() {
        int[] counts = new int[MOB_LIST.length];
        for (class_1799 ball : this.storedBalls) {
            int index = getMobIndex(getCapturedEntityId(ball));
            if (index >= 0) ++counts[index];
        }
        return counts;
    }

    /**
     * Lists each mob that has at least one stored ball once, in MOB_LIST order, whatever its
     * count.
     */
    public List<String> getCapturedMobIdsList() {
        int[] counts = this.getCapturedCounts();
        List<String> mobIds = new ArrayList<>();
        for (int i = 0; i < MOB_LIST.length; ++i) {
            if (counts[i] > 0) mobIds.add(MOB_LIST[i]);
        }
        return mobIds;
    }

    /** Gives one stored ball of that mob back; false when there is none or the inventory is full. */
    public boolean retrieveSingleMob(class_3222 player, String mobId) {
        // Gives the first matching ball in scan order. mobId must be non-null, since equals is
        // called on it. The method returns right after removing the ball, so the loop never
        // advances past the change. Each ball has count 1, so insertion either takes the whole
        // ball or none of it.
        for (class_1799 ball : this.storedBalls) {
            if (!mobId.equals(getCapturedEntityId(ball))) continue;
            if (!player.method_31548().method_7394(ball.method_7972())) {
                return false;
            }
            this.storedBalls.remove(ball);
            this.method_5431();
            this.sendSync(player);
            return true;
        }
        return false;
    }

    /** The balls taken in by scans, one a stack. */
    public List<class_1799> getStoredBalls() {
        // Returns the live list, not a copy, and block removal reads it directly.
        return this.storedBalls;
    }

    /**
     * Sync layout: block position, word count, the seen words, counter count, then one captured
     * count per MOB_LIST index. Each array is length-prefixed, so the reader doesn't need to know
     * the list size.
     */
    private void sendSync(class_3222 player) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(this.method_11016());
        buf.writeInt(this.seenWords.length);
        for (int word : this.seenWords) {
            buf.writeInt(word);
        }
        int[] counts = this.getCapturedCounts();
        buf.writeInt(counts.length);
        for (int count : counts) {
            buf.writeInt(count);
        }
        ServerPlayNetworking.send(player, PokeballMedBayChecklist.MED_BAY_SYNC_PACKET_ID, buf);
    }

    // ───────────────────── Screen ─────────────────────

    @Override
    public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
        // The client handler's buf constructor reads this position back to find the block entity.
        buf.method_10807(this.method_11016());
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470("Med Bay");
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
        if (player instanceof class_3222 serverPlayer) {
            // Sends the sync before the handler exists, so the client has the progress by the time
            // the screen opens.
            this.sendSync(serverPlayer);
        }
        return new MedBayScreenHandler(syncId, inventory, this);
    }

    // ───────────────────── Inventory ─────────────────────

    @Override
    public int method_5439() {
        return this.items.size();
    }

    @Override
    public boolean method_5442() {
        return this.items.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return this.items.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // Splitting shrinks the slot's stack in place. The entity is marked dirty only when
        // something was actually taken.
        class_1799 taken = this.items.get(slot).method_7971(amount);
        if (!taken.method_7960()) this.method_5431();
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 taken = this.items.set(slot, class_1799.field_8037);
        if (!taken.method_7960()) this.method_5431();
        return taken;
    }

    @Override
    public void method_5448() {
        // Clearing and setStack below don't mark the entity dirty. Callers that need the change
        // saved call method_5431 themselves.
        Collections.fill(this.items, class_1799.field_8037);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        this.items.set(slot, stack);
    }

    @Override
    public boolean method_5443(class_1657 player) {
        class_2338 pos = this.method_11016();
        // Requires this entity to still be the one at its position, and the player's squared
        // distance to the block center to be 64 or less, which means within 8 blocks.
        return this.method_10997() != null && this.method_10997().method_8321(pos) == this
                && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
    }

    // ───────────────────── Save / Load ─────────────────────

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        class_2499 itemList = new class_2499();
        // Writes every slot, empty ones included, so list index equals slot index when loading.
        for (class_1799 stack : this.items) {
            itemList.add(stack.method_7953(new class_2487()));
        }
        nbt.method_10566("Items", itemList);
        nbt.method_10539("SeenWords", this.seenWords);
        class_2499 ballList = new class_2499();
        for (class_1799 ball : this.storedBalls) {
            ballList.add(ball.method_7953(new class_2487()));
        }
        nbt.method_10566("StoredBalls", ballList);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        class_2499 itemList = nbt.method_10554("Items", 10);
        // Entries beyond nine are ignored. Slots past the end of a shorter list keep their current
        // stacks.
        for (int i = 0; i < itemList.size() && i < this.items.size(); ++i) {
            this.items.set(i, class_1799.method_7915(itemList.method_10602(i)));
        }
        int[] words = nbt.method_10561("SeenWords");
        // A missing key yields an empty array, which copies nothing. Words past the saved length
        // keep their current value.
        System.arraycopy(words, 0, this.seenWords, 0, Math.min(words.length, this.seenWords.length));
        // Cleared first so that loading replaces the balls rather than appending to them.
        this.storedBalls.clear();
        class_2499 ballList = nbt.method_10554("StoredBalls", 10);
        for (int i = 0; i < ballList.size(); ++i) {
            this.storedBalls.add(class_1799.method_7915(ballList.method_10602(i)));
        }
    }

    @Override
    public void method_11012() {
        super.method_11012();
        // Only the client clears the cached sync data kept for this position.
        if (this.method_10997() != null && this.method_10997().field_9236) {
            PokeballMedBayChecklistClient.clearCachedData(this.method_11016());
        }
    }

    // ───────────────────── Client cinematics ─────────────────────

    public void tickClientCinematics() {
        if (this.method_10997() != null) {
            this.clientNow = this.method_10997().method_8510();
        }
    }

    public void triggerCinematicBurst(long worldTime) {
        this.burstStartTick = worldTime;
    }

    private long ticksSinceBurst() {
        // A burst time later than clientNow gives a negative count, which reads as active. For a
        // burst at tick 100, tick 109 gives 9, so the accent is on, and tick 110 turns it off.
        return this.burstStartTick < 0L ? Long.MAX_VALUE : this.clientNow - this.burstStartTick;
    }

    public boolean isAccentActive() {
        return this.ticksSinceBurst() < ACCENT_TICKS;
    }

    public boolean isOrbitBoostActive() {
        return this.ticksSinceBurst() < ORBIT_BOOST_TICKS;
    }

    public boolean isRippleActive() {
        return this.ticksSinceBurst() < RIPPLE_TICKS;
    }

    public float getRippleProgress() {
        // With a burst at 100 and clientNow at 115, this gives 15/30 = 0.5. It isn't clamped, so
        // it exceeds 1 once the ripple is over.
        return this.ticksSinceBurst() / (float) RIPPLE_TICKS;
    }
}
