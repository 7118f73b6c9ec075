/*
 * Ties a block to a MedBayBlockEntity, opens that entity's menu when the block is used, and
 * scatters its contents when the block is replaced. Use does its work only on the server. There it
 * passes the block entity to the player as the menu factory and plays the med bay sound at the
 * block. On removal the code reads the entity and drops its contents before calling super.
 */
package prilara.block;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

import prilara.PokeballMedBayChecklist;
import prilara.entity.MedBayBlockEntity;

/**
 * The Med Bay block: opens the Mob Dex screen when used; drops its storage and stored balls when it goes.
 */
public class MedBayBlock extends class_2237 {

    public MedBayBlock(class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new MedBayBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // BlockWithEntity is invisible by default
        return class_2464.field_11458;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (world.method_8321(pos) instanceof MedBayBlockEntity medBayEntity) {
            // Drops the nine storage slots first. Stored balls live outside the inventory, so the
            // next line drops them in a separate pass, in list order.
            class_1264.method_5451(world, pos, medBayEntity);
            // Passes the block's integer corner coordinates, not its center, as the spawn point
            // for each ball.
            medBayEntity.getStoredBalls().forEach(ball -> class_1264.method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), ball));
        }
        // Super runs last, after the block entity has already been read for drops.
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client side skips opening and sound but returns the same result as the server.
        if (!world.field_9236 && world.method_8321(pos) instanceof MedBayBlockEntity medBayEntity) {
            player.method_17355(medBayEntity);
            world.method_8396(null, pos, PokeballMedBayChecklist.MEDBAY_SOUND_EVENT, class_3419.field_15245, 1.0f, 1.0f);
        }
        return class_1269.field_5812;
    }
}
