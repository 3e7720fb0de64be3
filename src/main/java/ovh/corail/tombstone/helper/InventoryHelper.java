package ovh.corail.tombstone.helper;

public final class InventoryHelper {
	private InventoryHelper() {
	}
}
