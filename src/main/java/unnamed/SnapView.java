package unnamed;

/**
 * A view whose children a snap helper aligns; SnapHelperView adds the members it reads.
 */
public interface SnapView {
}
