/*
 * Draws an animated holographic display around a med bay block entity every frame and drives its
 * nearby sounds and particles. method_3569 turns world time into a smooth animation time and a
 * 200-tick phase (acquire, scan, hit or idle) that tunes ring speed and intensity. It stops early
 * beyond 16 blocks of the player, then layers glow, halo, rotating ring segments, scan lines, a
 * spinning mob model, orbiting and floor pokeball sprites, neon rings and a trim square through
 * the helper methods below. Helpers that change the matrix bracket those changes between
 * method_22903 and method_22909, so each layer starts from the incoming matrix. Static maps keyed
 * by block position carry state between frames: last sound, burst and particle ticks, the last
 * phase, and the cached hologram entity with its mob index, kept small by a prune step.
 */
package prilara.render;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_7923;
import net.minecraft.class_827;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import prilara.PokeballMedBayChecklist;
import prilara.entity.MedBayBlockEntity;

/**
 * Renderiza os efeitos holográficos da Med Bay:
 * - Anéis, halo e neon no chão.
 * - Holograma girando do mob atual da lista.
 * - Pokébolas em órbita viradas para a câmera e pokébolas no chão.
 * - Sons ambientes e partículas próximos ao jogador.
 */
@Environment(EnvType.CLIENT)
public class MedBayBlockEntityRenderer implements class_827<MedBayBlockEntity> {

    // ───────────────────────────── Texturas ─────────────────────────────
    private static final class_2960 HOLO_TEXTURE        = new class_2960(PokeballMedBayChecklist.MOD_ID, "textures/gui/small_pokeball.png");
    /**
     * Plain white texture shared by the glow, beam, ring-segment and scan-line quads, so their
     * visible colour comes from the per-vertex RGBA values.
     */
    private static final class_2960 WHITE_TEXTURE       = new class_2960("minecraft", "textures/misc/white.png");
    /**
     * The orbit, neon and soft radial textures are each bound only through their accessor
     * (pokeballVC, neonVC, softHaloVC), so swapping an image needs only the path here.
     */
    private static final class_2960 ORBIT_POKEBALL_TEX  = new class_2960(PokeballMedBayChecklist.MOD_ID, "textures/effect/orbit_pokeball.png");
    private static final class_2960 NEON_RING_TEX       = new class_2960(PokeballMedBayChecklist.MOD_ID, "textures/effect/neon_ring_yellow.png");
    private static final class_2960 SOFT_RADIAL_TEX     = new class_2960(PokeballMedBayChecklist.MOD_ID, "textures/effect/soft_radial.png");

    // ───────────────────── Visual / Simulação ─────────────────────
    private static final int   BALLS               = 18;
    /**
     * FLOOR_BALLS and BALLS set how many sprites share one ring: 16 floor balls sit 360 / 16 =
     * 22.5 degrees apart and 18 orbit balls 20 degrees apart, so changing either count respaces
     * its ring evenly.
     */
    private static final int   FLOOR_BALLS         = 16;
    /**
     * Divides world time to pick the hologram mob: ticks 0 to 29 show index 0, ticks 30 to 59
     * index 1, and so on, wrapping by the list length.
     */
    private static final int   HOLO_MOB_SWITCH_TICKS = 30;
    /**
     * Upper bound on HOLO_ENTITY_CACHE entries; since the cache holds one entity per block
     * position, this caps how many med bays keep a hologram model before pruneHoloCache drops half
     * of the limit.
     */
    private static final int   HOLO_MODEL_CACHE_LIMIT = 10;
    /**
     * All per-position maps are static, so every instance of this renderer and every med bay share
     * them, each bay keyed by its block position; they are the only state this class keeps between
     * calls.
     */
    private static final Map<class_2338, Long> LAST_SOUND_TICK = new HashMap<>();
    private static final Map<class_2338, Long> LAST_BURST_SOUND = new HashMap<>();
    private static final Map<class_2338, Long> LAST_PARTICLE_TICK = new HashMap<>();
    /**
     * Stores the phase code written by handleAmbientSound (1 acquire, 2 scan, 0 otherwise); a
     * missing entry reads as -1, so the first frame always counts as a change.
     */
    private static final Map<class_2338, Integer> LAST_PHASE = new HashMap<>();
    private static final Map<class_2338, Long> ACTIVE_START = new HashMap<>();
    private static final Map<class_2338, Integer> LAST_HOLO_MOB_INDEX = new HashMap<>();
    /**
     * Holds at most one hologram entity per position; an entry is replaced when
     * LAST_HOLO_MOB_INDEX changes, and method_31472 is called on any entity taken out.
     */
    private static final Map<class_2338, class_1297> HOLO_ENTITY_CACHE = new HashMap<>();

    // segurança / desativação por proximidade
    private static final long   SAFETY_DURATION_TICKS   = 20L * 120L; // ~2min (desligado no render)
    /**
     * Both distances are kept squared so they compare directly with the squared player distance:
     * 256 here means 16 blocks.
     */
    private static final double CULL_DISTANCE_SQ        = 16.0 * 16.0; // cull do render a ~16 blocos
    /**
     * Squared radius (400, so 20 blocks) within which the accent burst sound may play.
     */
    private static final double ACTIVE_DISTANCE_SQ      = 20.0 * 20.0; // som de burst até ~20 blocos

    /**
     * The context is ignored; the renderer has no instance fields, so any number of instances
     * behave the same.
     */
    public MedBayBlockEntityRenderer(class_5614.class_5615 ctx) {}

