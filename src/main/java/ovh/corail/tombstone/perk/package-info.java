/**
 * Marks the perk package null-marked, so types are non-null unless annotated otherwise.
 */
@NullMarked
package ovh.corail.tombstone.perk;

import org.jspecify.annotations.NullMarked;
