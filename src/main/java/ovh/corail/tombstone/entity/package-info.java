/**
 * Makes every type in this package non-null by default, unless marked nullable.
 */
@NullMarked
package ovh.corail.tombstone.entity;

import org.jspecify.annotations.NullMarked;
