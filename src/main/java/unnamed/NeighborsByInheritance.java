/*
 * Supplies depth-first-search neighbours for callable member descriptors as the members they
 * override, so a walk climbs the override hierarchy; with includeInherited set, each step starts
 * from the descriptor's original.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import java.util.Collections;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public class NeighborsByInheritance implements DFS.Neighbors<CallableMemberDescriptor> {
    public final boolean includeInherited;

    public NeighborsByInheritance(boolean includeInherited) {
        this.includeInherited = includeInherited;
    }

    @Override
    public Iterable<CallableMemberDescriptor> getNeighbors(CallableMemberDescriptor current) {
        CallableMemberDescriptor descriptor = includeInherited ? current.getOriginal() : current;
        return Collections.unmodifiableCollection(descriptor.getOverriddenDescriptors());
    }
}
