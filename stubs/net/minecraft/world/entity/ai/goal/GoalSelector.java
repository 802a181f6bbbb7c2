// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a mob's goals by priority, a lower number first. A goal starts when it can be used and no
 * running goal with a lower or equal number holds one of its flags; a goal it takes a flag from is
 * stopped. A running goal ticks while it can continue, and stops otherwise.
 */
public class GoalSelector {
    public static class WrappedGoal {
        public final int priority;
        public final Goal goal;
        private boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        public boolean isRunning() {
            return running;
        }
    }

    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> holders = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(wrapped -> wrapped.priority));
    }

    public List<WrappedGoal> getGoals() {
        return goals;
    }

    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.goal.m_8045_()) stop(wrapped);
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running || !canTakeFlags(wrapped) || !wrapped.goal.m_8036_()) continue;
            for (Goal.Flag flag : wrapped.goal.flags) {
                WrappedGoal holder = holders.get(flag);
                if (holder != null) stop(holder);
                holders.put(flag, wrapped);
            }
            wrapped.running = true;
            wrapped.goal.m_8056_();
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running) wrapped.goal.m_8037_();
        }
    }

    private boolean canTakeFlags(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.goal.flags) {
            WrappedGoal holder = holders.get(flag);
            if (holder != null && holder.priority <= wrapped.priority) return false;
        }
        return true;
    }

    private void stop(WrappedGoal wrapped) {
        wrapped.running = false;
        wrapped.goal.m_8041_();
        holders.values().removeIf(holder -> holder == wrapped);
    }
}
