package ovh.corail.tombstone.helper;

public final class EffectHelper {
	private EffectHelper() {
	}
}
