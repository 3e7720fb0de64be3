package ovh.corail.tombstone.advancement;

/**
 * Counts the perks the player selected.
 */
public class SelectedPerksTrigger extends AbstractCountableTrigger {
}
