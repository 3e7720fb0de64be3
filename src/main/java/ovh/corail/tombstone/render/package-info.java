/**
 * Every type in the render package is non-null unless annotated otherwise.
 */
@NullMarked
package ovh.corail.tombstone.render;

import org.jspecify.annotations.NullMarked;
