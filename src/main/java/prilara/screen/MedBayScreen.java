/*
 * Client-side container screen for a med bay block with two views: a Mob Dex that pages through
 * MOB_LIST cards beside a rotating hologram of the selected mob, and a Scan view with a 3x3
 * storage grid, scan and retrieve buttons and a half-scale retrieval popup. Seen bits and captured
 * counts come in through updateSeenWords, first from the client cache in the constructor; scan
 * outcomes come in through onScanResult and feed a phase machine that updateAnimationState
 * advances once per rendered frame. Outgoing requests are packets that carry the block position,
 * plus a mob id for single retrievals. method_25426 computes every layout field and creates the
 * buttons, so drawing and hit tests depend on it having run. Each frame, render empties hidden
 * slots and hides buttons while the superclass draws, restores them, then layers its own slots,
 * items, overlays, buttons, popup and toast.
 */
package prilara.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1102;
import net.minecraft.class_1117;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_5481;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import prilara.PokeballMedBayChecklist;
import prilara.PokeballMedBayChecklistClient;
import prilara.entity.MedBayBlockEntity;

/**
 * Fixed 256x216 screen; most int fields below are layout caches that method_25426 writes and that
 * the draw and hit-test methods read, so they stay zero until it runs.
 */
@Environment(EnvType.CLIENT)
public class MedBayScreen extends class_465<MedBayScreenHandler> {
    /**
     * Four mob cards per Dex page; with ENTRY_H of 24, a full page spans 96 pixels from the list's
     * inner top.
     */
    private static final int ENTRIES_PER_PAGE = 4;
    private static final int ENTRY_H = 24;
    private static final int BG_W = 256;
    private static final int BG_H = 216;
    private static final int HEADER_H = 44;
    private static final int FOOTER_H = 32;
    private static final int PANEL_PADDING = 6;
    private static final int SLOT_SIZE = 18;
    private static final int SLOT_SPACING = 2;
    private static final int SLOT_STEP = SLOT_SIZE + SLOT_SPACING;
    private static final int MARGIN = 6;
    private static final int TEXT_PADDING = 4;
    private static final int SECTION_GAP = 8;
    private static final int BG_COLOR = 0xFF0B0F1C;
    private static final int HEADER_COLOR = 0xFF12172B;
    private static final int PANEL_COLOR = 0xFF141A2E;
    private static final int PANEL_EDGE = 0xFF2F3B5F;
    private static final int ACCENT_COLOR = 0xFF57D7FF;
    private static final int CARD_BG = 0xFF1A2340;
    private static final int CARD_EDGE = 0xFF38436B;
    private static final int HOLO_EDGE = 0xFF6A50FF;
    private static final int TOAST_BG = 0xCC101626;  // Semi-transparent panel color
    private static final int TEXT_PRIMARY = 0xFFFFFF;
    private static final int TEXT_SECONDARY = 0xB6C0DE;
    private static final int TEXT_MUTED = 0x6F7AA0;
    private static final int BADGE_LOCKED = 0xFFB24CFF;
    private static final int BADGE_SEEN = 0xFFFFCC33;
    private static final int BADGE_CAPTURED = 0xFF57F0FF;
    /**
     * Zero-based Dex page, kept equal to selectedIndex / ENTRIES_PER_PAGE by moveSelectionBy; list
     * clicks resolve rows against this page.
     */
    private int currentPage = 0;
    private int totalPages;

    /**
     * Seen flags packed one bit per MOB_LIST entry, 32 per int, so entry 37 lives in word 1 as bit
     * 5; the constructor sizes it by ceiling division, so 70 mobs need 3 words.
     */
    private int[] seenWords;
    /**
     * Per-mob captured totals at the same indices as MOB_LIST, shown in the hologram panel and the
     * retrieval popup.
     */
    private int[] capturedCounts;
    /**
     * Top-left of the background after snapping to an 8 pixel grid; method_25426 also copies it
     * into field_2776 and field_2800.
     */
    private int guiLeft;
    private int guiTop;
    /**
     * List rectangle shared by isWithinList, applyListScissor and drawChecklistList.
     */
    private int listX;
    private int listY;
    private int listW;
    private int listH;
    private int navRowY;
    /**
     * Screen position of handler slot 0; the 72x72 grid frame is placed 6 pixels up and left of
     * it.
     */
    private int gridSlotX;
    private int gridSlotY;
    private int gridFrameX;
    private int gridFrameY;
    private int gridFrameW;
    private int gridFrameH;
    private int invX;
    private int titlePaddingTop;
    private int contentTop;
    private int contentBottom;
    private int contentLeft;
    private int contentWidth;  // Width of content area
    private int contentCenterX;  // Center X of content area
    private int headerTop;
    private int headerBottom;
    private int footerTop;
    private int footerBottom;
    private int invBaseX;
    private int invBaseY;
    private int hotbarY;
    private int uploadButtonX;
    private int uploadButtonY;
    private int instructionY;
    private int rightColX;
    private int rightColW;
    private int listColW;
    private int holoX;
    private int holoY;
    private int holoW;
    private int holoH;
    /**
     * 0 is the Mob Dex view and 1 the Scan view; going through setActiveTab keeps button
     * visibility and onTabChanged in step with it.
     */
    private int activeTab = 0;  // Start on Mob Dex tab
    /**
     * Remaining toast frames; render takes one off per frame and derives the text alpha from it,
     * and updateSeenWords takes one more off per sync.
     */
    private int toastTicks = 0;
    private String toastText = "";
    /**
     * Short summary of the last scan outcome, written together with the toast text.
     */
    private String lastScanInfo = "none";

    /**
     * Index into MOB_LIST of the highlighted Dex card; it selects the hologram entity, the
     * captured count and the status text.
     */
    private int selectedIndex = 0;
    /**
     * Client-side living entity built from the selected mob id and reused until the id changes;
     * null makes the panel show status text instead of a model.
     */
    private class_1309 holoEntity;
    private String holoEntityId = "";
    /**
     * Screen-space positions of storage slots 0-8, used for hit tests and scan overlays.
     */
    private int[] storageSlotX = new int[9];
    private int[] storageSlotY = new int[9];
    /**
     * Handler-relative positions of the same nine slots; isStorageSlot identifies storage slots by
     * matching these.
     */
    private int[] storageSlotLocalX = new int[9];
    private int[] storageSlotLocalY = new int[9];

    private final HoloStageRenderer holoRenderer = new HoloStageRenderer();
    private final MedBayInputLayer inputLayer = new MedBayInputLayer();
    /**
     * Angle handed to the entity draw call, copied from manualRotation on each Dex frame.
     */
    private float holoRotation = 0f;
    private float autoRotation = 0f;  // Auto-rotation disabled
    /**
     * Degrees kept in [0, 360), changed by rotateHolo clicks and by held buttons in
     * updateAnimationState.
     */
    private float manualRotation = 0f;  // Manual rotation from buttons
    /**
     * Sweep line height as a 0..1 fraction; scanDir is +1 or -1 and flips at each end, so the line
     * bounces.
     */
    private float scanSweep = 0f;
    private int scanDir = 1;
    /**
     * Cycles 0..39; HoloStageRenderer drops its sweep line one pixel when the value is a multiple
     * of 10.
     */
    private int flickerTicks = 0;
    /**
     * Starts at -1 so the first Dex frame always reports the selection through onSelectionChanged.
     */
    private int lastSelectedIndex = -1;
    /**
     * Starts at -1 so the setActiveTab call at the end of method_25426 always fires onTabChanged
     * once.
     */
    private int lastTab = -1;
    /**
     * Per-frame step of scanSweep; the Dex branch resets it to the base value after stepping, the
     * sweep phase quadruples it, and boostScanFx sets 0.036.
     */
    private float scanSpeed = BASE_SCAN_SPEED;
    /**
     * At 0.012 per frame, a full pass of the Dex sweep takes about 84 frames (1 / 0.012 ≈ 83.3).
     */
    private static final float BASE_SCAN_SPEED = 0.012f;
    /**
     * Phase lengths count updateScanAnimation calls, which happen once per rendered frame rather
     * than per game tick; the shortest scan is 6 + 26 + 12 + 16 = 60 frames.
     */
    private static final int SCAN_LOCK_TICKS = 6;
    private static final int SCAN_SWEEP_TICKS = 26;
    private static final int SCAN_PROCESS_TICKS = 12;
    private static final int SCAN_REVEAL_TICKS = 16;

    /**
     * Scan phase: 0 idle, 1 lock-on, 2 sweep, 3 processing and waiting for the server, 4 reveal;
     * any non-zero value blocks uploads, retrieval requests and clicks on the Scan tab.
     */
    private int scanState = 0;
    private int scanTicks = 0;
    /**
     * Count applied when phase 3 ends; it picks the toast text, the sound and which callback runs.
     */
    private int scanResultUnlocked = 0;
    /**
     * Set by onScanResult; phase 3 only advances once it is true, so pendingUnlocked and
     * pendingConsumedSlots hold the server's answer until the animation is ready for it.
     */
    private boolean scanResultPending = false;
    private int pendingUnlocked = 0;
    private int[] pendingConsumedSlots = new int[0];
    /**
     * First occupied storage slot when the scan started, or -1; phases 1 and 2 draw a star marker
     * over it.
     */
    private int reticleSlot = -1;
    private int[] scanConsumedSlots = new int[0];
    /**
     * Flash countdown per storage slot; consumed slots get 10, and the overlay alpha falls by 10
     * per frame.
     */
    private final int[] scanSlotFxTicks = new int[9];
    /**
     * Frames of one-pixel hologram jitter left after a successful scan.
     */
    private int holoShakeTicks = 0;

    /**
     * Filled by MedBayInputLayer.bind during method_25426; each callback is null-checked before it
     * is run.
     */
    private IntConsumer onSelectionChanged;
    private IntConsumer onTabChanged;
    private Runnable onScanSuccess;
    private Runnable onScanFail;

    /**
     * Header icon texture; only a 12 pixel square is drawn from the 16 pixel source whose size is
     * given below.
     */
    private static final class_2960 SMALL_POKEBALL_TEXTURE = new class_2960(PokeballMedBayChecklist.MOD_ID, "textures/gui/small_pokeball.png");
    private static final int SMALL_POKEBALL_TEX_SIZE = 16;

    private class_4185 uploadButton;
    private class_4185 retrieveButton;
    private class_4185 tabPokedexButton;
    private class_4185 tabStorageButton;
    private class_4185 pagePrevButton;
    private class_4185 pageNextButton;
    private class_4185 rotateLeftButton;
    private class_4185 rotateRightButton;
    private class_4185 audioToggleButton;
    /**
     * True from a left press over the matching rotate button until any left release or until the
     * Dex tab is left.
     */
    private boolean rotateLeftHeld = false;
    private boolean rotateRightHeld = false;
    /**
     * Each frame a rotate button stays held adds 4 degrees, against 12 for a single click.
     */
    private static final float ROTATE_HOLD_STEP = 4f; // degrees per tick
    /**
     * True while a loop started by startGuiAudioLoop counts as playing; it keeps the per-frame
     * call in render from starting a second loop.
     */
    private boolean guiAudioActive = false;
    private class_1102 guiLoopSound;
    /**
     * User toggle; while false, startGuiAudioLoop returns before touching the sound system.
     */
    private boolean audioEnabled = false;  // Audio defaults to off
    
    // Retrieval list UI
    private boolean showRetrievalList = false;
    /**
     * Ids the retrieval popup offers, copied from the last showMobRetrievalList call and cleared
     * when the popup closes.
     */
    private List<String> availableMobIds = new ArrayList<>();
    /**
     * Highlighted popup row as an index into availableMobIds, moved by arrow keys and clicks.
     */
    private int retrievalSelectedIndex = 0;
    /**
     * Index of the first visible popup row, kept within 0..size-6 by the scroll and key handlers.
     */
    private int retrievalScrollOffset = 0;
    private static final int RETRIEVAL_ENTRIES_PER_PAGE = 6;
    private static final int RETRIEVAL_PANEL_W = 180;
    private static final int RETRIEVAL_PANEL_H = 200;
    private static final int RETRIEVAL_ENTRY_H = 24;
    /**
     * The popup is laid out at 180x200 and drawn at half size, so it covers 90x100 screen pixels;
     * click handling divides by this factor to get back to layout coordinates.
     */
    private static final float RETRIEVAL_PANEL_SCALE = 0.5f;

    /**
     * Sets the fixed background size, sizes the flag and count arrays from MOB_LIST, and seeds
     * them from the client cache for this block, so known progress shows before any server update.
     */
    public MedBayScreen(MedBayScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = BG_W;
        this.field_2779 = BG_H;
        this.seenWords = new int[(MedBayBlockEntity.MOB_LIST.length + 31) / 32];
        this.capturedCounts = new int[MedBayBlockEntity.MOB_LIST.length];
        // Ceiling division: 10 mobs give (10 + 3) / 4 = 3 pages.
        this.totalPages = (MedBayBlockEntity.MOB_LIST.length + ENTRIES_PER_PAGE - 1) / ENTRIES_PER_PAGE;
        if (handler != null) {
            // Prefers the live block entity's position and falls back to the one stored in the
            // handler; the same lookup is repeated before every outgoing packet.
            class_2338 pos = handler.getBlockEntity() != null ? handler.getBlockEntity().method_11016() : handler.getBlockPos();
            // field_10980 is compared by reference, so only that shared instance is rejected, not
            // every equal position.
            if (pos != null && pos != class_2338.field_10980) {
                int[] cachedWords = PokeballMedBayChecklistClient.getCachedSeenWords(pos);
                int[] cachedCounts = PokeballMedBayChecklistClient.getCachedCapturedCounts(pos);
                // Counts may be null; updateSeenWords skips any array whose length doesn't match.
                if (cachedWords != null) {
                    this.updateSeenWords(cachedWords, cachedCounts);
                }
            }
        }
    }

