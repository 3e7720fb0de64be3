package ovh.corail.tombstone.render;

import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * The vanilla wolf's geometry; the spectral look comes from its renderer.
 */
public class SpectralWolfModel extends WolfModel {
    /**
     * Adds nothing to the wolf model; the root is passed on as is.
     */
    public SpectralWolfModel(ModelPart root) {
        super(root);
    }
}
