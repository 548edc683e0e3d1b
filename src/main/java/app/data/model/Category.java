package app.data.model;

/**
 * One row of the category table.
 */
public class Category {
    public int id;
    public String title;
}