    /**
     * Returns early without a client, when a loop is already active, or when audio is off; render
     * calls this every frame, so the guiAudioActive check is what stops loops from piling up.
     */
    private void startGuiAudioLoop() {
        if (this.field_22787 == null || guiAudioActive) {
            return;
        }
        // Only play audio if it's enabled
        if (!audioEnabled) {
            return;
        }
        // GUI_MUSIC_SOUND_EVENT is used when set and the cinematic block audio event otherwise; if
        // both are null nothing plays and guiAudioActive stays false.
        class_3414 sound = PokeballMedBayChecklist.GUI_MUSIC_SOUND_EVENT;
        if (sound == null) {
            sound = PokeballMedBayChecklist.CINEMATIC_BLOCK_AUDIO_SOUND_EVENT;
        }
        if (sound == null) {
            return;
        }
        // Played at volume 0.7 through the client's sound manager; the instance is kept so
        // stopGuiAudioLoop can mark it done.
        this.guiLoopSound = new ScreenLoopSound(sound, 0.7f);
        this.field_22787.method_1483().method_4873(this.guiLoopSound);
        this.guiAudioActive = true;
    }

    /**
     * Ends the loop twice over: it marks the kept instance done, then stops both candidate sound
     * ids in the same category, so whichever event startGuiAudioLoop chose is silenced. With no
     * active loop it returns at once, so the calls from both method_25419 and method_25432 stop
     * the sound only once.
     */
    private void stopGuiAudioLoop() {
        if (this.field_22787 == null || !guiAudioActive) {
            return;
        }
        if (guiLoopSound instanceof ScreenLoopSound loop) {
            loop.stopPlaying();
        }
        if (PokeballMedBayChecklist.GUI_MUSIC_SOUND_EVENT != null) {
            this.field_22787.method_1483().method_4875(PokeballMedBayChecklist.GUI_MUSIC_SOUND_EVENT.method_14833(), class_3419.field_15256);
        }
        if (PokeballMedBayChecklist.CINEMATIC_BLOCK_AUDIO_SOUND_EVENT != null) {
            this.field_22787.method_1483().method_4875(PokeballMedBayChecklist.CINEMATIC_BLOCK_AUDIO_SOUND_EVENT.method_14833(), class_3419.field_15256);
        }
        guiLoopSound = null;
        guiAudioActive = false;
    }

    /**
     * Copies only arrays whose length equals the allocated size; a null or mismatched array leaves
     * the previous values, so one update can change the flags without the counts or the reverse.
     */
    public void updateSeenWords(int[] words, int[] counts) {
        if (words != null && words.length == this.seenWords.length) {
            System.arraycopy(words, 0, this.seenWords, 0, words.length);
        }
        if (counts != null && counts.length == this.capturedCounts.length) {
            System.arraycopy(counts, 0, this.capturedCounts, 0, counts.length);
        }
        // Each sync also shortens a running toast by one frame, on top of the per-frame decrement
        // in render.
        if (this.toastTicks > 0) {
            this.toastTicks = Math.max(0, this.toastTicks - 1);
        }
    }

    public void setOnSelectionChanged(IntConsumer consumer) {
        this.onSelectionChanged = consumer;
    }

    public void setOnTabChanged(IntConsumer consumer) {
        this.onTabChanged = consumer;
    }

    public void setOnScanSuccess(Runnable runnable) {
        this.onScanSuccess = runnable;
    }

    public void setOnScanFail(Runnable runnable) {
        this.onScanFail = runnable;
    }

    /**
     * The word index is index / 32 and the bit is index % 32 (the shift binds tighter than &), so
     * 37 tests word 1 against mask 1 << 5; out-of-range indices read as unseen.
     */
    private boolean isSeen(int index) {
        if (index >= 0 && index < MedBayBlockEntity.MOB_LIST.length) {
            return (this.seenWords[index / 32] & 1 << index % 32) != 0;
        }
        return false;
    }

    /**
     * Out-of-range indices and negative stored counts both read as 0.
     */
    private int getCapturedCount(int index) {
        if (index >= 0 && index < this.capturedCounts.length) {
            return Math.max(0, this.capturedCounts[index]);
        }
        return 0;
    }

    /**
     * Linear pass over every MOB_LIST index; the foreground pass calls it once per frame for the
     * header status.
     */
    private int getCheckedCount() {
        int count = 0;
        for (int i = 0; i < MedBayBlockEntity.MOB_LIST.length; ++i) {
            if (!this.isSeen(i)) continue;
            ++count;
        }
        return count;
    }

    /**
     * Builds the layout from a snapped origin, then creates the buttons; audio starts and
     * callbacks are bound first, so the closing setActiveTab call already has onTabChanged set.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        this.startGuiAudioLoop();
        this.inputLayer.bind(this);
        // Example: a 427 wide screen gives (427 - 256) / 2 = 85, snapped to (85 + 4) / 8 * 8 = 88.
        // Integer division truncates toward zero, so a screen slightly narrower than the
        // background snaps to 0.
        this.guiLeft = (this.field_22789 - BG_W) / 2;
        this.guiTop = (this.field_22790 - BG_H) / 2;
        
        // Align to 8px grid for pixel-perfect layout
        this.guiLeft = (this.guiLeft + 4) / 8 * 8;  // Round to nearest 8
        this.guiTop = (this.guiTop + 4) / 8 * 8;
        
        // Overwrites the superclass origin so slot coordinates, which are relative to it, land on
        // the snapped background.
        this.field_2776 = this.guiLeft;
        this.field_2800 = this.guiTop;

        // Header panel at top
        this.titlePaddingTop = MARGIN;
        // With origin G, the header spans G+6 to G+50 and the footer G+178 to G+210.
        this.headerTop = this.guiTop + MARGIN;
        this.headerBottom = this.headerTop + HEADER_H;
        this.footerBottom = this.guiTop + BG_H - MARGIN;
        this.footerTop = this.footerBottom - FOOTER_H;
        
        // Content area between header and footer
        this.contentLeft = this.guiLeft + MARGIN;
        // Content is 244 wide from guiLeft+6, runs from G+56 to G+172, and is centred at
        // guiLeft+128.
        this.contentWidth = BG_W - 2 * MARGIN;
        this.contentCenterX = this.contentLeft + this.contentWidth / 2;
        this.contentTop = this.headerBottom + MARGIN;
        this.contentBottom = this.footerTop - MARGIN;
        
        // Simple 2-column layout with a gap between the columns
        this.listColW = Math.round(this.contentWidth * 0.6f);
        // The list column is round(244 * 0.6) = 146 pixels, leaving 244 - 146 - 8 = 90 for the
        // holo column.
        int holoColW = this.contentWidth - this.listColW - SECTION_GAP;
        
        // Left column: Mob list
        this.listX = this.contentLeft;
        this.listW = this.listColW;
        // The list starts at G+62 and the nav row sits one slot height above contentBottom at
        // G+154, leaving listH = 154 - 62 - 6 = 86.
        this.listY = this.contentTop + MARGIN;
        // Reserve space for navigation buttons at bottom
        int navRowH = SLOT_SIZE;
        this.navRowY = this.contentBottom - navRowH;
        this.listH = this.navRowY - this.listY - MARGIN;
        
        // Right column: Holographic display
        this.holoX = this.contentLeft + this.listColW + SECTION_GAP;
        // The hologram panel starts at guiLeft+160 and is 116 - 28 = 88 pixels tall, leaving room
        // below for the rotate buttons.
        this.holoY = this.contentTop + MARGIN;
        this.holoW = holoColW;
        this.holoH = this.contentBottom - this.contentTop - 28;
        
        // Frame around the 3x3 storage slots
        this.gridFrameW = 72;
        this.gridFrameH = 72;
        
        // Handler slot 0 is taken as the grid's top-left corner; the frame sits 6 pixels outside
        // it.
        this.gridSlotX = this.field_2776 + this.field_2797.method_7611(0).field_7873;
        this.gridSlotY = this.field_2800 + this.field_2797.method_7611(0).field_7872;
        this.gridFrameX = this.gridSlotX - PANEL_PADDING;
        this.gridFrameY = this.gridSlotY - PANEL_PADDING;
        
        // Storage is taken to be handler slots 0-8. Both position forms are cached because hit
        // tests work in screen space while isStorageSlot compares handler-relative slot fields.
        for (int i = 0; i < 9; ++i) {
            class_1735 slot = this.field_2797.method_7611(i);
            this.storageSlotX[i] = this.field_2776 + slot.field_7873;
            this.storageSlotY[i] = this.field_2800 + slot.field_7872;
            this.storageSlotLocalX[i] = slot.field_7873;
            this.storageSlotLocalY[i] = slot.field_7872;
        }
        this.rightColW = Math.min(160, this.contentWidth - 12);
        this.rightColX = this.contentCenterX - this.rightColW / 2;

        // Upload button sits directly below the grid frame
        this.instructionY = this.gridFrameY + this.gridFrameH + TEXT_PADDING;
        // The upload button starts 4 pixels under the 72 pixel grid frame, left-aligned with it.
        this.uploadButtonY = this.instructionY;
        this.uploadButtonX = this.gridFrameX;

        // Handler slot 9 is taken as the first player slot; render treats i >= 9 as player slots
        // on the same basis.
        this.invX = this.field_2797.method_7611(9).field_7873;
        this.invBaseX = this.field_2776 + this.invX;
        this.invBaseY = this.field_2800 + this.field_2797.method_7611(9).field_7872;
        this.hotbarY = this.invBaseY;

        // Tab buttons at top
        int tabW = 64;
        // method_2389 repeats these tab measurements to draw the plates behind the buttons, so
        // both must change together; two 64 pixel tabs and a 6 pixel gap make 134, so the first
        // tab starts 67 left of contentCenterX.
        int tabH = 20;
        int tabY = this.headerTop + MARGIN;
        int tabSpacing = MARGIN;
        
        // Center tabs horizontally
        int totalWidth = tabW * 2 + tabSpacing;
        int tabStartX = this.contentCenterX - totalWidth / 2;
        
        this.tabPokedexButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Mob Dex"), button -> this.setActiveTab(0)).method_46434(tabStartX, tabY, tabW, tabH).method_46431());
        this.tabStorageButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Scan"), button -> this.setActiveTab(1)).method_46434(tabStartX + tabW + tabSpacing, tabY, tabW, tabH).method_46431());

        // Mob Dex navigation buttons (up/down arrows) at the bottom of the list
        int navBtnW = SLOT_SIZE;
        // Two 18 pixel buttons and a 6 pixel gap make 42, so the pair starts (146 - 42) / 2 = 52
        // pixels into the list column.
        int navBtnH = 14;
        int navBtnGap = MARGIN;  // 6px gap between buttons
        
        // Center navigation buttons horizontally (up and down arrows)
        int navRowW = navBtnW * 2 + navBtnGap;
        int navStartX = this.listX + (this.listW - navRowW) / 2;
        
        // Position buttons side by side at the navigation row
        int navBtnUpY = this.navRowY + TEXT_PADDING / 2;  // Small offset from row start
        // The two buttons below step the selection by one card with wraparound, not by a page; the
        // page follows from the new index.
        int navBtnDownY = this.navRowY + TEXT_PADDING / 2;
        
        // Up arrow button (left)
        this.pagePrevButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("\u25b2"), button -> this.moveSelectionBy(-1)).method_46434(navStartX, navBtnUpY, navBtnW, navBtnH).method_46431());
        
        // Down arrow button (right)
        this.pageNextButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("\u25bc"), button -> this.moveSelectionBy(1)).method_46434(navStartX + navBtnW + navBtnGap, navBtnDownY, navBtnW, navBtnH).method_46431());

        // Rotation buttons (below holo panel on right side)
        int rotBtnW = SLOT_SIZE;
        // The rotate pair sits 6 pixels under the hologram panel; two 18 pixel buttons with a 4
        // pixel gap (40 total) start (90 - 40) / 2 = 25 pixels into the holo column.
        int rotBtnH = 14;
        int rotBtnGap = SLOT_SPACING * 2;  // 4px gap between buttons
        int rotBtnY = this.holoY + this.holoH + SLOT_SPACING * 3;
        
        // Center rotation buttons horizontally
        int rotTotalWidth = rotBtnW * 2 + rotBtnGap;
        int rotStartX = this.holoX + (this.holoW - rotTotalWidth) / 2;
        
        // A click turns the model 12 degrees at once; method_25402 also sets the held flag, so
        // keeping the button down adds 4 degrees per frame until release.
        this.rotateLeftButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("\u27f2"), btn -> this.rotateHolo(-12f)).method_46434(rotStartX, rotBtnY, rotBtnW, rotBtnH).method_46431());
        this.rotateRightButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("\u27f3"), btn -> this.rotateHolo(12f)).method_46434(rotStartX + rotBtnW + rotBtnGap, rotBtnY, rotBtnW, rotBtnH).method_46431());

        // Upload button (Storage tab)
        this.uploadButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Scan Pok\u00E9balls"), button -> this.handleUpload()).method_46434(this.uploadButtonX, this.uploadButtonY, this.gridFrameW, SLOT_SIZE + SLOT_SPACING).method_46431());
        
        // Retrieve button (Storage tab) - positioned below upload button
        int retrieveButtonY = this.uploadButtonY + 24;
        // Same 72x20 size as the upload button, 24 pixels lower, so the two stack under the grid
        // frame.
        this.retrieveButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Retrieve Mobs"), button -> this.handleRetrieve()).method_46434(this.uploadButtonX, retrieveButtonY, this.gridFrameW, SLOT_SIZE + SLOT_SPACING).method_46431());
        
        // Audio toggle button in header (top right corner)
        int audioBtnW = 28;
        int audioBtnH = 14;
        int headerInnerX = this.guiLeft + MARGIN + 2;
        int headerInnerW = BG_W - 2 * MARGIN - 4;
        // The inner header spans 240 pixels from guiLeft+8, so the button lands at guiLeft+214, 8
        // pixels below headerTop.
        int audioBtnX = headerInnerX + headerInnerW - audioBtnW - MARGIN;
        int audioBtnY = this.headerTop + TEXT_PADDING * 2;
        this.audioToggleButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("\u266B"), button -> this.toggleGuiAudio()).method_46434(audioBtnX, audioBtnY, audioBtnW, audioBtnH).method_46431());

        // Re-applies visibility to the freshly created buttons, so a repeated run of this method
        // keeps whichever tab was active.
        this.setActiveTab(this.activeTab);
    }

    /**
     * Flips the flag, relabels the button and starts or stops the loop; drawCapsuleButton also
     * redraws the label from audioEnabled every frame.
     */
    private void toggleGuiAudio() {
        this.audioEnabled = !this.audioEnabled;
        
        // Update button text
        if (this.audioToggleButton != null) {
            this.audioToggleButton.method_25355(class_2561.method_43470(this.audioEnabled ? "\u266B" : "\u2298"));
        }
        
        // Start or stop audio based on new state
        if (this.audioEnabled) {
            this.startGuiAudioLoop();
        } else {
            this.stopGuiAudioLoop();
        }
    }

