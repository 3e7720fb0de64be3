/**
 * Makes types in the registry package non-null unless annotated otherwise.
 */
@NullMarked
package ovh.corail.tombstone.registry;

import org.jspecify.annotations.NullMarked;
