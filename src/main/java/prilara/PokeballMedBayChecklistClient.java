/*
 * Sets up the client side of the mod: it binds the med bay screen handler type to MedBayScreen and
 * the block entity type to its renderer, then registers three packet receivers. Each receiver
 * decodes the whole buffer on the network thread and uses client.execute to reach the current
 * screen, which gets the data only if it is a MedBayScreen at that moment. Sync packets also store
 * copies of their arrays in two static maps keyed by block position, and callers read these maps
 * through getters that return copies.
 */
package prilara;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_3929;
import net.minecraft.class_437;
import net.minecraft.class_5616;

import prilara.render.MedBayBlockEntityRenderer;
import prilara.screen.MedBayScreen;

@Environment(EnvType.CLIENT)
public class PokeballMedBayChecklistClient implements ClientModInitializer {

    /**
     * Both maps are written only inside client.execute, and their entries remain until
     * clearCachedData removes them for that position.
     */
    private static final Map<class_2338, int[]> CACHED_SEEN_WORDS = new HashMap<>();
    private static final Map<class_2338, int[]> CACHED_CAPTURED_COUNTS = new HashMap<>();
    /**
     * A null input returns null, so the getters give null for a position that has no sync data
     * yet. Copying means neither callers nor the cache can change each other's arrays.
     */
    private static int[] copyArray(int[] src) {
        if (src == null) return null;
        return Arrays.copyOf(src, src.length);
    }

    @Override
    public void onInitializeClient() {
        class_3929.method_17542(PokeballMedBayChecklist.MED_BAY_SCREEN_HANDLER_TYPE, MedBayScreen::new);
        class_5616.method_32144(
                PokeballMedBayChecklist.MED_BAY_BLOCK_ENTITY_TYPE,
                MedBayBlockEntityRenderer::new
        );
        ClientPlayNetworking.registerGlobalReceiver(PokeballMedBayChecklist.MED_BAY_SYNC_PACKET_ID,
                (client, handler, buf, responseSender) -> {
                    final class_2338 pos = buf.method_10811();
                    // The sync layout is: the position, an int length, that many ints, an int
                    // count, then that many ints. For example, length 2 and count 3 means 2 + 3
                    // values plus the two length ints.
                    int length = buf.readInt();
                    int[] seenWords = new int[length];
                    for (int i = 0; i < length; i++) {
                        seenWords[i] = buf.readInt();
                    }
                    int countLength = buf.readInt();
                    int[] capturedCounts = new int[countLength];
                    for (int i = 0; i < countLength; i++) {
                        capturedCounts[i] = buf.readInt();
                    }

                    // The cache stores copies, while the open screen receives the freshly decoded
                    // arrays themselves.
                    client.execute(() -> {
                        CACHED_SEEN_WORDS.put(pos, copyArray(seenWords));
                        CACHED_CAPTURED_COUNTS.put(pos, copyArray(capturedCounts));
                        class_437 currentScreen = client.field_1755;
                        if (currentScreen instanceof MedBayScreen medBayScreen) {
                            medBayScreen.updateSeenWords(seenWords, capturedCounts);
                        }
                    });
                }
        );
        ClientPlayNetworking.registerGlobalReceiver(PokeballMedBayChecklist.MED_BAY_SCAN_RESULT_PACKET_ID,
                (client, handler, buf, responseSender) -> {
                    // The scan result layout is: the position, an int unlocked, an int count, then
                    // that many slot ints. The position is read only to move past it.
                    buf.method_10811(); // Position (não usado, mas necessário para ler o resto)
                    int unlocked = buf.readInt();
                    int count = buf.readInt();
                    int[] consumedSlots = new int[count];
                    for (int i = 0; i < count; i++) {
                        consumedSlots[i] = buf.readInt();
                    }
                    client.execute(() -> {
                        class_437 currentScreen = client.field_1755;
                        if (currentScreen instanceof MedBayScreen medBayScreen) {
                            medBayScreen.onScanResult(unlocked, consumedSlots);
                        }
                    });
                }
        );
        ClientPlayNetworking.registerGlobalReceiver(PokeballMedBayChecklist.MED_BAY_MOB_LIST_PACKET_ID,
                (client, handler, buf, responseSender) -> {
                    buf.method_10811(); // Position (não usado, mas necessário para ler o resto)
                    // Exactly size strings are read, which matches the reply layout the server
                    // writes for retrieve and retrieve single.
                    int size = buf.readInt();
                    java.util.List<String> mobIds = new java.util.ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        mobIds.add(buf.method_19772());
                    }
                    client.execute(() -> {
                        class_437 currentScreen = client.field_1755;
                        if (currentScreen instanceof MedBayScreen medBayScreen) {
                            medBayScreen.showMobRetrievalList(mobIds);
                        }
                    });
                }
        );
    }
    /**
     * The getter returns a new copy on each call, or null if no sync has arrived for pos.
     */
    public static int[] getCachedSeenWords(class_2338 pos) {
        return copyArray(CACHED_SEEN_WORDS.get(pos));
    }
    public static int[] getCachedCapturedCounts(class_2338 pos) {
        return copyArray(CACHED_CAPTURED_COUNTS.get(pos));
    }
    /**
     * Both entries are removed together, so both getters return null for pos until the next sync
     * packet arrives.
     */
    public static void clearCachedData(class_2338 pos) {
        CACHED_SEEN_WORDS.remove(pos);
        CACHED_CAPTURED_COUNTS.remove(pos);
    }
}