    /**
     * Needs a ball item in the grid and an idle scan. The animation starts before the packet goes
     * out, so the button locks at once; phase 3 then waits for onScanResult to supply the outcome.
     */
    private void handleUpload() {
        if (this.hasValidBall()) {
            if (this.scanState != 0) {
                return;
            }
            this.startScanAnimation();
            if (this.field_2797 != null && this.field_22787 != null && this.field_22787.field_1724 != null) {
                class_2338 pos = this.field_2797.getBlockEntity() != null ? this.field_2797.getBlockEntity().method_11016() : this.field_2797.getBlockPos();
                if (pos != null && pos != class_2338.field_10980) {
                    // The payload is only the block position.
                    ClientPlayNetworking.send(PokeballMedBayChecklist.MED_BAY_UPLOAD_PACKET_ID, PacketByteBufs.create().method_10807(pos));
                }
            }
        }
    }

    /**
     * Sends only the block position; the popup opens later when showMobRetrievalList receives the
     * list. Refused while a scan runs.
     */
    private void handleRetrieve() {
        if (this.scanState != 0) {
            return;
        }
        if (this.field_2797 != null && this.field_22787 != null && this.field_22787.field_1724 != null) {
            class_2338 pos = this.field_2797.getBlockEntity() != null ? this.field_2797.getBlockEntity().method_11016() : this.field_2797.getBlockPos();
            if (pos != null && pos != class_2338.field_10980) {
                // Request retrieval list from server
                ClientPlayNetworking.send(PokeballMedBayChecklist.MED_BAY_RETRIEVE_PACKET_ID, PacketByteBufs.create().method_10807(pos));
            }
        }
    }

    /**
     * Copies the list, so later changes to the caller's list don't reach the popup; an empty list
     * keeps the popup closed and plays the error sound. Selection and scroll always restart at the
     * top.
     */
    public void showMobRetrievalList(List<String> mobIds) {
        this.availableMobIds = new ArrayList<>(mobIds);
        this.showRetrievalList = !mobIds.isEmpty();
        this.retrievalSelectedIndex = 0;
        this.retrievalScrollOffset = 0;
        
        if (mobIds.isEmpty() && this.field_22787 != null && this.field_22787.field_1724 != null) {
            this.field_22787.field_1724.method_5783(PokeballMedBayChecklist.ERROR_ALERT_SOUND_EVENT, 1.0f, 1.0f);
        }
    }

    /**
     * Clears the ids as well, so a stale list is never redrawn.
     */
    public void closeRetrievalList() {
        this.showRetrievalList = false;
        this.availableMobIds.clear();
    }

    /**
     * Sends a request only when the selected id is in MOB_LIST and its locally cached count is
     * above zero; the popup stays open, so more rows can be requested.
     */
    private void retrieveSelectedMob() {
        if (retrievalSelectedIndex >= 0 && retrievalSelectedIndex < availableMobIds.size()) {
            String mobId = availableMobIds.get(retrievalSelectedIndex);
            int mobIndex = getMobIndexForId(mobId);
            
            if (mobIndex >= 0 && getCapturedCount(mobIndex) > 0) {
                if (this.field_2797 != null && this.field_22787 != null && this.field_22787.field_1724 != null) {
                    class_2338 pos = this.field_2797.getBlockEntity() != null ? 
                        this.field_2797.getBlockEntity().method_11016() : 
                        this.field_2797.getBlockPos();
                    
                    if (pos != null && pos != class_2338.field_10980) {
                        // Send retrieval request for this specific mob
                        class_2540 buf = PacketByteBufs.create();
                        // The payload is the position followed by the id string, and the receiver
                        // has to read them in that order.
                        buf.method_10807(pos);
                        buf.method_10814(mobId);
                        ClientPlayNetworking.send(PokeballMedBayChecklist.MED_BAY_RETRIEVE_SINGLE_PACKET_ID, buf);
                    }
                }
            }
        }
    }

    /**
     * Number of lines the font wraps the text into at maxWidth.
     */
    private int getWrappedLineCount(String text, int maxWidth) {
        return this.field_22793.method_1728(class_2561.method_43470(text), maxWidth).size();
    }

    /**
     * Solid fill with a 1 pixel outline drawn inside the rectangle.
     */
    private void drawPanel(class_332 context, int x, int y, int width, int height) {
        // Basic solid panel fill for contrast
        context.method_25294(x, y, x + width, y + height, PANEL_COLOR);
        // Outer panel edge
        this.drawBorder(context, x, y, width, height, PANEL_EDGE);
    }

    /**
     * Card fill with two nested 1 pixel outlines, the second inset by one pixel, giving a 2 pixel
     * edge.
     */
    private void drawNeonPanel(class_332 context, int x, int y, int width, int height, int borderColor) {
        // Simple flat fill for performance
        context.method_25294(x, y, x + width, y + height, CARD_BG);
        // Thin neon/specified border
        this.drawBorder(context, x, y, width, height, borderColor);
        // Inner soft detail border
        this.drawBorder(context, x + 1, y + 1, width - 2, height - 2, borderColor);
    }

    /**
     * Fill and outline colours depend on whether the tab is active.
     */
    private void drawTab(class_332 context, int x, int y, int width, int height, boolean active) {
        int base = active ? ACCENT_COLOR : HEADER_COLOR;
        int edge = active ? 0xFF7FE3FF : PANEL_EDGE;
        context.method_25294(x, y, x + width, y + height, base);
        this.drawBorder(context, x, y, width, height, edge);
    }

    /**
     * Draws a capsule-style button with an inner cap, top highlight and hover glow
     */
    private void drawCapsuleButton(class_332 context, class_4185 button, int mouseX, int mouseY, String label) {
        // Null or invisible buttons draw nothing, which is how buttons of the other tab disappear.
        if (button == null || !button.field_22764) {
            return;
        }
        int x = button.method_46426();
        int y = button.method_46427();
        int w = button.method_25368();
        int h = button.method_25364();
        
        // Hover uses half-open bounds, matching isMouseOverButton.
        boolean hovered = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        // No mouse-button state is read: an active button under the cursor gets the pressed style,
        // and an inactive one gets the disabled style.
        boolean pressed = hovered && button.field_22763;
        boolean disabled = !button.field_22763;
        
        // Color palette based on state
        int baseColor, capColor, glowColor, textColor;
        if (disabled) {
            baseColor = 0xFF1A1E2F;
            capColor = 0xFF282E45;
            glowColor = 0x00000000;        // No glow when disabled
            textColor = TEXT_MUTED;        // Muted text color
        } else if (pressed) {
            baseColor = 0xFF0D1120;
            capColor = 0xFF1F2842;
            glowColor = ACCENT_COLOR;      // Cyan glow
            textColor = TEXT_PRIMARY;
        } else if (hovered) {
            baseColor = 0xFF1A2340;
            capColor = 0xFF2F3B5F;
            glowColor = ACCENT_COLOR;
            textColor = TEXT_PRIMARY;
        } else {
            baseColor = 0xFF141A2E;
            capColor = 0xFF252F4D;
            glowColor = 0x44FFFFFF;
            textColor = TEXT_SECONDARY;
        }
        
        // The radius is 4 for both the 20 and the 14 pixel tall buttons used here. A full-height
        // centre strip and two side strips shortened by the radius leave the four corner squares
        // unfilled, which reads as rounded corners.
        int radius = Math.min(4, h / 2);  // Corner radius
        
        // Draw base with rounded corners (simulated with multiple rects)
        context.method_25294(x + radius, y, x + w - radius, y + h, baseColor);
        context.method_25294(x, y + radius, x + radius, y + h - radius, baseColor);
        context.method_25294(x + w - radius, y + radius, x + w, y + h - radius, baseColor);
        
        // Inner capsule cap (rounded)
        int capY = pressed ? y + 2 : y + 1;
        // When pressed, the inner cap drops one pixel and loses one pixel of height, shifting the
        // centred label down with it.
        int capH = pressed ? h - 2 : h - 1;
        context.method_25294(x + radius, capY, x + w - radius, capY + capH, capColor);
        context.method_25294(x + 1, capY + radius, x + radius, capY + capH - radius, capColor);
        context.method_25294(x + w - radius, capY + radius, x + w - 1, capY + capH - radius, capColor);
        
        // Subtle highlight on top (if not disabled)
        if (!disabled && !pressed) {
            // A 1 pixel line near the top of the cap, inset 2 pixels past each corner.
            int highlightColor = 0x66FFFFFF;  // Subtle white highlight
            context.method_25294(x + radius + 2, capY + 1, x + w - radius - 2, capY + 2, highlightColor);
        }
        
        // Glow border on hover
        if (glowColor != 0 && hovered) {
            int glowAlpha = (glowColor >> 24) & 0xFF;
            if (glowAlpha > 0) {
                this.drawBorder(context, x, y, w, h, glowColor);
            }
        }
        
        // Border - use appropriate color for disabled state
        int borderColor = disabled ? PANEL_EDGE : (hovered ? ACCENT_COLOR : CARD_EDGE);
        this.drawBorder(context, x, y, w, h, borderColor);
        
        // Centered label text
        int textW = this.field_22793.method_1727(label);
        int textX = x + (w - textW) / 2;
        int textY = capY + (capH - this.field_22793.field_2000) / 2;
        context.method_51433(this.field_22793, label, textX, textY, textColor, false);
        
        // Subtle sheen animation on hover
        if (hovered && !disabled && !pressed) {
            int sheenW = w / 3;
            int sheenX = x + (int)(System.currentTimeMillis() / 20L) % (w + sheenW) - sheenW;
            if (sheenX >= x && sheenX < x + w) {
                int sheenColor = 0x33FFFFFF;  // Subtle white sheen
                context.method_25294(sheenX, capY + 1, sheenX + 2, capY + capH - 1, sheenColor);
            }
        }
    }

    /**
     * Draws a slot with a gradient cavity and state-based styling
     */
    private void drawModernSlot(class_332 context, int x, int y, boolean empty, boolean hovered, boolean selected, boolean hasValidItem, int fxTicks) {
        // Draws an 18 pixel slot: a 1 pixel dark frame, 16 rows blended from innerHighlight to
        // baseColor, corner dots, then state borders, tint, the empty ring and the flash, in that
        // order, so later layers sit on top.
        int s = SLOT_SIZE;  // 18px
        
        // Dark outer edge on all four sides
        int shadowColor = 0xFF0D1120;
        context.method_25294(x, y, x + s, y + 1, shadowColor);
        context.method_25294(x, y + s - 1, x + s, y + s, shadowColor);
        context.method_25294(x, y, x + 1, y + s, shadowColor);
        context.method_25294(x + s - 1, y, x + s, y + s, shadowColor);
        
        int baseColor = 0xFF1A2340;
        int innerHighlight = 0xFF252F4D;
        
        // Simple vertical gradient effect using multiple rects (lighter top, darker bottom)
        for (int i = 1; i < s - 1; ++i) {
            // t runs from 1/16 on the first inner row to exactly 1 on row 16, so the bottom row is
            // pure baseColor.
            float gradientT = (float)i / (s - 2);
            int gradientColor = blendColors(innerHighlight, baseColor, gradientT);
            context.method_25294(x + 1, y + i, x + s - 1, y + i + 1, gradientColor);
        }
        
        // Inner corner details
        int detailColor = 0xFF38436B;
        context.method_25294(x + 2, y + 2, x + 3, y + 3, detailColor);
        context.method_25294(x + s - 3, y + 2, x + s - 2, y + 3, detailColor);
        context.method_25294(x + 2, y + s - 3, x + 3, y + s - 2, detailColor);
        context.method_25294(x + s - 3, y + s - 3, x + s - 2, y + s - 2, detailColor);
        
        // Soft interior highlight for populated or hovered slots
        if (!empty || hovered) {
            // Lit when the slot holds something or is under the cursor.
            int glowColor = 0x22FFFFFF;
            context.method_25294(x + 2, y + 2, x + s - 2, y + 3, glowColor); // top
            context.method_25294(x + 2, y + 2, x + 3, y + s - 2, 0x11FFFFFF); // left
        }
        
        // State-based border colors with glow
        if (selected) {
            // Pulsing cyan outer line for selection
            int pulseAlpha = (int)(80 + Math.sin(System.currentTimeMillis() / 200.0) * 40);
            // Alpha swings between 40 and 120 with a period of about 1.26 seconds (2π × 200 ms).
            int pulseColor = (pulseAlpha << 24) | 0x57D7FF;
            this.drawBorder(context, x - 1, y - 1, s + 2, s + 2, pulseColor);
            this.drawBorder(context, x, y, s, s, ACCENT_COLOR);
        } else if (hovered) {
            // Soft cyan inner border for hover
            this.drawBorder(context, x, y, s, s, ACCENT_COLOR);
            // Add subtle corner brackets
            this.drawCornerBrackets(context, x, y, s);
        } else if (!hasValidItem && !empty) {
            // Warning color for invalid item (only when there's an item)
            this.drawBorder(context, x, y, s, s, 0xFFFF6B3D);
        }
        
        // Static cyan tint for populated slots
        if (!empty) {
            int processColor = 0x1157D7FF;
            context.method_25294(x + 3, y + 3, x + s - 3, y + s - 3, processColor);
        }
        
        // Empty slot: small ring of dots to show it's a container
        if (empty) {
            // Eight dots on a radius-4 circle around (x + 9, y + 9); the int casts truncate toward
            // zero, so the ring comes out slightly squared.
            int centerX = x + s / 2;
            int centerY = y + s / 2;
            int r = 4;
            for (int i = 0; i < 8; ++i) {
                double angle = (i / 8.0) * Math.PI * 2.0;
                int px = centerX + (int)(Math.cos(angle) * r);
                int py = centerY + (int)(Math.sin(angle) * r);
                context.method_25294(px, py, px + 1, py + 1, TEXT_MUTED);
            }
        }
        
        // Scan consumption flash overlay
        if (fxTicks > 0) {
            // Flash alpha follows the countdown: 10 frames left gives 185, 1 gives 95.
            int alpha = 85 + fxTicks * 10;
            int flashColor = (alpha << 24) | 0xFFFFFF;
            context.method_25294(x + 1, y + 1, x + s - 1, y + s - 1, flashColor);
        }
    }

