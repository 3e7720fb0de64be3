// Stand-in for Forge's IModInfo: only the members this mod calls.
package net.minecraftforge.forgespi.language;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public interface IModInfo {
    String getDisplayName();

    // what Forge reads from a mods.toml "${file.jarVersion}" outside a jar
    default ArtifactVersion getVersion() {
        return new DefaultArtifactVersion("0.0NONE");
    }
}
