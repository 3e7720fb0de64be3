package ovh.corail.tombstone.block;

/**
 * The grave marble; its types are the grave textures (BlockGraveBase.MODEL_TEXTURE).
 */
public final class BlockGraveMarble {
	private BlockGraveMarble() {
	}

	public enum MarbleType {
		WHITE, DARK;

		/**
		 * The type of that texture id, the first one when out of range.
		 */
		public static MarbleType byId(int id) {
			// Negative or too large ids give WHITE, e.g. byId(5) is WHITE.
			return id >= 0 && id < values().length ? values()[id] : WHITE;
		}
	}
}