    /**
     * Draws corner brackets for hover state
     */
    private void drawCornerBrackets(class_332 context, int x, int y, int size) {
        // 3 pixel L-shaped marks just outside each corner of a size-by-size square, one pixel
        // beyond its edge.
        int bracketLen = 3;
        int color = ACCENT_COLOR;
        // Top-left
        context.method_25294(x - 1, y - 1, x + bracketLen, y, color);
        context.method_25294(x - 1, y - 1, x, y + bracketLen, color);
        // Top-right
        context.method_25294(x + size - bracketLen + 1, y - 1, x + size + 1, y, color);
        context.method_25294(x + size, y - 1, x + size + 1, y + bracketLen, color);
        // Bottom-left
        context.method_25294(x - 1, y + size, x + bracketLen, y + size + 1, color);
        context.method_25294(x - 1, y + size - bracketLen + 1, x, y + size + 1, color);
        // Bottom-right
        context.method_25294(x + size - bracketLen + 1, y + size, x + size + 1, y + size + 1, color);
        context.method_25294(x + size, y + size - bracketLen + 1, x + size + 1, y + size + 1, color);
    }

    /**
     * Blends two colors (ARGB format)
     */
    private int blendColors(int color1, int color2, float t) {
        // Per-channel linear interpolation: t = 0 returns color1 and t = 1 returns color2. t is
        // not clamped, so callers keep it within 0..1; fractions truncate toward zero.
        int a1 = (color1 >> 24) & 0xFF;
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;
        
        int a2 = (color2 >> 24) & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;
        
        int a = (int)(a1 + (a2 - a1) * t);
        int r = (int)(r1 + (r2 - r1) * t);
        int g = (int)(g1 + (g2 - g1) * t);
        int b = (int)(b1 + (b2 - b1) * t);
        
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Upload and retrieve are shown only on tab 1, and the nav and rotate buttons only on tab 0.
     * Leaving the Dex clears the held flags so rotation can't keep going unseen, and onTabChanged
     * fires only when the value changes.
     */
    private void setActiveTab(int tab) {
        this.activeTab = tab;
        if (this.uploadButton != null) {
            this.uploadButton.field_22764 = this.activeTab == 1;
        }
        if (this.retrieveButton != null) {
            this.retrieveButton.field_22764 = this.activeTab == 1;
        }
        if (this.pagePrevButton != null) {
            this.pagePrevButton.field_22764 = this.activeTab == 0;
        }
        if (this.pageNextButton != null) {
            this.pageNextButton.field_22764 = this.activeTab == 0;
        }
        if (this.rotateLeftButton != null) {
            this.rotateLeftButton.field_22764 = this.activeTab == 0;
        }
        if (this.rotateRightButton != null) {
            this.rotateRightButton.field_22764 = this.activeTab == 0;
        }
        if (this.activeTab != 0) {
            this.rotateLeftHeld = false;
            this.rotateRightHeld = false;
        }
        if (this.lastTab != this.activeTab) {
            this.lastTab = this.activeTab;
            if (this.onTabChanged != null) {
                this.onTabChanged.accept(this.activeTab);
            }
        }
    }

    /**
     * True when the point falls in any of the nine cached storage squares, with half-open bounds.
     */
    private boolean isWithinGrid(double mouseX, double mouseY) {
        for (int i = 0; i < 9; ++i) {
            int x = this.storageSlotX[i];
            int y = this.storageSlotY[i];
            if (!(mouseX >= x) || !(mouseX < x + SLOT_SIZE) || !(mouseY >= y) || !(mouseY < y + SLOT_SIZE)) continue;
            return true;
        }
        return false;
    }

    /**
     * Half-open rectangle test; isWithinHolo below works the same way on the hologram panel.
     */
    private boolean isWithinList(double mouseX, double mouseY) {
        return mouseX >= this.listX && mouseX < this.listX + this.listW && mouseY >= this.listY && mouseY < this.listY + this.listH;
    }

    private boolean isWithinHolo(double mouseX, double mouseY) {
        return mouseX >= this.holoX && mouseX < this.holoX + this.holoW && mouseY >= this.holoY && mouseY < this.holoY + this.holoH;
    }

    /**
     * Null or invisible buttons never count as under the cursor, so a hidden rotate button can't
     * start a hold.
     */
    private boolean isMouseOverButton(class_4185 button, double mouseX, double mouseY) {
        if (button == null || !button.field_22764) {
            return false;
        }
        int bx = button.method_46426();
        int by = button.method_46427();
        return mouseX >= bx && mouseX < bx + button.method_25368() && mouseY >= by && mouseY < by + button.method_25364();
    }

    /**
     * True when any storage slot holds a stack that MedBayBlockEntity.isPokeball accepts;
     * handleUpload, the per-frame button enabling and the reticle pulse all rely on it.
     */
    private boolean hasValidBall() {
        if (this.field_2797 == null) {
            return false;
        }
        for (int i = 0; i < 9; ++i) {
            class_1799 stack = this.field_2797.method_7611(i).method_7677();
            if (stack.method_7960() || !MedBayBlockEntity.isPokeball(stack)) continue;
            return true;
        }
        return false;
    }

    /**
     * Counts storage stacks for which getCapturedEntityId returns an id.
     */
    private int countValidCaptures() {
        if (this.field_2797 == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < 9; ++i) {
            class_1799 stack = this.field_2797.method_7611(i).method_7677();
            if (stack.method_7960() || MedBayBlockEntity.getCapturedEntityId(stack) == null) continue;
            ++count;
        }
        return count;
    }

    /**
     * Resets every scan field and enters phase 1. The upload button is disabled here, and render
     * keeps it disabled until the state returns to 0.
     */
    private void startScanAnimation() {
        this.scanState = 1;
        this.scanTicks = 0;
        this.scanResultUnlocked = 0;
        this.scanResultPending = false;
        this.pendingUnlocked = 0;
        this.pendingConsumedSlots = new int[0];
        this.reticleSlot = this.findFirstOccupiedSlot();
        this.scanConsumedSlots = new int[0];
        for (int i = 0; i < this.scanSlotFxTicks.length; ++i) {
            this.scanSlotFxTicks[i] = 0;
        }
        this.scanSweep = 0f;
        this.scanDir = 1;
        this.scanSpeed = BASE_SCAN_SPEED;
        if (this.uploadButton != null) {
            this.uploadButton.field_22763 = false;
        }
    }

    /**
     * First storage index with a non-empty stack, or -1 when all nine are empty or there is no
     * handler.
     */
    private int findFirstOccupiedSlot() {
        if (this.field_2797 == null) {
            return -1;
        }
        for (int i = 0; i < 9; ++i) {
            class_1799 stack = this.field_2797.method_7611(i).method_7677();
            if (!stack.method_7960()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores the outcome for phase 3. If no scan is running, it jumps straight to phase 3 with a
     * zero count, so the result still shows after the 12 frame processing delay; a null slot array
     * becomes an empty one.
     */
    public void onScanResult(int unlockedCount, int[] consumedSlots) {
        this.pendingUnlocked = unlockedCount;
        this.pendingConsumedSlots = consumedSlots != null ? consumedSlots : new int[0];
        this.scanResultPending = true;
        if (this.scanState == 0) {
            this.scanState = 3;
            this.scanTicks = 0;
        }
    }

    /**
     * While the popup is open, every left click is consumed: a click outside the panel closes it
     * and one inside picks a row.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Handle retrieval list clicks
        if (showRetrievalList && button == 0) {
            // This geometry repeats drawRetrievalListOverlay and must stay identical: the 180x200
            // layout panel starts at contentCenterX - 90, contentTop + 20, and its half-size image
            // sits 45 right and 50 down from there.
            int popupW = RETRIEVAL_PANEL_W;
            int popupH = RETRIEVAL_PANEL_H;
            int px = contentCenterX - popupW / 2;
            int py = contentTop + 20;
            
            // Scale the panel down - centered within the base panel dimensions
            int scaledW = Math.round(popupW * RETRIEVAL_PANEL_SCALE);
            int scaledH = Math.round(popupH * RETRIEVAL_PANEL_SCALE);
            int scaledX = px + (popupW - scaledW) / 2;
            int scaledY = py + (popupH - scaledH) / 2;
            
            // Check if click is inside scaled panel
            if (mouseX < scaledX || mouseX >= scaledX + scaledW || mouseY < scaledY || mouseY >= scaledY + scaledH) {
                this.closeRetrievalList();
                return true;
            }
            
            // Convert mouse coordinates to unscaled panel space (account for scaling)
            double unscaledX = (mouseX - scaledX) / RETRIEVAL_PANEL_SCALE;
            // Undoing the 0.5 scale: a click 20 pixels below scaledY maps to y = 40 in layout
            // space.
            double unscaledY = (mouseY - scaledY) / RETRIEVAL_PANEL_SCALE;
            
            // Check which entry was clicked (entry positions are in unscaled panel space)
            int entryH = RETRIEVAL_ENTRY_H;
            // The same first-row offset the overlay gets from PANEL_PADDING * 5. Rows are 24 tall,
            // so y = 40 falls in row 0 (30..54) and y = 60 in row 1; only the vertical position is
            // tested.
            int listY = 30;
            int listH = popupH - 50;
            int visibleEntries = Math.min(RETRIEVAL_ENTRIES_PER_PAGE, availableMobIds.size() - retrievalScrollOffset);
            
            for (int i = 0; i < visibleEntries; i++) {
                int entryY = listY + i * entryH;
                if (unscaledY >= entryY && unscaledY < entryY + entryH) {
                    int clickedIndex = retrievalScrollOffset + i;
                    if (clickedIndex < availableMobIds.size()) {
                        this.retrievalSelectedIndex = clickedIndex;
                        // One click both highlights the row and sends the retrieval request.
                        this.retrieveSelectedMob();
                        return true;
                    }
                }
            }
            
            // Clicked inside panel but not on an entry - just consume the click
            return true;
        }
        // While a scan runs on the Scan tab, all other clicks are swallowed, so the grid contents
        // can't change mid-scan.
        if (scanState != 0 && this.activeTab == 1) {
            return true;
        }
        if (this.activeTab == 0 && this.isWithinList(mouseX, mouseY)) {
            // Row from the cursor height; the cast truncates toward zero, so the 3 pixels above
            // the first card still map to row 0. A row past the end of MOB_LIST falls through to
            // the checks below.
            int listInnerY = this.listY + 3;
            int row = (int)((mouseY - listInnerY) / ENTRY_H);
            int index = this.currentPage * ENTRIES_PER_PAGE + row;
            if (index >= 0 && index < MedBayBlockEntity.MOB_LIST.length) {
                this.selectedIndex = index;
                return true;
            }
        }
        // Storage slots are hidden on the Dex tab, so clicks on them are swallowed instead of
        // reaching the handler.
        if (this.activeTab == 0 && this.isWithinGrid(mouseX, mouseY)) {
            return true;
        }
        // The superclass handles button presses and slot clicks; after a left click lands on a
        // visible rotate button, the hold starts on top of the 12 degree click rotation.
        if (super.method_25402(mouseX, mouseY, button)) {
            if (button == 0) {
                if (this.activeTab == 0 && isMouseOverButton(rotateLeftButton, mouseX, mouseY)) {
                    rotateLeftHeld = true;
                }
                if (this.activeTab == 0 && isMouseOverButton(rotateRightButton, mouseX, mouseY)) {
                    rotateRightHeld = true;
                }
            }
            return true;
        }
        // Left clicks over a rotate button that the superclass didn't consume.
        if (button == 0) {
            if (this.activeTab == 0 && isMouseOverButton(rotateLeftButton, mouseX, mouseY)) {
                rotateLeftHeld = true;
                return true;
            }
            if (this.activeTab == 0 && isMouseOverButton(rotateRightButton, mouseX, mouseY)) {
                rotateRightHeld = true;
                return true;
            }
        }
        return false;
    }

    /**
     * While the popup is open every key is consumed, so neither the Dex controls nor the
     * superclass see it.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Handle retrieval list keyboard input
        if (showRetrievalList) {
            if (keyCode == 256) { // ESC
                this.closeRetrievalList();
                return true;
            }
            if (keyCode == 264) { // Down arrow
                if (retrievalSelectedIndex < availableMobIds.size() - 1) {
                    retrievalSelectedIndex++;
                    // When the selection passes the last visible row, the view scrolls so it
                    // becomes the bottom row: with 10 ids and the selection moving from 5 to 6,
                    // offset = min(10 - 6, 6 - 6 + 1) = 1.
                    if (retrievalSelectedIndex >= retrievalScrollOffset + RETRIEVAL_ENTRIES_PER_PAGE) {
                        retrievalScrollOffset = Math.min(availableMobIds.size() - RETRIEVAL_ENTRIES_PER_PAGE, retrievalSelectedIndex - RETRIEVAL_ENTRIES_PER_PAGE + 1);
                    }
                }
                return true;
            }
            if (keyCode == 265) { // Up arrow
                if (retrievalSelectedIndex > 0) {
                    retrievalSelectedIndex--;
                    // Moving above the first visible row scrolls so the selection becomes the top
                    // row.
                    if (retrievalSelectedIndex < retrievalScrollOffset) {
                        retrievalScrollOffset = retrievalSelectedIndex;
                    }
                }
                return true;
            }
            if (keyCode == 257 || keyCode == 335) { // Enter
                this.retrieveSelectedMob();
                return true;
            }
            return true;
        }
        
        // On the Dex tab, the arrow keys move the card selection with wraparound, the same way the
        // nav buttons do.
        if (this.activeTab == 0 && (keyCode == 264 || keyCode == 265)) {
            int delta = keyCode == 264 ? 1 : -1;
            this.moveSelectionBy(delta);
            return true;
        }
        // Enter and key code 88 are consumed without action; every other key goes to the
        // superclass.
        if (keyCode == 257 || keyCode == 335) {
            return true;
        }
        if (keyCode == 88) {
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Wraps at both ends and moves to the page holding the new index; with 10 mobs, stepping back
     * from 0 selects 9 on page 2. Outside the Dex tab it does nothing.
     */
    private void moveSelectionBy(int delta) {
        if (this.activeTab != 0) {
            return;
        }
        int newIndex = this.selectedIndex + delta;
        if (newIndex < 0) {
            newIndex = MedBayBlockEntity.MOB_LIST.length - 1;
        }
        if (newIndex >= MedBayBlockEntity.MOB_LIST.length) {
            newIndex = 0;
        }
        this.selectedIndex = newIndex;
        int newPage = this.selectedIndex / ENTRIES_PER_PAGE;
        if (newPage != this.currentPage) {
            this.currentPage = newPage;
        }
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Any left release ends both holds, wherever the cursor is.
        if (button == 0) {
            rotateLeftHeld = false;
            rotateRightHeld = false;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Handle retrieval list scrolling
        if (showRetrievalList) {
            // Subtracts the truncated amount and clamps to 0..size-6, so with 10 ids the offset
            // stays within 0..4; amounts below 1 truncate to 0 and don't move the list.
            int maxOffset = Math.max(0, availableMobIds.size() - RETRIEVAL_ENTRIES_PER_PAGE);
            this.retrievalScrollOffset = Math.max(0, Math.min(maxOffset, this.retrievalScrollOffset - (int)amount));
            return true;
        }
        // The Scan tab swallows scroll input.
        if (this.activeTab == 1) {
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    /**
     * Background layer: resets the shader colour, paints the frame, header, tab plates and icons,
     * then the tab-specific card or hologram frame; each clipped section enables and disables its
     * own scissor.
     */
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        
        // Main background with a thin edge
        context.method_25294(this.guiLeft, this.guiTop, this.guiLeft + BG_W, this.guiTop + BG_H, BG_COLOR);
        this.drawBorder(context, this.guiLeft, this.guiTop, BG_W, BG_H, PANEL_EDGE);
        
        int mainPanelX = this.guiLeft + MARGIN;
        int mainPanelY = this.guiTop + MARGIN;
        int mainPanelW = BG_W - 2 * MARGIN;
        int mainPanelH = BG_H - 2 * MARGIN;
        
        // Header bar
        int headerX = mainPanelX + 2;
        // The header fill starts 2 pixels inside the margin and is 40 pixels tall, with an accent
        // line one pixel above headerBottom.
        int headerY = this.headerTop + 2;
        int headerW = mainPanelW - 4;
        int headerFillH = HEADER_H - 4;
        context.method_25294(headerX, headerY, headerX + headerW, headerY + headerFillH, HEADER_COLOR);
        // Subtle accent line under header
        context.method_25294(headerX + MARGIN, this.headerBottom - 2, headerX + headerW - MARGIN, this.headerBottom - 1, ACCENT_COLOR);
        
        // Tab backgrounds behind the tab buttons
        int tabY = this.headerTop + MARGIN;
        // These must match the button geometry in method_25426, or the plates drift away from the
        // buttons.
        int tabW = 64;
        int tabH = 20;
        int tabSpacing = MARGIN;  // 6px
        int totalWidth = tabW * 2 + tabSpacing;
        int tabStartX = this.contentCenterX - totalWidth / 2;
        
        int tabPokedexX = tabStartX;
        int tabStorageX = tabStartX + tabW + tabSpacing;
        // Active tab gets a slightly lighter background
        int activeTabBg = CARD_BG;
        int inactiveTabBg = HEADER_COLOR;
        int pokedexTabBg = this.activeTab == 0 ? activeTabBg : inactiveTabBg;
        int storageTabBg = this.activeTab == 1 ? activeTabBg : inactiveTabBg;
        context.method_25294(tabPokedexX, tabY, tabPokedexX + tabW, tabY + tabH, pokedexTabBg);
        context.method_25294(tabStorageX, tabY, tabStorageX + tabW, tabY + tabH, storageTabBg);
        
        // Tab borders with clear visual feedback
        drawBorder(context, tabPokedexX, tabY, tabW, tabH, this.activeTab == 0 ? ACCENT_COLOR : PANEL_EDGE);
        drawBorder(context, tabStorageX, tabY, tabW, tabH, this.activeTab == 1 ? ACCENT_COLOR : PANEL_EDGE);
        
        // Active tab gets a glowing bottom border
        if (this.activeTab == 0) {
            context.method_25294(tabPokedexX + 4, tabY + tabH - 2, tabPokedexX + tabW - 4, tabY + tabH, ACCENT_COLOR);
            context.method_25294(tabPokedexX + 4, tabY + tabH - 3, tabPokedexX + tabW - 4, tabY + tabH - 2, 0x66FFFFFF);
        } else {
            context.method_25294(tabStorageX + 4, tabY + tabH - 2, tabStorageX + tabW - 4, tabY + tabH, ACCENT_COLOR);
            context.method_25294(tabStorageX + 4, tabY + tabH - 3, tabStorageX + tabW - 4, tabY + tabH - 2, 0x66FFFFFF);
        }
        
        // Pokeball icons (left and right)
        int iconSize = 12;
        // Icons are 12 pixels square, 10 pixels in from each end of the header.
        int iconY = this.headerTop + 16;
        int iconLeftX = headerX + 10;
        int iconRightX = headerX + headerW - iconSize - 10;
        RenderSystem.setShaderTexture(0, SMALL_POKEBALL_TEXTURE);
        context.method_25290(SMALL_POKEBALL_TEXTURE, iconLeftX, iconY, 0.0f, 0.0f, iconSize, iconSize, SMALL_POKEBALL_TEX_SIZE, SMALL_POKEBALL_TEX_SIZE);
        context.method_25290(SMALL_POKEBALL_TEXTURE, iconRightX, iconY, 0.0f, 0.0f, iconSize, iconSize, SMALL_POKEBALL_TEX_SIZE, SMALL_POKEBALL_TEX_SIZE);

        if (this.activeTab == 1) {
            // Storage tab: card with scan reticle border
            applyContentScissor();
            // The card extends 4 pixels past the 72 pixel frame on every side (80x80) and is
            // overlaid with faint lines every 8 pixels.
            int cardX = this.gridFrameX - 4;
            int cardY = this.gridFrameY - 4;
            int cardW = this.gridFrameW + 8;
            int cardH = this.gridFrameH + 8;
            
            // Card background
            context.method_25294(cardX, cardY, cardX + cardW, cardY + cardH, 0xFF0D1120);
            // Subtle grid pattern overlay (faint lines)
            int gridColor = 0x0A57D7FF;  // Very faint cyan lines
            for (int i = 0; i < cardW; i += 8) {
                context.method_25294(cardX + i, cardY, cardX + i + 1, cardY + cardH, gridColor);
            }
            for (int i = 0; i < cardH; i += 8) {
                context.method_25294(cardX, cardY + i, cardX + cardW, cardY + i + 1, gridColor);
            }
            
            // Scan reticle border (pulsing when a valid ball is present)
            boolean hasValid = this.hasValidBall();
            // With a ball present, alpha = sin(t / 500 ms) × 60 + 140, cycling between 80 and 200
            // about every 3.14 seconds; otherwise ACCENT_COLOR is used unchanged. The cast happens
            // before the shift.
            int reticleColor = hasValid ? (int)(Math.sin(System.currentTimeMillis() / 500.0) * 60 + 140) << 24 | 0x57D7FF : ACCENT_COLOR;
            drawBorder(context, cardX, cardY, cardW, cardH, reticleColor);
            drawBorder(context, cardX + 1, cardY + 1, cardW - 2, cardH - 2, reticleColor);
            drawBorder(context, this.gridFrameX, this.gridFrameY, this.gridFrameW, this.gridFrameH, reticleColor);
            
            // Chevron marker above the grid
            int scanlightX = this.gridFrameX + this.gridFrameW / 2 - 6;
            // A chevron centred 6 pixels above the frame: two 4 pixel bars with a 6 pixel bar
            // below bridging them.
            int scanlightY = this.gridFrameY - 6;
            context.method_25294(scanlightX, scanlightY, scanlightX + 4, scanlightY + 2, reticleColor);
            context.method_25294(scanlightX + 8, scanlightY, scanlightX + 12, scanlightY + 2, reticleColor);
            context.method_25294(scanlightX + 3, scanlightY + 2, scanlightX + 9, scanlightY + 4, reticleColor);
            
            RenderSystem.disableScissor();
        } else {
            // Mob Dex tab
            applyContentScissor();
            // Bottom rail divider above the navigation row
            context.method_25294(this.listX, this.navRowY - 2, this.listX + this.listW, this.navRowY - 1, PANEL_EDGE);
            RenderSystem.disableScissor();
            
            // Hologram panel frame
            this.drawNeonPanel(context, this.holoX, this.holoY, this.holoW, this.holoH, HOLO_EDGE);
            // The holo frame is the neon card plus a third accent outline inset 2 pixels.
            drawBorder(context, this.holoX + 2, this.holoY + 2, this.holoW - 4, this.holoH - 4, ACCENT_COLOR);
        }
    }

    /**
     * Four 1 pixel edges inside the given rectangle; for sizes under 2 the edges overlap.
     */
    private void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + 1, color);
        context.method_25294(x, y + height - 1, x + width, y + height, color);
        context.method_25294(x, y, x + 1, y + height, color);
        context.method_25294(x + width - 1, y, x + width, y + height, color);
    }

    /**
     * Shrinks text uniformly only when it is wider than maxWidth and right-aligns it at rightX:
     * 120 pixels with maxWidth 80 scales by 2/3 and starts at rightX - 80. The push/pop keeps the
     * scale out of later draws.
     */
    private void drawScaledRightText(class_332 context, String text, int rightX, int y, int maxWidth, int color) {
        int width = this.field_22793.method_1727(text);
        float scale = width > maxWidth ? (float)maxWidth / width : 1.0f;
        context.method_51448().method_22903();
        context.method_51448().method_46416(rightX - width * scale, y, 0.0f);
        context.method_51448().method_22905(scale, scale, 1.0f);
        context.method_51433(this.field_22793, text, 0, 0, color, false);
        context.method_51448().method_22909();
    }

    /**
     * Foreground layer: the completion status in the header and, on the Dex tab, the page counter.
     */
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        int checked = this.getCheckedCount();
        int total = MedBayBlockEntity.MOB_LIST.length;
        
        // Header status text, right-aligned and scaled down to fit
        int headerRight = this.guiLeft + BG_W - MARGIN - TEXT_PADDING * 2;
        // headerRight is guiLeft + 242, so the status may use 242 - 140 = 102 pixels; the 80
        // minimum only applies if that shrinks.
        int statusLeftBound = this.guiLeft + 140;  // Leave space for center tabs
        int statusMaxW = Math.max(80, headerRight - statusLeftBound);
        // Share of seen entries rounded to a whole percent, so 7 of 20 gives 35; NEW counts the
        // unseen ones, and an empty MOB_LIST shows 0%.
        int percent = total == 0 ? 0 : (int)Math.round((double)checked / total * 100.0);
        String statusText = percent + "%  NEW " + (total - checked);
        
        applyHeaderScissor();
        drawScaledRightText(context, statusText, headerRight, headerTop + TEXT_PADDING + MARGIN, statusMaxW, TEXT_PRIMARY);
        RenderSystem.disableScissor();
        
        applyContentScissor();
        if (this.activeTab == 0) {
            // Page indicator for mob list
            String pageText = this.currentPage + 1 + "/" + this.totalPages;
            // One-based text such as "1/3", placed 26 pixels left of the list's right edge and
            // rounded down to an even x.
            int pageTextWidth = this.field_22793.method_1727(pageText);
            int pageX = this.listX + this.listW - pageTextWidth - SLOT_SPACING * 13;
            pageX = (pageX / 2) * 2;  // Pixel-perfect alignment to 2px grid
            context.method_51439(this.field_22793, class_2561.method_43470(pageText), pageX, this.listY + TEXT_PADDING, ACCENT_COLOR, false);
        }
        RenderSystem.disableScissor();
    }

    /**
     * Wrapped lines are drawn downward, one font height apart.
     */
    private void drawWrappedText(class_332 context, String text, int x, int y, int width, int color) {
        List<class_5481> lines = this.field_22793.method_1728(class_2561.method_43470(text), width);
        int lineY = y;
        for (class_5481 line : lines) {
            context.method_51430(this.field_22793, line, x, lineY, color, false);
            lineY += this.field_22793.field_2000;
        }
    }

    /**
     * Draws the current page's cards; badge, icon colour, name colour and progress fill all follow
     * the seen bit alone, since captured is set equal to seen.
     */
    private void drawChecklistList(class_332 context) {
        int listInnerX = this.listX + 3;
        int listInnerY = this.listY + 3;
        // The slice shown: page 2 at four per page covers indices 8..11, cut short at the end of
        // MOB_LIST.
        int startIndex = this.currentPage * ENTRIES_PER_PAGE;
        int endIndex = Math.min(startIndex + ENTRIES_PER_PAGE, MedBayBlockEntity.MOB_LIST.length);
        for (int i = startIndex; i < endIndex; ++i) {
            int row = i - startIndex;
            int cardY = listInnerY + row * ENTRY_H;
            String mobId = MedBayBlockEntity.MOB_LIST[i];
            String mobName = this.formatMobName(mobId);
            boolean seen = this.isSeen(i);
            boolean captured = seen;
            boolean locked = !seen;
            int cardW = this.listW - 6;
            boolean selected = i == this.selectedIndex;
            // The selected card grows 2 pixels on each side and takes the accent edge.
            int cardX = selected ? listInnerX - 2 : listInnerX;
            int drawnCardW = selected ? cardW + 4 : cardW;
            int glow = selected ? ACCENT_COLOR : CARD_EDGE;
            this.drawNeonPanel(context, cardX, cardY, drawnCardW, ENTRY_H - 2, glow);
            int iconX = cardX + MARGIN;
            int iconY = cardY + MARGIN;
            int iconSize = 10;
            int iconColor = locked ? BADGE_LOCKED : captured ? BADGE_CAPTURED : BADGE_SEEN;
            context.method_25294(iconX, iconY, iconX + iconSize, iconY + iconSize, iconColor);
            String badgeText = locked ? "DATA LOCKED" : (captured ? "CAPTURE VERIFIED" : "SIGNATURE DETECTED");
            int badgeColor = locked ? BADGE_LOCKED : (captured ? BADGE_CAPTURED : BADGE_SEEN);
            int badgeX = cardX + 20;
            int badgeY = cardY + TEXT_PADDING;
            context.method_51439(this.field_22793, class_2561.method_43470(badgeText), badgeX, badgeY, badgeColor, false);
            int nameColor = seen ? TEXT_PRIMARY : TEXT_SECONDARY;
            // Trim mob name to prevent overflow
            String displayName = mobName;
            // Characters come off the end until the name fits or only 3 remain, then an ellipsis
            // is appended.
            int maxWidth = drawnCardW - 28;  // Account for icon and padding
            while (this.field_22793.method_1727(displayName) > maxWidth && displayName.length() > 3) {
                displayName = displayName.substring(0, displayName.length() - 1);
            }
            if (!displayName.equals(mobName)) {
                displayName = displayName + "\u2026";  // Add ellipsis
            }
            // Mob name next to the icon, above data strip
            int nameX = cardX + 20;
            int nameY = cardY + ENTRY_H - 12;
            context.method_51433(this.field_22793, displayName, nameX, nameY, nameColor, false);
            // Data strip
            int stripX = cardX + 20;
            // The strip is 2 pixels tall and drawnCardW - 28 wide (112 for an unselected 140 pixel
            // card); seen entries fill all of it, others a quarter (28).
            int stripY = cardY + ENTRY_H - MARGIN;
            int stripW = drawnCardW - 28;
            context.method_25294(stripX, stripY, stripX + stripW, stripY + 2, PANEL_EDGE);
            // Progress fill based on seen status
            context.method_25294(stripX, stripY, stripX + (stripW / (seen ? 1 : 4)), stripY + 2, badgeColor);
        }
    }

    /**
     * Converts the list rectangle from GUI units to framebuffer pixels using the window scale;
     * scissor y counts from the bottom, so with height 240, bottom 200 and scale 2, sy = (240 -
     * 200) × 2 = 80. Every enable must be followed by RenderSystem.disableScissor, and with no
     * client no clip is set at all.
     */
    private void applyListScissor() {
        if (this.field_22787 == null) {
            return;
        }
        double scale = this.field_22787.method_22683().method_4495();
        int sx = (int)Math.round(this.listX * scale);
        int sy = (int)Math.round((this.field_22790 - (this.listY + this.listH)) * scale);
        int sw = (int)Math.round(this.listW * scale);
        int sh = (int)Math.round(this.listH * scale);
        RenderSystem.enableScissor(sx, sy, sw, sh);
    }

    /**
     * The same conversion for the content band between header and footer, which wraps most
     * tab-specific drawing.
     */
    private void applyContentScissor() {
        if (this.field_22787 == null) {
            return;
        }
        double scale = this.field_22787.method_22683().method_4495();
        int sx = (int)Math.round(this.contentLeft * scale);
        int sy = (int)Math.round((this.field_22790 - this.contentBottom) * scale);
        int sw = (int)Math.round(this.contentWidth * scale);
        int sh = (int)Math.round((this.contentBottom - this.contentTop) * scale);
        RenderSystem.enableScissor(sx, sy, sw, sh);
    }

    /**
     * The same conversion for the header band, clipping the status text.
     */
    private void applyHeaderScissor() {
        if (this.field_22787 == null) {
            return;
        }
        double scale = this.field_22787.method_22683().method_4495();
        int sx = (int)Math.round((this.guiLeft + MARGIN) * scale);
        int sy = (int)Math.round((this.field_22790 - this.headerBottom) * scale);
        int sw = (int)Math.round((BG_W - 2 * MARGIN) * scale);
        int sh = (int)Math.round((this.headerBottom - this.headerTop) * scale);
        RenderSystem.enableScissor(sx, sy, sw, sh);
    }

    /**
     * The same conversion for the whole inner panel, clipping the custom slot art.
     */
    private void applyPanelScissor() {
        if (this.field_22787 == null) {
            return;
        }
        double scale = this.field_22787.method_22683().method_4495();
        int sx = (int)Math.round((this.guiLeft + MARGIN) * scale);
        int sy = (int)Math.round((this.field_22790 - (this.guiTop + BG_H - MARGIN)) * scale);
        int sw = (int)Math.round((BG_W - 2 * MARGIN) * scale);
        int sh = (int)Math.round((BG_H - 2 * MARGIN) * scale);
        RenderSystem.enableScissor(sx, sy, sw, sh);
    }

    /**
     * The same conversion for the footer band.
     */
    private void applyFooterScissor() {
        if (this.field_22787 == null) {
            return;
        }
        double scale = this.field_22787.method_22683().method_4495();
        int sx = (int)Math.round((this.guiLeft + MARGIN) * scale);
        int sy = (int)Math.round((this.field_22790 - this.footerBottom) * scale);
        int sw = (int)Math.round((BG_W - 2 * MARGIN) * scale);
        int sh = (int)Math.round((this.footerBottom - this.footerTop) * scale);
        RenderSystem.enableScissor(sx, sy, sw, sh);
    }

    /**
     * Runs once per rendered frame, so all rates here are per frame. On the Dex tab it applies
     * held rotation, bounces the sweep, cycles the flicker, reports selection changes, refreshes
     * the entity and pushes state into holoRenderer; the scan phases advance on either tab.
     */
    private void updateAnimationState() {
        if (this.activeTab == 0) {
            // Auto-rotation disabled - only manual rotation from buttons
            this.autoRotation = 0;
            if (this.rotateLeftHeld && !this.rotateRightHeld) {
                this.manualRotation -= ROTATE_HOLD_STEP;
            } else if (this.rotateRightHeld && !this.rotateLeftHeld) {
                this.manualRotation += ROTATE_HOLD_STEP;
            }
            // Keep manual rotation in [0, 360)
            if (this.manualRotation < 0) {
                // Wraps into [0, 360): -4 becomes 356, and 364 becomes 4 after the modulo.
                this.manualRotation += 360f;
            }
            this.manualRotation %= 360f;
            this.holoRotation = this.manualRotation;
            // Passing either end clamps and reverses: 0.996 + 0.012 = 1.008 is clamped to 1 and
            // the direction turns to -1.
            this.scanSweep += this.scanDir * this.scanSpeed;
            if (this.scanSweep > 1.0f) {
                this.scanSweep = 1.0f;
                this.scanDir = -1;
            } else if (this.scanSweep < 0.0f) {
                this.scanSweep = 0.0f;
                this.scanDir = 1;
            }
            this.flickerTicks = (this.flickerTicks + 1) % 40;
            if (this.lastSelectedIndex != this.selectedIndex) {
                this.lastSelectedIndex = this.selectedIndex;
                if (this.onSelectionChanged != null) {
                    this.onSelectionChanged.accept(this.selectedIndex);
                }
            }
            this.updateHoloEntity();
            this.holoRenderer.update(this.holoRotation, this.scanSweep, this.flickerTicks, this.isSeen(this.selectedIndex));
            // The reset follows this frame's step, so a speed set later in the frame by
            // updateScanAnimation is used for exactly one Dex step.
            this.scanSpeed = BASE_SCAN_SPEED;
        }
        this.updateScanAnimation();
    }

    /**
     * Advances the scan phases by one frame, then counts down slot flashes and hologram shake;
     * while idle it returns before any of that.
     */
    private void updateScanAnimation() {
        if (this.scanState == 0) {
            return;
        }
        ++this.scanTicks;
        switch (this.scanState) {
            case 1: {
                // Lock-on lasts 6 frames.
                if (this.scanTicks >= SCAN_LOCK_TICKS) {
                    this.scanState = 2;
                    this.scanTicks = 0;
                }
                break;
            }
            case 2: {
                // The fraction rises linearly, so after 13 of the 26 frames scanSweep is 0.5.
                this.scanSpeed = BASE_SCAN_SPEED * 4.0f;
                this.scanSweep = Math.min(1.0f, this.scanTicks / (float) SCAN_SWEEP_TICKS);
                if (this.scanTicks >= SCAN_SWEEP_TICKS) {
                    this.scanState = 3;
                    this.scanTicks = 0;
                }
                break;
            }
            case 3: {
                this.scanSweep = 1.0f;
                // Without a result the counter is pinned at 12, so the result applies on the first
                // frame after onScanResult arrives; a result that came early still waits out the
                // 12 frames.
                if (!this.scanResultPending && this.scanTicks >= SCAN_PROCESS_TICKS) {
                    this.scanTicks = SCAN_PROCESS_TICKS;
                }
                if (!this.scanResultPending || this.scanTicks < SCAN_PROCESS_TICKS) break;
                this.scanResultUnlocked = this.pendingUnlocked;
                this.scanConsumedSlots = this.pendingConsumedSlots != null ? this.pendingConsumedSlots : new int[0];
                this.scanResultPending = false;
                this.scanState = 4;
                this.scanTicks = 0;
                // A positive count gives a 60 frame toast, the scan sound, onScanSuccess and an 8
                // frame shake; zero gives a 40 frame toast, the error sound and onScanFail. Both
                // callbacks restart the sweep through boostScanFx.
                if (this.scanResultUnlocked > 0) {
                    this.toastText = "Captured " + this.scanResultUnlocked + " new entries!";
                    this.toastTicks = 60;
                    this.lastScanInfo = this.scanResultUnlocked + " new";
                    if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                        this.field_22787.field_1724.method_5783(PokeballMedBayChecklist.POKEBALL_SCAN_SOUND_EVENT, 1.0f, 1.0f);
                    }
                    if (this.onScanSuccess != null) {
                        this.onScanSuccess.run();
                    }
                    this.holoShakeTicks = 8;
                } else {
                    this.toastText = "No new data found";
                    this.toastTicks = 40;
                    this.lastScanInfo = "none";
                    if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                        this.field_22787.field_1724.method_5783(PokeballMedBayChecklist.ERROR_ALERT_SOUND_EVENT, 1.0f, 1.0f);
                    }
                    if (this.onScanFail != null) {
                        this.onScanFail.run();
                    }
                }
                // Consumed slots flash for 10 frames and indices outside 0..8 are skipped; the
                // decrement below runs in the same frame, so the first drawn value is 9.
                for (int slot : this.scanConsumedSlots) {
                    if (slot < 0 || slot >= this.scanSlotFxTicks.length) continue;
                    this.scanSlotFxTicks[slot] = 10;
                }
                break;
            }
            case 4: {
                this.scanSweep = 1.0f;
                // The reveal lasts 16 frames; returning to 0 lets render re-enable the upload and
                // retrieve buttons.
                if (this.scanTicks < SCAN_REVEAL_TICKS) break;
                this.scanState = 0;
                this.scanTicks = 0;
            }
        }
        for (int i = 0; i < this.scanSlotFxTicks.length; ++i) {
            if (this.scanSlotFxTicks[i] <= 0) continue;
            --this.scanSlotFxTicks[i];
        }
        if (this.holoShakeTicks > 0) {
            --this.holoShakeTicks;
        }
    }

    /**
     * Rebuilds the hologram entity only when the selected id changes; it needs a loaded client
     * world.
     */
    private void updateHoloEntity() {
        if (this.field_22787 == null || this.field_22787.field_1687 == null) {
            return;
        }
        String mobId = MedBayBlockEntity.MOB_LIST[this.selectedIndex];
        if (mobId == null || mobId.isEmpty()) {
            return;
        }
        // Reuses the cached entity; when the last attempt produced no living entity, holoEntity
        // stays null and the lookup repeats every frame.
        if (mobId.equals(this.holoEntityId) && this.holoEntity != null) {
            return;
        }
        // The id is recorded and the old entity dropped before the lookup, so a failed lookup
        // leaves null and the panel falls back to the status text.
        this.holoEntityId = mobId;
        this.holoEntity = null;
        class_2960 id = new class_2960(mobId);
        class_1299<?> type = class_7923.field_41177.method_10223(id);
        if (type == null) {
            return;
        }
        class_1297 entity = type.method_5883(this.field_22787.field_1687);
        // Only living entities are kept; anything else leaves the stage empty.
        if (entity instanceof class_1309 living) {
            living.method_5875(true);
            living.method_5648(false);
            if (living instanceof class_1308 mob) {
                mob.method_5977(true);
            }
            living.method_5803(true);
            this.holoEntity = living;
        }
    }

    /**
     * Restarts the sweep from 0 at 0.036 per step, three times the base rate.
     */
    private void boostScanFx() {
        this.scanSpeed = 0.036f;
        this.scanSweep = 0.0f;
        this.scanDir = 1;
    }

    /**
     * Java's % keeps the sign, so the negative case is fixed afterwards: 0 - 12 gives -12 % 360 =
     * -12, then 348.
     */
    private void rotateHolo(float delta) {
        this.manualRotation += delta;
        this.manualRotation %= 360f;
        if (this.manualRotation < 0) {
            this.manualRotation += 360f;
        }
    }

    /**
     * Holds a snapshot that update writes each Dex frame and render turns into a tinted overlay, a
     * moving sweep line and a base line, coloured by the seen state of the selection.
     */
    @Environment(value=EnvType.CLIENT)
    private class HoloStageRenderer {
        private float rotation;
        private float sweep;
        private int flicker;
        private boolean captured;

        public void update(float rotation, float sweep, int flicker, boolean captured) {
            this.rotation = rotation;
            this.sweep = sweep;
            this.flicker = flicker;
            this.captured = captured;
        }

        public void render(class_332 context, int x, int y, int width, int height) {
            int glow = this.captured ? BADGE_CAPTURED : BADGE_LOCKED;
            int overlay = this.captured ? 0x6616D4FF : 0x661D0D2F;
            int sweepX = x + 2;
            int sweepW = width - 4;
            // For an 88 pixel panel, sweep 0.5 puts the line at y + 2 + 42.
            int sweepY = y + 2 + (int)((height - 4) * this.sweep);
            // A one pixel drop when flicker is 0, 10, 20 or 30.
            int jitter = this.flicker % 10 == 0 ? 1 : 0;
            context.method_25294(x + 3, y + 3, x + width - 3, y + height - 3, overlay);
            context.method_25294(sweepX, sweepY + jitter, sweepX + sweepW, sweepY + 2 + jitter, glow);
            int baseY = y + height - 8;
            context.method_25294(x + 8, baseY, x + width - 8, baseY + 2, glow);
        }
    }

    /**
     * Wires the screen's callbacks: selection and tab changes are ignored, and both scan outcomes
     * restart the fast sweep through boostScanFx.
     */
    @Environment(value=EnvType.CLIENT)
    private class MedBayInputLayer {
        public void bind(MedBayScreen screen) {
            screen.setOnSelectionChanged(index -> {
            });
            screen.setOnTabChanged(tab -> {
            });
            screen.setOnScanSuccess(() -> MedBayScreen.this.boostScanFx());
            screen.setOnScanFail(() -> MedBayScreen.this.boostScanFx());
        }
    }

    /**
     * A looping sound whose only state is the done flag; method_4793 returns it, so stopPlaying
     * makes the sound system see the instance as finished, and method_16896 does nothing on each
     * update.
     */
    @Environment(value=EnvType.CLIENT)
    private static class ScreenLoopSound
    extends class_1102
    implements class_1117 {
        private boolean done = false;

        protected ScreenLoopSound(class_3414 sound, float volume) {
            // Volume comes from the caller; every other field below is the same for each loop.
            super(sound, class_3419.field_15256, class_5819.method_43047());
            this.field_5442 = volume;
            this.field_5441 = 1.0f;
            this.field_5446 = true;
            this.field_5451 = 0;
            this.field_5439 = 0.0;
            this.field_5450 = 0.0;
            this.field_5449 = 0.0;
            this.field_18936 = true;
        }

        public void method_16896() {
        }

        public boolean method_4793() {
            return this.done;
        }

        public void stopPlaying() {
            this.done = true;
        }
    }

    /**
     * Scales the model so its larger dimension fills 35% of the panel's smaller side, then clamps.
     * For a 90x88 panel the base is 30.8: a largest dimension of 1.0 gives 30.8, and 2.0 gives
     * 15.4, raised to the 16 minimum; the cap is 52.8.
     */
    private float computeHoloScale(class_1309 entity) {
        float maxDim = Math.max(entity.method_17681(), entity.method_17682());
        // Base scale calculation to fit the holo panel
        float base = Math.min(this.holoW, this.holoH) * 0.35f;
        float scale = base / Math.max(0.1f, maxDim);
        float minScale = 16f;
        float maxScale = Math.min(this.holoW, this.holoH) * 0.6f;
        float sizeFactor = 1.0f;
        // Only the path is matched, so an entity in any namespace with one of these paths gets the
        // same adjustment.
        class_2960 entityId = class_7923.field_41177.method_10221(entity.method_5864());
        if (entityId != null) {
            String path = entityId.method_12832();
            switch (path) {
                // Factor 0.55, with bounds lowered to 10 and 45% of the smaller side (39.6 for
                // 88).
                case "ghast": {
                    sizeFactor = 0.55f;
                    minScale = 10f;
                    maxScale = Math.min(this.holoW, this.holoH) * 0.45f;
                    break;
                }
                case "squid": 
                // Factor 0.75, with bounds 12 and 50% of the smaller side (44 for 88).
                case "glow_squid": {
                    sizeFactor = 0.75f;
                    minScale = 12f;
                    maxScale = Math.min(this.holoW, this.holoH) * 0.5f;
                    break;
                }
                default: {
                    break;
                }
            }
        }
        scale *= sizeFactor;
        // The result after the size factor is clamped into [minScale, maxScale].
        return class_3532.method_15363(scale, minScale, maxScale);
    }

    /**
     * Vertical shift added to the model's base line; negative values raise it.
     */
    private int computeHoloYOffset(class_1309 entity) {
        if (entity == null) {
            return 0;
        }
        class_2960 entityId = class_7923.field_41177.method_10221(entity.method_5864());
        if (entityId == null) {
            return 0;
        }
        String path = entityId.method_12832();
        switch (path) {
            case "ghast": {
                return -6;
            }
            case "squid": 
            case "glow_squid": {
                return -4;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Draws the cached entity centred in the panel, its base 10 pixels above the panel bottom plus
     * the per-type offset; during a shake both axes move 1 pixel in alternating directions each
     * frame.
     */
    private void renderHologramEntity(class_332 context) {
        if (this.holoEntity == null || this.field_22787 == null) {
            return;
        }
        int size = Math.round(this.computeHoloScale(this.holoEntity));
        int centerX = this.holoX + this.holoW / 2;
        int baseY = this.holoY + this.holoH - 10 + this.computeHoloYOffset(this.holoEntity);
        if (this.holoShakeTicks > 0) {
            int jitter = this.holoShakeTicks % 2 == 0 ? 1 : -1;
            centerX += jitter;
            baseY += jitter;
        }
        // The computed size, holoRotation and -10.0f go straight to the entity draw helper.
        class_490.method_2486(context, centerX, baseY, size, this.holoRotation, -10.0f, this.holoEntity);
    }

    /**
     * Removes every "minecraft:" occurrence, splits on underscores and capitalises each part, so
     * "minecraft:glow_squid" becomes "Glow Squid". Other namespaces stay in the text, and an empty
     * part from a double underscore still adds a space.
     */
    private String formatMobName(String mobId) {
        String name = mobId.replace("minecraft:", "");
        String[] parts = name.split("_");
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            if (!result.isEmpty()) {
                result.append(" ");
            }
            if (part.isEmpty()) continue;
            result.append(Character.toUpperCase(part.charAt(0)));
            if (part.length() <= 1) continue;
            result.append(part.substring(1));
        }
        return result.toString();
    }

    /**
     * Matches a slot against the cached storage positions by its handler-relative coordinates; any
     * slot at one of those positions counts as storage.
     */
    private boolean isStorageSlot(class_1735 slot) {
        int sx = slot.field_7873;
        int sy = slot.field_7872;
        for (int i = 0; i < 9; ++i) {
            if (this.storageSlotLocalX[i] != sx || this.storageSlotLocalY[i] != sy) continue;
            return true;
        }
        return false;
    }

    /**
     * Per-frame order: advance animations, retry audio, let the superclass draw with some items
     * and buttons hidden, restore them, then draw panels, slots, items, scan overlay, hologram,
     * list, capsule buttons, popup and toast, each later layer on top.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.updateAnimationState();
        this.startGuiAudioLoop(); // Ensure audio starts if enabled and not already playing
        
        // Slots that must look empty are emptied in place, and their copied stacks are put back
        // right after the superclass draws: storage slots 0-8 on the Dex tab, and player slots 9+
        // while the popup is open on the Scan tab.
        class_1799[] hiddenStacks = null;
        if (this.field_2797 != null) {
            boolean hideStorageOnDex = this.activeTab == 0;
            boolean hidePlayerOnRetrieval = this.showRetrievalList && this.activeTab == 1;
            if (hideStorageOnDex || hidePlayerOnRetrieval) {
                hiddenStacks = new class_1799[this.field_2797.field_7761.size()];
                for (int i = 0; i < this.field_2797.field_7761.size(); ++i) {
                    boolean shouldHide = (hideStorageOnDex && i < 9) || (hidePlayerOnRetrieval && i >= 9);
                    if (shouldHide) {
                        class_1735 slot = this.field_2797.method_7611(i);
                        hiddenStacks[i] = slot.method_7677().method_7972();
                        slot.method_48931(class_1799.field_8037);
                    }
                }
            }
        }
        // The screen background goes down before the superclass pass.
        this.method_25420(context);
        // The eight listed buttons are made invisible for the superclass pass so only their
        // capsule versions appear, and their flags are restored right after. The audio button
        // isn't listed, so the superclass draws it and its capsule is drawn over it later.
        boolean[] buttonVisibility = new boolean[8];
        class_4185[] buttons = new class_4185[]{this.tabPokedexButton, this.tabStorageButton, this.uploadButton, this.retrieveButton, this.pagePrevButton, this.pageNextButton, this.rotateLeftButton, this.rotateRightButton};
        for (int i = 0; i < buttons.length; ++i) {
            if (buttons[i] == null) continue;
            buttonVisibility[i] = buttons[i].field_22764;
            buttons[i].field_22764 = false;
        }
        super.method_25394(context, mouseX, mouseY, delta);
        for (int i = 0; i < buttons.length; ++i) {
            if (buttons[i] == null) continue;
            buttons[i].field_22764 = buttonVisibility[i];
        }
        // Audio toggle button is always visible
        if (this.audioToggleButton != null) {
            // Forced visible every frame.
            this.audioToggleButton.field_22764 = true;
        }
        if (hiddenStacks != null && this.field_2797 != null) {
            for (int i = 0; i < hiddenStacks.length; ++i) {
                if (hiddenStacks[i] == null) continue;
                class_1735 slot = this.field_2797.method_7611(i);
                slot.method_48931(hiddenStacks[i]);
            }
        }
        // The Dex panel fills are drawn after the superclass pass.
        if (this.activeTab == 0) {
            applyContentScissor();
            // Backgrounds for the mob list and the hologram panel
            context.method_25294(this.listX, this.listY, this.listX + this.listW, this.listY + this.listH, PANEL_COLOR);
            context.method_25294(this.holoX, this.holoY, this.holoX + this.holoW, this.holoY + this.holoH, PANEL_COLOR);
            RenderSystem.disableScissor();
        }
        // Recomputed every frame: upload needs a ball item and an idle scan, retrieve only an idle
        // scan.
        if (this.uploadButton != null) {
            this.uploadButton.field_22763 = this.hasValidBall() && this.scanState == 0;
        }
        if (this.retrieveButton != null) {
            this.retrieveButton.field_22763 = this.scanState == 0;
        }
        // At one step per frame, the 60 frame success toast lasts one second at 60 fps.
        if (this.toastTicks > 0) {
            --this.toastTicks;
        }
        // Handle slot rendering based on active tab
        applyPanelScissor();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        
        for (int i = 0; i < this.field_2797.field_7761.size(); ++i) {
            class_1735 slot = this.field_2797.field_7761.get(i);
            // Skip storage slots on the Mob Dex tab
            if (this.activeTab == 0 && this.isStorageSlot(slot)) {
                continue;
            }
            int slotX = this.field_2776 + slot.field_7873;
            int slotY = this.field_2800 + slot.field_7872;
            boolean empty = slot.method_7677().method_7960();
            boolean hovered = mouseX >= slotX && mouseX < slotX + SLOT_SIZE && mouseY >= slotY && mouseY < slotY + SLOT_SIZE;
            boolean selected = false;
            boolean hasValidItem = !empty && (i >= 9 || MedBayBlockEntity.isPokeball(slot.method_7677()));
            
            int fxTicks = i < 9 && i < scanSlotFxTicks.length ? scanSlotFxTicks[i] : 0;
            
            this.drawModernSlot(context, slotX, slotY, empty, hovered, selected, hasValidItem, fxTicks);
        }
        RenderSystem.disableScissor();
        
        // Render slot items on top of the custom slots
        for (int i = 0; i < this.field_2797.field_7761.size(); ++i) {
            class_1735 slot = this.field_2797.field_7761.get(i);
            // On Mob Dex: hide storage slots - don't render their items
            if (this.activeTab == 0 && this.isStorageSlot(slot)) {
                continue;
            }
            // On Storage tab: when retrieval list is open, hide player items
            if (this.showRetrievalList && this.activeTab == 1 && i >= 9) {
                continue;
            }
            // Items and their counts are drawn at handler-relative positions inside a matrix
            // translated to the screen origin, each in its own push/pop.
            context.method_51448().method_22903();
            context.method_51448().method_46416(this.field_2776, this.field_2800, 0.0f);
            context.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
            context.method_51431(this.field_22793, slot.method_7677(), slot.field_7873, slot.field_7872);
            context.method_51448().method_22909();
        }
        
        // Storage tab scan overlay
        if (this.activeTab == 1 && this.scanState != 0) {
            // Scan overlay: the white sweep line only in phase 2, the star over reticleSlot in
            // phases 1 and 2, a blinking processing message in phase 3, and whole-slot flashes in
            // phase 4.
            applyContentScissor();
            // For the 72 pixel frame, sweep 0.5 puts the line at gridFrameY + 2 + 34.
            int sweepY = this.gridFrameY + 2 + (int)((this.gridFrameH - 4) * this.scanSweep);
            if (this.scanState == 2) {
                context.method_25294(this.gridFrameX + 2, sweepY, this.gridFrameX + this.gridFrameW - 2, sweepY + 2, 0x88FFFFFF);
            }
            if (this.reticleSlot >= 0 && this.reticleSlot < 9 && this.scanState <= 2) {
                int rx = this.storageSlotX[this.reticleSlot];
                int ry = this.storageSlotY[this.reticleSlot];
                context.method_51433(this.field_22793, "\u2726", rx + 5, ry + 3, 0xCCFFFFFF, false);
            }
            if (this.scanState == 3) {
                int msgW = this.field_22793.method_1727("PROCESSING...");
                int msgX = this.gridFrameX + (this.gridFrameW - msgW) / 2;
                int msgY = this.gridFrameY + this.gridFrameH + 6;
                context.method_51433(this.field_22793, "PROCESSING...", msgX, msgY, TEXT_SECONDARY, false);
                // Toggles every 2 frames: ticks 0-1 darken the grid, 2-3 don't.
                if (this.scanTicks / 2 % 2 == 0) {
                    context.method_25294(this.gridFrameX + 2, this.gridFrameY + 2, this.gridFrameX + this.gridFrameW - 2, this.gridFrameY + this.gridFrameH - 2, 0x11000000);
                }
            }
            if (this.scanState == 4) {
                for (int i = 0; i < this.scanSlotFxTicks.length; ++i) {
                    if (this.scanSlotFxTicks[i] <= 0) continue;
                    int fx = this.storageSlotX[i];
                    int fy = this.storageSlotY[i];
                    int alpha = 85 + this.scanSlotFxTicks[i] * 10;
                    context.method_25294(fx, fy, fx + SLOT_SIZE, fy + SLOT_SIZE, alpha << 24 | 0xFFFFFF);
                }
            }
            RenderSystem.disableScissor();
        }
        // Dex overlay: stage effects, then the entity, then the captured count; the status line
        // appears only when no entity could be built.
        if (this.activeTab == 0) {
            this.holoRenderer.render(context, this.holoX, this.holoY, this.holoW, this.holoH);
            this.renderHologramEntity(context);
            applyContentScissor();
            // Hologram panel text
            int holoTitleX = this.holoX + MARGIN;
            int holoTitleY = this.holoY + MARGIN;
            int capturedCount = this.getCapturedCount(this.selectedIndex);
            context.method_51439(this.field_22793, class_2561.method_43470("Captured: " + capturedCount), holoTitleX, holoTitleY + MARGIN, TEXT_SECONDARY, false);
            // Status text only if entity is not rendering
            if (this.holoEntity == null) {
                String stateText = this.isSeen(this.selectedIndex) ? "CAPTURE VERIFIED" : "SIGNAL INCOMPLETE";
                int stateColor = this.isSeen(this.selectedIndex) ? BADGE_CAPTURED : BADGE_LOCKED;
                int stateW = this.field_22793.method_1727(stateText);
                int stateX = this.holoX + (this.holoW - stateW) / 2;
                int stateY = this.holoY + this.holoH / 2 - 4;
                context.method_51439(this.field_22793, class_2561.method_43470(stateText), stateX, stateY, stateColor, false);
            }
            RenderSystem.disableScissor();
        }
        if (this.activeTab == 0) {
            this.applyListScissor();
            this.drawChecklistList(context);
            RenderSystem.disableScissor();
        }
        // Clears any clip still set before the unclipped button pass.
        RenderSystem.disableScissor();
        
        // Draw capsule buttons with custom styling
        if (this.tabPokedexButton != null && this.tabPokedexButton.field_22764) {
            // Labels are passed here separately from the button text set in method_25426 and
            // toggleGuiAudio, so the two must change together.
            drawCapsuleButton(context, this.tabPokedexButton, mouseX, mouseY, "Mob Dex");
        }
        if (this.tabStorageButton != null && this.tabStorageButton.field_22764) {
            drawCapsuleButton(context, this.tabStorageButton, mouseX, mouseY, "Scan");
        }
        if (this.audioToggleButton != null) {
            drawCapsuleButton(context, this.audioToggleButton, mouseX, mouseY, this.audioEnabled ? "\u266B" : "\u2298");
        }
        // Don't draw the storage buttons while the retrieval list is open
        if (!this.showRetrievalList) {
            // The storage buttons aren't drawn while the popup is up; method_25402 consumes left
            // clicks first during that time.
            if (this.uploadButton != null && this.uploadButton.field_22764) {
                drawCapsuleButton(context, this.uploadButton, mouseX, mouseY, "Scan Pok\u00E9balls");
            }
            if (this.retrieveButton != null && this.retrieveButton.field_22764) {
                drawCapsuleButton(context, this.retrieveButton, mouseX, mouseY, "Retrieve Mobs");
            }
        }
        if (this.pagePrevButton != null && this.pagePrevButton.field_22764) {
            drawCapsuleButton(context, this.pagePrevButton, mouseX, mouseY, "\u25b2");
        }
        if (this.pageNextButton != null && this.pageNextButton.field_22764) {
            drawCapsuleButton(context, this.pageNextButton, mouseX, mouseY, "\u25bc");
        }
        if (this.rotateLeftButton != null && this.rotateLeftButton.field_22764) {
            drawCapsuleButton(context, this.rotateLeftButton, mouseX, mouseY, "\u27f2");
        }
        if (this.rotateRightButton != null && this.rotateRightButton.field_22764) {
            drawCapsuleButton(context, this.rotateRightButton, mouseX, mouseY, "\u27f3");
        }
        // The popup is drawn after the buttons, so its dim layer covers them.
        if (this.showRetrievalList) {
            this.drawRetrievalListOverlay(context, mouseX, mouseY);
        }
        if (this.toastTicks > 0 && !this.toastText.isEmpty()) {
            applyContentScissor();
            // Alpha is ticks × 4.25 capped at 255: 60 ticks give 255, 40 give 170, 10 give 42.
            int alpha = Math.min(255, (int)(this.toastTicks * 4.25f));
            int color = alpha << 24 | 0xFFFFFF;
            // Toast panel centered at the top of the content area
            int toastW = Math.min(this.field_22793.method_1727(this.toastText) + PANEL_PADDING * 2, this.contentWidth - PANEL_PADDING * 2);
            // The toast is the text width plus 6 pixels on each side, capped at contentWidth - 12
            // (232), 18 pixels tall and 6 below contentTop.
            int toastH = SLOT_SIZE;
            int toastX = this.contentCenterX - toastW / 2;
            toastX = (toastX / 2) * 2;  // Pixel-perfect alignment
            int toastY = this.contentTop + PANEL_PADDING;
            context.method_25294(toastX, toastY, toastX + toastW, toastY + toastH, TOAST_BG);
            drawBorder(context, toastX, toastY, toastW, toastH, ACCENT_COLOR);
            // Trim text to fit
            String displayText = this.toastText;
            int textMaxW = toastW - PANEL_PADDING * 2;
            // The same trim-and-ellipsis rule as card names, against the toast width minus
            // padding.
            while (this.field_22793.method_1727(displayText) > textMaxW && displayText.length() > 3) {
                displayText = displayText.substring(0, displayText.length() - 1);
            }
            if (!displayText.equals(this.toastText)) {
                displayText = displayText + "\u2026";
            }
            // Center text in toast
            int textX = toastX + (toastW - this.field_22793.method_1727(displayText)) / 2;
            int textY = toastY + (toastH - this.field_22793.field_2000) / 2;
            context.method_51433(this.field_22793, displayText, textX, textY, color, false);
            RenderSystem.disableScissor();
        }
    }
    
    /**
     * Draws the popup at half scale after dimming the whole screen at normal scale. Everything
     * inside is laid out in unscaled 180x200 space under a translated and scaled matrix, and the
     * geometry must match method_25402 so rows line up with clicks.
     */
    private void drawRetrievalListOverlay(class_332 context, int mouseX, int mouseY) {
        if (!showRetrievalList || availableMobIds.isEmpty()) {
            return;
        }
        
        int popupW = RETRIEVAL_PANEL_W;
        int popupH = RETRIEVAL_PANEL_H;
        int px = contentCenterX - popupW / 2;
        int py = contentTop + 20;
        
        // Scale the panel down - centered within the base panel dimensions
        int scaledW = Math.round(popupW * RETRIEVAL_PANEL_SCALE);
        int scaledH = Math.round(popupH * RETRIEVAL_PANEL_SCALE);
        int scaledX = px + (popupW - scaledW) / 2;
        int scaledY = py + (popupH - scaledH) / 2;
        
        // Full screen dim background (not scaled)
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);
        
        // Transform context for scaled panel rendering
        context.method_51448().method_22903();
        context.method_51448().method_46416(scaledX, scaledY, 0.0f);
        context.method_51448().method_22905(RETRIEVAL_PANEL_SCALE, RETRIEVAL_PANEL_SCALE, 1.0f);
        
        // Render panel content at origin (0,0) - everything scales with it
        context.method_25294(0, 0, popupW, popupH, PANEL_COLOR);
        drawBorder(context, 0, 0, popupW, popupH, ACCENT_COLOR);
        drawBorder(context, 1, 1, popupW - 2, popupH - 2, ACCENT_COLOR);
        
        // Title
        String title = "Select Mob to Retrieve";
        int titleW = this.field_22793.method_1727(title);
        int titleX = (popupW - titleW) / 2;
        context.method_51433(this.field_22793, title, titleX, 8, ACCENT_COLOR, false);
        
        // Instructions
        String closeHint = "(Click outside to cancel)";
        int hintW = this.field_22793.method_1727(closeHint);
        int hintX = (popupW - hintW) / 2;
        context.method_51433(this.field_22793, closeHint, hintX, popupH - 16, TEXT_MUTED, false);
        
        // Mob list entries
        int entryH = RETRIEVAL_ENTRY_H;
        // 30, the same first-row offset that method_25402 uses.
        int listY = PANEL_PADDING * 5;
        int listH = popupH - 50;
        
        // At most 6 rows, fewer near the end of the list.
        int visibleEntries = Math.min(RETRIEVAL_ENTRIES_PER_PAGE, availableMobIds.size() - retrievalScrollOffset);
        
        // Render entries (all coordinates are in the scaled/transformed space)
        for (int i = 0; i < visibleEntries; i++) {
            int idx = retrievalScrollOffset + i;
            if (idx >= availableMobIds.size()) {
                break;
            }
            
            String mobId = availableMobIds.get(idx);
            String mobName = formatMobName(mobId);
            int entryY = listY + i * entryH;
            
            // Entry background
            boolean hovered = idx == retrievalSelectedIndex;
            // The highlight follows retrievalSelectedIndex, not the cursor.
            int entryBg = hovered ? PANEL_EDGE : CARD_BG;
            int entryBorder = hovered ? ACCENT_COLOR : CARD_EDGE;
            
            context.method_25294(PANEL_PADDING, entryY, popupW - PANEL_PADDING, entryY + entryH - SLOT_SPACING, entryBg);
            drawBorder(context, PANEL_PADDING, entryY, popupW - PANEL_PADDING * 2, entryH - SLOT_SPACING, entryBorder);
            
            // Mob name
            int nameX = PANEL_PADDING * 2;
            int nameY = entryY + (entryH - field_22793.field_2000) / 2 - SLOT_SPACING / 2;
            context.method_51433(this.field_22793, mobName, nameX, nameY, TEXT_PRIMARY, false);
            
            // Captured count
            int capturedIdx = getMobIndexForId(mobId);
            // The count comes from the local capturedCounts cache and is right-aligned 12 pixels
            // from the panel edge; ids not in MOB_LIST get no count.
            if (capturedIdx >= 0) {
                int count = getCapturedCount(capturedIdx);
                String countText = "x" + count;
                int countW = this.field_22793.method_1727(countText);
                int countX = popupW - countW - PANEL_PADDING * 2;
                context.method_51433(this.field_22793, countText, countX, nameY, TEXT_SECONDARY, false);
            }
        }
        
        // Scroll indicators (in scaled space)
        if (retrievalScrollOffset > 0) {
            // Arrows show when rows exist above or below the visible window; the lower one sits
            // just under the last drawn row.
            String upArrow = "\u25b2";
            int arrowW = this.field_22793.method_1727(upArrow);
            int arrowX = (popupW - arrowW) / 2;
            context.method_51433(this.field_22793, upArrow, arrowX, listY - 14, ACCENT_COLOR, false);
        }
        if (retrievalScrollOffset + RETRIEVAL_ENTRIES_PER_PAGE < availableMobIds.size()) {
            String downArrow = "\u25bc";
            int arrowW = this.field_22793.method_1727(downArrow);
            int arrowX = (popupW - arrowW) / 2;
            context.method_51433(this.field_22793, downArrow, arrowX, listY + visibleEntries * entryH + SLOT_SPACING, ACCENT_COLOR, false);
        }
        
        // Restore context
        context.method_51448().method_22909();
    }

    /**
     * Stops audio before the superclass closes the screen.
     */
    @Override
    public void method_25419() {
        this.stopGuiAudioLoop();
        super.method_25419();
    }

    /**
     * Also stops audio on removal; the guiAudioActive guard makes a second stop do nothing.
     */
    @Override
    public void method_25432() {
        this.stopGuiAudioLoop();
        super.method_25432();
    }
    
    /**
     * Linear search returning the MOB_LIST index of an exact id match, or -1; each MOB_LIST entry
     * is dereferenced, so none may be null.
     */
    private int getMobIndexForId(String mobId) {
        for (int i = 0; i < MedBayBlockEntity.MOB_LIST.length; i++) {
            if (MedBayBlockEntity.MOB_LIST[i].equals(mobId)) {
                return i;
            }
        }
        return -1;
    }
}
