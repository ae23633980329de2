/*
 * Mutable holder for one pager page, read and replaced field by field through plain getters and
 * setters.
 */
package unnamed;

/** A pager page's loading flag and chosen date range (null bounds are open). */
public class PageState {

    private boolean loading;
    /**
     * The bounds are boxed Long so that null can mean an open bound, so callers must check for
     * null before unboxing.
     */
    private Long fromDate;
    private Long toDate;

    public PageState(boolean loading, Long fromDate, Long toDate) {
        this.loading = loading;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public Long getFromDate() {
        return fromDate;
    }

    public void setFromDate(Long fromDate) {
        this.fromDate = fromDate;
    }

    public Long getToDate() {
        return toDate;
    }

    public void setToDate(Long toDate) {
        this.toDate = toDate;
    }
}
