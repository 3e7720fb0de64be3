package ovh.corail.tombstone.helper;

public final class ProxyHelper {
	private ProxyHelper() {
	}
}
