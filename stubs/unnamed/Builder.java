/*
 * Stand-in for the media engine's composition builder.
 */
package unnamed;

import java.util.List;

/**
 * Builds a new Plan with the old plan's effects and mode, and its sequences unless setSequences
 * replaced them.
 */
public final class Builder {
    private final Plan plan;
    private List sequences;

    public Builder(Plan plan) {
        this.plan = plan;
        this.sequences = plan.sequences;
    }

    public void setSequences(List sequences) {
        this.sequences = sequences;
    }

    public Plan build() {
        return new Plan(sequences, plan.effects, plan.mode);
    }
}
