package unnamed;

import com.lannedor.mbank.databaseModel.Statement;

/** A row of the statement list: a statement (type 1), the loading row (2) or the header spacer (3). */
public class StatementListItem {

    private final int type;
    private final Statement statement;
    private int height;

    public StatementListItem(int type) {
        this.type = type;
        this.statement = null;
    }

    public StatementListItem(Statement statement) {
        this.type = 1;
        this.statement = statement;
    }

    public int getType() {
        return type;
    }

    public Statement getStatement() {
        return statement;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
