/*
 * Builds the menu for a Med Bay: nine storage slots in a 3x3 grid followed by the player's nine
 * hotbar slots. Shift-click moves stacks between the two groups. On the client the menu is built
 * from the opening packet's block position, and on the server directly from the block entity. When
 * no Med Bay is found at that position, a fresh nine-slot inventory keeps the same slot layout.
 */
package prilara.screen;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;

import prilara.PokeballMedBayChecklist;
import prilara.entity.MedBayBlockEntity;

/**
 * The Med Bay's 3x3 storage (slots 0-8) and the player's hotbar (slots 9-17).
 */
public class MedBayScreenHandler extends class_1703 {
    private static final int STORAGE_SLOTS = 9;

    private final MedBayBlockEntity blockEntity;
    private final class_1263 inventory;

    public MedBayScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        // Reads the position that writeScreenOpeningData wrote. It passes null when the world
        // holds no Med Bay there.
        this(syncId, playerInventory, playerInventory.field_7546.method_37908().method_8321(buf.method_10811()) instanceof MedBayBlockEntity medBay ? medBay : null);
    }

    public MedBayScreenHandler(int syncId, class_1661 playerInventory, MedBayBlockEntity blockEntity) {
        super(PokeballMedBayChecklist.MED_BAY_SCREEN_HANDLER_TYPE, syncId);
        this.blockEntity = blockEntity;
        this.inventory = blockEntity != null ? blockEntity : new class_1277(STORAGE_SLOTS);
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 3; ++col) {
                // Slot index is col + row * 3, with 20-pixel steps. For example, row 1, col 2 is
                // slot 5 at (138, 86).
                this.method_7621(new class_1735(this.inventory, col + row * 3, 98 + col * 20, 66 + row * 20));
            }
        }
        for (int col = 0; col < 9; ++col) {
            // Player inventory indices 0-8 are the hotbar, which appear here as handler indices
            // 9-17.
            this.method_7621(new class_1735(playerInventory, col, 47 + col * 18, 185));
        }
    }

    public MedBayBlockEntity getBlockEntity() {
        return this.blockEntity;
    }

    public class_2338 getBlockPos() {
        // Returns the origin position when no block entity was found.
        return this.blockEntity != null ? this.blockEntity.method_11016() : class_2338.field_10980;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        // Storage stacks fill the hotbar from its end, so the first one lands in handler index 17,
        // hotbar slot 8. Hotbar stacks fill storage from slot 0.
        boolean moved = index < STORAGE_SLOTS
                ? this.method_7616(stack, STORAGE_SLOTS, this.field_7761.size(), true)
                : this.method_7616(stack, 0, STORAGE_SLOTS, false);
        if (!moved) {
            return class_1799.field_8037;
        }
        // Writes the remainder back to the slot, or the empty stack when everything moved. The
        // method then returns the pre-move copy.
        slot.method_48931(stack.method_7960() ? class_1799.field_8037 : stack);
        return original;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.inventory.method_5443(player);
    }
}
