package unnamed;

/** Gson model: one category of the stored black/white lists (ConfigHelper.getBlacklistCategories). */
public class Category {
}