    /**
     * Runs once per rendered frame per med bay: it updates and reads the entity's cinematic state,
     * returns beyond the cull distance, plays throttled sounds, then draws every layer in a fixed
     * order.
     */
    @Override
    public void method_3569(MedBayBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vcs, int light, int overlay) {
        // Without a world there is no time source, so nothing is drawn and no sound or particle is
        // emitted.
        if (entity.method_10997() == null) {
            return;
        }

        // worldTime is the whole tick count used for phase, sound and particle timing; time adds
        // the partial tickDelta so continuous motion such as bob and spin moves smoothly between
        // ticks.
        final long worldTime = entity.method_10997().method_8510();
        final float time = worldTime + tickDelta;

        // animação base
        final float bob = class_3532.method_15374(time * 0.15f) * 0.04f;
        // At 4 degrees per tick the spin wraps every 90 ticks; the modulo keeps the angle in [0,
        // 360) for positive time.
        final float spin = (time * 4.0f) % 360f;

        // força iluminação total para adicionar brilho sem depender de blocos de luz
        light = 0x00f000f0; // equivale a 15,15 em skyLight/blockLight

        // ───── Fases do ciclo curto (acquire/scan/hit) ─────
        final float cycle = 200.0f;
        final float tPhase = worldTime % (long) cycle;
        // Windows are acquire 0 to 7, scan 60 to 91 and hit 92 to 97; every other tick of the
        // cycle is idle and keeps the defaults set below.
        final boolean acquirePhase = tPhase < 8.0f;
        final boolean scanPhase    = tPhase >= 60.0f && tPhase < 92.0f;
        final boolean hitPhase     = tPhase >= 92.0f && tPhase < 98.0f;

        float baseDepth   = 0.6f + 0.4f * class_3532.method_15374(time * 0.05f);
        float scanSpeed   = 0.6f;
        float scanDepth   = baseDepth;
        float scanIntensity = 0.85f;

        // Called before the accent, orbit-boost and ripple getters are read, so those reads
        // reflect whatever this call updated for the current frame.
        entity.tickClientCinematics();

        // Fires when worldTime is a multiple of 50; since the check uses whole ticks, every frame
        // drawn during that tick calls triggerCinematicBurst with the same worldTime.
        if (worldTime % 50L == 0L) {
            entity.triggerCinematicBurst(worldTime);
        }

        boolean accentActive = entity.isAccentActive();
        boolean orbitBoost = entity.isOrbitBoostActive();
        // -1 marks that no ripple is active; the ripple ring below is drawn only when the value is
        // 0 or more.
        float ripple = entity.isRippleActive() ? entity.getRippleProgress() : -1f;
        float burstPulse = 0.5f + 0.5f * class_3532.method_15374(time * 0.1f);
        // Added straight onto ring and neon alphas while the accent is active; sums above 1 are
        // limited to 0..255 where they are turned into vertex alpha.
        float accentBoost = accentActive ? 0.35f : 0f;

        // Phase overrides raise ring speed and intensity: idle uses speed 0.6 and intensity 0.85,
        // acquire 2.2 and 1.1, scan 2.6 and 1.0, hit 3.4 and 1.35.
        if (acquirePhase) {
            scanSpeed = 2.2f;
            scanDepth = 1.1f;
            scanIntensity = 1.1f;
        } else if (scanPhase) {
            scanSpeed = 2.6f;
            scanDepth = 1.2f;
            scanIntensity = 1.0f;
        } else if (hitPhase) {
            scanSpeed = 3.4f;
            scanDepth = 1.35f;
            scanIntensity = 1.35f;
        }

        // Tremor sutil – pequenos "skips"
        final float jitter = (class_3532.method_15375(time * 2.0f) % 18 == 0) ? class_3532.method_15374(time * 6.0f) * 0.006f : 0.0f;

        // Distance is measured to the block centre, offset by 0.5 on each axis; when
        // client.field_1724 is null the distance is taken as 0, so the bay is still drawn.
        class_2338 pos = entity.method_11016();
        class_310 client = class_310.method_1551();
        double playerDistSq = client.field_1724 != null
                ? client.field_1724.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5)
                : 0.0;

        // Culling comes before any sound, hologram or particle work, so beyond 16 blocks nothing
        // from this bay plays or spawns; tickClientCinematics and the burst trigger above still
        // run at any distance.
        if (playerDistSq > CULL_DISTANCE_SQ) {
            return;
        }

        boolean safetyActive = false; // modo de segurança sempre desligado

        // The accent burst sound plays quietly at a high pitch just above the block, separate from
        // the hum played in handleAmbientSound.
        if (accentActive && playerDistSq <= ACTIVE_DISTANCE_SQ) {
            long lastBurst = LAST_BURST_SOUND.getOrDefault(pos, 0L);
            // Strictly greater than 8 allows at most one burst sound every 9 ticks per position; a
            // position with no entry reads 0, so it plays once worldTime exceeds 8.
            if (worldTime - lastBurst > 8L) {
                entity.method_10997().method_8486(
                        pos.method_10263() + 0.5,
                        pos.method_10264() + 0.3,
                        pos.method_10260() + 0.5,
                        PokeballMedBayChecklist.HOLOGRAM_PROJECTOR_SOUND_EVENT,
                        class_3419.field_15245,
                        0.08f,
                        1.35f,
                        false
                );
                LAST_BURST_SOUND.put(pos, worldTime);
            }
        }

        // Receives the phase flags computed above, so the scan sound lines up with the same
        // 200-tick windows that speed up the rings.
        handleAmbientSound(entity, pos, worldTime, playerDistSq, acquirePhase, scanPhase);

        // ───── Núcleo/Glow ─────
        matrices.method_22903();
        // The glow sits 0.01 above the unit height and scales with scanIntensity: 0.55 * 1.35 =
        // 0.7425 alpha in the hit phase versus 0.4675 when idle.
        matrices.method_22904(0.5, 1.01, 0.5);
        renderGlow(matrices, vcs, light, overlay, 0.55f * scanIntensity);
        matrices.method_22909();

        // ───── Halo dourado suave no chão ─────
        {
            // No method_22903 pair is needed here because drawSoftHalo brackets its own
            // translation and rotation.
            class_4588 halo = softHaloVC(vcs);
            float yHalo = 0.012f;
            // The half-extent grows from 1.55 by 0.12 times burstPulse, so the halo spreads past
            // the block edges; alphaBase is 0.28 scaled by 0.65 plus 0.35 times burstPulse.
            float scaleHalo = 1.55f + burstPulse * 0.12f;
            float alphaBase = 0.28f * (0.65f + burstPulse * 0.35f);

            drawSoftHalo(
                    matrices, halo, light, overlay,
                    yHalo, scaleHalo, alphaBase,
                    /*r*/255, /*g*/214, /*b*/64
            );
        }

        // ───── Anéis animados (base) ─────
        matrices.method_22903();
        // All ring segments share this translation, 0.005 above the glow plane, so the two layers
        // sit at distinct heights.
        matrices.method_22904(0.5, 1.015, 0.5);
        // Example in the hit phase with the accent on: ringAlpha = 0.25 * 1.35 + 0.35 = 0.6875 and
        // ringAlpha2 = 0.18 * 1.35 + 0.21 = 0.453.
        float ringAlpha  = (0.25f * scanIntensity) + accentBoost;
        float ringAlpha2 = (0.18f * scanIntensity) + (accentBoost * 0.6f);

        // Four rings of different radius and thickness turn at multiples of scanSpeed, two with
        // positive and two with negative rates, so a phase change speeds all of them up at once.
        renderRingSegments(matrices, vcs, light, overlay, 0.38f, 0.035f, ringAlpha, (time * scanSpeed));
        renderRingSegments(matrices, vcs, light, overlay, 0.29f, 0.020f, ringAlpha2, (-time * (scanSpeed * 1.35f)));
        renderRingSegments(matrices, vcs, light, overlay, 0.35f, 0.030f, ringAlpha * 0.55f, (-time * (scanSpeed * 0.8f)));
        renderRingSegments(matrices, vcs, light, overlay, 0.27f, 0.018f, ringAlpha2 * 0.5f, (time * (scanSpeed * 1.1f)));
        if (scanPhase) {
            // The extra scan ring expands over 40 ticks: at time % 40 = 20, sweep is 0.5, radius
            // 0.12 + 0.14 = 0.26 and alpha 0.5 * 0.35 = 0.175, fading to 0 as the radius nears
            // 0.40.
            float sweep = (time % 40.0f) / 40.0f;
            float radius = 0.12f + sweep * 0.28f;
            renderRingSegments(matrices, vcs, light, overlay, radius, 0.015f, (1.0f - sweep) * 0.35f, (time * 0.2f));
        }
        matrices.method_22909();

        // The ripple ring goes into the neon buffer at y 0.013 with spin speed 0.05; its radius
        // comes from method_16439 with ripple and the bounds 0.4 and 1.8.
        if (ripple >= 0f) {
            float radius = class_3532.method_16439(ripple, 0.4f, 1.8f);
            // Alpha falls linearly from 0.35 at progress 0 to 0 at progress 1, so a finished
            // ripple vanishes without a separate cutoff.
            float alpha = (1f - ripple) * 0.35f;
            class_4588 neon = neonVC(vcs);
            drawNeonFloorRing(matrices, neon, tickDelta, light, 0.013f, radius, 0.05f, alpha);
        }

