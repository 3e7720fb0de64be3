// Stand-in for Minecraft's WrappedGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final Goal goal;
    private final int priority;
    private boolean isRunning;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal getGoal() {
        return goal;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /** A running goal gives way to a goal of higher priority (lower number) if it can be interrupted. */
    public boolean canBeReplacedBy(WrappedGoal other) {
        return goal.isInterruptable() && other.priority < priority;
    }

    public void start() {
        if (!isRunning) {
            isRunning = true;
            goal.start();
        }
    }

    public void stop() {
        if (isRunning) {
            isRunning = false;
            goal.stop();
        }
    }
}
