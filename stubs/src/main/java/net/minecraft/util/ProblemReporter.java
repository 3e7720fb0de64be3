// Stand-in for Minecraft's ProblemReporter: only the members this mod calls.
package net.minecraft.util;

import org.slf4j.Logger;

import java.util.ArrayList;
import java.util.List;

public interface ProblemReporter {
    ProblemReporter DISCARDING = problem -> {
    };

    void report(Problem problem);

    interface Problem {
        String description();
    }

    // Logs what was reported when closed.
    class ScopedCollector implements ProblemReporter, AutoCloseable {
        private final Logger logger;
        /**
         * Only the descriptions are kept here, without the path to each problem that Minecraft's
         * collector records.
         */
        private final List<String> problems = new ArrayList<>();

        public ScopedCollector(Logger logger) {
            this.logger = logger;
        }

        @Override
        public void report(Problem problem) {
            problems.add(problem.description());
        }

        @Override
        public void close() {
            if (!problems.isEmpty()) {
                logger.warn("Problems found: {}", String.join("; ", problems));
            }
        }
    }
}
