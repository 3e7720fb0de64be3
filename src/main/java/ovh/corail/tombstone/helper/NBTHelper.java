package ovh.corail.tombstone.helper;

public final class NBTHelper {
	private NBTHelper() {
	}
}
