/**
 * Types in this package are treated as non-null unless marked nullable.
 */
@NullMarked
package ovh.corail.tombstone.particle;

import org.jspecify.annotations.NullMarked;
