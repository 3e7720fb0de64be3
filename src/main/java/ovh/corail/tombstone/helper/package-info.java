@NullMarked
package ovh.corail.tombstone.helper;

import org.jspecify.annotations.NullMarked;