        // ───── Linhas de scan holográficas ─────
        matrices.method_22903();
        // Scan lines float 0.12 above the ring plane and use bob and jitter, which
        // renderMobHologram also receives (scaled by 1.4 and 0.5), so both layers move in step.
        matrices.method_22904(0.5, 1.12 + bob + jitter, 0.5);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(spin));
        // The 0.6 scale shrinks the scan line half-width of 0.35 to 0.21 in block units and scales
        // their vertical travel the same way.
        matrices.method_22905(0.6f, 0.6f, 0.6f);
        float alphaHolo = 0.75f + class_3532.method_15374(time * 0.2f) * 0.10f;

        float alphaTop = alphaHolo * 0.55f;
        // renderHoloPasses draws inside this spun, scaled space before the method_22909 below, so
        // its quads inherit both transforms.
        renderHoloPasses(matrices, vcs, light, overlay, alphaHolo, alphaTop);
        matrices.method_22909();

        // ───── Holograma do mob atual da MOB_LIST ─────
        renderMobHologram(entity, matrices, vcs, tickDelta, light, overlay, burstPulse, accentActive, bob, jitter);

        if (!safetyActive) {
            // ───── Pokébolas orbitais (viradas para a câmera) — três órbitas + chão ─────
            class_4184 cam = class_310.method_1551().field_1773.method_19418();

            // One pokeball buffer is fetched and reused by all three orbit rings and both floor
            // rings, since they share ORBIT_POKEBALL_TEX.
            class_4588 ball = pokeballVC(vcs);

            // featherPhase only scales the orbit radius, as 0.98 plus 0.05 of burstPulse;
            // modulation multiplies every orbit speed by 1.45 during an orbit boost.
            float featherPhase = 0.98f + 0.05f * burstPulse;
            float modulation   = orbitBoost ? 1.45f : 1.0f;

            // Three orbits: an untilted ring at y 0.82, and two smaller rings at y 0.72 tilted 90
            // degrees about X and about Z respectively, turning at different speeds and directions
            // so they cross.
            drawOrbitPokeballs(matrices, ball, cam, tickDelta, light, 0.82f, 0.62f * featherPhase, 0.07f, 1.6f * modulation, 4.0f, 0.85f, 0f, 0f, orbitBoost);
            drawOrbitPokeballs(matrices, ball, cam, tickDelta, light, 0.72f, 0.56f * featherPhase, 0.06f, -2.1f * modulation, 5.0f, 0.75f, 90f, 0f, orbitBoost);
            drawOrbitPokeballs(matrices, ball, cam, tickDelta, light, 0.72f, 0.56f * featherPhase, 0.06f, 2.5f * modulation, 5.5f, 0.65f, 0f, 90f, orbitBoost);

            // Pokébolas no chão + neon
            drawFloorPokeballs(matrices, ball, tickDelta, light,
                    /*y*/0.016f, /*radius*/0.92f, /*size*/0.09f, /*orbitSpeed*/1.2f, /*alpha*/0.7f,
                    /*rgb*/0x66CCFF);
            drawFloorPokeballs(matrices, ball, tickDelta, light,
                    /*y*/0.016f, /*radius*/1.25f, /*size*/0.07f, /*orbitSpeed*/-0.8f, /*alpha*/0.45f,
                    /*rgb*/0xCC66FF);

            // The two neon floor rings sit at 0.010 and 0.0105 with opposite spin signs; before
            // pulsing, their alpha is 0.75 and 0.45 plus the accent boost.
            class_4588 neon = neonVC(vcs);
            drawNeonFloorRing(matrices, neon, tickDelta, light, 0.010f, 1.35f, 0.25f, 0.75f + accentBoost);
            drawNeonFloorRing(matrices, neon, tickDelta, light, 0.0105f, 1.05f, -0.18f, 0.45f + accentBoost * 0.5f);
            // The trim square is drawn into the same neon buffer, so it uses the neon ring texture
            // rather than the white one.
            drawNeonTrim(matrices, neon, light, overlay, 0.020f, 0.98f, burstPulse, accentActive);
            // Particles spawn last and only on this branch, after the cull check, so they never
            // appear beyond 16 blocks.
            spawnCinematicParticles(entity, worldTime, burstPulse, accentActive, pos);
        } else {
            class_4588 neon = neonVC(vcs);
            drawNeonFloorRing(matrices, neon, tickDelta, light, 0.010f, 1.25f, 0.12f, 0.35f);
        }
    }

    /**
     * Plays a periodic hum and a scan cue at the block; LAST_SOUND_TICK and LAST_PHASE throttle
     * them so the many frames within one tick do not repeat either sound.
     */
    private void handleAmbientSound(MedBayBlockEntity entity, class_2338 pos, long worldTime, double playerDistSq, boolean acquirePhase, boolean scanPhase) {
        if (playerDistSq > CULL_DISTANCE_SQ) {
            return;
        }

        // The hum replays only after more than 200 ticks have passed for this position; a position
        // never heard reads 0, so its first hum waits until worldTime passes 200.
        long lastTick = LAST_SOUND_TICK.getOrDefault(pos, 0L);
        if (worldTime - lastTick > 200L) {
            entity.method_10997().method_8486(
                    pos.method_10263() + 0.5,
                    pos.method_10264() + 1.0,
                    pos.method_10260() + 0.5,
                    PokeballMedBayChecklist.HOLOGRAM_PROJECTOR_SOUND_EVENT,
                    class_3419.field_15245,
                    0.12F,
                    0.95F + class_3532.method_15374(worldTime * 0.05F) * 0.05F,
                    false
            );
            LAST_SOUND_TICK.put(pos, worldTime);
        }

        // Phase code is 1 for acquire, 2 for scan and 0 for hit and idle alike; only the change
        // into 2 matters below.
        int currentPhase = acquirePhase ? 1 : (scanPhase ? 2 : 0);
        int lastPhase = LAST_PHASE.getOrDefault(pos, -1);
        // The scan sound fires only on the first frame where the code becomes 2; because
        // LAST_PHASE is updated on every call, the rest of the 60 to 91 window sees no change.
        if (currentPhase != lastPhase && scanPhase) {
            entity.method_10997().method_8486(
                    pos.method_10263() + 0.5,
                    pos.method_10264() + 1.0,
                    pos.method_10260() + 0.5,
                    PokeballMedBayChecklist.POKEBALL_SCAN_SOUND_EVENT,
                    class_3419.field_15245,
                    0.32F,
                    1.12F,
                    false
            );
        }
        LAST_PHASE.put(pos, currentPhase);
    }

    // ───────────────────── Quads holográficos ─────────────────────

    private void renderHoloPasses(class_4587 m, class_4597 vcs, int light, int overlay, float alphaBottom, float alphaTop) {
        // pulso de scan horizontal
        if (class_310.method_1551().field_1687 == null) {
            return;
        }
        // Scan lines cycle every 40 ticks of client world time without tickDelta, and nothing is
        // drawn without a client world; at remainder 10, scanT is 0.25 and the centre is -0.35 +
        // 0.175 = -0.175, with a dimmer line trailing 0.12 below.
        float scanT   = (class_310.method_1551().field_1687.method_8510() % 40L) / 40.0f;
        float scanYc  = -0.35f + 0.70f * scanT;
        float scanH   = 0.02f;
        // Passing scanH as height makes each band 2 * scanH thick, because renderHoloLine extends
        // it both above and below the centre.
        renderHoloLine(m, vcs, light, overlay, 0.35f, scanYc, scanH, 0xB0, 0xF6, 0xFF, 0.18f);
        renderHoloLine(m, vcs, light, overlay, 0.35f, scanYc - 0.12f, scanH*0.75f, 0x80, 0xE8, 0xFF, 0.10f);
    }

    // ───────────────────────────────────────────────────────────────────
    //  HOLOGRAMA VISUAL: mob da MOB_LIST girando sobre a projeção
    //  Troca de mob ciclada pelo tempo do mundo
    // ───────────────────────────────────────────────────────────────────
    private void renderMobHologram(MedBayBlockEntity entity, class_4587 matrices, class_4597 vcs, float tickDelta, int light, int overlay, float burstPulse, boolean accentActive, float bob, float jitter) {
        // Shows one mob model from MedBayBlockEntity.MOB_LIST, picked by world time and spinning
        // above the projector; MOB_LIST must be non-empty, since its length is the modulo divisor
        // for the index.
        if (entity.method_10997() == null) {
            return;
        }

        class_1937 world = entity.method_10997();
        long worldTime = world.method_8510();

        // Troca de mob a cada 30 ticks (~1,5 segundo)
        int mobIndex = (int) (worldTime / HOLO_MOB_SWITCH_TICKS) % MedBayBlockEntity.MOB_LIST.length;

        // Example: worldTime 95 gives 95 / 30 = 3, so index 3 % MOB_LIST.length is shown until
        // tick 120.
        class_2338 pos = entity.method_11016();
        Integer lastIndex = LAST_HOLO_MOB_INDEX.get(pos);
        // A new or changed index takes this position's cached entity out and calls method_31472 on
        // it before a fresh one is created below, so each position keeps one hologram entity at a
        // time.
        if (lastIndex == null || lastIndex != mobIndex) {
            class_1297 cached = HOLO_ENTITY_CACHE.remove(pos);
            if (cached != null) {
                cached.method_31472();
            }
            LAST_HOLO_MOB_INDEX.put(pos, mobIndex);
        }

        // When createMobEntity returns null nothing is cached, so creation is tried again on every
        // frame for as long as that index is current.
        class_1297 entityToRender = HOLO_ENTITY_CACHE.get(pos);
        if (entityToRender == null) {
            entityToRender = createMobEntity(world, MedBayBlockEntity.MOB_LIST[mobIndex]);
            if (entityToRender != null) {
                HOLO_ENTITY_CACHE.put(pos, entityToRender);
            }
        }

        // Pruning runs after insertion, so the cache can briefly hold HOLO_MODEL_CACHE_LIMIT + 1
        // entries; it may remove this position's own entry, which is then rebuilt on the next
        // frame.
        if (HOLO_ENTITY_CACHE.size() > HOLO_MODEL_CACHE_LIMIT) {
            pruneHoloCache();
        }

        if (entityToRender == null) {
            return;
        }

        // Atualizar idade usada nas animações do modelo
        entityToRender.field_6012 = (int) (worldTime % 2000L);

        // Scale starts at 0.45, grows with burstPulse and the accent, and is then capped by the
        // size normalisation below; rotation uses whole ticks at 3 degrees each, one turn per 120
        // ticks.
        float hologramScale = 0.45f + burstPulse * 0.08f + (accentActive ? 0.04f : 0f);
        float hologramY = 1.18f + bob * 1.4f + jitter * 0.5f;
        float rotation = (worldTime * 3.0f) % 360f;

        class_310 client = class_310.method_1551();

        // NORMALIZAR TAMANHO: calcular escala baseada na bounding box
        // Para que diferentes mobs tenham aproximadamente o mesmo tamanho visual
        float entityWidth = entityToRender.method_17681();
        float entityHeight = entityToRender.method_17682();
        // Example: a model 0.6 wide and 1.8 tall gives maxDimension 1.8 and normalizedScale 0.65 /
        // 1.8 = 0.361, replacing a base near 0.45, while small models keep the base; a zero-size
        // box skips the cap and avoids dividing by zero.
        float maxDimension = Math.max(entityWidth, entityHeight);

        if (maxDimension > 0) {
            // Limitar a maior dimensão a ~0.65 blocos
            float normalizedScale = 0.65f / maxDimension;
            hologramScale = Math.min(hologramScale, normalizedScale);
        }

        matrices.method_22903();
        // Translation, spin and uniform scale stack in that order, so the model spins about
        // field_40716 through the point (0.5, hologramY, 0.5) at its scaled size.
        matrices.method_22904(0.5, hologramY, 0.5);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(rotation));
        matrices.method_22905(hologramScale, hologramScale, hologramScale);

        // Desabilitar sombras para o mob do holograma
        client.method_1561().method_3948(false);
        // The setting passed to method_3948 is put back to true right after the single method_3954
        // draw, so it does not carry over to other entities the client renders.
        client.method_1561().method_3954(entityToRender, 0, 0, 0, 0, tickDelta, matrices, vcs, light);
        client.method_1561().method_3948(true);

        matrices.method_22909();
    }

    /**
     * Builds a standalone entity for display from a registry id string, returning null when
     * method_12829 yields null, the id is not in class_7923.field_41177, or the type makes no
     * instance; the caller treats null as nothing to draw.
     */
    private class_1297 createMobEntity(class_1937 world, String identifier) {
        class_2960 entityId = class_2960.method_12829(identifier);

        if (entityId == null) {
            return null;
        }

        // Checking method_10250 first means method_10223 is only reached with a registered id.
        if (!class_7923.field_41177.method_10250(entityId)) {
            return null;
        }

        class_1299<?> entityType = class_7923.field_41177.method_10223(entityId);
        class_1297 instance = entityType.method_5883(world);

        if (instance == null) {
            return null;
        }

        // method_23327 receives 0, 0, 0; the on-screen position comes from the matrix stack in
        // renderMobHologram, which also passes 0, 0, 0 to method_3954.
        instance.method_5875(true);
        instance.method_23327(0, 0, 0);

        // Only class_1308 instances get the three extra setter calls; other entity types keep just
        // the two above.
        if (instance instanceof class_1308 mob) {
            mob.method_5977(true);
            mob.method_5803(true);
            mob.method_5875(true);
        }

        return instance;
    }

    /**
     * Evicts up to half of HOLO_MODEL_CACHE_LIMIT entries (5 with the limit of 10) in HashMap
     * iteration order, which follows neither insertion nor use, so any position may lose its
     * model.
     */
    private void pruneHoloCache() {
        if (HOLO_ENTITY_CACHE.size() <= HOLO_MODEL_CACHE_LIMIT) {
            return;
        }

        int target = HOLO_MODEL_CACHE_LIMIT / 2;
        var iterator = HOLO_ENTITY_CACHE.entrySet().iterator();
        int removed = 0;

        while (iterator.hasNext() && removed < target) {
            var entry = iterator.next();
            class_1297 entity = entry.getValue();
            // Each evicted entity gets method_31472, and the matching LAST_HOLO_MOB_INDEX entry is
            // dropped too, so the next render for that position sees a null index and rebuilds the
            // model.
            if (entity != null) {
                entity.method_31472();
            }
            // Removal goes through iterator.remove, since removing from the map directly while
            // iterating its entry set can throw ConcurrentModificationException.
            iterator.remove();
            LAST_HOLO_MOB_INDEX.remove(entry.getKey());
            removed++;
        }
    }

    // ─────────────────────────── Primitivas ───────────────────────────

    private void renderGlow(class_4587 m, class_4597 vcs, int light, int overlay, float alpha) {
        // Draws one flat 0.9-by-0.9 quad (half-size 0.45) centred on the current origin in its y =
        // 0 plane, tinted cyan-blue with a +y normal; the caller's translation supplies the
        // height.
        class_4588 vc = vcs.getBuffer(class_1921.method_23580(WHITE_TEXTURE));
        class_4587.class_4665 e = m.method_23760();
        Matrix4f p = e.method_23761();
        Matrix3f n = e.method_23762();
        float s = 0.45f;
        // Example: alpha 0.4675 becomes (int) 119.2 = 119, and the 0 and 255 bounds keep the byte
        // in range for any alpha.
        int a = class_3532.method_15340((int)(alpha * 255f), 0, 255);
        int r = 0x4D, g = 0xE3, b = 0xFF;
        vc.method_22918(p, -s, 0, -s).method_1336(r,g,b,a).method_22913(0f,0f).method_22922(overlay).method_22916(light).method_23763(n, 0,1,0).method_1344();
        vc.method_22918(p,  s, 0, -s).method_1336(r,g,b,a).method_22913(1f,0f).method_22922(overlay).method_22916(light).method_23763(n, 0,1,0).method_1344();
        vc.method_22918(p,  s, 0,  s).method_1336(r,g,b,a).method_22913(1f,1f).method_22922(overlay).method_22916(light).method_23763(n, 0,1,0).method_1344();
        vc.method_22918(p, -s, 0,  s).method_1336(r,g,b,a).method_22913(0f,1f).method_22922(overlay).method_22916(light).method_23763(n, 0,1,0).method_1344();
    }

    /**
     * Builds a cross of four vertical quads, each turned a further 90 degrees about field_40716,
     * rising from y 0 to height with alpha going from alphaBot at the base to alphaTop at the top.
     */
    private void renderBeam(class_4587 m, class_4597 vcs, int light, int overlay,
                            float height, float radius, int r, int g, int b, float alphaBot, float alphaTop) {
        class_4588 vc = vcs.getBuffer(class_1921.method_23580(WHITE_TEXTURE));
        int aBot = class_3532.method_15340((int)(alphaBot * 255f), 0, 255);
        int aTop = class_3532.method_15340((int)(alphaTop * 255f), 0, 255);

        // Each quad has its own method_22903 and method_22909, so turns do not pile up: k = 3
        // turns 270 degrees from the incoming matrix, not from the previous quad.
        for (int k=0;k<4;k++) {
            m.method_22903();
            m.method_22907(class_7833.field_40716.rotationDegrees(90f * k));
            class_4587.class_4665 e = m.method_23760();
            Matrix4f p = e.method_23761();
            Matrix3f n = e.method_23762();

            vc.method_22918(p, -radius, 0, 0).method_1336(r,g,b,aBot).method_22913(0,0).method_22922(overlay).method_22916(light).method_23763(n, 0,0,1).method_1344();
            vc.method_22918(p,  radius, 0, 0).method_1336(r,g,b,aBot).method_22913(1,0).method_22922(overlay).method_22916(light).method_23763(n, 0,0,1).method_1344();
            vc.method_22918(p,  radius, height, 0).method_1336(r,g,b,aTop).method_22913(1,1).method_22922(overlay).method_22916(light).method_23763(n, 0,0,1).method_1344();
            vc.method_22918(p, -radius, height, 0).method_1336(r,g,b,aTop).method_22913(0,1).method_22922(overlay).method_22916(light).method_23763(n, 0,0,1).method_1344();
            m.method_22909();
        }
    }

    /**
     * Draws four straight bars, one on each side of a square of half-size radius, turned by
     * rotDeg; the gaps at the corners make it read as a segmented ring.
     */
    private void renderRingSegments(class_4587 m, class_4597 vcs, int light, int overlay,
                                    float radius, float thickness, float alpha, float rotDeg) {
        m.method_22903();
        m.method_22907(class_7833.field_40716.rotationDegrees(rotDeg));
        class_4588 vc = vcs.getBuffer(class_1921.method_23580(WHITE_TEXTURE));
        class_4587.class_4665 e = m.method_23760();
        Matrix4f p = e.method_23761();
        Matrix3f n = e.method_23762();

        int a = class_3532.method_15340((int)(alpha * 255f), 0, 255);
        int r = 0x63, g = 0xE8, b = 0xFF;

        // Example for radius 0.38 and thickness 0.035: seg 0.266, halfSeg 0.133, off 0.3625, so
        // the -z bar spans x from -0.133 to 0.133 and z from -0.3975 to -0.3625.
        final float seg = radius * 0.70f;
        final float halfSeg = seg * 0.5f;
        final float off  = radius - thickness * 0.5f;

        // [-z, +z, -x, +x]
        renderFlatRect(vc, p, n, -halfSeg, -off - thickness, halfSeg, -off, r,g,b,a, light, overlay);
        // The +z, -x and +x bars repeat the first with axes and signs swapped, each one thickness
        // wide running outward from off.
        renderFlatRect(vc, p, n, -halfSeg,  off,              halfSeg,  off + thickness, r,g,b,a, light, overlay);
        renderFlatRect(vc, p, n, -off - thickness, -halfSeg, -off, halfSeg, r,g,b,a, light, overlay);
        renderFlatRect(vc, p, n,  off,               -halfSeg,  off + thickness, halfSeg, r,g,b,a, light, overlay);

        m.method_22909();
    }

    /**
     * Writes one quad in the y = 0 plane of the given matrix with full 0..1 texture coordinates
     * and a +y normal; it adds no transform of its own, so callers position it beforehand.
     */
    private void renderFlatRect(class_4588 vc, Matrix4f p, Matrix3f n,
                                float minX, float minZ, float maxX, float maxZ,
                                int r, int g, int b, int a, int light, int overlay) {
        vc.method_22918(p, minX, 0, minZ).method_1336(r,g,b,a).method_22913(0,0).method_22922(overlay).method_22916(light).method_23763(n, 0,1,0).method_1344();
        vc.method_22918(p, maxX, 0, minZ).method_1336(r,g,b,a).method_22913(1,0).method_22922(overlay).method_22916(light).method_23763(n, 0,1,0).method_1344();
        vc.method_22918(p, maxX, 0, maxZ).method_1336(r,g,b,a).method_22913(1,1).method_22922(overlay).method_22916(light).method_23763(n, 0,1,0).method_1344();
        vc.method_22918(p, minX, 0, maxZ).method_1336(r,g,b,a).method_22913(0,1).method_22922(overlay).method_22916(light).method_23763(n, 0,1,0).method_1344();
    }

    // Holograma avatar (quad blit)
    private void renderHoloQuad(class_4587 m, class_4597 vcs, int light, int overlay,
                                float size, int r, int g, int b, float alphaBottom, float alphaTop, float z) {
        // Draws a textured square of half-size size at depth z twice, a front face with normal +z
        // and a back face with reversed vertex order and normal -z, so it shows from both sides;
        // vertices at +size take alphaTop and those at -size alphaBottom.
        class_4588 vc = vcs.getBuffer(class_1921.method_23580(HOLO_TEXTURE));
        class_4587.class_4665 e = m.method_23760();
        Matrix4f p = e.method_23761();
        Matrix3f n = e.method_23762();

        int aBot = class_3532.method_15340((int)(alphaBottom * 255f), 0, 255);
        int aTop = class_3532.method_15340((int)(alphaTop    * 255f), 0, 255);

        // frente
        vc.method_22918(p, -size,  size, z).method_1336(r,g,b,aTop).method_22913(0,0).method_22922(overlay).method_22916(light).method_23763(n, 0,0,1).method_1344();
        vc.method_22918(p,  size,  size, z).method_1336(r,g,b,aTop).method_22913(1,0).method_22922(overlay).method_22916(light).method_23763(n, 0,0,1).method_1344();
        vc.method_22918(p,  size, -size, z).method_1336(r,g,b,aBot).method_22913(1,1).method_22922(overlay).method_22916(light).method_23763(n, 0,0,1).method_1344();
        vc.method_22918(p, -size, -size, z).method_1336(r,g,b,aBot).method_22913(0,1).method_22922(overlay).method_22916(light).method_23763(n, 0,0,1).method_1344();

        // verso
        vc.method_22918(p, -size, -size, z).method_1336(r,g,b,aBot).method_22913(0,1).method_22922(overlay).method_22916(light).method_23763(n, 0,0,-1).method_1344();
        vc.method_22918(p,  size, -size, z).method_1336(r,g,b,aBot).method_22913(1,1).method_22922(overlay).method_22916(light).method_23763(n, 0,0,-1).method_1344();
        vc.method_22918(p,  size,  size, z).method_1336(r,g,b,aTop).method_22913(1,0).method_22922(overlay).method_22916(light).method_23763(n, 0,0,-1).method_1344();
        vc.method_22918(p, -size,  size, z).method_1336(r,g,b,aTop).method_22913(0,0).method_22922(overlay).method_22916(light).method_23763(n, 0,0,-1).method_1344();
    }

    // Linhas curtas no hologram
    private void renderHoloLine(class_4587 m, class_4597 vcs, int light, int overlay,
                                float halfWidth, float y0, float height, int r, int g, int b, float alpha) {
        // Draws a band centred on y0 spanning y0 - height to y0 + height and 2 * halfWidth wide,
        // pushed 0.001 along z so it sits just in front of a quad at z 0.
        class_4588 vc = vcs.getBuffer(class_1921.method_23580(WHITE_TEXTURE));
        class_4587.class_4665 e = m.method_23760();
        Matrix4f p = e.method_23761();
        Matrix3f n = e.method_23762();
        int a = class_3532.method_15340((int)(alpha * 255f), 0, 255);

        float z = 0.001f;
        float y1 = y0 - height;
        float y2 = y0 + height;

        vc.method_22918(p, -halfWidth, y2, z).method_1336(r,g,b,a).method_22913(0,0).method_22922(overlay).method_22916(light).method_23763(n, 0,0,1).method_1344();
        vc.method_22918(p,  halfWidth, y2, z).method_1336(r,g,b,a).method_22913(1,0).method_22922(overlay).method_22916(light).method_23763(n, 0,0,1).method_1344();
        vc.method_22918(p,  halfWidth, y1, z).method_1336(r,g,b,a).method_22913(1,1).method_22922(overlay).method_22916(light).method_23763(n, 0,0,1).method_1344();
        vc.method_22918(p, -halfWidth, y1, z).method_1336(r,g,b,a).method_22913(0,1).method_22922(overlay).method_22916(light).method_23763(n, 0,0,1).method_1344();
    }

    // ─────────────────────── Texturas de apoio ───────────────────────
    private class_4588 pokeballVC(class_4597 vcs) {
        // These wrappers keep the render-layer choice for each effect texture in one place.
        return vcs.getBuffer(class_1921.method_23580(ORBIT_POKEBALL_TEX));
    }
    private class_4588 neonVC(class_4597 vcs) {
        return vcs.getBuffer(class_1921.method_23580(NEON_RING_TEX));
    }
    private class_4588 softHaloVC(class_4597 vcs) {
        return vcs.getBuffer(class_1921.method_23580(SOFT_RADIAL_TEX));
    }

    // ─────────────────────────── Anel neon girando ───────────────────────────
    private void drawNeonFloorRing(class_4587 m, class_4588 tex, float tickDelta, int light,
                                   float y, float scale, float spinSpeed, float alpha) {
        // animação global (rotação + leve “pulse”)
        if (class_310.method_1551().field_1687 == null) {
            return;
        }
        // Uses the client world's time plus tickDelta for spin and pulse rather than the entity's
        // world; without a client world the ring is skipped.
        float wt    = class_310.method_1551().field_1687.method_8510() + tickDelta;
        float pulse = 0.5f + 0.5f*(float)Math.sin(wt * 0.1f);          // 0..1
        // Example: alpha 0.75 with pulse 0 gives a = 0.4125 and A = 105; with pulse 1, a stays
        // 0.75 and A = 191, while the half-size swings between 0.98 and 1.02 of scale.
        float a     = alpha * (0.55f + 0.45f*pulse);
        float s     = scale * (0.98f + 0.04f*pulse);
        // Spin is spinSpeed degrees per tick, so 0.25 takes 1440 ticks per turn and a negative
        // speed turns the other way.
        float ang   = (wt * spinSpeed) % 360f;

        int A = class_3532.method_15340((int)(255f * a), 0, 255);
        int r = 0xFF, g = 0xD6, b = 0x40; // neon amarelo

        m.method_22903();
        m.method_22904(0.5, y, 0.5);
        m.method_22907(class_7833.field_40716.rotationDegrees(ang));
        // The field_40716 spin is applied before the 90-degree field_40714 turn, so the ring spins
        // within the floor plane instead of tumbling.
        m.method_22907(class_7833.field_40714.rotationDegrees(90f)); // plano do chão

        class_4587.class_4665 e = m.method_23760();
        Matrix4f p = e.method_23761();
        Matrix3f n = e.method_23762();

        // Floor and orbit sprites pass the constant class_4608.field_21444 as overlay instead of
        // an overlay argument.
        tex.method_22918(p, -s, -s, 0f).method_1336(r,g,b,A).method_22913(0f,1f)
                .method_22922(class_4608.field_21444).method_22916(light).method_23763(n,0,1,0).method_1344();
        tex.method_22918(p,  s, -s, 0f).method_1336(r,g,b,A).method_22913(1f,1f)
                .method_22922(class_4608.field_21444).method_22916(light).method_23763(n,0,1,0).method_1344();
        tex.method_22918(p,  s,  s, 0f).method_1336(r,g,b,A).method_22913(1f,0f)
                .method_22922(class_4608.field_21444).method_22916(light).method_23763(n,0,1,0).method_1344();
        tex.method_22918(p, -s,  s, 0f).method_1336(r,g,b,A).method_22913(0f,0f)
                .method_22922(class_4608.field_21444).method_22916(light).method_23763(n,0,1,0).method_1344();

        m.method_22909();
    }

    // ─────────── Halo circular suave no chão ───────────
    private void drawSoftHalo(class_4587 m, class_4588 tex, int light, int overlay,
                              float y, float scale, float alpha, int r, int g, int b) {
        // Same quad layout as drawNeonFloorRing but static: no spin, no pulse, and it uses the
        // passed overlay; alpha 0.28 becomes 71.
        int A = class_3532.method_15340((int)(255f * alpha), 0, 255);

        m.method_22903();
        m.method_22904(0.5, y, 0.5);
        m.method_22907(class_7833.field_40714.rotationDegrees(90f)); // plano do chão

        class_4587.class_4665 e = m.method_23760();
        Matrix4f p = e.method_23761();
        Matrix3f n = e.method_23762();

        tex.method_22918(p, -scale, -scale, 0f).method_1336(r,g,b,A).method_22913(0f, 1f).method_22922(overlay).method_22916(light).method_23763(n, 0,1,0).method_1344();
        tex.method_22918(p,  scale, -scale, 0f).method_1336(r,g,b,A).method_22913(1f, 1f).method_22922(overlay).method_22916(light).method_23763(n, 0,1,0).method_1344();
        tex.method_22918(p,  scale,  scale, 0f).method_1336(r,g,b,A).method_22913(1f, 0f).method_22922(overlay).method_22916(light).method_23763(n, 0,1,0).method_1344();
        tex.method_22918(p, -scale,  scale, 0f).method_1336(r,g,b,A).method_22913(0f, 0f).method_22922(overlay).method_22916(light).method_23763(n, 0,1,0).method_1344();

        m.method_22909();
    }

    private void drawNeonTrim(class_4587 m, class_4588 tex, int light, int overlay,
                              float y, float radius, float pulse, boolean accentActive) {
        // The chase uses whole world ticks with no tickDelta, so the moving segment steps once per
        // tick, and one back-and-forth takes 600 ticks at 0.6 degrees per tick; with no client
        // world it still draws, with the segment held at the centre.
        float tickPart = class_310.method_1551().field_1687 == null ? 0f : class_310.method_1551().field_1687.method_8510();
        float chase = (tickPart * 0.6f) % 360f;

        // Example: pulse 1 with the accent gives 0.35 + 0.35 + 0.25 = 0.95, and the chase segment
        // 1.2 held to 1.0 by method_15363 with bounds 0 and 1, so 255.
        float neonAlpha = 0.35f + pulse * 0.35f + (accentActive ? 0.25f : 0f);
        int a = class_3532.method_15340((int)(255f * neonAlpha), 0, 255);
        float strip = 0.020f;

        int r = 0xFF, g = 0xD6, b = 0x40;

        m.method_22903();
        m.method_22904(0.5, y, 0.5);

        class_4587.class_4665 e = m.method_23760();
        Matrix4f p = e.method_23761();
        Matrix3f n = e.method_23762();

        // quadrado alinhado aos eixos do bloco
        float waveX = (float)Math.sin(Math.toRadians(chase)) * 0.15f;
        // Four strips of width strip trace the inside of a square of half-size radius; at radius
        // 0.98 the square spans x and z from -0.48 to 1.48 in block coordinates.
        renderFlatRect(tex, p, n, -radius, -radius, radius, -radius + strip, r,g,b,a, light, overlay);
        renderFlatRect(tex, p, n, -radius,  radius - strip, radius, radius, r,g,b,a, light, overlay);
        renderFlatRect(tex, p, n, -radius, -radius, -radius + strip, radius, r,g,b,a, light, overlay);
        renderFlatRect(tex, p, n,  radius - strip, -radius, radius, radius, r,g,b,a, light, overlay);

        // trecho animado deslizando pela borda -z
        int chaseAlpha = class_3532.method_15340((int)(255f * class_3532.method_15363(neonAlpha + 0.25f, 0f, 1f)), 0, 255);
        // The 0.16-wide chase segment slides along the -z strip by waveX, up to 0.15 either side
        // of centre, drawn over it with the brighter alpha.
        renderFlatRect(tex, p, n, -0.08f + waveX, -radius, 0.08f + waveX, -radius + strip, r,g,b, chaseAlpha, light, overlay);

        m.method_22909();
    }

    /**
     * Spawns particles in a small ring around the block; the first check limits this to every 5
     * ticks with the accent or every 12 without, and LAST_PARTICLE_TICK stops the several frames
     * of one tick from repeating it.
     */
    private void spawnCinematicParticles(MedBayBlockEntity entity, long worldTime, float burstPulse, boolean accentActive, class_2338 pos) {
        if (entity.method_10997() == null) {
            return;
        }

        if (worldTime % (accentActive ? 5L : 12L) != 0L || LAST_PARTICLE_TICK.getOrDefault(pos, -1L) == worldTime) {
            return;
        }
        LAST_PARTICLE_TICK.put(pos, worldTime);

        int count = accentActive ? 2 : 1;
        for (int i = 0; i < count; i++) {
            // Example: worldTime 120 without the accent passes 120 % 12 = 0; the angle is 1560 %
            // 360 = 120 degrees at radius 0.7 plus 0.2 of burstPulse, and a second particle with
            // the accent is offset by 137 degrees.
            double angle = (worldTime * 13L + i * 137) % 360L;
            double rad = Math.toRadians(angle);
            double radius = 0.7 + burstPulse * 0.2;
            double px = pos.method_10263() + 0.5 + Math.cos(rad) * radius;
            double pz = pos.method_10260() + 0.5 + Math.sin(rad) * radius;
            double py = pos.method_10264() + 0.05;
            entity.method_10997().method_8406(class_2398.field_11207, px, py, pz, 0.0, 0.02 + burstPulse * 0.02, 0.0);
        }

        // Every 20 ticks one extra class_2398.field_29644 particle spawns at radius 0.8 with
        // outward velocity 0.02 along its angle; it also needs the earlier cadence to pass, so
        // without the accent it fires only when worldTime is a multiple of 60.
        if (worldTime % 20L == 0L) {
            double angle = (worldTime * 23L) % 360L;
            double rad = Math.toRadians(angle);
            double radius = 0.8;
            double px = pos.method_10263() + 0.5 + Math.cos(rad) * radius;
            double pz = pos.method_10260() + 0.5 + Math.sin(rad) * radius;
            double py = pos.method_10264() + 0.04;
            entity.method_10997().method_8406(class_2398.field_29644, px, py, pz, Math.cos(rad) * 0.02, 0.0, Math.sin(rad) * 0.02);
        }
    }

    // ─────────── Pokébolas girando no chão ───────────
    private void drawFloorPokeballs(class_4587 m, class_4588 tex, float tickDelta, int light,
                                    float y, float radius, float size, float orbitSpeed, float alpha, int rgb) {
        // animação de órbita do arco inteiro e auto-rotação
        if (class_310.method_1551().field_1687 == null) {
            return;
        }
        // Animation time comes from the client world plus tickDelta; with no client world the ring
        // is skipped.
        float t = class_310.method_1551().field_1687.method_8510() + tickDelta;
        float orbitAng = (t * orbitSpeed) % 360f;

        // cor base
        int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;

        m.method_22903();
        m.method_22904(0.5, y, 0.5);
        m.method_22907(class_7833.field_40716.rotationDegrees(orbitAng));
        m.method_22907(class_7833.field_40714.rotationDegrees(90f)); // plano horizontal

        for (int i = 0; i < FLOOR_BALLS; i++) {
            // Each ball gets its slot angle, then moves out by radius along its local x before its
            // self-spin, so the spin turns the sprite in place rather than moving it round the
            // ring.
            float theta = (i / (float)FLOOR_BALLS) * 360f;
            m.method_22903();
            // gira até o ângulo da pokébola + posiciona no raio
            m.method_22907(class_7833.field_40718.rotationDegrees(theta));
            m.method_22904(radius, 0.0, 0.0);

            // pequeno fade/pulse para variedade
            float tw = 0.75f + 0.25f * (float)Math.sin(t * 0.12f + i);
            // The twinkle factor tw runs 0.5 to 1.0, offset per ball by i radians; with alpha 0.7
            // the alpha byte stays between 89 and 178.
            int A = class_3532.method_15340((int)(255f * alpha * tw), 0, 255);

            // auto-rotação da pokébola
            float self = (t * 2.5f + i * 18f) % 360f;
            // Self-spin advances 2.5 degrees per tick with each ball offset by 18 degrees, so the
            // 16 balls start at distinct angles.
            m.method_22907(class_7833.field_40718.rotationDegrees(self));

            class_4587.class_4665 e = m.method_23760();
            Matrix4f p = e.method_23761();
            Matrix3f n = e.method_23762();

            tex.method_22918(p, -size, -size, 0f).method_1336(r,g,b,A).method_22913(0f,1f)
                    .method_22922(class_4608.field_21444).method_22916(light).method_23763(n,0,1,0).method_1344();
            tex.method_22918(p,  size, -size, 0f).method_1336(r,g,b,A).method_22913(1f,1f)
                    .method_22922(class_4608.field_21444).method_22916(light).method_23763(n,0,1,0).method_1344();
            tex.method_22918(p,  size,  size, 0f).method_1336(r,g,b,A).method_22913(1f,0f)
                    .method_22922(class_4608.field_21444).method_22916(light).method_23763(n,0,1,0).method_1344();
            tex.method_22918(p, -size,  size, 0f).method_1336(r,g,b,A).method_22913(0f,0f)
                    .method_22922(class_4608.field_21444).method_22916(light).method_23763(n,0,1,0).method_1344();

            m.method_22909();
        }

        m.method_22909();
    }

    private void drawOrbitPokeballs(class_4587 m,
                                    class_4588 tex,
                                    class_4184 cam,
                                    float tickDelta,
                                    int light,
                                    float y,
                                    float radius,
                                    float size,
                                    float orbitSpeed,
                                    float selfSpinSpeed,
                                    float alpha,
                                    float planeRotXDegExtra,
                                    float planeRotZDegExtra,
                                    boolean orbitBoost) {
        if (class_310.method_1551().field_1687 == null) {
            return;
        }

        // Orbit angle and boost wobble use client world time plus tickDelta; burstAngle swings up
        // to 12 degrees either way only while orbitBoost is on.
        float t = class_310.method_1551().field_1687.method_8510() + tickDelta;
        float orbitAng = (t * orbitSpeed) % 360f;
        float burstAngle = orbitBoost ? (float)Math.sin(t * 0.4f) * 12f : 0f;

        // Camera yaw and pitch are read once per ring, so all 18 balls face the same view
        // direction this frame.
        float camYaw   = cam.method_19330();
        float camPitch = cam.method_19329();

        m.method_22903();
        m.method_22904(0.5, y, 0.5);

        // Tilts of 0 are skipped so the untilted ring adds no rotations; X is applied before Z,
        // and the billboard step undoes them in reverse.
        if (planeRotXDegExtra != 0f) {
            m.method_22907(class_7833.field_40714.rotationDegrees(planeRotXDegExtra)); // inclina X
        }
        if (planeRotZDegExtra != 0f) {
            m.method_22907(class_7833.field_40718.rotationDegrees(planeRotZDegExtra)); // inclina Z
        }

        // The whole ring's spin (orbit plus wobble) is applied once outside the loop, so each ball
        // adds only its own theta.
        m.method_22907(class_7833.field_40716.rotationDegrees(orbitAng + burstAngle));

        for (int i = 0; i < BALLS; i++) {
            float theta = (i / (float)BALLS) * 360f;

            m.method_22903();
            m.method_22907(class_7833.field_40716.rotationDegrees(theta));

            // Vertical bob of up to 0.015 is offset per ball by i radians, so the ring ripples
            // instead of rising as one piece.
            float bob = 0.015f * (float)Math.sin(t*0.25f + i);
            m.method_22904(radius, bob, 0.0);

            // Billboard → ficar de frente para a câmera (desfaz órbita/inclinação antes)
            m.method_22907(class_7833.field_40716.rotationDegrees(-theta - orbitAng - burstAngle));
            // The undo order reverses how turns were applied: the combined field_40716 turn first,
            // then the Z tilt, then the X tilt, leaving the sprite in the block's axes so the
            // camera yaw and pitch turns that follow make it face the view.
            m.method_22907(class_7833.field_40718.rotationDegrees(-planeRotZDegExtra));
            m.method_22907(class_7833.field_40714.rotationDegrees(-planeRotXDegExtra));
            m.method_22907(class_7833.field_40716.rotationDegrees(-camYaw));
            m.method_22907(class_7833.field_40714.rotationDegrees(camPitch));

            // Auto-spin da textura
            float selfRot = (t * selfSpinSpeed + i * 20f) % 360f;
            // Self rotation comes after billboarding, so the texture spins in the view plane;
            // neighbouring balls are offset by 20 degrees.
            m.method_22907(class_7833.field_40718.rotationDegrees(selfRot));

            // Fade sutil
            float tw = 0.85f + 0.15f * (float)Math.sin(t*0.20f + i);
            float flash = orbitBoost ? 0.15f : 0f;
            // Example with alpha 0.85 and orbitBoost on: tw at its peak of 1.0 plus flash 0.15
            // gives 0.9775 and A = 249; without the boost tw keeps alpha between 0.7 and 1.0 of
            // its value.
            int A = class_3532.method_15340((int)(255f * alpha * (tw + flash)), 0, 255);

            class_4587.class_4665 e = m.method_23760();
            Matrix4f p = e.method_23761();
            Matrix3f n = e.method_23762();

            // Orbit sprites use white vertex colour so the texture's own colours show, unlike the
            // tinted floor balls.
            final int r=255, g=255, b=255;

            // plano frontal
            tex.method_22918(p, -size, -size, 0f).method_1336(r,g,b,A).method_22913(0f,1f)
                    .method_22922(class_4608.field_21444).method_22916(light).method_23763(n,0,1,0).method_1344();
            tex.method_22918(p,  size, -size, 0f).method_1336(r,g,b,A).method_22913(1f,1f)
                    .method_22922(class_4608.field_21444).method_22916(light).method_23763(n,0,1,0).method_1344();
            tex.method_22918(p,  size,  size, 0f).method_1336(r,g,b,A).method_22913(1f,0f)
                    .method_22922(class_4608.field_21444).method_22916(light).method_23763(n,0,1,0).method_1344();
            tex.method_22918(p, -size,  size, 0f).method_1336(r,g,b,A).method_22913(0f,0f)
                    .method_22922(class_4608.field_21444).method_22916(light).method_23763(n,0,1,0).method_1344();

            m.method_22909();
        }

        m.method_22909();
    }
}
