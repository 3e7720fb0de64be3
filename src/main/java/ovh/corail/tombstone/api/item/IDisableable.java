package ovh.corail.tombstone.api.item;

/**
 * Content that the configs can turn off.
 */
public interface IDisableable {
	/**
	 * False when the configs turned this content off.
	 */
	boolean isEnabled();
}
