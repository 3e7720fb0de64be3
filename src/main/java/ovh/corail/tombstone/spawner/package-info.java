/**
 * Every type in the spawner package is non-null unless annotated otherwise.
 */
@NullMarked
package ovh.corail.tombstone.spawner;

import org.jspecify.annotations.NullMarked;
