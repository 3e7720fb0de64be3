/*
 * Holds one frame's data for drawing a writable grave: the block model and facing, the marble and
 * grave style, the engraved text lines with their colours and scale, the scream scroll, an
 * optional special item, and a reusable list of flowers. By default it is a north-facing, normal,
 * white-marble grave with empty text and no owner.
 */
package ovh.corail.tombstone.render;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.Direction;
import net.minecraft.util.FormattedCharSequence;

import ovh.corail.tombstone.block.BlockGraveMarble;
import ovh.corail.tombstone.block.GraveModel;
import ovh.corail.tombstone.helper.TimeHelper;

public class WritableGraveRenderState extends BlockEntityRenderState {
    public final BlockModelRenderState blockModelRenderState = new BlockModelRenderState();
    public Direction facing = Direction.NORTH;
    public GraveModel graveModel = GraveModel.GRAVE_NORMAL;
    public BlockGraveMarble.MarbleType marbleType = BlockGraveMarble.MarbleType.WHITE;
    public boolean hasOwner = false;
    public boolean freeAccess = false;
    public boolean isScreaming = false;
    public TimeHelper.SpecialEvent specialEvent = TimeHelper.SpecialEvent.NONE;
    public FormattedCharSequence ripText = FormattedCharSequence.EMPTY;
    public FormattedCharSequence ownerText = FormattedCharSequence.EMPTY;
    public FormattedCharSequence diedOnText = FormattedCharSequence.EMPTY;
    public FormattedCharSequence dateText = FormattedCharSequence.EMPTY;
    public FormattedCharSequence timeText = FormattedCharSequence.EMPTY;
    public int colorRIP;
    public int colorOwner;
    public int colorDate;
    public float scaleForDate;
    public boolean dateInMCTime;
    public float screamingScroll;

    public final ItemStackRenderState specialItem = new ItemStackRenderState();
    public boolean hasSpecialItem = false;
    public boolean isNight = false;
    /**
     * The list is final, so it is filled and cleared in place rather than replaced.
     */
    public final List<FlowerData> flowers = new ArrayList<>();

    /**
     * Each flower has its own item state along with its offset, scale and rotation.
     */
    public static class FlowerData {
        public final ItemStackRenderState item = new ItemStackRenderState();
        public float x;
        public float y;
        public float z;
        public float scale;
        public float rotation;
    }
}
