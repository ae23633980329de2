package unnamed;

import com.orm.query.Select;

import java.util.List;

/** A select on one model's table, built step by step: Sugar ORM's Select. */
public class QueryBuilder<T> {

    private final Select<T> select;

    private QueryBuilder(Class<T> type) {
        RecordStore.ready();
        select = Select.from(type);
    }

    public static <T> QueryBuilder<T> of(Class<T> type) {
        return new QueryBuilder<>(type);
    }

    public QueryBuilder<T> where(String whereClause, String[] args) {
        select.where(whereClause, args);
        return this;
    }

    public QueryBuilder<T> orderBy(String orderBy) {
        select.orderBy(orderBy);
        return this;
    }

    /** "count" or "offset,count". */
    public QueryBuilder<T> limit(String limit) {
        select.limit(limit);
        return this;
    }

    public List<T> list() {
        return select.list();
    }

    public T first() {
        return select.first();
    }

    public long count() {
        return select.count();
    }
}
