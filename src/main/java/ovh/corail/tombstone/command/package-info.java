/**
 * Makes types in this package non-null by default under JSpecify.
 */
@NullMarked
package ovh.corail.tombstone.command;

import org.jspecify.annotations.NullMarked;
