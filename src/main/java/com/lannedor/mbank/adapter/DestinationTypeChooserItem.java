package com.lannedor.mbank.adapter;

import com.lannedor.mbank.databaseModel.DestinationTypeDescription;

/** A destination type in the transfer chooser; disabled types are shown but can't be picked. Ordered by destination order. */
public class DestinationTypeChooserItem implements Comparable<DestinationTypeChooserItem> {
    private final DestinationTypeDescription description;
    private boolean enabled = true;

    public DestinationTypeChooserItem(DestinationTypeDescription description, boolean selected) {
        this.description = description;
    }

    public DestinationTypeDescription getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int compareTo(DestinationTypeChooserItem other) {
        return Integer.compare(description.getDestinationOrder(), other.description.getDestinationOrder());
    }
}
